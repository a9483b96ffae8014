/*
 * Moxy presenter behind a single car's detail screen: it loads the car either directly by id or,
 * when a vehicle name is given, by name first and then by the resolved id, and hands the result to
 * the view through showCar. Each id load registers a fresh MutableLiveData in GarageRepository
 * under that id. Later price and mileage edits change the car held in that shared live data and
 * call LiveDataUtils.notifyObserver, so other observers see the change. Likes, removal, grouping,
 * transfers and mileage all go through the app repository's Retrofit calls and report back through
 * CarDetailView callbacks. A failed mileage save is kept locally and queued as a PendingRequest.
 */
package com.melvania.arba.new_pack.garage.detail

import androidx.lifecycle.MutableLiveData
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.GroupCarModel
import com.melvania.arba.api.models.Mileage
import com.melvania.arba.api.models.MileageTimeline
import com.melvania.arba.api.models.VehicleLike
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.BlogsResponse
import com.melvania.arba.api.responses.CarPriceSetResponse
import com.melvania.arba.api.responses.GarageResponse
import com.melvania.arba.api.responses.TimelineMileageEditResponse
import com.melvania.arba.api.responses.VehicleLikesResponse
import com.melvania.arba.api.responses.VehicleTransferResponse
import com.melvania.arba.app.helpers.DatabaseHolder
import com.melvania.arba.db.model.PendingRequest
import com.melvania.arba.new_pack.badges.LiveDataUtils
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.timeline.ChecklistHub
import com.melvania.arba.utils.DateTimeUtils
import moxy.MvpPresenter
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loading starts in the constructor, before any view is attached, so every result reaches the view
 * only through viewState.
 */
class CarDetailPresenter : MvpPresenter<CarDetailView> {

    /**
     * Read once when the presenter is built; loadCarByName reads the preference again instead of
     * using this field.
     */
    val currentUserId = App.getAppComponent().preferences().userId


    /**
     * Set in the constructor only for a non-null, non-zero id; otherwise set once after the first
     * load from this.carId, so observers get a value only when an id is known.
     */
    val carIdLiveData = MutableLiveData<Int>()
    private val db: DatabaseHolder = App.getAppComponent().db()

    /**
     * Идентификатор автомобиля, либо null,
     * если загрузка автомобиля происходит по его имени
     */
    var carId: Int? = null
    /**
     * Starts as the caller's value, but loadCarByName overwrites it from the loaded car's owner.
     */
    var isForeignCar: Boolean = false
    var pendingId: Int? = null

    var isSubmitted = false
    private val vehicleName: String?

    var isRequested = false
    var car: CarModel? = null

    var titleRes: Int? = R.string.service_book_make_appointment

    /**
     * A non-null vehicleName wins over carId. For example, (5, false, null, null) sets
     * carIdLiveData to 5 and calls loadCarById(5), while (0, false, null, null) skips the live
     * data but still calls loadCarById(0).
     */
    constructor(carId: Int?, isForeignCar: Boolean, vehicleName: String?, pendingId: Int?) {
        this.carId = carId
        this.pendingId = pendingId
        this.isForeignCar = isForeignCar
        this.vehicleName = vehicleName

        if (carId != null && carId != 0) {
            carIdLiveData.setValue(carId)
        }

        if (vehicleName == null) {
            carId?.let { loadCarById(it) }

        } else {
            loadCarByName()
        }
    }



    /**
     * Does nothing while car is still null.
     */
    private fun pushCarToView()  {
        car?.let { viewState.showCar(it) }
    }

    /**
     * The !! fields throw a NullPointerException if the server omits id, value, mileageable_id,
     * is_update_requested or mileageable_type; datetime and created_at may stay null.
     */
    private fun convertToMileage(timeline: MileageTimeline): Mileage {
        val out = Mileage().apply {
            this.id = timeline.id!!
            this.value = timeline.value!!
            this.mileageableId = timeline.mileageable_id!!
            this.datetime = timeline.datetime
            this.isUpdateRequested = timeline.is_update_requested!!
            this.mileageableType = timeline.mileageable_type!!
            this.createdAt = timeline.created_at
        }
        return out
    }

    /**
     * Only the first match in the blog list is used; a null body or an empty list leaves car and
     * carId unchanged and loads nothing further.
     */
    private fun loadCarByName() {
        App.getAppComponent().repository()
            .getVehicleByName(vehicleName)
            .enqueue(object : ArbaCallback<BlogsResponse>(null, viewState) {
                override fun onResponse(response: Response<BlogsResponse>?) {
                    val res = response?.body()
                    res?.let {
                        if (it.blog != null && it.blog.isNotEmpty()) {
                            car = res.blog[0]
                            carId = car?.id

                            val myId = App.getAppComponent().preferences().userId
                            val carUserId = car?.userId ?: -1
                            // A missing owner becomes -1 and counts as not foreign: userId null
                            // gives false, while userId 7 with current user 3 gives true.
                            isForeignCar = carUserId >= 0 && car!!.userId != myId
                            if (carId != null) {
                                // The name lookup only resolves the id; the full model and its
                                // shared live data come from the id load.
                                loadCarById(carId!!)
                            }
                        }
                    }
                }
            })
    }


    /**
     * Posts a like of likeType when the car has no like from this user, otherwise deletes the
     * existing like by its id. On success the model is changed in place and shown again; failures
     * are ignored and leave the model as it was.
     */
    fun toggleLike(carModel: CarModel, likeType: Int) {
        if (carModel.liked == null) {
            App.getAppComponent().repository()
                .postVehicleLike(carModel.id, likeType)
                .enqueue(object : Callback<VehicleLikesResponse> {
                    override fun onFailure(call: Call<VehicleLikesResponse>, t: Throwable) {
                    }

                    override fun onResponse(
                        call: Call<VehicleLikesResponse>,
                        response: Response<VehicleLikesResponse>
                    ) {
                        // An empty body returns before anything is changed, so the count is not
                        // bumped.
                        val resBody = response.body() ?: return
                        val likedBy: List<VehicleLike>? = resBody.likedBy
                        val likes: List<VehicleLike>? = resBody.userLike
                        // The user's own like is the first userLike entry; likesCount goes up by
                        // one even when that list is empty.
                        carModel.liked = if (likes != null && likes.isNotEmpty()) likes[0] else null
                        carModel.likesCount=carModel.likesCount+1
                        carModel.likes = likedBy
                        this@CarDetailPresenter.viewState.showCar(carModel)
                    }
                })
        } else {
            App.getAppComponent().repository()
                .deleteVehicleLike(carModel.liked.id)
                .enqueue(object : Callback<VehicleLikesResponse> {
                    override fun onFailure(call: Call<VehicleLikesResponse>, t: Throwable) {
                    }

                    override fun onResponse(
                        call: Call<VehicleLikesResponse>,
                        response: Response<VehicleLikesResponse>
                    ) {
                        val resBody = response.body()
                        if (resBody != null && resBody.deleted != null) {
                            // Deletion counts only when the returned text equals the
                            // R.string.text_ok string, ignoring case; any other value leaves liked
                            // and the count unchanged.
                            if (resBody.deleted!!.equals(
                                    App.getAppComponent().context().getString(R.string.text_ok),
                                    true
                                )
                            ) {
                                carModel.liked = null
                                val likedBy: List<VehicleLike>? = resBody.likedBy
                                carModel.likesCount=carModel.likesCount-1
                                carModel.likes = likedBy
                                this@CarDetailPresenter.viewState.showCar(carModel)
                            }
                        }
                    }
                })
        }
    }

    fun removeCar(carModel: CarModel) {
        App.getAppComponent().repository()
            .removeCar(carModel.id)
            .enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
                override fun onResponse(response: Response<BaseResponse>) {
                    // The stored last-opened car id is set to -1 before the view is told the car
                    // is gone.
                    App.getAppComponent().preferences().lastOpenedMyCarId= -1
                    this@CarDetailPresenter.viewState.onCarRemoved(carModel.id)
                }
            })
    }

    fun assignGroup(groupId: Int) {
        // Nothing is sent while the car id is unknown; the same guard appears in updateSellPrice,
        // saveMileage and checkTransfer.
        val carId = this.carId?:return
        App.getAppComponent().repository()
            .setGroupId(carId, groupId)
            .enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
                override fun onResponse(response: Response<BaseResponse>) {
                    if (response.isSuccessful) {
                        // Sets GarageRepository.loadingLive to true only for a successful
                        // response, then tells the view.
                        GarageRepository.loadingLive.setValue(true)
                        this@CarDetailPresenter.viewState.onGroupAssigned()
                    }
                }
            })
    }

    fun updateSellPrice(price: Int, currencyId: Int?, sellerPhone: String?, locationDescription: String?, lat: Double?, lng: Double?, publicStatus: Int) {
        val carId = this.carId ?: return
        App.getAppComponent().repository()
            .setVehiclePriceNew(carId, price, currencyId, sellerPhone, locationDescription, lat, lng, publicStatus)
            .enqueue(object : ArbaCallback<List<CarPriceSetResponse>>(null, viewState) {
                // Only the first returned price entry is used; a null or empty list gives no
                // update and no onPriceUpdated.
                override fun onResponse(response: Response<List<CarPriceSetResponse>>) {
                    if (response.body() != null && response.body()!!.isNotEmpty()) {
                        val resPriceSet: CarPriceSetResponse = response.body()!![0]
                        val live = GarageRepository.getCarModelLive(carId)
                        val car = live?.value?.car
                        // Values are copied from the server reply, not from the arguments, except
                        // the public flag: publicStatus 1 gives true and any other value gives
                        // false.
                        car?.let {
                            it.sellPrice = resPriceSet.price
                            it.sellCurrencyId = resPriceSet.currencyId
                            it.sellerPhone = resPriceSet.sellerPhone
                            it.locationDescription = resPriceSet.locationDescription
                            it.lat = resPriceSet.lat
                            it.lng = resPriceSet.lng
                            it.is_public_maintenance_status = publicStatus == 1
                            it.updatedAt = resPriceSet.updatedAt
                        }
                        // With no live data registered for this id, the view is still told the
                        // price was updated.
                        if (live != null) {
                            LiveDataUtils.notifyObserver(live)
                        }
                        this@CarDetailPresenter.viewState.onPriceUpdated()
                    }
                }
            })
    }

    fun declineTransfer(transferId: Int) {
        App.getAppComponent().repository()
            .transferDecline(transferId.toInt())
            .enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
                override fun onResponse(response: Response<BaseResponse>) {
                    // Raises GarageRepository.loadingLive; the view gets no callback here.
                    GarageRepository.loadingLive.setValue(true)
                }
            })
    }

    fun saveMileage(value: Int, datetime: String?, note: String?) {
        val carId = this.carId ?: return
        App.getAppComponent().repository()
            .createOrUpdateVehicleMileage(carId, value, datetime, note)
            .enqueue(object : ArbaCallback<TimelineMileageEditResponse>(null, viewState) {
                // Offline fallback: the reading is written to the local mileage table and a
                // "MILEAGE_ADD" PendingRequest points at its local id, then a ChecklistHub event
                // is posted on EventBus.
                override fun onFailure(call: Call<TimelineMileageEditResponse>, t: Throwable) {
                    // сохранить пробег локально и поставить запрос в очередь
                    val nextId = db.mileageDao().getCount() + 1
                    val now = Calendar.getInstance()
                    val nowFormatted = DateTimeUtils.formatCalendar(now, "yyyy-MM-dd HH:mm:ss")
                    // Created, updated and server-side times all use the current time; the
                    // reading's own datetime falls back to the current time when none was given.
                    val item = MileageTimeline(
                        nextId, null,
                        nowFormatted, datetime?:nowFormatted,
                        null, null,
                        this@CarDetailPresenter.carId, null, null,
                        nowFormatted, value, null, note
                    )
                    item.mileageUnit = GarageRepository.getMileageUnitNameForCar(item.mileageable_id)
                    db.mileageDao().insert(item)
                    db.pendingRequestDao().insert(PendingRequest(carId, "MILEAGE_ADD", nextId.toLong(), carId?.toLong() ?: 0L))
                    EventBus.getDefault().post(ChecklistHub())
                }

                override fun onResponse(response: Response<TimelineMileageEditResponse>) {
                    // Nothing happens, not even the toast, unless the reply carries a mileage
                    // list.
                    if (response.body()?.mileage != null) {
                        // Timelines are synced only when the garage cache holds a car with this
                        // id.
                        val vehicle = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == this@CarDetailPresenter.carId }
                        if (vehicle != null) {
                            App.getAppComponent().syncManager().syncVehicleTimelines(listOf(vehicle))
                        }

                        // Only the first returned timeline entry is applied, and only when this
                        // car's live data is registered.
                        response.body()?.mileage?.getOrNull(0)?.let { timeline ->
                            val live = GarageRepository.getCarModelLive(this@CarDetailPresenter.carId)
                            if (live != null) {
                                val car = live.value?.car
                                car?.let {
                                    // Only slot 0 is written: an empty list gains one entry,
                                    // otherwise the first entry is replaced.
                                    if (it.mileageModel.isEmpty()) {
                                        it.mileageModel.add(convertToMileage(timeline))
                                    } else {
                                        it.mileageModel[0] = convertToMileage(timeline)
                                    }
                                }
                                LiveDataUtils.notifyObserver(live)
                            }
                        }
                        App.getAppComponent().toaster().show(R.string.data_saved)
                    }
                }

            })
    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        onInit()
    }

    fun checkTransfer() {
        val carId = this.carId ?: return
        App.getAppComponent().repository()
            .checkVehicleTransfer(carId, App.getAppComponent().preferences().langCode)
            .enqueue(object : ArbaCallback<VehicleTransferResponse>(null, viewState) {
                override fun onResponse(response: Response<VehicleTransferResponse>) {
                    // The contract may be null and is passed on unchanged.
                    this@CarDetailPresenter.viewState.showTransferContract(response.body()?.contract)
                }
            })
    }

    private fun onInit() {
    }

    /**
     * Registers a new, empty live data for id before loading, so
     * GarageRepository.getCarModelLive(id) finds it at once.
     */
    fun loadCarById(id: Int) {
        val liveData = MutableLiveData<CarModelFull>()
        GarageRepository.putCarModelLiveData(id, liveData)

        val isNetworkConnected = App.isNetworkConnected()
        // Offline, the car is taken from the cached garage in the local database; the registered
        // live data then gets no value, so later price and mileage updates find no car to change.
        if (!isNetworkConnected) {
            val garage: GarageResponse = App.getAppComponent().db().garageDao.garage
            for (car: CarModel in garage.carsList) {
                if (car.id == id) {
                    this.car = car
                    pushCarToView()
                    if (carIdLiveData.value == null) {
                        carIdLiveData.setValue(carId)
                    }
                    // Stops at the first car whose id matches; if none matches, nothing is shown.
                    break
                }
            }
            return
        }

        App.getAppComponent().repository()
            .getCarByIdNew(id)
            .enqueue(object : ArbaCallback<CarModelFull>(null, viewState) {
                override fun onResponse(response: Response<CarModelFull>) {
                    val body = response.body()
                    // The whole reply is stored in the shared live data, even a null body, and its
                    // car becomes this.car.
                    liveData.setValue(body)
                    car = body?.car
                    pushCarToView()
                    if (carIdLiveData.value == null) {
                        carIdLiveData.setValue(carId)
                    }
                }
            })
    }

    fun loadGroups() {
        // Cached groups are shown without a request; a fetched reply is cached afterwards even
        // when its body is null.
        if (GarageRepository.groupCarsLiveData.value != null) {
            val groups = GarageRepository.groupCarsLiveData.value
            if (groups != null) {
                viewState.showGroups(groups)
            }
        } else {
            App.getAppComponent().repository()
                .getVehicleGroups(App.getAppComponent().preferences().langCode)
                .enqueue(object : ArbaCallback<Array<GroupCarModel>>(null, viewState) {
                    override fun onResponse(response: Response<Array<GroupCarModel>>) {
                        val groups = response.body()
                        if (groups != null) {
                            this@CarDetailPresenter.viewState.showGroups(groups)
                        }
                        GarageRepository.groupCarsLiveData.setValue(response.body())
                    }
                })
        }
    }
}
