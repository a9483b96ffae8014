/*
 * Lets the presenter hand loaded vehicle specs to the screen.
 */
package com.melvania.arba.new_pack.ui.vehicle.specs

import com.melvania.arba.api.responses.VehicleSpecsResponse
import moxy.MvpView

interface VehicleSpecsView : MvpView {
    fun showSpecs(specs: VehicleSpecsResponse)
}
