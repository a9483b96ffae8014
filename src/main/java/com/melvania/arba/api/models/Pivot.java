/*
 * Joins a car id to a channel id, read from the car_id and channel_id keys.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class Pivot {
    @SerializedName("car_id")
    public int carId;
    @SerializedName("channel_id")
    public int channelId;
}
