/*
 * Room converter that stores a list of DayOfWeek as Gson JSON text and reads it back.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.DayOfWeek
import com.google.gson.Gson

class DayOfWeekListConverter {
    /**
     * A null list becomes the text null.
     */
    @TypeConverter
    fun toJson(list: List<DayOfWeek>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(pref: String?): List<DayOfWeek>? {
        val type = DayOfWeekListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
