/*
 * Callbacks the presenter drives: show a car, toggle progress, flag link-name validity, signal
 * garage refresh.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit

import com.melvania.arba.api.models.CarModel
import moxy.MvpView

interface VehicleEditView : MvpView {

    fun showCar(car: CarModel)

    fun showProgress(loading: Boolean)

    fun setLinkNameValid(valid: Boolean)

    fun onGarageUpdated()
}
