/*
 * Parcelable distance unit with KM and MI predefined, plus a lookup from a unit id to a distance
 * label resource.
 */
package com.melvania.arba.api.models.catalog

import android.os.Parcelable
import com.melvania.arba.R
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CatalogUnitMileage(
    val id: Int,
    val name: String,
    val code: String,
    val symbol: String,
    var idDb: Int? = null
) : Parcelable {
    companion object {
        val KM = CatalogUnitMileage(id = 1, name = "Kilometre", code = "kilometre", symbol = "km")
        val MI = CatalogUnitMileage(id = 2, name = "Mile", code = "mile", symbol = "mi")

        /**
         * Only id 1 gives the kilometre label; every other id, including 2 and unknown ones, gives
         * the miles label.
         */
        fun getDistanceUnitTextResource(unitId: Int) =
            if (unitId == 1) R.string.vehicle_units_distance_km
            else R.string.vehicle_units_distance_miles

    }
}
