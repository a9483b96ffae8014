/*
 * Room converter between a nullable list of nullable CompanyModel.LocationFiltersModel entries and
 * Gson JSON text.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.CompanyModel
import com.google.gson.Gson

class LocationFiltersListConverter {
    @TypeConverter
    fun toJson(list: List<CompanyModel.LocationFiltersModel?>?): String {
        return Gson().toJson(list)
    }

    /**
     * A null string returns null rather than an empty list.
     */
    @TypeConverter
    fun fromJson(pref: String?): List<CompanyModel.LocationFiltersModel?>? {
        val type = LocationFiltersListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
