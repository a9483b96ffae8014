/*
 * Room converter that stores a list of CompanyMemberModel as Gson JSON text.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.CompanyMemberModel
import com.google.gson.Gson

class CompanyMemberListConverter {
    @TypeConverter
    fun toJson(list: List<CompanyMemberModel>?): String {
        return Gson().toJson(list)
    }

    /**
     * Reverses toJson, using CompanyMemberListTypeToken for the element type.
     */
    @TypeConverter
    fun fromJson(pref: String?): List<CompanyMemberModel>? {
        val type = CompanyMemberListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
