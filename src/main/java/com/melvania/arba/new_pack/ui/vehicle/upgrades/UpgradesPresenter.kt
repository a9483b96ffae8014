/*
 * Fetches a vehicle's upgrades from the API and hands them to the view state, sends one user
 * action record per call, and sets whether the vehicle's upgrades are public. Loading starts from
 * the constructor, but only while the network is connected. All three requests run asynchronously,
 * and only the upgrades request passes a result to the view.
 */
package com.melvania.arba.new_pack.ui.vehicle.upgrades

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.UserAction
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.VehicleUpgradesResponse
import com.melvania.arba.new_pack.badges.enqueueMvp

class UpgradesPresenter(private val vehicleId: Int?, private val isReadOnly: Boolean) : moxy.MvpPresenter<VehicleUpgradesView>() {
    init {
        // If the device is offline here, nothing is shown until loadUpgrades is called again.
        if (App.isNetworkConnected()) {
            loadUpgrades()
        }
    }

    fun isReadOnly() = isReadOnly

    fun getVehicleId(): Int? = vehicleId

    fun loadUpgrades() {
        if (vehicleId == null) { return }

        val api = App.getAppComponent().api()
        api.getVehicleUpgrades(vehicleId).enqueue(object : ArbaCallback<List<VehicleUpgradesResponse>>(null, viewState) {
            override fun onResponse(response: retrofit2.Response<List<VehicleUpgradesResponse>>) {
                val r = response.body()
                // Only the first element is read, so a null body, an empty list or null upgrades
                // leave the view unchanged.
                if (r != null && r.isNotEmpty()) {
                    val upgrades = r[0].upgrades ?: return
                    this@UpgradesPresenter.viewState.showUpgrades(upgrades)
                }
            }
        })
    }

    fun sendUserAction(actionType: Int, targetId: Int) {

        val preferences = App.getAppComponent().preferences()
        val userId = preferences.getUserId()
        // The timestamp is in whole seconds, e.g. 12345678 ms becomes 12345.
        val time = System.currentTimeMillis() / 1000
        val action = UserAction(*arrayOf(UserAction.Item(actionType, userId, targetId, time)))
        val call = App.getAppComponent().api().sendUserAction(action)
        call.enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
            override fun onResponse(response: retrofit2.Response<BaseResponse>) {

            }
        })
    }

    fun setUpgradesPublic(isPublic: Boolean) {
        val api = App.getAppComponent().api()
        // The switch's new state picks the endpoint; the fragment has already updated the car's
        // flag before this runs.
        val call = if (isPublic) {
            api.makeUpgradesPublic(vehicleId)
        } else {
            api.makeUpgradesPrivate(vehicleId)
        }
        enqueueMvp(call, this) {

        }
    }
}
