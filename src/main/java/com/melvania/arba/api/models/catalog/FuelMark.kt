/*
 * Fuel mark linked to a fuel type id, with an optional local id.
 */
package com.melvania.arba.api.models.catalog

data class FuelMark(
    val id: Int,
    val name: String,
    val fuel_type_id: Int,
    val description: String?,
    var idDb: Int? = null
)
