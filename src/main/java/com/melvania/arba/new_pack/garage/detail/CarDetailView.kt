/*
 * Callbacks the car detail presenter calls through its viewState: showing the car, groups and
 * transfer contract, and reporting price update, removal and group assignment.
 */
package com.melvania.arba.new_pack.garage.detail

import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.GroupCarModel
import com.melvania.arba.api.responses.VehicleTransferContract
import moxy.MvpView

interface CarDetailView: MvpView {

    fun showGroups(groups: Array<GroupCarModel>)
    fun showTransferContract(car: VehicleTransferContract?)
    fun showCar(car: CarModel)
    fun onPriceUpdated()
    fun onCarRemoved(id: Int)
    fun onGroupAssigned()
}
