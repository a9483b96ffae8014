/*
 * Room converter that stores a list of Item as Gson JSON text and reads it back.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.Item
import com.google.gson.Gson

class ItemListConverter {
    @TypeConverter
    fun toJson(list: List<Item>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(pref: String?): List<Item>? {
        // The token keeps the Item element type.
        val type = ItemListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
