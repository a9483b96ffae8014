/*
 * Downloads reference catalogs and per-vehicle timeline data from the API and replaces the
 * matching local database stores with the results. start uses the syncing flag, the device token
 * and the network state to decide whether to answer the listener at once or run syncEverything.
 * syncEverything fires fifteen requests that all report to one shared ResultCollector, whose
 * callback sets isSyncing and notifies the SyncListener. Catalog requests use the lang captured at
 * construction or on a refreshing start. syncVehicleTimelines runs separately: it fetches each
 * vehicle's timeline, incrementally when a stored timestamp exists, and posts a ChecklistHub event
 * once every vehicle has reported.
 */
package com.melvania.arba.new_pack.sync

import android.util.Log
import android.widget.Toast
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.Repository
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.models.toCategoryDBList
import com.melvania.arba.app.helpers.DatabaseHolder
import com.melvania.arba.app.helpers.PrefsStore
import com.melvania.arba.db.model.VehicleTimestamp
import com.melvania.arba.new_pack.badges.enqueueSimple
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.timeline.ChecklistHub
import com.melvania.arba.utils.ResultCollector
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Needs the app component to exist before construction, because init injects the fields from it
 * and reads prefs straight away.
 */
class VehicleSyncManager {

    @Inject
    lateinit var api: Repository

    @Inject
    lateinit var db: DatabaseHolder

    @Inject
    lateinit var prefs: PrefsStore

    /**
     * Language code passed to the catalog requests (currencies excepted). It is read from prefs at
     * construction and re-read only when start is called with refresh = true.
     */
    var lang: String?
        private set

    /**
     * Becomes true when a full sync reports success and false when it reports failure. While it is
     * true, start without refresh skips the network and reports success at once.
     */
    var isSyncing: Boolean = false

    /**
     * Limits the loading toast in syncVehicleTimelines to the first vehicle processed by this
     * instance; once cleared it is never set again outside init.
     */
    private var showLoadingToast = true

    init {
        // Must run first: prefs is lateinit and only assigned by this injection, so reading it
        // earlier would throw UninitializedPropertyAccessException.
        App.getAppComponent().injectConfig(this)
        lang = prefs.langCode
        showLoadingToast = true
    }

    /**
     * Outcomes: already synced and no refresh → onSuccess; blank device token → onSuccess with no
     * request; token but no network → onError; token and network → syncEverything, which reports
     * later. refresh also re-reads the language before any of these checks.
     */
    fun start(refresh: Boolean = false, callback: SyncListener? = null) {
        if (refresh) {
            lang = prefs.langCode
        }

        if (isSyncing && !refresh) {
            callback?.onSuccess()
        } else {

            // The token comes from the app component's preferences, not from the injected prefs
            // field.
            val deviceToken = App.getAppComponent().preferences().deviceToken

            if (deviceToken.isBlank()) {
                callback?.onSuccess()
            }

            val networkConnected = App.isNetworkConnected()
            if (!networkConnected && !deviceToken.isBlank()) {
                callback?.onError()
            }

            if (networkConnected && !deviceToken.isBlank()) {
                syncEverything(callback)
            }
        }
    }

    /**
     * Sized 15 to match the fifteen sync calls below. Each one reports to the collector through
     * addPrimary when data was stored, or addSecondary on a null body or a failed request. Adding
     * or removing a sync means changing this count.
     */
    private fun syncEverything(callback: SyncListener?) {
        val collector = ResultCollector(15)
        // Only the success flag is used; the other two callback arguments are ignored.
        collector.setCallback { success, _, _ ->
            if (success) {
                isSyncing = true
                callback?.onSuccess()
            } else {
                isSyncing = false
                callback?.onError()
            }
        }

        syncMileageUnits(collector)
        syncCapacityUnits(collector)
        syncFuelTypes(collector)
        syncFuelMarks(collector)
        syncDrivingCycles(collector)
        syncPeriodUnits(collector)
        syncInvoiceCategories(collector)
        syncExpensesCategories(collector)
        syncChartExpensesCategories(collector)

        syncBudgets(collector)
        syncIncomeCategories(collector)
        syncReminderTypes(collector)
        // Unlike the others, this clears its store before the request rather than on the response,
        // because locations are appended one page at a time.
        resetDrivingLocations(collector)
        syncPlugins(collector)
        syncCurrencies(collector)
    }

    /**
     * As in the other catalog syncs, the store is cleared only once a non-null body is in hand. A
     * null body or a failed request therefore leaves the previously stored catalog intact.
     */
    private fun syncBudgets(collector: ResultCollector) {
        val call = api.getCatalogBudgets(lang)
        enqueueSimple(call, { response ->
            val budgets = response.body()
            if (budgets != null) {
                db.budgetStore.clear()
                db.budgetStore.setItems(budgets)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncCapacityUnits(collector: ResultCollector) {
        val call = api.getCapacityUnits(lang)
        enqueueSimple(call, { response ->
            val items = response.body()
            if (items != null) {
                db.catalogUnitStore.clear()
                db.catalogUnitStore.setItems(items)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncChartExpensesCategories(collector: ResultCollector) {
        val call = api.getChartExpensesCategories(lang)
        enqueueSimple(call, { response ->
            val categories = response.body()
            if (categories != null) {
                db.chartExpensesCategoryStore.clear()
                db.chartExpensesCategoryStore.setItems(categories)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    /**
     * Takes no language and writes into the app component's preferences instead of a database
     * store.
     */
    private fun syncCurrencies(collector: ResultCollector) {
        val call = api.currencies
        enqueueSimple(call, { response ->
            val resp = response.body()
            // A null body and a body without a currencies list both count as secondary.
            val currencies = resp?.currencies
            if (currencies != null) {
                val prefs = App.getAppComponent().preferences()
                prefs.setCurrencies(currencies)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncDrivingCycles(collector: ResultCollector) {
        val call = api.getCatalogDrivingCycles(lang)
        enqueueSimple(call, { response ->
            val cycles = response.body()
            if (cycles != null) {
                db.drivingCycleStore.clear()
                db.drivingCycleStore.setItems(cycles)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncInvoiceCategories(collector: ResultCollector) {
        val call = api.getInvoiceCategories(lang)
        enqueueSimple(call, { response ->
            val categories = response.body()
            if (categories != null) {
                db.categoryExpensesStore.clear()
                db.categoryExpensesStore.setItems(categories)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncFuelMarks(collector: ResultCollector) {
        val call = api.getCatalogFuelMarks(lang)
        enqueueSimple(call, { response ->
            val marks = response.body()
            if (marks != null) {
                db.fuelMarkStore.clear()
                db.fuelMarkStore.setItems(marks)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncFuelTypes(collector: ResultCollector) {
        val call = api.getCatalogFuelTypes(lang)
        enqueueSimple(call, { response ->
            val types = response.body()
            if (types != null) {
                db.fuelTypeStore.clear()
                db.fuelTypeStore.setItems(types)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncIncomeCategories(collector: ResultCollector) {
        val call = api.getIncomeCategories(lang)
        enqueueSimple(call, { response ->
            val categories = response.body()
            if (categories != null) {
                db.categoryStore.clear()
                db.categoryStore.setItems(categories)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun resetDrivingLocations(collector: ResultCollector) {
        db.drivingLocationStore.clear()
        loadDrivingLocations(lang, 0, collector)
    }

    /**
     * Page size is fixed at 50, and a page shorter than 50 ends the chain with addPrimary.
     * Example: 120 locations load as pages 0 (50), 1 (50) and 2 (20). Exactly 100 locations need a
     * third, empty page to stop. A failure on any page reports secondary and stops, keeping the
     * pages already stored.
     */
    private fun loadDrivingLocations(lang: String?, page: Int, collector: ResultCollector) {
        val call = api.getCatalogLocations(lang, page, 50)
        enqueueSimple(call, { response ->
            val locations = response.body() ?: ArrayList<DrivingLocation>()
            db.drivingLocationStore.setItems(locations)
            // A full page means more locations may follow on the next page
            if (locations.size == 50) {
                loadDrivingLocations(lang, page + 1, collector)
            } else {
                collector.addPrimary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncMileageUnits(collector: ResultCollector) {
        val call = api.getMileageUnits(lang)
        enqueueSimple(call, { response ->
            val units = response.body()
            if (units != null) {
                db.catalogUnitMileageStore.clear()
                db.catalogUnitMileageStore.setItems(units)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncExpensesCategories(collector: ResultCollector) {
        val call = api.getExpensesCategories(lang)
        enqueueSimple(call, { response ->
            val responses = response.body()
            if (responses != null) {
                // Each response item is converted with the current language, falling back to "en"
                // when lang is null.
                val categories = responses.map { it.toCategoryDBList(lang ?: "en") }
                db.categoryListStore.clear()
                db.categoryListStore.setItems(categories)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncPeriodUnits(collector: ResultCollector) {
        val call = api.getPeriodUnits(lang)
        enqueueSimple(call, { response ->
            val items = response.body()
            if (items != null) {
                db.periodUnitStore.clear()
                db.periodUnitStore.setItems(items)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncPlugins(collector: ResultCollector) {
        val call = api.getPluginsForDb(lang)
        enqueueSimple(call, { response ->
            val plugins = response.body()
            if (plugins != null) {
                db.pluginStore.clear()
                db.pluginStore.setItems(plugins)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    private fun syncReminderTypes(collector: ResultCollector) {
        val call = api.getRemindersCategory(lang)
        enqueueSimple(call, { response ->
            val types = response.body()
            if (types != null) {
                db.reminderTypeStore.clear()
                db.reminderTypeStore.setItems(types)
                collector.addPrimary()
            } else {
                collector.addSecondary()
            }
        }) { collector.addSecondary() }
    }

    /**
     * Runs outside any collector. Failures are ignored, and a null body keeps the stored plugins.
     */
    fun refreshPlugins() {
        val call = api.getPluginsForDb(lang)
        enqueueSimple(call, { response ->
            val categories = response.body()
            if (categories != null) {
                db.pluginStore.clear()
                db.pluginStore.setItems(categories)
            }
        }, {})
    }

    /**
     * Same as refreshPlugins, but for the chart categories: no reporting, and a null body leaves
     * the store untouched.
     */
    fun refreshChartExpensesCategories() {
        val call = api.getChartExpensesCategories(lang)
        enqueueSimple(call, { response ->
            val categories = response.body()
            if (categories != null) {
                db.chartExpensesCategoryStore.clear()
                db.chartExpensesCategoryStore.setItems(categories)
            }
        }, {})
    }

    /**
     * The collector is sized to the vehicle count, and its callback ignores the success flag. So
     * the callback and the ChecklistHub post follow once every vehicle has reported, whether it
     * succeeded or failed. refresh ignores stored timestamps and forces a full reload of each
     * vehicle.
     */
    fun syncVehicleTimelines(vehicles: List<CarModel>, refresh: Boolean = false, callback: (() -> Unit)? = null) {
        // Read once from the local catalog, so the names reflect the last completed catalog sync.
        val mileageUnits = db.catalogUnitMileageStore.getItems()
        val collector = ResultCollector(vehicles.size)
        collector.setCallback { _, _, _ ->
            callback?.invoke()
            EventBus.getDefault().post(ChecklistHub())
        }

        for (model in vehicles) {
            if (showLoadingToast) {
                val context = App.getAppComponent().context()
                Toast.makeText(context, context.getString(R.string.com_facebook_loading), Toast.LENGTH_LONG).show()
                showLoadingToast = false
            }

            // Null when refresh is set or no timestamp row exists for this vehicle; both cases
            // clear the local timeline below.
            val latestTimestamp: Long? = if (refresh) null else db.timestampStore.findByVehicleId(model.id)?.timestamp

            // Without a stored sync timestamp the vehicle's local timeline is replaced entirely
            if (latestTimestamp == null) {
                // Deletion happens before the request. If the request then fails, no timestamp is
                // written, so the next sync also starts from null and reloads everything.
                db.fuellingStore.deleteById(model.id)
                db.incomesStore.deleteById(model.id)
                db.checklistReminderStore.deleteByVehicleId(model.id)
                db.mileageTimelineStore.deleteByVehicleId(model.id)
            }

            val carId = model.id
            // The id is widened to Long for the API. A null timestamp is sent exactly when the
            // local data was just cleared.
            val call = api.getTimelineEvents(carId.toLong(), latestTimestamp)
            enqueueSimple(call, { response ->
                response.body()?.incomes?.forEach { income ->
                    income.vehicle_id = model.id
                    // Looked up by the vehicle's mileage_unit_id; it becomes an empty string when
                    // the catalog has no matching unit.
                    val unitName = mileageUnits.firstOrNull { it.id == model.mileage_unit_id }?.name
                    income.mileage_unit_string = unitName ?: ""
                }
                response.body()?.incomes?.let { db.incomesStore.setItems(it) }

                response.body()?.expenses?.forEach { expense ->
                    expense.vehicle_id = model.id
                    val unitName = mileageUnits.firstOrNull { it.id == model.mileage_unit_id }?.name
                    expense.mileage_unit_string = unitName ?: ""
                }
                response.body()?.expenses?.let { db.incomesStore.setItems(it) }

                response.body()?.reminders?.forEach { reminder ->
                    reminder.vehicle_id = model.id
                    val unitName = mileageUnits.firstOrNull { it.id == model.mileage_unit_id }?.name
                    reminder.mileage_unit_string = unitName ?: ""
                    // Every reminder that arrives through this sync is marked editable.
                    reminder.canEdit = true
                }
                response.body()?.reminders?.let { db.checklistReminderStore.setItems(it) }

                response.body()?.mileages?.forEach { mileage ->
                    mileage.mileageUnit = GarageRepository.getMileageUnitNameForCar(mileage.mileageable_id)
                }
                response.body()?.mileages?.let { db.mileageTimelineStore.setItems(it) }

                // Fuelling entries are enriched tank by tank, matched on fuel_tank_id. Entries
                // whose tank is not in model.tanks are still stored below, just without these
                // fields.
                for (tank in model.tanks) {
                    response.body()?.fuelling?.filter { tank.id == it.fuel_tank_id }?.forEach { fuel ->
                        fuel.vehicle_id = model.id
                        val unitName = mileageUnits.firstOrNull { it.id == model.mileage_unit_id }?.name
                        fuel.mileage_unit_string = unitName ?: ""
                        // True only when the tank's fuel type code is exactly "electric".
                        fuel.isElectric = "electric" == tank.fuel_type.code
                        fuel.fuel_type_unit_string = tank.unit.symbol
                        Log.e("TAG", tank.unit.toString())
                        fuel.tank_volume = tank.max_volume
                    }
                }

                response.body()?.fuelling?.let { db.fuellingStore.setItems(it) }

                // Written only when a response arrives, and stored in seconds (for example
                // 12345678 ms → 12345). It becomes latestTimestamp for this vehicle on the next
                // sync without refresh.
                db.timestampStore.insert(VehicleTimestamp(model.id, System.currentTimeMillis() / 1000))
                collector.addPrimary()
            }) { collector.addSecondary() }
        }
    }

    /**
     * Callback for start. onSuccess also covers the already-synced case and the missing-token
     * case.
     */
    // The names callers use for the same syncs.
    fun syncAll() = start()

    /**
     * Like syncCars, this runs a timeline sync without refresh and without a callback.
     */
    fun syncVehicles(vehicles: List<CarModel>) = syncVehicleTimelines(vehicles)

    fun syncCars(vehicles: List<CarModel>) = syncVehicleTimelines(vehicles)

    /**
     * For a full sync the listener is called later, from the collector's callback. On the
     * short-circuit paths it is called before start returns.
     */
    interface SyncListener {
        fun onSuccess()
        fun onError()
    }
}
