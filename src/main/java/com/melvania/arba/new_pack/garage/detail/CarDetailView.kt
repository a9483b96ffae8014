package com.melvania.arba.new_pack.garage.detail

import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.GroupCarModel
import com.melvania.arba.api.responses.VehicleTransferContract
import g.c.a.h_2

/**
 * Screen callbacks for one car; onCarRemoved receives the id of the removed car.
 */
interface CarDetailView: h_2 {

    fun showGroups(groups: Array<GroupCarModel>)
    fun showTransferContract(car: VehicleTransferContract?)
    fun showCar(car: CarModel)
    fun onPriceUpdated()
    fun onCarRemoved(id: Int)
    fun onGroupAssigned()
}
