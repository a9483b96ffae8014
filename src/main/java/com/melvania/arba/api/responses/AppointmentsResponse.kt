package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Appointment

import g.i.c.x.c

class AppointmentsResponse {
    @c(value = "appointment", alternate = [""])
    var appointments: List<Appointment>? = null
}
