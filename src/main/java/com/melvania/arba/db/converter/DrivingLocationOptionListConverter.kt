/*
 * Room converter between a list of DrivingLocation.Option and JSON text, creating a new Gson on
 * each call.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.google.gson.Gson

class DrivingLocationOptionListConverter {

    /**
     * The parameter named list holds JSON text, not a list.
     */
    @TypeConverter
    fun fromJson(list: String?): List<DrivingLocation.Option>? {
        val type = DrivingLocationOptionListTypeToken().type
        return Gson().fromJson(list, type)
    }

    @TypeConverter
    fun toJson(list: List<DrivingLocation.Option>?): String {
        return Gson().toJson(list)
    }

}
