/*
 * Room converter that stores a list of CompanyModel.CarFilterModel as Gson JSON text and reads it
 * back.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.CompanyModel
import com.google.gson.Gson

class CarFilterListConverter {
    /**
     * A null list is written as the text null.
     */
    @TypeConverter
    fun toJson(list: List<CompanyModel.CarFilterModel>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(pref: String?): List<CompanyModel.CarFilterModel>? {
        val type = CarFilterListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
