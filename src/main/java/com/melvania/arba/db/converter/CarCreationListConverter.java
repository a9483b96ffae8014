/*
 * Turns a list of car submodels into a JSON string, creating a new Gson on each call.
 */
package com.melvania.arba.db.converter;

import com.melvania.arba.carcreation.model.CarSubmodel;
import com.google.gson.Gson;

import java.util.List;

public class CarCreationListConverter {
    public static String toJson(List<CarSubmodel> list) {
        return new Gson().toJson(list);
    }
}
