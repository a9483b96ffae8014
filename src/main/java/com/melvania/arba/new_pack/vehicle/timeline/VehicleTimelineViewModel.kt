/*
 * Builds one vehicle's timeline from locally stored fuellings, income and expense entries,
 * reminders and mileage records, and publishes it as titled groups through timelineGroups.
 * loadFilters fills the filters LiveData, and buildTimeline reads it on every run; reloadTimeline
 * is the public way to rebuild. Before they are merged, fuelling entries get fuel-price, distance,
 * consumption and cost lines worked out per fuel tank. Mileage deletes and edits go to the server
 * first. When a call fails, the change is written to the local database, a pending request is
 * queued, and the timeline is rebuilt from local data.
 */
package com.melvania.arba.new_pack.vehicle.timeline

import androidx.lifecycle.MutableLiveData

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.Checklist
import com.melvania.arba.api.models.ChecklistActivityType
import com.melvania.arba.api.models.ChecklistEditedMileageModel
import com.melvania.arba.api.models.ChecklistGroup
import com.melvania.arba.api.models.ChecklistReminder
import com.melvania.arba.api.models.FuellingModel
import com.melvania.arba.api.models.MileageTimeline
import com.melvania.arba.api.models.PurchaseItem
import com.melvania.arba.api.models.RegistrationItem
import com.melvania.arba.api.models.timeline_filter.TimelineFilterModel
import com.melvania.arba.api.models.vm.TimelineItem
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.TimelineMileageEditResponse
import com.melvania.arba.db.model.PendingRequest
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleFormatter as PriceUtils
import com.melvania.arba.utils.LocaleFormatter.FormatHelper.formatFuellingPrice

import moxy.MvpPresenter
import moxy.MvpView

import java.util.Calendar

import retrofit2.Call
import retrofit2.Response

/**
 * Holds the timeline state for one vehicle. If vehicleId is null, the car lookup finds nothing and
 * syncCar does nothing. Building with other events enabled, or firing the mileage callbacks, still
 * needs a non-null id because of the !! uses.
 */
class VehicleTimelineViewModel(var vehicleId: Int?) : MvpPresenter<MvpView>() {

    private val vehicleInteractor = App.getAppComponent().vehicleSyncManager()
    /**
     * Resolved once from the cached garage response at construction. If the car is not cached yet,
     * this stays null and every syncCar call is a no-op.
     */
    private val car = GarageRepository.garageResponse?.carsList?.find {
        it.id == vehicleId
    }
    private val database = App.getAppComponent().db()
    private val context = App.getAppComponent().context()

    /**
     * Read once here, so later unit changes in the garage cache do not reach the registration item
     * text.
     */
    private val distanceUnit = GarageRepository.getMileageUnitNameForCar(vehicleId)

    /**
     * Null until loadFilters runs. buildTimeline then skips all filtering and shows everything.
     */
    val filters = MutableLiveData<ArrayList<TimelineFilterModel>>()
    val timelineGroups = MutableLiveData<ArrayList<ChecklistGroup>>()

    init {
        syncCar()
    }


    /**
     * Reads every source from the database, filters it, splits it into upcoming and past entries,
     * then groups past entries by month. The upcoming group comes first, then month groups from
     * newest to oldest. The result is published in one setValue.
     */
    private fun buildTimeline() {

        // Declared var because the filter loop below swaps these lists for narrowed or empty ones.
        var fuellingList = vehicleInteractor.db.fuellingDao()
                .getByVehicleId(vehicleId).filterNotNull().filter { it.deleted_at == null }.toMutableList()
        var incomeList = vehicleInteractor.db.incomesDao()
                .getByVehicleId(vehicleId).filter { it.deleted_at == null }.toMutableList()
        var reminderList = vehicleInteractor.db.checklistReminderDao().getByVehicleId(vehicleId).filterNotNull().filter { it.deleted_at == null }
        var mileageList = vehicleInteractor.db.mileageDao().getByVehicleId(vehicleId).filterNotNull().filter { it.deleted_at == null }.toMutableList()
        var isOtherEventsAvailable = true
        // Each switched-off filter narrows or empties its source list. Filters that are on change
        // nothing.
        filters.value?.forEach {
            // The top-level filters must carry a non-null value, or the !! throws.
            if (it.type == TimelineFilterModel.Type.EXPENSES && !it.value!!) {
                // With EXPENSES off, only entries whose is_income is true survive. With INCOME
                // off, entries whose flag is false or null survive. With both off, none survive.
                incomeList = incomeList.filter { it.is_income == true }.toMutableList()
            }
            if (it.type == TimelineFilterModel.Type.INCOME && !it.value!!) {
                incomeList = incomeList.filter { it.is_income != true }.toMutableList()
            }
            if (it.type == TimelineFilterModel.Type.REFUELING_RECHARGING && !it.value!!) {
                fuellingList = mutableListOf()
            }
            if (it.type == TimelineFilterModel.Type.MILEAGE_UPDATES && !it.value!!) {
                mileageList = mutableListOf()
            }
            if (it.type == TimelineFilterModel.Type.OTHER_EVENTS && !it.value!!) {
                isOtherEventsAvailable = false
            }
            // For REMINDERS, only the children's switches are read; the parent's own value is
            // ignored.
            if (it.type == TimelineFilterModel.Type.REMINDERS) {
                // When every child is off, all reminders are dropped. That includes reminders with
                // no origin_id, which no child covers. return@forEach moves on to the next filter
                // and does not leave buildTimeline.
                if (it.children?.isNotEmpty() == true && it.children?.all {
                            it.value.not()
                        } == true) {
                    reminderList = emptyList()
                    return@forEach
                }
                // Origin ids of the reminder groups switched off in the filter
                val disabledChildrenIds = it.children
                        ?.map {
                            // An enabled child becomes null here. A reminder with an origin_id
                            // never equals null, so only disabled ids remove anything.
                            if (it.value) {
                                return@map null
                            }
                            it.originId
                        } ?: emptyList()
                for (idx in disabledChildrenIds.indices) {
                    reminderList = reminderList
                            .filter {
                                it.origin_id == null ||
                                        it.origin_id != disabledChildrenIds[idx]
                            }
                }
            }
        }

        // Mileage sorted oldest first gets the distance since the previous reading. Readings 1000,
        // 1250 and 1400 give null, 250 and 150. A null value is counted as 0 in the subtraction
        // but becomes prev, so the next entry gets null.
        var prev: Int? = null
        mileageList = mileageList.sortedWith(MileageDateComparator()).map {
            it.apply {
                previousDateValue = if (prev == null) null else (value ?: 0) - prev!!
                prev = value
            }
        }.toMutableList()
        // Fills additionalData on the fuelling models in place, so it must run before they are
        // turned into view models.
        calculateFuelConsumption(fuellingList)

        var upcomingItems = mutableListOf<TimelineItem>()
        var items = mutableListOf<TimelineItem>()

        val listGroup = arrayListOf<ChecklistGroup>()
        // Reminders with no completedAt are upcoming; completed ones join the dated history
        // further down.
        upcomingItems.addAll(reminderList.filter { it.completedAt == null }.map { it.toTimelineItem() })
        // Read fresh from the cache rather than from the field, so a first mileage saved by
        // updateFirstMileage shows on the next rebuild.
        val car = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == vehicleId }
        val firstMileage = car?.firstMileage ?: 0
        // The registration entry and the purchase placeholder below appear only while OTHER_EVENTS
        // is on. A first mileage of 0 shows the prompt text and keeps the default colour.
        if (isOtherEventsAvailable)
            items.add(
                    RegistrationItem(
                            vehicleId = vehicleId!!,
                            topLeftText = if (firstMileage == 0) context.getString(R.string.specify_mileage) else "${PriceUtils.decimalFormat.format(firstMileage)} ${distanceUnit}",
                            bottomLeftText = context.getString(R.string.timeline_registration)
                    ).apply {
                        if (firstMileage != 0)
                            topLeftColor = R.color.colorMetallic
                    })
        items.addAll(reminderList.filter { it.completedAt != null }.map { it.toTimelineItem() })
        items.addAll(fuellingList)
        // Entries flagged is_upcoming go to the upcoming group. All others, including those with
        // the flag null, go to the dated list.
        val incomePartition = incomeList.partition { it.is_upcoming == true }.apply {
            upcomingItems.addAll(this.first)
            items.addAll(this.second)
        }
        if (isOtherEventsAvailable) {
            // The purchase placeholder is added only when no past entry has 26 as its first item's
            // category_id.
            if (incomePartition.second.none { it.items?.firstOrNull()?.category_id == 26 })
                items.add(PurchaseItem(
                        vehicleId = vehicleId!!,
                        topLeftText = context.getString(R.string.indicate_mileage),
                        bottomLeftText = context.getString(R.string.specify_price)
                ))
        }
        // initValues runs on each mileage record before sorting, so the date and month it reads
        // from are in place.
        items.addAll(mileageList.map {
            it.initValues()
            it
        })
        // Newest first. compareValues orders null below any date, so undated entries land last.
        items = items.sortedWith(TimelineItemDateComparator()).toMutableList()

        // groupBy keeps first-seen key order, so month groups follow the newest-first sort.
        val groupedItems = items.groupBy { it.month }
        upcomingItems = upcomingItems.sortedWith(UpcomingItemDateComparator()).toMutableList()
        // The upcoming group is listed first and always shows buttons. Here only expense entries
        // get a category name.
        if (upcomingItems.isNotEmpty()) {
            val group = ChecklistGroup(
                    groupTitle = context.getString(R.string.upcoming_events),
                    timelineList = upcomingItems.map { listItem ->
                        (listItem as TimelineItem).toTimelineVM().apply {
                            if (activityType == ChecklistActivityType.EXPENSES) {
                                bottomLeftText = resolveCategoryName(categoryId, ChecklistActivityType.EXPENSES)
                            }
                        }
                    }.apply {
                        this.firstOrNull()?.showTopLine = true
                    },
                    showButtons = true
            )
            listGroup.add(group)
        }

        val keys = groupedItems.keys.toList()
        keys.forEachIndexed { index, key ->
            val monthName = when {
                // Month keys come as yyyy-MM, for example 2023-04 becomes the full month name and
                // year. A blank key gives an untitled group.
                key.isNotBlank() -> DateTimeUtils.convertDateFormat(key, "yyyy-MM", "LLLL, yyyy")
                else -> ""
            }
            val timeline = groupedItems[key]
                    ?.map { listItem ->
                        listItem.toTimelineVM().apply {
                            if (activityType == ChecklistActivityType.EXPENSES) {
                                bottomLeftText = resolveCategoryName(categoryId, ChecklistActivityType.EXPENSES)
                            } else if (activityType == ChecklistActivityType.INCOME) {
                                bottomLeftText = resolveCategoryName(categoryId, ChecklistActivityType.INCOME)
                            }
                        }
                    } ?: emptyList()
            // The first row of each group draws its top connector line.
            timeline.firstOrNull()?.showTopLine = true
            listGroup.add(ChecklistGroup(
                    groupTitle = monthName,
                    timelineList = timeline,
                    showButtons = upcomingItems.isEmpty() && index == 0
            ))
        }

        // Marks the last row of the last group as the end of the whole list. With nothing to show,
        // a single empty group titled with the current month is published instead, with buttons.
        if (listGroup.isNotEmpty()) {
            listGroup.last().timelineList.lastOrNull()?.lastInList = true
        } else {
            listGroup.add(
                    ChecklistGroup(
                            groupTitle = DateTimeUtils.formatCalendar(Calendar.getInstance(), "LLLL, yyyy"),
                            timelineList = emptyList(),
                            showButtons = true
                    )
            )
        }

        // setValue requires the main thread, so buildTimeline and every path that calls it must
        // run there.
        timelineGroups.setValue(listGroup)
    }

    /**
     * Works through each fuel tank separately. Within a tank, each fill-up is compared with the
     * one just before it, and the result is stored as display lines in additionalData.
     */
    private fun calculateFuelConsumption(list: List<FuellingModel>) {
        list.groupBy {
            it.fuel_tank_id
        }.keys.forEach {
            val fuellings = list.groupBy {
                it.fuel_tank_id
            }.get(it)?.sortedWith(FuellingDateComparator())
            fuellings?.forEachIndexed { index, fuelModel ->

                if (index == fuellings.size - 1) return@forEachIndexed
                val prevTank = fuellings[index + 1]
                // All older fill-ups with fullness, mileage and price, reversed into oldest-first
                // order, feed the weighted average price.
                val prevFullTanks = fuellings.subList(index + 1, fuellings.size)
                        .filter {
                            it.fullness_rate != null &&
                                    it.mileage != null &&
                                    it.price_per_unit != null
                        }
                val average = calculateAveragePrice(prevFullTanks.reversed())

                // No figures are produced if either fill-up lacks fullness or mileage, if this
                // fill-up is a missed one, or if the two were paid in different currencies.
                if (fuelModel.fullness_rate == null ||
                        fuelModel.mileage == null ||
                        fuelModel.is_missed_fuelling ||
                        prevTank.fullness_rate == null ||
                        prevTank.mileage == null ||
                        fuelModel.currency_id != prevTank.currency_id
                ) return@forEachIndexed

                val additionalDataList = arrayListOf<String>()
                // Distance is raised to at least 1, so a zero or negative mileage gap cannot
                // divide by zero.
                val mileageDifference = if (((fuelModel.mileage ?: 0) - (prevTank.mileage ?: 0)) > 1) ((fuelModel.mileage ?: 0) - (prevTank.mileage ?: 0)) else 1
                // Fuel used equals the level after the previous fill minus the level before this
                // fill, both based on the previous entry's tank size. Example: a 50 tank at 100%
                // is 50 after the previous fill; at 100% now with 30 added, 20 was left; so 30 was
                // used.
                val lastRemainder = ((prevTank.tank_volume ?: 0f) / 100 * (prevTank.fullness_rate ?: 0)) - ((prevTank.tank_volume ?: 0f) / 100 * (fuelModel.fullness_rate ?: 0) - (fuelModel.fuelling_volume ?: 0f))
                val fuellingSpent = lastRemainder / mileageDifference
                // Continuing the example: 30 used over 400 distance at an average price of 1.56
                // gives 0.075 per unit of distance, shown as 7.5 per 100, and a cost of 0.117 per
                // unit of distance.
                val costPerMileage = lastRemainder * average / mileageDifference
                // Price per unit comes from the total paid divided by the volume, with a volume of
                // 1 assumed when none is stored. The currency symbol falls back to € when the
                // fuelling has no currency.
                val pricePerUnitTotal = (fuelModel.total ?: 0.0) / (fuelModel.fuelling_volume ?: 1f)
                val fuelsString = context.getString(R.string.vehicle_timeline_fuel_price) + ": ${fuelModel.currency?.symbol
                        ?: "€"}${pricePerUnitTotal.formatFuellingPrice(fuelModel.currency?.code)} / ${fuelModel.fuel_type_unit_string}"
                additionalDataList.add(fuelsString)
                additionalDataList.add(context.getString(R.string.vehicle_timeline_fuel_con_eff))

                additionalDataList.add("• ${context.getString(R.string.vehicle_reports_dist)}: ${PriceUtils.decimalFormat.format(mileageDifference)} ${fuelModel.mileage_unit_string}")

                val fuellingSpentFormatted = PriceUtils.decimalFormat.format(fuellingSpent * 100)

                // Both symbols are looked up from the catalog stores on every iteration. The MPG
                // line is used only when the fuelling's unit strings match both symbols.
                val gallonUnit = App.getAppComponent().db().catalogUnitStore.getItems().firstOrNull { it.code == "gallon" }?.symbol
                val milesUnit = App.getAppComponent().db().catalogUnitMileageStore.getItems().firstOrNull { it.code == "mile" }?.symbol
                if (fuelModel.fuel_type_unit_string == gallonUnit && fuelModel.mileage_unit_string == milesUnit) {
                    // MPG is distance over fuel used, so 300 miles on 10 gallons shows 30.
                    val mpg = mileageDifference / lastRemainder.toDouble()
                    additionalDataList.add("• ${context.getString(R.string.mpg)}: ${PriceUtils.format2(mpg)}")
                } else {
                    // Otherwise consumption is shown per 100 distance units, using the ×100 value
                    // from above.
                    additionalDataList.add("• ${context.getString(R.string.vehicle_timeline_fuel_con)} $fuellingSpentFormatted ${fuelModel.fuel_type_unit_string} / ${PriceUtils.decimalFormat.format(100L)} ${fuelModel.mileage_unit_string}")
                }
                additionalDataList.add("• ${context.getString(R.string._cost)}: ${fuelModel.currency?.symbol
                        ?: "€"}${costPerMileage.formatFuellingPrice(fuelModel.currency?.code)} / ${fuelModel.mileage_unit_string}")
                fuelModel.additionalData = additionalDataList
            }
        }
    }

    // Running price per unit weighted by the fuel left in the tank before each fill-up
    private fun calculateAveragePrice(list: List<FuellingModel>): Double {
        // The first entry seeds the average with its own price, or 0 if that price is missing.
        var diff = 0.0
        list.forEachIndexed { index, tank ->
            if (index == 0) {
                diff = tank.price_per_unit ?: 0.0
            } else {
                val prevTank = list[index - 1]
                val pricePerUnitCurrent = tank.price_per_unit ?: 0.0
                val pricePerUnitPrev = prevTank.price_per_unit ?: 0.0
                // After a missed fill-up, the tank contents are unknown, so the average restarts
                // at this entry's own price.
                if (prevTank.is_missed_fuelling) {
                    diff = tank.price_per_unit ?: 0.0
                } else {
                    val x = tank.fuelling_volume ?: 0f
                    // Volume assumed left before this fill is the tank size times this
                    // entry's fullness (100 when unset), minus the added volume. Example: a 50
                    // tank at 100% with 30 added leaves 20. At 1.6 new and 1.5 carried, the result
                    // is (30×1.6 + 20×1.5) / 50 = 1.56.
                    val missedLtrs = (((tank.tank_volume ?: 0f) / 100) * (tank.fullness_rate ?: 100)) - (tank.fuelling_volume ?: 0f)
                    // If the running average is still 0, for example because the first price was
                    // missing, the previous entry's price seeds it.
                    if (diff == 0.0) {
                        diff = pricePerUnitPrev
                    }
                    diff = ((x * pricePerUnitCurrent) + (missedLtrs * diff)) / (tank.tank_volume ?: 1f)
                }
            }
        }
        return diff
    }

    /**
     * Returns a display name for an entry's category. For EXPENSES, subcategories are searched
     * first, then the top-level lists. For INCOME, the lookup is by id in the list from
     * getExpenseCategories. Anything unmatched, and any other type, falls back to the "others"
     * string.
     */
    private fun resolveCategoryName(id: Int?, type: ChecklistActivityType): String {
        return when (type) {
            ChecklistActivityType.EXPENSES -> {
                val categoryLists = GarageRepository.getCategoryLists()
                val allCategories = categoryLists.mapNotNull { it.categories }.flatten()
                allCategories.firstOrNull { it.id.toInt() == id }?.name
                        ?: categoryLists.firstOrNull { it.id.toInt() == id }?.name
                        ?: context.getString(R.string.lang_others)
            }
            ChecklistActivityType.INCOME -> {
                GarageRepository.getExpenseCategories().firstOrNull {
                    it.id == id
                }?.name ?: context.getString(R.string.lang_others)
            }
            else -> context.getString(R.string.lang_others)
        }
    }


    /**
     * Publishes the filter set with every switch on. Publishing does not rebuild the timeline;
     * buildTimeline reads it on its next run.
     */
    fun loadFilters() {
        val filters = arrayListOf<TimelineFilterModel>()
        filters.add(TimelineFilterModel(
                title = context.getString(R.string.vehicle_details_tab_expenses),
                type = TimelineFilterModel.Type.EXPENSES,
                value = true
        ))
        filters.add(TimelineFilterModel(
                title = context.getString(R.string.vehicle_income),
                type = TimelineFilterModel.Type.INCOME,
                value = true
        ))
        filters.add(TimelineFilterModel(
                title = context.getString(R.string.vehicle_timeline_filter_type_refuel),
                type = TimelineFilterModel.Type.REFUELING_RECHARGING,
                value = true
        ))
        filters.add(TimelineFilterModel(
                title = context.getString(R.string.edit_profile_mileage_label),
                type = TimelineFilterModel.Type.MILEAGE_UPDATES,
                value = true
        ))
        filters.add(TimelineFilterModel(
                title = context.getString(R.string.vehicle_timeline_filter_type_other),
                type = TimelineFilterModel.Type.OTHER_EVENTS,
                value = true
        ))
        val remindersChildren = arrayListOf<TimelineFilterModel>()
        // One child switch is made per distinct origin_id among non-deleted reminders that have a
        // non-blank name. Reminders without an origin_id get no switch.
        vehicleInteractor
                .db.checklistReminderDao()
                .getByVehicleId(vehicleId).filterNotNull()
                .filter { it.deleted_at == null }
                .filter { it.origin_id != null && it.name != null && it.name!!.isNotBlank() }
                .groupBy { it.origin_id!! }
                .forEach {
                    // Each child is titled with the name of the first reminder in its group.
                    remindersChildren.add(TimelineFilterModel(
                            title = it.value[0].name ?: "",
                            type = TimelineFilterModel.Type.REMINDERS_CHILD,
                            value = true,
                            children = null,
                            originId = it.key
                    ))
                }
        filters.add(TimelineFilterModel(
                title = context.getString(R.string.vehicle_timeline_filter_type_reminders),
                type = TimelineFilterModel.Type.REMINDERS,
                value = true,
                children = remindersChildren
        ))
        this.filters.setValue(filters)
    }

    /**
     * Deletes a mileage record on the server, falling back to a local delete when the call fails.
     */
    fun deleteMileage(mileageId: Int) {
        App.getAppComponent().repository().deleteVehicleChecklistItemMileage(mileageId).enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
            override fun onResponse(response: Response<BaseResponse>) {
                val response = response.body()
                // Only a body with deleted equal to "OK" confirms the delete and triggers a sync.
                // Any other response does nothing.
                if (response?.deleted == "OK") {
                    App
                            .getAppComponent()
                            .toaster()
                            .show(R.string.successfully_deleted)
                    syncCar()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                // When the call fails, the record is removed locally and a MILEAGE_REMOVAL pending
                // request is queued. It stores the mileage id in createdAt and the vehicle id, or
                // 0, in updatedAt. The timeline is then rebuilt from the local data.
                database.mileageDao().deleteById(mileageId)
                database.pendingRequestDao().insert(PendingRequest(
                        requestKey = "MILEAGE_REMOVAL",
                        createdAt = mileageId.toLong(),
                        updatedAt = vehicleId?.toLong() ?: 0L
                ))
                App.getAppComponent().toaster().show(R.string.successfully_deleted)
                reloadTimeline()
            }
        })
    }

    /**
     * Sends a mileage edit to the server, falling back to a local update when the call fails. The
     * model's id must be non-null, or the !! throws before any request is made.
     */
    fun editMileage(checklistEditedMileageModel: ChecklistEditedMileageModel) {
        App.getAppComponent().repository().editVehicleChecklistItemMileage(checklistEditedMileageModel.id!!, checklistEditedMileageModel.mileage, checklistEditedMileageModel.mileageDateTime, checklistEditedMileageModel.notes).enqueue(object : ArbaCallback<TimelineMileageEditResponse>(null, viewState) {
            override fun onResponse(response: Response<TimelineMileageEditResponse>) {
                val editedResponseItem = response.body()?.mileage?.get(0)?.id
                // A sync runs only when the first mileage in the reply has the edited id.
                if (editedResponseItem == checklistEditedMileageModel.id) {
                    syncCar()
                }
            }

            override fun onFailure(call: Call<TimelineMileageEditResponse>, t: Throwable) {
                // When the call fails, an existing local row is updated and saved, and a
                // MILEAGE_EDIT pending request is queued with the same id and vehicle layout as
                // for deletes. If the row is missing, only an error toast is shown.
                val timeline = database.mileageDao().getById(checklistEditedMileageModel.id)
                if (timeline != null) {
                    timeline.value = checklistEditedMileageModel.mileage
                    timeline.datetime = checklistEditedMileageModel.mileageDateTime
                    timeline.notes = checklistEditedMileageModel.notes
                    database.mileageDao().insert(timeline)
                    database.pendingRequestDao().insert(PendingRequest(
                            requestKey = "MILEAGE_EDIT",
                            createdAt = checklistEditedMileageModel.id!!.toLong(),
                            updatedAt = vehicleId?.toLong() ?: 0L
                    ))
                    reloadTimeline()
                } else {
                    App.getAppComponent().toaster().show(R.string.all_some_error)
                }
            }
        })
    }

    /**
     * Sends the first mileage and notes as car fields with an empty file map. A null vehicleId is
     * sent as 0.
     */
    fun updateFirstMileage(firstMileage: Int, notes: String) {
        val storage = HashMap<String, Any>()
        val file = HashMap<String, Any>()
        storage["first_mileage"] = firstMileage
        storage["notes"] = notes
        App.getAppComponent().repository().updateCar(vehicleId ?: 0, file, storage).enqueue(object : ArbaCallback<BaseResponse>(null, viewState) {
            override fun onResponse(response: Response<BaseResponse>) {
                // After a response, the cached car is updated before rebuilding, because
                // buildTimeline reads the first mileage from this cache.
                GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == vehicleId }?.firstMileage = firstMileage
                GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == vehicleId }?.notes = notes
                reloadTimeline()
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                App.getAppComponent().toaster().show(R.string.all_some_error)
            }
        })
    }

    /**
     * Only the car captured at construction is synced. If it was not found then, this does
     * nothing.
     */
    fun syncCar() {
        car?.let {
            vehicleInteractor.syncVehicleTimelines(listOf(it))
        }
    }

    fun refresh() {
        syncCar()
    }

    fun reloadTimeline() {
        buildTimeline()
    }

    /**
     * This comparator and the next sort newest first by dateTime.
     */
    inner class TimelineItemDateComparator : Comparator<TimelineItem> {
        override fun compare(o1: TimelineItem?, o2: TimelineItem?): Int {
            return compareValues(o2?.dateTime, o1?.dateTime)
        }
    }

    inner class UpcomingItemDateComparator : Comparator<TimelineItem> {
        override fun compare(o1: TimelineItem?, o2: TimelineItem?): Int {
            return compareValues(o2?.dateTime, o1?.dateTime)
        }
    }

    /**
     * This comparator sorts oldest first, which is the order the previousDateValue pass above
     * depends on.
     */
    inner class MileageDateComparator : Comparator<MileageTimeline> {
        override fun compare(o1: MileageTimeline?, o2: MileageTimeline?): Int {
            return compareValues(o1?.datetime, o2?.datetime)
        }
    }

    /**
     * Newest first, so that in calculateFuelConsumption index + 1 is the older fill-up.
     */
    inner class FuellingDateComparator : Comparator<FuellingModel> {
        override fun compare(o1: FuellingModel?, o2: FuellingModel?): Int {
            return compareValues(o2?.datetime, o1?.datetime)
        }
    }

}

/**
 * A stored reminder reads on the timeline as the Checklist it came from, with itself as the raw model.
 */
private fun ChecklistReminder.toTimelineItem() = object : TimelineItem {
    // A Checklist copy of the reminder's fields is made once, when the item is created, so later
    // changes to the reminder are not reflected.
    val checklist = Checklist().also {
        it.completedAt = completedAt; it.createdAt = createdAt; it.date = date; it.activityType = activityType
        it.description = description; it.canEdit = canEdit; it.name = name; it.percent = percent
        it.lastInList = lastInList; it.color = color; it.completedOn = completedOn
        it.approximate_mileage = approximate_mileage; it.checkpoint = checkpoint; it.mileage_unit = mileage_unit
    }
    override val dateTime get() = checklist.dateTime
    override val month get() = checklist.month

    // The view model is built from the Checklist copy. It keeps the reminder as rawModel, and the
    // original's upcoming, last-in-list and colour values are set again on the copy.
    override fun toTimelineVM(): TimelineVM {
        val vm = checklist.toTimelineVM()
        return vm.copy(rawModel = this@toTimelineItem).also {
            it.isUpcoming = vm.isUpcoming; it.lastInList = vm.lastInList
            it.progressColor = vm.progressColor; it.topLeftColorRes = vm.topLeftColorRes
        }
    }
}
