/*
 * Holds mileage timeline entries read from the "mileage" key as a list.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.MileageTimeline

import com.google.gson.annotations.SerializedName

class TimelineMileageEditResponse {
    @SerializedName("mileage")
    var mileage: List<MileageTimeline>? = null
}
