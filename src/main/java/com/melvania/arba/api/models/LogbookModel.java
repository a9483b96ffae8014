/*
 * Names a logbook by id, location and car name; id and location use their own field names as JSON
 * keys.
 */
package com.melvania.arba.api.models;

import com.melvania.arba.carcreation.model.CarCountryItem;

import com.google.gson.annotations.SerializedName;

public class LogbookModel {
    public int id;
    public CarCountryItem location;
    @SerializedName("name") public String carName;

}
