package com.melvania.arba.new_pack.mvp.vehicle.edit

import com.melvania.arba.api.models.CarModel
import g.c.a.h_2

interface VehicleEditView : h_2 {

    fun showCar(car: CarModel)

    fun showProgress(loading: Boolean)

    fun setLinkNameValid(valid: Boolean)

    /**
     * Called after each garage reload response, even an empty one.
     */
    fun onGarageUpdated()
}
