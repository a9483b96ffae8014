/*
 * Adds, edits or deletes one fuelling or charging record for one tank of a car. The user's picks
 * (fuel mark, location, currency, budget, driving cycle, date, photo) are kept in mutable fields,
 * and saveFuelling combines them with the form values into a create or update API call. Which call
 * is used depends on whether the screen arguments carry a refuelling id. In the create callback's
 * onFailure the record is written to the local database and a PendingRequest is queued; edit and
 * delete do the same for the stored row when it is found. Success triggers a timeline sync for the
 * car, and each failure ends by posting a ChecklistHub event.
 */
package com.melvania.arba.new_pack.fuelling

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.FuellingModel
import com.melvania.arba.api.models.FuellingSmallModel
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.DrivingCycle
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.models.catalog.FuelMark
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.db.model.PendingRequest
import com.melvania.arba.new_pack.mvp.MvpPresenter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.timeline.ChecklistHub
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.ImageUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.util.Calendar

/**
 * carId and tank pick the record's owner. A null fuellingSource, or one without a refuellingId,
 * means a new record is being added.
 */
class FuellingPresenter(
    val carId: Int,
    val tank: TankDtoIn,
    private val fuellingSource: VehicleRefuelingArgs?,
) : MvpPresenter<FuellingView>() {

    /**
     * Short alias for the MvpPresenter's viewState, so every call below goes through the
     * presenter's view state.
     */
    private val view get() = viewState

    var fuelMark: FuelMark? = null
    var drivingLocation: DrivingLocation? = null
    var currency: Currency? = null
    var photoPath: String? = null
    var missedFlag = false
    var fullnessPair: Pair<Int, Int>? = null
    /**
     * Worked out once from the tank's fuel type code. It decides whether fullness and charging
     * time are sent, and which fullness rule applies.
     */
    val isElectric = tank.fuel_type.code == "electric"
    val isElectricTank get() = isElectric
    /** Hours and minutes of the picked charging time; null until one is picked. */
    var chargingTime: Pair<Int, Int>? = null
    /**
     * Defaults to the moment the presenter is created. saveFuelling formats it as UTC into the
     * record's datetime.
     */
    var calendar: Calendar? = Calendar.getInstance()
    var address: String? = null
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Starts as the PERSONAL budget from the repository's budget list when one with that id is
     * loaded, otherwise as the built-in PERSONAL constant.
     */
    var budget: Budget? = GarageRepository.budgets?.find {
        it.id == Budget.PERSONAL.id
    } ?: Budget.PERSONAL
    /**
     * Defaults to cycle id 1, labelled with the localized city type string.
     */
    var drivingCycle: DrivingCycle? =
        DrivingCycle(1, App.getAppComponent().context().getString(R.string.city_type))

    /**
     * Computed on each read from fuellingSource, so it stays in step with the arguments. It
     * chooses create or update in saveFuelling.
     */
    val isNewFuelling: Boolean
        get() = fuellingSource?.refuellingId == null

    /**
     * Kotlin runs this before the initializers of carFull and database below, because they are
     * declared after it. This is why prefillFromFuelling reads the DAO from the app component and
     * not from the database field.
     */
    init {
        if (!isNewFuelling) prefillFromFuelling()
    }

    /**
     * A one-time read of the live data's current value when the presenter is built. It is null
     * when no car model is loaded, and then mileage unit and currency checks fall back to
     * defaults.
     */
    val carFull: CarModelFull? = GarageRepository.getCarModelLive(carId)?.value
    private val database = App.getAppComponent().db()

    /**
     * The lookup is a direct DAO call. If the id has no stored row, loading is hidden and the view
     * is given nothing to show.
     */
    private fun prefillFromFuelling() {
        view.showLoading(true)
        val fuelling = fuellingSource?.refuellingId?.let {
            val fuellingDao = App.getAppComponent().db().fuellingDao()
            fuellingDao.getById(it)
        } ?: run {
            view.showLoading(false)
            return
        }

        view.showFuelling(fuelling)
        view.showLoading(false)
    }

    /**
     * The chargingTime parameter (Float) shadows the Pair field of the same name, so both requests
     * and the local model use the parameter. The fullness parameter is used only for electric
     * tanks, and fullTank only for the others.
     */
    fun saveFuelling(
        fuellingVolume: Double, pricePerUnit: Double, total: Double,
        mileage: Int?, notes: String, missedFuelling: Boolean, fullness: Int,
        chargingTime: Float?, fullTank: Boolean
    ) {
        view.showLoading(true)
        // A null calendar is passed through as it is. The same string is sent to the server and
        // stored in any local copy.
        val dateStr = DateTimeUtils.formatUtcCalendar(calendar, null)
        var file: RequestBody? = null
        var missingFile: Int? = null
        if (missedFlag) {
            if (photoPath == null) {
                missingFile = 0
            } else {
                val photo = File(photoPath!!)
                val resizedFile = ImageUtils.compressFile(photo)
                file = RequestBody.create(
                    MediaType.parse("image/*"), resizedFile.toByteArray()
                )
            }
        }

        // Only one group of fields gets values. Example: car sell currency 3 and picked currency 3
        // fill currencyId, unitPrice and localPrice. A picked currency 5, or none at all, fills
        // the foreign trio instead, and in that case ocurrency is 5 or null.
        var ocurrency: Int? = null
        var ounitPrice: Double? = null
        var ototal: Double? = null

        var currencyId: Int? = null
        var unitPrice: Double? = null
        var localPrice: Double? = null

        // Amounts in the car's own currency go to the main fields, others to the foreign ones
        if (currency != null &&
            currency!!.id == (carFull?.car?.sellCurrencyId ?: 1)
        ) {
            currencyId = currency?.id
            unitPrice = pricePerUnit
            localPrice = total
        } else {
            ocurrency = currency?.id
            ounitPrice = pricePerUnit
            ototal = total
        }

        // This updates the car's in-memory tank before the request is sent, using placeholder id
        // -1. It is not undone if the request fails.
        carFull?.car?.tanks?.find {
            it.id == tank.id
        }?.apply {
            last_fuelling = FuellingSmallModel(
                -1, fuellingVolume.toFloat(), pricePerUnit, null, null
            )
        }
        if (isNewFuelling) {
            App.getAppComponent().api().createFuelling(
                carId,
                tank.id,
                dateStr,
                fuellingVolume,
                unitPrice,
                currencyId,
                localPrice,
                mileage,
                notes,
                if (missedFuelling) 1 else 0,
                budget?.id,
                fuelMark?.id,
                drivingCycle?.id,
                if (isElectric) {
                    // Electric tanks send the fullness value as given. Other tanks send 100 when
                    // fullTank is true and null otherwise, so a partial fill carries no rate.
                    fullness
                } else {
                    if (fullTank) 100 else null
                },
                drivingLocation?.id,
                carFull?.car?.mileage_unit_id,
                file,
                if (isElectric) chargingTime else null,
                ocurrency, ounitPrice, ototal
            ).enqueue(object : ArbaCallback<BaseResponse>() {
                // The local id is the stored row count plus one. For example, 7 rows give id 8.
                // The same id keys the queued FUELLING_ADD request, so the sync can find this row.
                override fun onFailure(
                    call: Call<BaseResponse>, throwable: Throwable
                ) {
                    // Store the fuelling locally and queue it for a later sync
                    val lastFuellingId = database.fuellingDao().getCount() + 1

                    val car = GarageRepository.garageResponse?.carsList?.firstOrNull {
                        it.id == carId
                    }

                    // This is null when the car is not in the garage response or its unit is not
                    // in the mileage catalog.
                    val mileageUnit =
                        database.catalogUnitMileageStore.getItems().find { it.id == car?.mileage_unit_id }?.symbol

                    // Currency objects are embedded in the row by id. A null currencyId or
                    // ocurrency finds nothing.
                    val currencies = App.getAppComponent().preferences().getCurrencies()
                    // The mileage unit and the currency id fall back to 1 when they are missing.
                    // The foreign amounts go into their own slots, next to the embedded foreign
                    // currency.
                    database.fuellingDao().setItems(
                        listOf(
                            FuellingModel(
                                lastFuellingId,
                                dateStr,
                                tank.id,
                                fuelMark?.id,
                                null,
                                mileage,
                                null,
                                carFull?.car?.mileage_unit_id ?: 1,
                                fuellingVolume.toFloat(),
                                null,
                                if (isElectric) chargingTime else null,
                                currencies.find { it.id == currencyId },
                                currencyId ?: 1,
                                budget,
                                budget?.id,
                                null,
                                drivingCycle,
                                drivingCycle?.id,
                                fuelMark,
                                drivingLocation,
                                drivingLocation?.id,
                                if (isElectric) {
                                    fullness
                                } else {
                                    if (fullTank) 100 else null
                                },
                                null,
                                missedFuelling,
                                notes,
                                unitPrice,
                                null,
                                localPrice,
                                null,
                                null,
                                null,
                                null,
                                ototal,
                                currencies.find { it.id == ocurrency },
                                ounitPrice,
                                null,
                                carId,
                                mileageUnit,
                                isElectric,
                                tank.unit.symbol,
                                tank.max_volume,
                                missedFlag,
                                photoPath
                            )
                        )
                    )
                    // The request records the action, the local row id and the car id. The row and
                    // this entry are written one after the other, not as one unit.
                    database.pendingRequestDao().insert(
                        PendingRequest(
                            null, "FUELLING_ADD",
                            lastFuellingId.toLong(),
                            carId.toLong(),
                            0L
                        )
                    )

                    // The user sees the error state even though the record was kept locally.
                    view.showLoading(false)
                    view.showFuellingError()
                    EventBus.getDefault().post(ChecklistHub())
                }

                override fun onResponse(response: Response<BaseResponse>) {
                    // The timeline sync is skipped if no car with carId is in the list or the
                    // garage response is null.
                    val car = GarageRepository.garageResponse?.carsList?.firstOrNull {
                        it.id == carId
                    }
                    if (car != null) App.getAppComponent().vehicleSync().syncVehicleTimelines(
                        listOf(car)
                    )
                    // On success nothing is written locally. The stored list is refreshed only
                    // through the timeline sync above.
                    App.getAppComponent().messages().show(R.string.data_saved)
                    view.showFuellingError()
                    view.showLoading(false)
                }
            })
        } else {
            // Unlike create, this passes the server id of the record being edited, the missingFile
            // flag and the fixed "patch" value.
            App.getAppComponent().api().updateFuelling(
                carId,
                tank.id,
                fuellingSource?.refuellingId,
                dateStr,
                fuellingVolume,
                unitPrice,
                currencyId,
                localPrice,
                mileage,
                notes,
                if (missedFuelling) 1 else 0,
                budget?.id,
                fuelMark?.id,
                drivingCycle?.id,
                if (isElectric) {
                    fullness
                } else {
                    if (fullTank) 100 else null
                },
                drivingLocation?.id,
                carFull?.car?.mileage_unit_id,
                file,
                missingFile,
                if (isElectric) chargingTime else null,
                "patch",
                ocurrency, ounitPrice, ototal
            ).enqueue(object : ArbaCallback<BaseResponse>() {
                // The edit can only be saved offline when a refuelling id exists and its row is
                // still stored. In any other case the generic error message is shown and nothing
                // is queued.
                override fun onFailure(
                    call: Call<BaseResponse>, throwable: Throwable
                ) {
                    if (fuellingSource?.refuellingId != null) {
                        val fuelling = database.fuellingDao().getById(
                            fuellingSource!!.refuellingId!!
                        )
                        val currencies = App.getAppComponent().preferences().getCurrencies()
                        if (fuelling != null) {
                            // Each field the form can change is overwritten on the stored row. The
                            // amount and currency split follows the same rule as the request.
                            fuelling.datetime = dateStr
                            fuelling.fuelling_volume = fuellingVolume.toFloat()
                            fuelling.price_per_unit = unitPrice
                            fuelling.currency_id = currencyId ?: 1
                            fuelling.total = total
                            fuelling.mileage = mileage
                            fuelling.notes = notes
                            fuelling.is_missed_fuelling = missedFuelling
                            fuelling.driving_budget_id = budget?.id
                            fuelling.fuel_mark_id = fuelMark?.id
                            fuelling.driving_cycle_id = drivingCycle?.id
                            fuelling.fullness_rate = if (isElectric) {
                                fullness
                            } else {
                                if (fullTank) 100 else null
                            }
                            fuelling.fuelling_location_id = drivingLocation?.id
                            fuelling.mileage_unit_id = carFull?.car?.mileage_unit_id ?: 1
                            fuelling.charging_time = if (isElectric) {
                                chargingTime
                            } else {
                                null
                            }
                            // missedFlag and photoPath are kept, so the photo choice can be
                            // repeated when the queued edit is sent.
                            fuelling.imageWasChanged = missedFlag
                            fuelling.imageUri = photoPath
                            fuelling.currency = currencies.find { it.id == currencyId }
                            fuelling.foreign_total = ototal
                            fuelling.foreign_currency = currencies.find { it.id == ocurrency }
                            fuelling.price_per_unit_foreign_currency = ounitPrice
                            fuelling.fuel_mark = fuelMark
                            fuelling.driving_location = drivingLocation
                            fuelling.driving_budget = budget
                            fuelling.driving_cycle = drivingCycle
                            // The queued FUELLING_EDIT entry uses the server id of the record. The
                            // ?: 0 fallback cannot be reached, because the id was checked just
                            // above.
                            database.fuellingDao().setItems(listOf(fuelling))
                            database
                                .pendingRequestDao().insert(
                                    PendingRequest(
                                        null, "FUELLING_EDIT",
                                        (fuellingSource?.refuellingId ?: 0).toLong(),
                                        carId.toLong(),
                                        0L
                                    )
                                )
                        } else {
                            App.getAppComponent().messages().show(
                                R.string.all_some_error
                            )
                        }
                    } else {
                        App.getAppComponent().messages().show(
                            R.string.all_some_error
                        )
                    }
                    // These steps run on every failure path, including the error branches.
                    view.showLoading(false)
                    view.showFuellingError()
                    EventBus.getDefault().post(ChecklistHub())
                }

                override fun onResponse(response: Response<BaseResponse>) {
                    val car = GarageRepository.garageResponse?.carsList?.firstOrNull {
                        it.id == carId
                    }
                    if (car != null) App.getAppComponent().vehicleSync().syncVehicleTimelines(
                        listOf(car)
                    )
                    App.getAppComponent().messages().show(R.string.data_saved)
                    view.showFuellingError()
                    view.showLoading(false)
                }
            })
        }
    }

    fun setTotal(total: Double?) {}

    /**
     * This sends the delete request even for a new record. In that case refuellingId is null, and
     * on failure only the generic error is shown.
     */
    fun deleteFuelling() {
        view.showLoading(true)
        App.getAppComponent().api().deleteFuelling(
            carId,
            tank.id,
            fuellingSource?.refuellingId,
        ).enqueue(object : ArbaCallback<BaseResponse>() {
            override fun onFailure(
                call: Call<BaseResponse>, throwable: Throwable
            ) {
                // Offline deletion is a soft delete. The stored row gets a deleted_at stamp and a
                // FUELLING_REMOVAL entry is queued, so the server delete can be replayed later.
                if (fuellingSource?.refuellingId != null) {
                    val fuelling = database.fuellingDao().getById(
                        fuellingSource!!.refuellingId!!
                    )
                    if (fuelling != null) {
                        // Mark as deleted locally and queue the removal for a later sync
                        fuelling.deleted_at = DateTimeUtils.formatCalendar(
                            Calendar.getInstance(),
                            "yyyy-MM-dd HH:mm:ss"
                        )
                        // The stamp uses local time in "yyyy-MM-dd HH:mm:ss" format, unlike the
                        // UTC date used when saving.
                        database.fuellingDao().setItems(listOf(fuelling))
                        database
                            .pendingRequestDao().insert(
                                PendingRequest(
                                    null, "FUELLING_REMOVAL",
                                    fuellingSource?.refuellingId?.toLong()
                                        ?: 0L, carId.toLong(),
                                    0L
                                )
                            )
                        // The success message is shown here too, because the deletion counts as
                        // done once it is queued.
                        App.getAppComponent().messages().show(R.string.successfully_deleted)
                    } else {
                        App.getAppComponent().messages().show(
                            R.string.all_some_error
                        )
                    }
                } else {
                    App.getAppComponent().messages().show(
                        R.string.all_some_error
                    )
                }

                view.showLoading(false)
                view.showFuellingError()
                EventBus.getDefault().post(ChecklistHub())
            }

            override fun onResponse(response: Response<BaseResponse>) {
                // Like the save callbacks, the timeline sync is skipped if the car is absent
                // from the garage list or the garage response is null.
                val car = GarageRepository.garageResponse?.carsList?.firstOrNull {
                    it.id == carId
                }
                if (car != null) App.getAppComponent().vehicleSync().syncVehicleTimelines(
                    listOf(car)
                )
                // On success no local row is changed here. Local data is refreshed only through
                // the timeline sync above.
                App.getAppComponent().messages().show(R.string.successfully_deleted)
                view.showFuellingError()
                view.showLoading(false)
            }
        })
    }

    fun setComment(s: String?) {}

    fun setForeignTotal(total: Double?) {}
}
