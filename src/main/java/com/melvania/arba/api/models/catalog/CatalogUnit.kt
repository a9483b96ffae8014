/*
 * Describes a volume unit that can be written to a Parcel; LITRES (id 1) and GALLONS (id 2) are
 * predefined entries.
 */
package com.melvania.arba.api.models.catalog

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CatalogUnit(
    val id: Int,
    val name: String,
    val code: String,
    val symbol: String,
    var idDb: Int? = null
) : Parcelable {
    companion object {
        val LITRES = CatalogUnit(id = 1, name = "Litre", code = "litre", symbol = "l")
        val GALLONS = CatalogUnit(id = 2, name = "Gallon", code = "gallon", symbol = "gal")
    }
}
