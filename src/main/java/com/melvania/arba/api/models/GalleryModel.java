/*
 * Holds one gallery image for a car, read by Gson from the snake_case JSON keys.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class GalleryModel {
    @SerializedName("id")
    public int id;
    @SerializedName("car_id")
    public int carId;
    @SerializedName("image")
    public String image;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    /**
     * Also bound to a JSON key, so Gson reads and writes it; false when the key is absent.
     */
    @SerializedName("selected")
    public boolean selected = false;
}
