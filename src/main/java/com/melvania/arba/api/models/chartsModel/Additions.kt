/*
 * Holds forecast availability details read by Gson; every field is nullable, so absent JSON keys
 * stay null.
 */
package com.melvania.arba.api.models.chartsModel

import com.google.gson.annotations.SerializedName

data class Additions(
    @SerializedName("forecast_status")
    val forecastStatus: ForecastStatus?
) {
    data class ForecastStatus(
        @SerializedName("is_available")
        val isAvailable: Boolean?,
        val message: String?,
        val code: ForecastAvailability?
    )
}
