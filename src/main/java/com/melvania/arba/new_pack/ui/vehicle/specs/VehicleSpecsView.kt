package com.melvania.arba.new_pack.ui.vehicle.specs

import com.melvania.arba.api.responses.VehicleSpecsResponse
import g.c.a.h_2

/**
 * showSpecs gets the specs response either after loading or straight from the cached value.
 */
interface VehicleSpecsView : h_2 {
    fun showSpecs(specs: VehicleSpecsResponse)
}
