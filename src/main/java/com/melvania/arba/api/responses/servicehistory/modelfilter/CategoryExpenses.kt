/*
 * Mirrors Category field for field as a separate parcelable type with its own three presets.
 * toCategory turns an instance into a Category, so code that expects Category can use it.
 */
package com.melvania.arba.api.responses.servicehistory.modelfilter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryExpenses(
    val color: String?,
    val id: Int,
    var name: String?,
    val code: String?,
    var idDb: Int? = null
) : Parcelable {
    companion object {
        val variousCategory: CategoryExpenses =
            CategoryExpenses(
                color = "#C9AB5C",
                id = 9,
                name = "",
                code = "mix"
            )

        /**
         * This preset has id 17, while Category.otherCategory has id 18. Converting it therefore
         * gives a Category that is not equal to Category.otherCategory.
         */
        val otherCategory: CategoryExpenses =
            CategoryExpenses(
                color = "#E5FFEA",
                id = 17,
                name = "",
                code = "gen"
            )

        val incomeOtherCategory: CategoryExpenses =
            CategoryExpenses(
                color = "#8BC34A",
                id = 5,
                name = "",
                code = ""
            )
    }

    /**
     * Copies every field unchanged, idDb included, so the result equals any Category built from
     * the same five values.
     */
    fun toCategory() = Category(
        color = color,
        id = id,
        name = name,
        code = code,
        idDb = idDb
    )
}
