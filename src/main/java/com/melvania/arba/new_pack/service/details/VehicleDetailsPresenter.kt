/*
 * Presenter for the vehicle details screen: it keeps the car id and the last bound CarModelFull,
 * and pushes their parts to VehicleDetailsView. bindCar stores the car and decides the contract
 * state, and onLocationUpdated later reads the stored DSB company from it. API calls are enqueued
 * with ArbaCallback objects whose onResponse updates the view, shows a notifier message or
 * triggers a reload. reloadCar does not touch the view directly; its result goes into
 * GarageRepository live data for the car id.
 */
package com.melvania.arba.new_pack.service.details

import android.location.Location
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.DsbModel
import com.melvania.arba.api.models.VehicleContractModel
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.CompanyListResponse
import com.melvania.arba.api.responses.RecommendedToDoResponse
import com.melvania.arba.mvp2.BaseView
import com.melvania.arba.new_pack.currency.input.GarageRepository
import moxy.MvpPresenter
import moxy.MvpView
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

/**
 * A null carId makes reloadCar a no-op.
 */
class VehicleDetailsPresenter(carId: Int?) : MvpPresenter<VehicleDetailsView>() {
    val carId: Int? = carId
    var carModel: CarModelFull? = null
        private set

    /**
     * The initial update measures and shows the stored DSB company; any later update instead loads
     * partner workshops around the new position.
     */
    fun onLocationUpdated(lastLocation: Location, initial: Boolean) {
        val myLat = lastLocation.getLatitude()
        val myLon = lastLocation.getLongitude()
        if (initial) {
            carModel?.dsb?.company?.let { company ->
                // Distance is computed once, only when the company has coordinates
                if (company.distance == 0.0f) {
                    company.lat?.let {
                        if (it.isNotEmpty()) {
                            company.distance =
                                distanceKm(myLat, myLon, it.toDouble(), company.lng.toDouble())
                        }
                    }
                }
                viewState.setLoading(true)
                viewState.showDsbCompany(company)
            }
        } else {
            viewState.setLoading(false)
            loadCompanies(myLat, myLon)
        }
    }

    private fun loadCompanies(lat: Double, lng: Double) {
        // Three empty id arrays and a null argument are sent along with the current coordinates.
        App.getComponent().getApi()
            .getPartnersWorkshops(
                IntArray(0),
                IntArray(0),
                IntArray(0),
                null,
                100,
                0,
                100,
                lat,
                lng
            )
            .enqueue(object :
                ArbaCallback<CompanyListResponse>(null as BaseView?, viewState as MvpView?) {
                override fun onResponse(response: Response<CompanyListResponse>) {
                    // A missing body or a null companies list leaves the view unchanged.
                    if (response.body() != null && response.body()!!.companies != null) {
                        val companies = response.body()!!.companies
                        viewState.showCompanies(companies)
                    }
                }
            })
    }

    private fun loadRecommendedTodos(dsbId: Int) {
        App.getComponent().getApi().getRecommendedToDo(dsbId, false)
            .enqueue(object :
                ArbaCallback<RecommendedToDoResponse>(null as BaseView?, viewState as MvpView?) {
                override fun onResponse(response: Response<RecommendedToDoResponse>) {
                    if (response.body() != null && response.body()!!.todo != null) {
                        val todos = response.body()?.todo
                        todos?.let {
                            viewState.showTodos(it)
                        }
                    }
                }
            })
    }

    /**
     * full reaches the view as showDsb's showProgress flag; bindCar always passes false.
     */
    private fun applyDsb(dsb: DsbModel, full: Boolean) {
        viewState.showDsb(dsb, full)
        if (dsb?.vehicleContract != null) {
            loadRecommendedTodos(dsb.id)
        }
    }

    /**
     * The fetched car is written by CarByIdCallback into the repository live data, not handed to
     * this presenter.
     */
    fun reloadCar() {
        carId?.let { id ->
            App.getComponent().getApi().getCarByIdNew(id)
                .enqueue(CarByIdCallback(id, null, viewState, this@VehicleDetailsPresenter))
        }
    }

    /**
     * carModel is set first so that a later onLocationUpdated call can find the DSB company.
     */
    fun bindCar(cmf: CarModelFull) {
        carModel = cmf
        cmf.car?.let { carData ->
            viewState.showCar(carData)
        }


        cmf.dsb?.let { dsb ->
            if (dsb.vehicleContract != null && dsb.vehicleContract!!.isActive) {
                viewState.setContractActive(true)
                applyDsb(dsb, false)
            } else {
                viewState.setContractActive(false)
            }
        } ?: viewState.setContractActive(false)

        // Sent even when the appointment is null.
        viewState.showAppointment(cmf.appointment)
    }


    /**
     * The response body is not read; any call reaching onResponse shows the saved message and
     * reloads the car for the presenter's own carId, not for the argument.
     */
    fun updateContract(carId: Int, active: Boolean) {
        App.getComponent().getApi().updateVehicleContract(carId, active)
            .enqueue(object :
                ArbaCallback<MutableList<VehicleContractModel?>?>(
                    null as BaseView?, viewState as MvpView?
                ) {
                override fun onResponse(response: Response<MutableList<VehicleContractModel?>?>) {
                    App.getComponent().getNotifier().show(R.string.data_saved)
                    reloadCar()
                }
            })
    }

    fun updateVin(carId: Int, vin: String?) {
        // The VIN is sent as a plain-text body; a null VIN is sent and shown as an empty string after
        // saving.
        val vinBody = RequestBody.create(MediaType.parse("text/plain"), vin ?: "")
        App.getComponent().getApi().updateVehicleVin(carId, vinBody)
            .enqueue(object : ArbaCallback<BaseResponse?>(null as BaseView?, viewState as MvpView?) {
                override fun onResponse(response: Response<BaseResponse?>) {
                    // Only a successful HTTP status shows the saved message and updates the
                    // displayed VIN.
                    if (response.isSuccessful) {
                        App.getComponent().getNotifier().show(R.string.data_saved)
                        val value = vin
                        viewState.showVin(value ?: "")
                    }
                }
            })
    }

    // Straight-line distance between two coordinates, in kilometres
    private fun distanceKm(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Float {
        // distanceBetween puts the distance in metres in results[0], and the later slots are not
        // read; for example, 2500 m returns 2.5 km.
        val results = FloatArray(5)
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        return results[0] / 1000.0f
    }

    // Publishes the loaded car into the repository's live data for this car id
    private class CarByIdCallback(
        private val carId: Int,
        baseView: BaseView?,
        apiScope: MvpView?,
        presenter: VehicleDetailsPresenter?
    ) : ArbaCallback<CarModelFull>(baseView, apiScope) {

        /**
         * A null body is also written, which clears the live value, and when the repository
         * returns no live data for the id the result is dropped.
         */
        override fun onResponse(response: Response<CarModelFull>) {
            val full = response.body()
            val input = GarageRepository.getCarModelLive(carId)
            input?.value = full
        }
    }
}
