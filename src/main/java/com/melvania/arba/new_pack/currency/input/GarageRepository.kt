/*
 * Holds process-wide garage state as a singleton: the last garage response, LiveData for the
 * selected car, loading, sync, specs, car list and refresh signals, and per-car LiveData maps
 * keyed by car id. Catalog lists are read from the app database on each property access or call
 * through the db getter, so each one returns whatever the store holds at that moment. Mileage-unit
 * lookups check the car's CarModelFull LiveData first and fall back to the matching car in
 * garageResponse, so one of them must be filled before a unit can be found. Currency lookups read
 * from preferences, not the database.
 */
package com.melvania.arba.new_pack.currency.input

import androidx.lifecycle.MutableLiveData
import com.melvania.arba.App
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.CategoryList
import com.melvania.arba.api.models.GroupCarModel
import com.melvania.arba.api.models.PluginModel
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.CatalogUnitMileage
import com.melvania.arba.api.models.catalog.DrivingCycle
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.models.catalog.FuelMark
import com.melvania.arba.api.models.catalog.FuelType
import com.melvania.arba.api.models.catalog.ReminderType
import com.melvania.arba.api.responses.GarageResponse
import com.melvania.arba.api.responses.VehicleSpecsResponse
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import java.util.Locale

object GarageRepository {

    // -------------------------------------------------------------------------
    // Garage state
    // -------------------------------------------------------------------------

    @JvmField
    var garageResponse: GarageResponse? = null

    /**
     * Flag kept beside garageResponse; this object only holds it and never reads or writes it
     * itself.
     */
    @JvmField
    var garageLoaded = false

    @JvmField
    val carIdLive = MutableLiveData<Int>()

    // -------------------------------------------------------------------------
    // Per-car model live data, keyed by car ID
    // -------------------------------------------------------------------------

    private val carModelFullLiveMap = HashMap<Int, MutableLiveData<CarModelFull>>()
    /**
     * A null id is silently ignored, and an existing entry for the same id is replaced, so later
     * getCarModelLive calls return the new instance while observers stay attached to the old one.
     */
    fun putCarModelLiveData(carId: Int?, mld: MutableLiveData<CarModelFull>) {
        if (carId != null) carModelFullLiveMap[carId] = mld
    }

    /**
     * Null and -1 give null; any other id gets an empty LiveData created and stored on first
     * request, so callers asking for id 5 twice share one object, whose value stays null until
     * someone sets it.
     */
    fun getCarModelLive(carId: Int?): MutableLiveData<CarModelFull>? {
        if (carId == null || carId == -1) return null
        return carModelFullLiveMap.getOrPut(carId) { MutableLiveData<CarModelFull>() }
    }

    /**
     * Owned and pending maps are reachable through the getters below; the owned map and the flag
     * cache are also public fields, so Java and Kotlin callers reach the same map instances.
     */
    @JvmField val carOwnedLiveMap = HashMap<Int, MutableLiveData<Boolean>>()
    private val carPendingLiveMap = HashMap<Int, MutableLiveData<Boolean>>()
    @JvmField val carFlagCache = HashMap<Int, Boolean>()

    fun getCarFlagCache(): HashMap<Int, Boolean> = carFlagCache
    fun getCarOwnedLiveMap(): HashMap<Int, MutableLiveData<Boolean>> = carOwnedLiveMap
    fun getCarPendingLiveMap(): HashMap<Int, MutableLiveData<Boolean>> = carPendingLiveMap

    // -------------------------------------------------------------------------
    // Flags / synced
    // -------------------------------------------------------------------------

    @JvmField var loadingLive = MutableLiveData<Boolean>()
    /**
     * Both are var, so assigning a new instance leaves existing observers on the old one; the
     * getters return whichever instance is current.
     */
    @JvmField var syncedLive = MutableLiveData<Boolean>()
    fun getLoadingLive() = loadingLive
    fun getSyncedLive() = syncedLive

    // -------------------------------------------------------------------------
    // Car specs
    // -------------------------------------------------------------------------

    @JvmField var specsLiveData = MutableLiveData<VehicleSpecsResponse>()
    fun getSpecsLiveData() = specsLiveData

    // -------------------------------------------------------------------------
    // Car list LiveData
    // -------------------------------------------------------------------------

    @JvmField var groupCarsLiveData = MutableLiveData<Array<GroupCarModel>>()
    fun getGroupCarsLiveData(): MutableLiveData<Array<GroupCarModel>> = groupCarsLiveData

    @JvmField
    val refreshLive = MutableLiveData<Boolean>()

    // -------------------------------------------------------------------------
    // Misc state
    // -------------------------------------------------------------------------

    private var vehicleNameLive = MutableLiveData<String>()
    val carScreenRequested = MutableLiveData<Boolean>()
    fun getVehicleNameLive(): MutableLiveData<String> = vehicleNameLive

    // -------------------------------------------------------------------------
    // Database accessors
    // -------------------------------------------------------------------------

    private val db get() = App.getAppComponent().database()

    /**
     * Each access goes through db, which asks the app component for the database every time; no
     * list is cached here.
     */
    val budgets: List<Budget> get() = db.budgetStore.getItems()
    val drivingLocations: List<DrivingLocation> get() = db.drivingLocationStore.getItems()

    /**
     * Nothing in this object writes to this map; callers fill and read it.
     */
    val unitNames = mutableMapOf<Int, String>()
    val drivingCycles: List<DrivingCycle> get() = db.drivingCycleStore.getItems()
    fun getCategoryLists(): List<CategoryList> = db.categoryListStore.getItems()
    val fuelMarks: List<FuelMark> get() = db.fuelMarkStore.getItems()
    fun getFuelTypes(): List<FuelType> = db.fuelTypeStore.getItems()
    fun getExpenseCategories(): List<Category> = db.categoryStore.getItems()
    fun getPluginModels(): List<PluginModel> = db.pluginStore.getItems()
    fun getReminderTypes(): List<ReminderType> = db.reminderTypeStore.getItems()

    /**
     * Maps every item through toCategory on each access, producing a new list each time.
     */
    val categories: List<Category> get() =
        db.categoryExpensesStore.getItems().map { it.toCategory() }

    /**
     * The LiveData value wins over garageResponse, so a car with unit 2 in LiveData and 3 in the
     * response resolves to 2. Calling getCarModelLive also creates an empty map entry for an
     * unseen id.
     */
    fun getMileageUnit(carId: Int?): CatalogUnitMileage? {
        val unitId: Int? =
            getCarModelLive(carId)?.value?.car?.mileage_unit_id
                ?: garageResponse?.carsList?.firstOrNull { it.id == carId }?.mileage_unit_id
        return db.catalogUnitMileageStore.getItems().firstOrNull { mileageUnit -> mileageUnit.id == unitId }
    }

    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------

    fun isDigitCountValid(number: String): Boolean {
        // Only hyphens are stripped, so "12-34" counts 4 and passes and "123" fails, while spaces
        // or letters still count toward the 4 to 6 range.
        val digitsCount = number.replace("-", "").length
        return digitsCount in 4..6
    }

    /**
     * Only length is checked: content is not inspected, and any string of at most 17 characters
     * passes.
     */
    fun isValidVin(vin: String): Boolean = vin.length in 0..17

    /**
     * The argument is matched against unit ids; a null or unknown id returns an empty string.
     */
    fun getMileageUnitName(mileage: Int?): String =
        db.catalogUnitMileageStore.getItems().firstOrNull { mileage == it.id }?.name ?: ""

    @JvmStatic
    fun getMileageUnitNameForCar(carId: Int?): String {
        // Same id resolution as getMileageUnit, including creating a map entry through
        // getCarModelLive.
        val unitId: Int? =
            getCarModelLive(carId)?.value?.car?.mileage_unit_id
                ?: garageResponse?.carsList?.firstOrNull { it.id == carId }?.mileage_unit_id
        return getMileageUnitName(unitId)
    }

    /**
     * A null currencyId falls back to the preferred currency id. With returnSymbol the symbol is
     * used and the code only when the symbol is null; otherwise only the code. A currency with a
     * null symbol and code "EUR" returns "EUR" either way; a missing list or id returns an empty
     * string.
     */
    fun getCurrencySymbol(returnSymbol: Boolean, currencyId: Int?): String {
        val id = currencyId ?: App.getAppComponent().preferences().getCurrencyId()
        val currencyList = App.getAppComponent().preferences().getCurrencies()
        val currencyObject = currencyList?.firstOrNull { it.id == id }
        return if (returnSymbol) {
            currencyObject?.symbol ?: currencyObject?.code.orEmpty()
        } else {
            currencyObject?.code.orEmpty()
        }
    }

    init {
        Locale("ru")
    }
}
