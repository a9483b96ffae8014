/*
 * Room converter that stores a list of CompanyContractModel as JSON text, building a new Gson on
 * each call.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.CompanyContractModel
import com.google.gson.Gson

class CompanyContractListConverter {
    @TypeConverter
    fun toJson(list: List<CompanyContractModel>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(pref: String?): List<CompanyContractModel>? {
        // The token supplies the element type for deserialization.
        val type = CompanyContractListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
