/*
 * Describes one user's car on a map, read by Gson: current and previous coordinates with their
 * date strings, vehicle type and profile fields.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class LocationUserModel {
    /**
     * The boxed types are null when a key is missing or null, so unboxing them needs a null check.
     */
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("car_id")
    public Integer carId;
    @SerializedName("vehicle_type")
    public String vehicleType;
    @SerializedName("lat")
    public Double lat;
    @SerializedName("lng")
    public Double lng;

    @SerializedName("curr_date")
    public String currDate;
    @SerializedName("lat_prev")
    public Double latPrev;
    @SerializedName("lng_prev")
    public Double lngPrev;

    @SerializedName("prev_date")
    public String prevDate;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, such as a String, a
     * number or a map; the same holds for instagram and telegram.
     */
    @SerializedName("avatar")
    public Object avatar;
    @SerializedName("name")
    public String name;
    @SerializedName("instagram")
    public Object instagram;
    @SerializedName("telegram")
    public Object telegram;

}
