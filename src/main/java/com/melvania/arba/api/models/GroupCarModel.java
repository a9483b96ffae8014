/*
 * Pairs a car group's id and name with an optional position and a list of cars.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupCarModel {

    /**
     * Sets only id and groupName; position stays 0 and carModelsList stays null.
     */
    public GroupCarModel(int id, String name) {
        this.id = id;
        groupName = name;

    }
    @SerializedName("position")
    public int position;

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String groupName;

    /**
     * Has no annotation, so Gson binds it to the key carModelsList.
     */
    public ArrayList<CarModel> carModelsList;
}
