/*
 * Wraps a list of appointments that Gson parses from the "appointment" key of a response body.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Appointment

import com.google.gson.annotations.SerializedName

class AppointmentsResponse {
    @SerializedName(value = "appointment", alternate = [""])
    var appointments: List<Appointment>? = null
}
