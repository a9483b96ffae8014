/*
 * Converts channel model lists to and from JSON with Gson, creating a new Gson on each call.
 */
package com.melvania.arba.db.converter;

import com.melvania.arba.api.models.ChannelModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChannelModelListConverter {
    public static String toJson(List<ChannelModel> list) {
        return new Gson().toJson(list);
    }

    public static List<ChannelModel> fromJson(String json) {
        // The anonymous TypeToken keeps the List<ChannelModel> element type, so Gson builds
        // ChannelModel elements.
        return new Gson().fromJson(json, new TypeToken<List<ChannelModel>>() {
        }.getType());
    }
}
