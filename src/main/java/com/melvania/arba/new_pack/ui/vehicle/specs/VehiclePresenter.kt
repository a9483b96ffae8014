/*
 * Supplies the vehicle specs screen. When the network is up at creation, it shows the spec lists,
 * either taken from the shared live data or fetched once in the user's language. It also sends the
 * vehicle's public or private options choice to the repository.
 */
package com.melvania.arba.new_pack.ui.vehicle.specs

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.responses.VehicleSpecsResponse
import com.melvania.arba.new_pack.badges.enqueueMvp
import com.melvania.arba.new_pack.currency.input.GarageRepository
import moxy.MvpPresenter
import retrofit2.Response

class VehiclePresenter(
    val vehicleId: Int?,
    val readOnly: Boolean
) : MvpPresenter<VehicleSpecsView>() {

    init {
        if (App.isNetworkConnected()) {
            loadVehicleSpecs()
        }
    }

    // Specs are fetched once and then served from the shared live data
    private fun loadVehicleSpecs() {
        // A null value means no fetch has stored specs yet; once stored, later presenters reuse
        // them without a request.
        if (GarageRepository.getSpecsLiveData().value == null) {
            App.getAppComponent().repository().getVehicleSpecs(App.getAppComponent().preferences().langCode)
                .enqueue(object : ArbaCallback<VehicleSpecsResponse>(null, viewState) {
                    override fun onResponse(response: Response<VehicleSpecsResponse>) {
                        // A response without a body leaves both the live data and the view
                        // unchanged.
                        val data = response.body() ?: return
                        GarageRepository.getSpecsLiveData().setValue(data)
                        this@VehiclePresenter.viewState.showSpecs(data)
                    }
                })
        } else {
            GarageRepository.getSpecsLiveData().value?.let {
                viewState.showSpecs(it)
            }
        }
    }

    fun updatePublicOptions(isPublic: Boolean) {
        val request = if (isPublic) App.getAppComponent().repository().makeOptionsPublic(vehicleId)
        else App.getAppComponent().repository().makeOptionsPrivate(vehicleId)
        // The success lambda does nothing with the reply.
        request.enqueueMvp(this, { })
    }
}
