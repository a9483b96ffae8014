/*
 * Groups nullable car, appointment and dsb values; car and appointment stay reassignable, while
 * dsb does not.
 */
package com.melvania.arba.api.models

data class CarModelFull(
    var car: CarModel?,
    var appointment: Appointment?,
    val  dsb: DsbModel?

)
