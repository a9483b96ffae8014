/*
 * Room type converter that stores a list of chart category items in one column as JSON text using
 * Gson.
 */
package com.melvania.arba.api.models.catalog

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ChartCategoriesConverter {
    @TypeConverter
    fun fromArrayList(list: List<ChartCategoryItem?>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromString(value: String?): List<ChartCategoryItem?>? {
        // The TypeToken keeps the element type, so Gson builds ChartCategoryItem objects instead
        // of generic maps.
        val listType: Type =
            object : TypeToken<List<ChartCategoryItem>>() {}.type
        return Gson().fromJson<Any>(value, listType) as List<ChartCategoryItem?>?
    }
}
