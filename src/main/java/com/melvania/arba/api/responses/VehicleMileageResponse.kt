package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Mileage

import g.i.c.x.c

class VehicleMileageResponse {
    @c("mileage")
    var mileage: Mileage? = null
}
