/*
 * Room converter that stores a list of CategoryItem as Gson JSON text.
 */
package com.melvania.arba.db.converter

import androidx.room.TypeConverter
import com.melvania.arba.api.models.CategoryItem
import com.google.gson.Gson

class CategoryItemListConverter {
    @TypeConverter
    fun toJson(list: List<CategoryItem>?): String {
        return Gson().toJson(list)
    }

    /**
     * A null column string reads back as a null list.
     */
    @TypeConverter
    fun fromJson(pref: String?): List<CategoryItem>? {
        val type = CategoryItemListTypeToken().type
        return Gson().fromJson(pref, type)
    }
}
