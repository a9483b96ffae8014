/*
 * Car search result decoded by Gson; under default naming, every field except inChannel is matched
 * to a JSON key with the same name, such as mark_id.
 */
package com.melvania.arba.api.models;

import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;

import com.google.gson.annotations.SerializedName;

public class CarSearchModel {

    public String image;

    public int id;

    public int mark_id;

    public int model_id;

    public int submodel_id;

    public int user_id;

    public CarTypeItem mark;

    public CarGroupItem model;

    public CarSubmodel submodel;

    public CarCountryItem location;

    public UserModel user;

    /**
     * Primitive, so an absent in_channel decodes as false.
     */
    @SerializedName("in_channel")
    public boolean inChannel;
}
