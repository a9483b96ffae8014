/*
 * Room converter between a nullable list of nullable CompanyModel.ServiceFiltersModel entries and
 * JSON text, using a new Gson on each call.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.CompanyModel
import com.google.gson.Gson

class ServiceFiltersListConverter {
    /**
     * A null list is saved as the text null.
     */
    @TypeConverter
    fun toJson(list: List<CompanyModel.ServiceFiltersModel?>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(pref: String?): List<CompanyModel.ServiceFiltersModel?>? {
        val type = ServiceFiltersListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
