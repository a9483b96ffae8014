/*
 * Sends a new license number for one vehicle to the server through the app's API. When
 * ArbaCallback passes the response on, it writes the number into the car cached by
 * GarageRepository, pushes that LiveData to its observers and tells the view the update finished.
 */
package com.melvania.arba.new_pack.mvp.vehicle.licenseplate

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.new_pack.badges.LiveDataUtils
import com.melvania.arba.new_pack.currency.input.GarageRepository
import moxy.MvpPresenter
import retrofit2.Response

/**
 * The constructor values are public, read-only inputs for the screen. Only vehicleId is used here,
 * to address both the request and the cached car.
 */
class LicensePlatePresenter constructor(
    val vehicleId: Int,
    val licenseNumber: String,
    val vehicleName: String
) : MvpPresenter<LicensePlateView>() {

    fun updateLicenseNumber(licenseNumber: String) {
        // The licenseNumber parameter shadows the constructor property, so the value sent and the
        // value cached are both the newly typed one.
        App.getAppComponent().api().updateLicenseNumber(vehicleId, licenseNumber)
            .enqueue(object : ArbaCallback<BaseResponse?>(null, viewState) {
                override fun onResponse(response: Response<BaseResponse?>) {
                    // Update the cached car and notify its observers
                    val carModelFullLive = GarageRepository.getCarModelLive(vehicleId)
                    // When no LiveData or no car is cached, the null-checked calls skip the write,
                    // but the view is still told of the update.
                    carModelFullLive?.value?.car?.licenseNumber = licenseNumber
                    if (carModelFullLive != null) {
                        LiveDataUtils.notifyObserver(carModelFullLive)
                    }

                    viewState.onLicenseNumberUpdated()
                }
            })
    }
}
