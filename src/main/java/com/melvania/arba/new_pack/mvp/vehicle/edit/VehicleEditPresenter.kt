/*
 * Presenter for a vehicle create/edit screen. It seeds location and mileage unit from the cached
 * garage and, when a car id is given, copies the cached car and its tanks into its mutable fields
 * for the view. saveVehicle sends the main car fields as multipart parts, to updateCar when
 * editing and to addCarNew otherwise. On success it calls saveVehicleTanks with the car's id,
 * which sends tank creates, updates and deletes plus vin, licence number and mileage unit in a
 * second updateCar call. When that succeeds, loadCar refetches the car into the repository's live
 * holder and then runs loadGarage, which ends in onGarageUpdated. Separately, watchLinkName checks
 * a typed link name against the server while the user types.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.catalog.CatalogUnitMileage
import com.melvania.arba.api.models.catalog.Tank
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.ExtendedResponse
import com.melvania.arba.api.responses.GarageResponse
import com.melvania.arba.api.responses.VehicleCreateResponse
import com.melvania.arba.api.responses.VehicleSpecsResponse
import com.melvania.arba.new_pack.badges.enqueueMvp
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.TextUtils
import moxy.MvpPresenter
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

/**
 * carId selects edit mode only when it is neither null nor 0; typeId is sent only on create, as
 * the vehicle type, and defaults to 1 when null.
 */
class VehicleEditPresenter(
    val carId: Int?, val typeId: Int?
) : MvpPresenter<VehicleEditView>() {
    var isLoaded: Boolean = false
    var isActive: Boolean = false
    /**
     * Holds either a remote URL copied from the car or a local file path; saveVehicle uploads it
     * only when it does not contain "http".
     */
    var imageUrl: String? = null
    /**
     * 0 means no maker is set, and saveVehicle then sends the string "0"; the same holds for
     * modelId and childModelId.
     */
    var makerId: Int = 0
    var modelId: Int = 0
    var childModelId: Int = 0
    /**
     * Seeded from the garage location, then overwritten by the car's own location, which may be
     * null.
     */
    var locationId: Int? = null
    var year: String? = null
    var vin: String? = null
    var licenseNumber: String? = null
    var source: String? = null
    var mileageUnit: CatalogUnitMileage? = null
    var locationName: String? = null
    /**
     * Sent as the maker-name part in saveVehicle.
     */
    var vehicleName: String = ""
    var searchText: String? = null
    /**
     * The car's current link name; watchLinkName accepts text equal to it without asking the
     * server.
     */
    private var linkName: String = ""
    /**
     * Replaced on each watchLinkName call and disposed in onDestroy.
     */
    private var carLinkNameSubscription: io.reactivex.disposables.Disposable? = null
    var countryId: Int? = null

    // Храним ВСЕ баки для отображения, но затем разделяем их
    val tanks = arrayListOf<Tank>()

    // Для удаленных баков
    val deletedTanks = arrayListOf<Tank>()

    // Значения по ключам 1, 3 и 4; -1 означает отсутствие значения
    val tankIdsByPosition = hashMapOf<Int, Int>()

    /**
     * A carId of 0 counts as a new car, so saveVehicle calls addCarNew, although init still runs
     * applyCarModel for any non-null id.
     */
    val isEditMode get() = carId != null && carId != 0

    /**
     * True only for the same country id that init and applyCarModel's caller use to pick miles.
     */
    val isDomestic get() = countryId == 2560829

    /**
     * Reads the cached garage directly on the constructing thread; applyCarModel then replaces the
     * location fields with the car's own.
     */
    init {
        val garageResponse = App.getAppComponent().db().garageDao.getGarage()
        garageResponse?.location?.let { location ->
            locationId = location.id
            countryId = location.country.countryId
            locationName = "${location.country.countryName}, ${location.name}"
            // Example: the fixed country id gives MI, and any other country gives KM.
            mileageUnit = if (location.country.countryId == 2560829) CatalogUnitMileage.MI else CatalogUnitMileage.KM
        }

        if (carId != null) {
            // applyCarModel uses only the live holder's current value, so nothing is applied if
            // the repository has no car loaded for this id yet.
            applyCarModel()
        }
    }

    /**
     * Returns the repository's live car holder for carId, which may be null; applyCarModel reads
     * it and loadCar writes it.
     */
    fun getCarData() = GarageRepository.getCarModelLive(carId)

    /**
     * The local database, the refresh flag and the cached response are replaced only when carsList
     * is non-null, but onGarageUpdated runs whenever onResponse runs.
     */
    private fun loadGarage() {
        viewState.showProgress(true)

        App.getAppComponent().api().garage.enqueue(object : ArbaCallback<GarageResponse>(null, viewState) {
            // On failure only the spinner is hidden, and onGarageUpdated is not called.
            override fun onFailureMvp() {
                super.onFailureMvp()
                viewState.showProgress(false)
            }

            override fun onResponse(response: Response<GarageResponse>) {
                viewState.showProgress(false)
                response.body()?.let { garageResponse ->
                    if (garageResponse.carsList != null) {
                        App.getAppComponent().db().garageDao.setGarage(garageResponse)
                        GarageRepository.refreshLive.setValue(true)
                        GarageRepository.garageResponse = garageResponse
                    }
                }
                viewState.onGarageUpdated()
            }
        })
    }

    /**
     * Copies the current car into the editable fields and appends its tanks without clearing the
     * list first, which is why loadCar clears tanks before calling it again.
     */
    private fun applyCarModel() {
        getCarData()?.value?.car?.let { car ->
            imageUrl = car.imageUrl
            makerId = car.makerModel?.id ?: 0
            modelId = car.model?.id ?: 0
            childModelId = car.childModel?.id ?: 0
            // Overrides the garage location even with null when the car has no location model.
            locationId = car.locationModel?.id
            countryId = car.locationModel?.country?.countryId
            year = car.year
            linkName = car.linkName.orEmpty()
            // Any unit id other than MI's, including a missing one, falls back to KM.
            mileageUnit = when (car.mileage_unit_id) {
                CatalogUnitMileage.MI.id -> CatalogUnitMileage.MI
                else -> CatalogUnitMileage.KM
            }

            // Загружаем ВСЕ существующие баки
            car.tanks.forEach { tankDto ->
                val tank = Tank().apply {
                    fuelType = tankDto.fuel_type
                    capacity = tankDto.max_volume.toInt()
                    unit = tankDto.unit
                    // tankDtoIn marks the tank as already on the server: saveVehicleTanks sends
                    // tanks that have it as updates and tanks without it as creates.
                    tankDtoIn = tankDto
                }
                tanks.add(tank)
            }

            viewState.showCar(car)
        }
    }

    /**
     * Cancels any earlier watch, then checks text only after typing has paused for 300 ms.
     */
    fun watchLinkName(carLinkNameObs: Observable<CharSequence>) {
        carLinkNameSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        carLinkNameSubscription = carLinkNameObs
            .debounce(300, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .filter {
                // Text that is empty or equal to the current link name is marked valid at once and
                // never sent to the server.
                if (!linkName.contentEquals(it.toString()) && it.isNotEmpty()) {
                    true
                } else {
                    viewState.setLinkNameValid(true)
                    false
                }
            }
            .filter {
                // An invalid username is marked invalid locally and dropped; a valid one is marked
                // valid before the server answers.
                TextUtils.isValidUsername(it.toString()).apply {
                    viewState.setLinkNameValid(this)
                }
            }
            .map { it.toString() }
            .switchMap {
                // switchMap drops a pending check when newer text arrives, so an older reply
                // cannot overwrite a newer one. A failed check marks the name invalid, shows an
                // error and ends only this inner stream, so the watch keeps running.
                App.getAppComponent().getRxApi().ifVehicleNameUnique(it.trim().toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnError {
                        viewState.setLinkNameValid(false)
                        App.getAppComponent().messages().show(R.string.all_some_error)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response is ExtendedResponse)
                    // Only an ExtendedResponse sets validity from its status; other reply types
                    // leave the last state in place.
                    viewState.setLinkNameValid(response.status)
            }, {
                // An error reaching this point ends the whole watch until watchLinkName is called
                // again.
                viewState.setLinkNameValid(false)
                App.getAppComponent().messages().show(R.string.all_some_error)
            })
    }

    // Метод для сохранения баков и дополнительных полей авто
    fun saveVehicleTanks(carId: Int) {
        // fields holds the tank entries and extraFields the vehicle extras; both go in one updateCar
        // call.
        val fields: MutableMap<String, Any> = hashMapOf()
        // Indexes restart at 0 in each group. For example, two new tanks and one existing tank
        // give tanks_create[0], tanks_create[1] and tanks_update[0].
        val extraFields: MutableMap<String, Any> = hashMapOf()

        // Разделяем баки на новые (для создания) и существующие (для обновления)
        val (newTanks, existingTanks) = tanks.partition { it.tankDtoIn == null }

        // Добавляем новые баки с полями tanks_create
        newTanks.forEachIndexed { index, tank ->
            tank.fuelType?.let {
                // Any null tank property is left out, so the server receives only the values that
                // are set.
                fields["tanks_create[$index][fuel_type_id]"] = it.id
            }
            tank.capacity?.let { capacity ->
                fields["tanks_create[$index][max_volume]"] = capacity.toInt()
            }
            tank.unit?.let {
                fields["tanks_create[$index][unit_id]"] = it.id
            }
        }

        // Добавляем существующие баки с полями tanks_update
        existingTanks.forEachIndexed { index, tank ->
            tank.tankDtoIn?.let { tankDto ->
                fields["tanks_update[$index][id]"] = tankDto.id
            }
            tank.fuelType?.let { fields["tanks_update[$index][fuel_type_id]"] = it.id }
            tank.capacity?.let { fields["tanks_update[$index][max_volume]"] = it.toInt() }
            tank.unit?.let { fields["tanks_update[$index][unit_id]"] = it.id }
        }

        // Добавляем удаленные баки с полями tanks_delete
        deletedTanks.forEachIndexed { index, tank ->
            tank.tankDtoIn?.let { tankDto ->
                fields["tanks_delete[$index][id]"] = tankDto.id
            }
        }

        // vin and license_number are sent only when they are non-null.
        vin?.let { extraFields["vin"] = it }
        licenseNumber?.let { extraFields["license_number"] = it }
        mileageUnit?.let {
            extraFields["mileage_unit_id"] = it.id
        }

        viewState.showProgress(true)
        val disp = App.getAppComponent().api().updateCar(carId, fields, extraFields)
        // On success, deleted tanks are cleared so they are not sent again, and loadCar refetches
        // the car to pick up server tank ids; on failure, deletedTanks is kept.
        enqueueMvp(disp, this, {
            deletedTanks.clear()
            loadCar(carId)
            viewState.showProgress(false)
        }, {
            viewState.showProgress(false)
        })
    }

    /**
     * maker is sent as the car-id part and model as the body-type part; a full save makes this
     * request and then the saveVehicleTanks request.
     */
    fun saveVehicle(maker: String?, model: String?) {
        viewState.showProgress(true)

        // A remote URL is cleared from the presenter itself, so no image part is sent and the
        // existing image is left alone.
        if (imageUrl?.contains("http") == true) imageUrl = null

        val imageFile = imageUrl?.let { File(it) }?.let {
            val data = ImageUtils.compressFile(it)
            RequestBody.create(MediaType.parse("image/*"), data.toByteArray())
        }

        val txtCarId = RequestBody.create(MediaType.parse("text/plain"), maker ?: "")
        val txtCarMakerName = RequestBody.create(MediaType.parse("text/plain"), this.vehicleName)
        // Falls back to "carList" when no source is set.
        val txtCarSource = RequestBody.create(MediaType.parse("text/plain"), this.source ?: "carList")
        val txtCarMakerId = RequestBody.create(MediaType.parse("text/plain"), makerId.toString())
        val txtCarModelId = RequestBody.create(MediaType.parse("text/plain"), modelId.toString())
        val txtChildCarModelId = RequestBody.create(MediaType.parse("text/plain"), childModelId.toString())
        val txtYear = RequestBody.create(MediaType.parse("text/plain"), year ?: "")
        val txtLocationId = RequestBody.create(MediaType.parse("text/plain"), locationId?.toString() ?: "")
        val txtBodyType = RequestBody.create(MediaType.parse("text/plain"), model ?: "")
        val txtCarVehicle = RequestBody.create(MediaType.parse("text/plain"), (typeId ?: 1).toString())

        // Key 1 maps to the first tank part, 4 to the second and 3 to diesel; a missing key or -1
        // leaves that part null.
        val tankId1 = tankIdsByPosition[1]?.takeIf { it != -1 }
        val tankId2 = tankIdsByPosition[4]?.takeIf { it != -1 }
        val tankIdDiesel = tankIdsByPosition[3]?.takeIf { it != -1 }

        // Поля для баков передаются только при наличии значения
        val txtFuelFirstTankTypeId = tankId1?.let { RequestBody.create(MediaType.parse("text/plain"), it.toString()) }

        val txtDieselTankTypeId = tankIdDiesel?.let { RequestBody.create(MediaType.parse("text/plain"), it.toString()) }

        val txtFuelSecondTankTypeId = tankId2?.let { RequestBody.create(MediaType.parse("text/plain"), it.toString()) }

        if (isEditMode) {
            carId?.let { carId ->
                val disp = App.getAppComponent().api().updateCar(
                    carId.toInt(),
                    txtCarId,
                    txtCarMakerName,
                    txtCarSource,
                    txtCarMakerId,
                    txtCarModelId,
                    txtChildCarModelId,
                    txtYear,
                    txtLocationId,
                    txtBodyType,
                    imageFile,
                    txtFuelSecondTankTypeId,
                    txtFuelFirstTankTypeId,
                    txtDieselTankTypeId
                )

                disp.enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
                    override fun onFailureMvp() {
                        super.onFailureMvp()
                        viewState.showProgress(false)
                    }

                    override fun onResponse(response: Response<BaseResponse>) {
                        viewState.showProgress(false)
                        // The saved message appears before the tank request runs, so it shows even
                        // if that second call fails.
                        App.getAppComponent().messages().show(R.string.data_saved)

                        // Теперь сохраняем баки
                        saveVehicleTanks(carId)
                    }
                })
            }
        } else {
            val disp = App.getAppComponent().api().addCarNew(
                txtCarId,
                txtCarMakerName,
                txtCarSource,
                txtCarMakerId,
                txtCarModelId,
                txtChildCarModelId,
                txtYear,
                txtLocationId,
                txtBodyType,
                txtCarVehicle,
                imageFile,
                txtFuelSecondTankTypeId,
                txtFuelFirstTankTypeId,
                txtDieselTankTypeId
            )

            disp.enqueue(object : ArbaCallback<VehicleCreateResponse>(null, viewState) {
                override fun onFailureMvp() {
                    super.onFailureMvp()
                    viewState.showProgress(false)
                }

                override fun onResponse(response: Response<VehicleCreateResponse>) {
                    viewState.showProgress(false)
                    App.getAppComponent().messages().show(R.string.data_saved)

                    // После создания автомобиля, получаем его ID и сохраняем баки
                    response.body()?.let { createResponse ->
                        val newCarId = createResponse.carId
                        // isEditMode is still false here, so the later loadCar leaves the tanks
                        // list as it is.
                        saveVehicleTanks(newCarId)
                    }
                }
            })
        }
    }

    /**
     * Refetches the car, publishes it to the repository holder for the given id, then starts
     * loadGarage.
     */
    fun loadCar(carId: Int) {
        viewState.showProgress(true)

        val disposable = App.getAppComponent().api().getCarByIdNew(carId)

        enqueueMvp(disposable, this, {
            val response = it.body()

            GarageRepository.getCarModelLive(carId)?.setValue(response)
            // In edit mode the reloaded tanks, new ones now with their ids, replace the edited
            // list, so a further save on this screen updates them instead of creating them again.
            if (isEditMode && response?.car != null) {
                tanks.clear()
                // applyCarModel reads the holder for the presenter's own carId, which is the id
                // passed here in edit mode.
                applyCarModel()
            }

            loadGarage()

            viewState.showProgress(false)
        }, {
            viewState.showProgress(false)
        })
    }

    override fun onDestroy() {
        // Only the link-name watch is disposed here.
        carLinkNameSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * Fetches specs for the stored language code and publishes them to the repository's specs live
     * data; the view is not called here, and no failure override is given.
     */
    fun loadVehicleSpecs() {
        App.getAppComponent().api()
            .getVehicleSpecs(App.getAppComponent().preferences().langCode)
            .enqueue(
                object : ArbaCallback<VehicleSpecsResponse>(null, viewState) {
                    override fun onResponse(response: Response<VehicleSpecsResponse>) {
                        response.body()?.let { vehicleSpecsResponse ->
                            GarageRepository.getSpecsLiveData().setValue(vehicleSpecsResponse)
                        }
                    }
                }
            )
    }
}
