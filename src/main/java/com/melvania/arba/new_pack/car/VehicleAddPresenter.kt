/*
 * Collects the add-vehicle choices through setters and sends them as one multipart upload when
 * saveVehicle gets the name. A successful save stores the returned vehicle id, then refreshGarage
 * reloads the garage, stores it in the database and GarageRepository, and only after that calls
 * onFinished. Progress is shown around each request and hidden when it fails. loadCurrencies is a
 * separate fetch into preferences that runs only once.
 */
package com.melvania.arba.new_pack.car

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.Repository
import com.melvania.arba.api.responses.CurrenciesResponse
import com.melvania.arba.api.responses.GarageResponse
import com.melvania.arba.api.responses.StoreCarResponse
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.utils.ImageUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import java.io.File

@InjectViewState
class VehicleAddPresenter(private val locationId: Int?, locationName: String?) : MvpPresenter<VehicleAddView>() {

    /**
     * 0 means nothing was picked, and saveVehicle sends it as the text "0".
     */
    private var makerId = 0
    private var carId = 0
    private var childModelId = 0

    private var year: String? = null
    private var imagePath: String? = null
    private var vehicleType: String? = null

    /**
     * Each value becomes its own part of a single addCarSimple call; the image part is null when
     * no cropped image path was set.
     */
    fun saveVehicle(name: String) {
        viewState.showProgress(true)

        var carBody: RequestBody? = null
        val path = imagePath
        if (path != null) {
            val imageFile = File(path)
            // The file is compressed through ImageUtils on the thread that calls saveVehicle,
            // before any request is sent.
            carBody = RequestBody.create(MediaType.parse("image/*"), ImageUtils.compressFile(imageFile).toByteArray())
        }

        val nameBody = RequestBody.create(MediaType.parse("text/plain"), name)
        // A null type is sent as carList and a null year as empty text.
        val vehicleTypeBody = RequestBody.create(MediaType.parse("text/plain"), vehicleType ?: "carList")
        val makerIdBody = RequestBody.create(MediaType.parse("text/plain"), makerId.toString())
        val carIdBody = RequestBody.create(MediaType.parse("text/plain"), carId.toString())
        val childModelIdBody = RequestBody.create(MediaType.parse("text/plain"), childModelId.toString())
        val yearBody = RequestBody.create(MediaType.parse("text/plain"), year ?: "")
        // A null locationId becomes the text "null" through toString().
        val locationIdBody = RequestBody.create(MediaType.parse("text/plain"), locationId.toString())
        // The makeCurrent part is always "1".
        val makeCurrentBody = RequestBody.create(MediaType.parse("text/plain"), 1.toString())

        App.getAppComponent().api().addCarSimple(
            nameBody,
            vehicleTypeBody,
            makerIdBody,
            carIdBody,
            childModelIdBody,
            yearBody,
            locationIdBody,
            makeCurrentBody,
            carBody
        ).enqueue(object : ArbaCallback<StoreCarResponse?>(null, viewState) {
            override fun onFailure(call: Call<StoreCarResponse?>, t: Throwable) {
                super.onFailure(call, t)
                viewState.showProgress(false)
            }

            // The message and the stored id come first; refreshGarage then shows progress again.
            override fun onResponse(t: Response<StoreCarResponse?>) {
                viewState.showProgress(false)
                App.getAppComponent().messages().show(R.string.data_saved)

                t.body()?.let { response ->
                    response.vehicleId?.let { vehicleId ->
                        App.getAppComponent().preferences().setLastOpenedMyCarId(vehicleId.toInt())
                    }
                }

                refreshGarage()
            }

        })
    }

    /**
     * onFinished is called, and the cache is updated, only when the response has a car list;
     * otherwise progress is hidden and the form stays open.
     */
    private fun refreshGarage() {
        viewState.showProgress(true)

        val api: Repository = App.getAppComponent().api()

        api.garage
            .enqueue(object : ArbaCallback<GarageResponse?>(null, viewState) {
                override fun onResponse(t: Response<GarageResponse?>) {
                    viewState.showProgress(false)
                    val response: GarageResponse? = t.body()
                    if (response?.carsList != null) {
                        App.getAppComponent().db().garageDao().saveGarage(response)

                        GarageRepository.refreshLive.value = true
                        GarageRepository.garageResponse = response

                        viewState.onFinished()
                    }
                }

                override fun onFailure(call: Call<GarageResponse?>, e: Throwable) {
                    super.onFailure(call, e)
                    viewState.showProgress(false)
                }
            })
    }

    /**
     * Stored currencies make this return without a request. On success the list is saved to
     * preferences, and failures are left to ArbaCallback's own handling.
     */
    fun loadCurrencies() {
        // check if we already have currencies saved
        if (App.getAppComponent().preferences().getCurrencies() != null) return

        val currencyRequest = App.getAppComponent().api().getCurrencies()
        currencyRequest.enqueue(object : ArbaCallback<CurrenciesResponse?>(null, viewState) {
            override fun onResponse(t: Response<CurrenciesResponse?>?) {
                val response = t?.body()
                if (response?.currencies != null) {
                    App.getAppComponent().preferences().setCurrencies(response.currencies)
                }
            }
        })
    }

    fun setYear(year: String?) {
        this.year = year
    }

    fun getYear(): String? {
        return year
    }

    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
    }

    fun setMakerId(makerId: Int) {
        this.makerId = makerId
    }

    fun setCarId(carId: Int) {
        this.carId = carId
    }

    fun setChildModelId(childModelId: Int) {
        this.childModelId = childModelId
    }

    fun setVehicleType(vehicleType: String?) {
        this.vehicleType = vehicleType
    }

}
