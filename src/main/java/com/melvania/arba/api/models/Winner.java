/*
 * Holds one winner entry: owner and car objects with their ids, a status, days as text, a like
 * count, a liked value and timestamps.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Winner {

    @SerializedName("owner")
    @Expose
    public UserModel owner;
    @SerializedName("car")
    @Expose
    public CarModel car;
    /**
     * The JSON id is kept as carOfDayId, separate from carId.
     */
    @SerializedName("id")
    @Expose
    public int carOfDayId;
    @SerializedName("owner_id")
    @Expose
    public int ownerId;
    @SerializedName("car_id")
    @Expose
    public int carId;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("days")
    @Expose
    public String days;
    @SerializedName("likes")
    @Expose
    public int likes;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives, or null.
     */
    @SerializedName("liked")
    @Expose
    public Object liked;
}
