/*
 * Holds one car fuel tank with its fuel type, unit and latest fuelling, and is parcelable so it
 * can be put into an Android Bundle or Intent.
 */
package com.melvania.arba.api.models

import android.os.Parcelable
import com.melvania.arba.api.models.catalog.CatalogUnit
import com.melvania.arba.api.models.catalog.FuelType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TankDtoIn(
    val id: Int,
    val car_id: Int,
    val number: Int?,
    val fuel_type_id: Int,
    val max_volume: Float,
    val unit_id: Int,
    val fuel_type: FuelType,
    val unit: CatalogUnit,
    var last_fuelling: FuellingSmallModel?
) : Parcelable
