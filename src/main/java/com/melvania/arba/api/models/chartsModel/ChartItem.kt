/*
 * Chart entry pairing a car and month with a value; secondValue defaults to null.
 */
package com.melvania.arba.api.models.chartsModel

import com.melvania.arba.api.models.CarModel

data class ChartItem(
    var car: CarModel?,
    var value: String?,
    var month: String?,
    var id: Int,
    val secondValue: String? = null
)
