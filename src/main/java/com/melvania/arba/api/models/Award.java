/*
 * Award that a user holds for a car, decoded by Gson together with its nested Type description.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Award {

    @SerializedName("user_id")
    @Expose
    public int userId;
    @SerializedName("car_id")
    @Expose
    public int carId;
    @SerializedName("type_id")
    @Expose
    public int typeId;
    /**
     * Nested object from the type key; typeId holds the same id as a plain number.
     */
    @SerializedName("type")
    @Expose
    public Type type;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("likes")
    @Expose
    public int likes;
    /**
     * Kept as an int rather than a boolean, so the numeric value the JSON sends is stored
     * unchanged.
     */
    @SerializedName("hidden")
    @Expose
    public int hidden;
    /**
     * Typed Object, so Gson chooses the runtime type from whatever the JSON holds, including null.
     */
    @SerializedName("image")
    @Expose
    public Object image;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    public class Type {

        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;

    }
}
