/*
 * Converts a chart expenses category into a CategoryList, blanking localization.
 */
package com.melvania.arba.mapper

import com.melvania.arba.api.models.CategoryList
import com.melvania.arba.api.models.catalog.ChartExpensesCategory

class ChartExpensesCategoryMapper {
    fun toCategoryList(from: ChartExpensesCategory) : CategoryList {
        return CategoryList(
            id = from.id, name = from.name,
            code = from.code, localization = "",
            categories = from.categories?.let {
                // A null child list stays null, and each child is converted separately.
                it.map { ChartCategoryItemMapper().toCategoryItem(it) }
            }
        )
    }
}
