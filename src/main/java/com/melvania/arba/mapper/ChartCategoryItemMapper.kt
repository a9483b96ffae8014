package com.melvania.arba.mapper

import com.melvania.arba.api.models.CategoryItem
import com.melvania.arba.api.models.catalog.ChartCategoryItem

class ChartCategoryItemMapper {
    fun toCategoryItem(from: ChartCategoryItem): CategoryItem {
        // A null code becomes an empty string, and localization is always set to empty.
        return CategoryItem(
            id = from.id, color = from.color,
            userID = from.userID,
            name = from.name, code = from.code ?: "",
            groupID = from.groupID, isExtendable = from.isExtendable,
            parentID = from.parentID, createdAt = from.createdAt,
            updatedAt = from.updatedAt, localization = ""
        )
    }
}
