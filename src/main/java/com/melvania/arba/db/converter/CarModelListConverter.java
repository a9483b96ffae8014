/*
 * Converts car model lists to and from JSON with Gson, creating a new Gson on each call.
 */
package com.melvania.arba.db.converter;

import com.melvania.arba.api.models.CarModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CarModelListConverter {
    public static String toJson(List<CarModel> list) {
        return new Gson().toJson(list);
    }

    public static List<CarModel> fromJson(String json) {
        // The anonymous TypeToken keeps the List<CarModel> element type, which erasure would
        // otherwise drop.
        return new Gson().fromJson(json, new TypeToken<List<CarModel>>() {
        }.getType());
    }
}
