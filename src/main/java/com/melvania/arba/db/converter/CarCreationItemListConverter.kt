/*
 * Room converter that stores a list of FilterItem as Gson JSON text, building a new Gson on each
 * call.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.carcreation.model.FilterItem
import com.google.gson.Gson

class CarCreationItemListConverter {

    @TypeConverter
    fun toJson(list: List<FilterItem>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(pref: String?): List<FilterItem>? {
        // The token keeps the FilterItem element type for Gson.
        val type = CarCreationItemListTypeToken().type
        return Gson().fromJson(pref, type)
    }

}
