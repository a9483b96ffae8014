/*
 * Names the forecast states; Gson maps each from its SerializedName string, giving null for any
 * string not listed.
 */
package com.melvania.arba.api.models.chartsModel

import com.google.gson.annotations.SerializedName

enum class ForecastAvailability {

    @SerializedName("active")
    ACTIVE,

    @SerializedName("incomplete_mileage_history")
    INCOMPLETE_MILEAGE_HISTORY,

    @SerializedName("inactive_plugin")
    INACTIVE_PLUGIN

}
