/*
 * Gson-mapped percentage figures for a from–to range, where the JSON keys percent_price and
 * percentage_deviation map to camelCase fields.
 */
package com.melvania.arba.api.responses.servicehistory.modelfilter

import com.google.gson.annotations.SerializedName

data class Percent(
    val from: String,
    val percent: Int,
    @SerializedName("percent_price") val percentPrice: Double,
    @SerializedName("percentage_deviation") val percentageDeviation: String,
    val period: Int,
    val symbol: String,
    val to: String
)
