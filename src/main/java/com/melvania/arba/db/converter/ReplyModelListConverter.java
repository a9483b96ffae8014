/*
 * Turns a list of reply models into a JSON string, creating a new Gson on each call.
 */
package com.melvania.arba.db.converter;

import com.melvania.arba.api.models.ReplyModel;
import com.google.gson.Gson;

import java.util.List;

public class ReplyModelListConverter {
    public static String toJson(List<ReplyModel> list) {
        return new Gson().toJson(list);
    }
}
