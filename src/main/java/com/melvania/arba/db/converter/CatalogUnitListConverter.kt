/*
 * Room converter between an ArrayList of CatalogUnit and JSON text, reusing one serializer from
 * the app component for both directions.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.App
import com.melvania.arba.api.models.catalog.CatalogUnit

class CatalogUnitListConverter {

    /**
     * Fetched once, when the converter is constructed.
     */
    private val gson = App.getComponent().provideHttpClient()

    @TypeConverter
    fun toJson(list: ArrayList<CatalogUnit>?) = gson.toJson(list)

    @TypeConverter
    fun fromJson(pref: String?): ArrayList<CatalogUnit>? {
        val type = CatalogUnitListTypeToken().type
        return gson.fromJson(pref, type)
    }

}
