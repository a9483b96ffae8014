/*
 * Room converter for a single DrivingLocation.Type value, not a list, stored as Gson JSON text.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.google.gson.Gson

class DrivingLocationTypeConverter {
    @TypeConverter
    fun fromJson(value: String?): DrivingLocation.Type? {
        val type = DrivingLocationTypeTypeToken().type
        return Gson().fromJson(value, type)
    }

    /**
     * A null value is stored as the text null.
     */
    @TypeConverter
    fun toJson(value: DrivingLocation.Type?): String {
        return Gson().toJson(value)
    }
}
