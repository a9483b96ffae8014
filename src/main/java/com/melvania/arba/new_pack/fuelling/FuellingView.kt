/*
 * Defines how a screen receives a loaded fuelling model or is told that loading failed.
 */
package com.melvania.arba.new_pack.fuelling

import com.melvania.arba.api.models.FuellingModel
import com.melvania.arba.new_pack.mvp.MvpView

interface FuellingView : MvpView
{
    fun showFuelling(fuellingModel: FuellingModel)
    fun showFuellingError()
}
