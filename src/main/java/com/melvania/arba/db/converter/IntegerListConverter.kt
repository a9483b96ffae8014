/*
 * Room converter between a list of Int and JSON text; both parameters are non-null types, unlike
 * the sibling converters.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson

class IntegerListConverter {
    @TypeConverter
    fun fromJson(list: String): List<Int> {
        val type = IntegerListTypeToken().type
        return Gson().fromJson(list, type)
    }

    @TypeConverter
    fun toJson(list: List<Int?>): String {
        return Gson().toJson(list)
    }
}
