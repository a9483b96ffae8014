/*
 * Turns a list of post models into a JSON string, creating a new Gson on each call.
 */
package com.melvania.arba.db.converter;

import com.melvania.arba.api.models.PostModel;
import com.google.gson.Gson;

import java.util.List;

public class PostModelListConverter {
    public static String toJson(List<PostModel> list) {
        return new Gson().toJson(list);
    }
}
