/*
 * Sends the vehicle transfer request. On a successful HTTP response it marks the garage for
 * reloading through GarageRepository.loadingLive and asks the view to show the success dialog.
 * newOwnerName is public so the fragment can put it into its texts.
 */
package com.melvania.arba.new_pack.ui.vehicle.transfer

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.new_pack.currency.input.GarageRepository
import moxy.MvpPresenter
import retrofit2.Response

class VehicleTransferPresenter(private val vehicleId: Int, private val newOwnerId: Int, val newOwnerName: String?) : MvpPresenter<VehicleTransferView>() {

    fun transferVehicle() {
        // viewState gives the attached view
        App.getAppComponent().apiService().transferCar(vehicleId, newOwnerId)
            .enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
                override fun onResponse(response: Response<BaseResponse>) {
                    if (response.isSuccessful) {
                        // Responses that are not successful skip both steps, so neither the garage
                        // flag nor the dialog is touched.
                        GarageRepository.loadingLive.value = true
                        this@VehicleTransferPresenter.viewState.showSuccessDialog()
                    }
                }
            })
    }
}
