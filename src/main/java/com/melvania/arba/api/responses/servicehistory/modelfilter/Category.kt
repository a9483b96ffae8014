/*
 * Holds a category's color, numeric id, display name, code and optional database id as a
 * parcelable value, and offers three preset categories in its companion.
 */
package com.melvania.arba.api.responses.servicehistory.modelfilter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Category(
    val color: String?,
    val id: Int,
    var name: String?,
    val code: String?,
    var idDb: Int? = null
) : Parcelable {

    /**
     * Each preset is one shared object whose name and idDb are var, so a change to one is seen by
     * every caller that reads it.
     */
    companion object {
        val variousCategory: Category =
            Category(
                color = "#C9AB5C",
                id = 9,
                name = "",
                code = "mix"
            )

        val otherCategory: Category =
            Category(
                color = "#E5FFEA",
                id = 18,
                name = "",
                code = "gen"
            )
        val incomeOtherCategory: Category =
            Category(
                color = "#8BC34A",
                id = 5,
                name = "",
                code = ""
            )
    }
}
