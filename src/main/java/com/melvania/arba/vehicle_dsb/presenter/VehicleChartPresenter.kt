/*
 * Turns one vehicle's monthly statistics into chart entries, and can do the same for up to two
 * more vehicles to compare. The view sets the chart type, period tab, filters and compared cars in
 * chartData, then calls loadStats for each slot (tab 1 to 3). Each asynchronous response clears
 * that slot's entry list and refills it one month at a time. It then stores a formatted total and
 * period label, and either signals updateLiveData or pushes a result to the view. Per-mileage
 * values for expenses and incomes read mileage that loadMileageStatsForCar must store first; once
 * every compared slot has mileage, it asks the view for data. createFirstCarDataSet and
 * createCompareDataSets then wrap the filled lists in bar and line data sets.
 */
package com.melvania.arba.vehicle_dsb.presenter

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.api.models.chartsModel.Additions
import com.melvania.arba.api.models.chartsModel.ChartItem
import com.melvania.arba.api.models.chartsModel.ExpensesStatsModel
import com.melvania.arba.api.models.chartsModel.FuellingStatsModel
import com.melvania.arba.api.models.chartsModel.GeneralStats
import com.melvania.arba.api.models.chartsModel.IncomesStatsModel
import com.melvania.arba.api.models.chartsModel.MileageStatsModel
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment.ChartCategory
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment.ChartValueType
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment.PeriodType
import com.melvania.arba.vehicle_dsb.view.PeriodView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Presenter for the vehicle charts screen; carId selects which garage car's report currency is
 * used for every stats request made here.
 */
class VehicleChartPresenter(view: VehicleChartsFragment,val carId:Int) : BasePresenter<PeriodView>(view) {

    /**
     * Used only to read the current year once, when the presenter is created.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Label for period tab 0 in loadStats; it is fixed at construction, so a presenter kept alive
     * across a new year still shows the old year.
     */
    private val currentYear = calendar.get(Calendar.YEAR)
    /**
     * Tank filter for fuelling stats: its id is sent with the request (0 when null) and used to
     * pick the matching tank's forecast figures for each month.
     */
    var selectedTank: TankDtoIn? = null

    /**
     * Mutable chart state shared by the view and the response callbacks. A null selectedCategory
     * means totals are charted; categoryIsGroup makes expenses match on the category's group id.
     * periodTab is compared with PeriodType ordinals. carInCompare counts the slots in use, from 1
     * to 3. valuePerTabExpenses picks the expense unit: "cat_type_per_unit", "cat_type_daily" or
     * "cat_type_idle", and any other string means the raw value.
     */
    data class ChartObject(
        var selectedCategory: Int? = null,
        var categoryIsGroup: Boolean = false,
        var chartType: ChartCategory? = null,
        var periodTab: Int = 0,
        var carInCompare: Int = 0,
        var fuellingFilter: ChartValueType = ChartValueType.TOTAL_SPENT,
        var valuePerTabExpenses: String = "cat_type_monthly",
        var valuePerTabIncomes: Int = 0, // 1 - per mileage unit, otherwise the total
        var carModel: CarModel? = null,
        var secondCarModel: CarModel? = null,
        var thirdCarModel: CarModel? = null,
        var firstCarData: CarData = CarData(),
        var secondCarData: CarData = CarData(),
        var thirdCarData: CarData = CarData(),
        var includeForecast: Boolean = false,
        var forecastAvailability: Additions.ForecastStatus? = null
    ) {
        /**
         * Per-slot results. Slot 1 fills barEntryStateList, while slots 2 and 3 fill
         * entryStateList (with BarEntry objects, which are Entry subclasses). isUpToDate is set
         * true after a chart load, and isMileageUpToDate after loadMileageStatsForCar stores
         * mileageData.
         */
        data class CarData(
            var barEntryStateList: ArrayList<BarEntry> = ArrayList(),
            var entryStateList: ArrayList<Entry> = ArrayList(),
            var carTotal: String? = null,
            var carPeriod: String? = null,
            var isUpToDate: Boolean = false,
            var mileageData: MileageStatsModel? = null,
            var isMileageUpToDate: Boolean = false
        ) {
            /**
             * Read-only alias of carPeriod.
             */
            val period get() = carPeriod
        }
    }

    /**
     * Single instance mutated in place by every loader, so a response that arrives late overwrites
     * whatever an earlier one wrote into the same slot.
     */
    val chartData: ChartObject = ChartObject()

    /**
     * Set to true from the response callbacks whenever a slot's chart data is finished;
     * LiveData.setValue must be called on the main thread.
     */
    val updateLiveData = MutableLiveData<Boolean>()

    /**
     * Currency list read from preferences once; the currency property below searches it.
     */
    private val currencies = App.getAppComponent().preferences().currencies

    /**
     * Report currency of car carId, taken from the cached garage response. Falls back to id 1 when
     * the garage is not loaded, lacks carId, or the car has no report currency. first throws if
     * currencies lacks that id.
     */
    var currency: Currency = currencies.first { currency ->
        currency.id == (GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == carId }?.reportCurrencyId ?: 1)
    }
        /**
         * No code in this class reassigns it, so every request made here sends the currency
         * resolved at construction.
         */
        private set

    /**
     * Bar color of the first car; also the bar border color and the lower (real-value) part of
     * stacked forecast bars.
     */
    var firstCarColor = Color.rgb(52, 73, 94)
    /**
     * Color for the second value of each stacked bar, which holds the forecast when forecasts are
     * shown.
     */
    var firstCarAltColor = (ContextCompat.getColor(App.getAppComponent().context(), R.color.colorMetallic30))
    /**
     * Line and circle color of the third compared car.
     */
    private val thirdCarColor = Color.rgb(177, 146, 58)
    /**
     * Line and circle color of the second compared car.
     */
    private val secondCarColor = Color.rgb(66, 133, 244)

    /**
     * Nothing is prepared here; all work starts from loadStats or loadMileageStatsForCar.
     */
    override fun init() {
    }

    /**
     * Returns the number of days in a month string of the form yyyy-MM; for example, February of a
     * leap year gives 29. Used as the divisor for the daily and idle expense units.
     */
    private fun daysInMonth(month: String): Int {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM", Locale.US)
        // An unparseable string makes SimpleDateFormat.parse throw a ParseException out of this
        // method; a null result leaves the calendar on today, so the current month's length is
        // used.
        val date = sdf.parse(month)
        if (date != null) {
            calendar.time = date
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Converts one month of expenses to the selected unit. With a category selected it uses
     * groupValue, otherwise stat. Example: stat 300 and mileage 1500 give 0.2 per unit; stat 300
     * over a 30-day month gives 10 daily. Idle mode ignores the category and divides idle by the
     * day count. Any zero divisor yields 0.
     */
    private fun calculateValueByUnit(stat: Float, groupValue: Float, mileage: Float, count: Int, idle: Float): Float {
        return if (chartData.valuePerTabExpenses == "cat_type_per_unit") {
            if (chartData.selectedCategory != null) {
                if (mileage != 0f) {
                    groupValue / mileage
                } else {
                    0f
                }
            } else {
                if (mileage != 0f) {
                    stat / mileage
                } else {
                    0f
                }
            }
        } else if (chartData.valuePerTabExpenses == "cat_type_daily") {
            // Daily mode: count is the number of days in the month from daysInMonth, so the result
            // is the average per calendar day, not per day with data.
            if (chartData.selectedCategory != null) {
                if (count != 0) {
                    groupValue / count
                } else {
                    0f
                }
            } else {
                if (count != 0) {
                    stat / count
                } else {
                    0f
                }
            }
        } else if (chartData.valuePerTabExpenses == "cat_type_idle") {
            // Idle mode always charts idle cost per day, whatever category is selected.
            if (count != 0) {
                idle / count
            } else {
                0f
            }
        } else
            if (chartData.selectedCategory != null) {
                groupValue
            } else {
                stat
            }
    }

    /**
     * Plain mean of the monthly values, e.g. [10, 20, 30] gives 20; an empty list gives 0.
     */
    private fun averageOfValues(list: MutableList<Float>): Float {
        var average = 0f
        try {
            average = if (list.isNotEmpty()) list.sum() / list.size else 0f
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return average
    }

    /**
     * Requests monthly expense stats for car and fills slot tab. Per-mileage values need this
     * slot's mileageData, which loadMileageStatsForCar stores. startDate and endDate bound the
     * request and are sent as null when not given. wholePeriodFilter only changes what slots 2 and
     * 3 report.
     */
    private fun loadExpensesStats(car: CarModel, tab: Int, period: String, startDate: Calendar? = null, endDate: Calendar? = null, wholePeriodFilter: Boolean = false) {
        // Clears the view's period display before the request; tab 1's response sets it again
        // through calculatePeriod.
        view.clearPeriod()

        // Collects each month's converted value so the total can be their average.
        val statList = mutableListOf<Float>()

        // Dates go to the repository as yyyy-MM-dd strings.
        val sDate = if (startDate != null) AppUtils.formatDate(startDate.time, "yyyy-MM-dd") else null
        val eDate = if (endDate != null) AppUtils.formatDate(endDate.time, "yyyy-MM-dd") else null

        val callback = App.getAppComponent().repository()
                .getExpensesStats(car.id, currency.id, App.getAppComponent().preferences().langCode, sDate, eDate)

        // The callback runs later; tab, period and wholePeriodFilter are captured from this call,
        // but chartData is read when the response arrives, so filter changes made in between take
        // effect.
        callback.enqueue(object : ArbaCallback<ExpensesStatsModel>(view) {
            override fun onResponse(call: Response<ExpensesStatsModel>?) {
                // A missing response or body returns without touching the slot, so its earlier
                // entries, total and flags stay as they were.
                if (call == null || call.body() == null) {
                   return
                }
                val response = call.body()!!

                // The slot's list is emptied before refilling so that repeated loads do not stack
                // entries.
                when (tab) {
                    1 -> chartData.firstCarData.barEntryStateList.clear()
                    2 -> chartData.secondCarData.entryStateList.clear()
                    3 -> chartData.thirdCarData.entryStateList.clear()
                }

                // Takes the text before the first "-" of the first month, which for yyyy-MM is the
                // year. Entry x values are then year + index: the first month sits at x = year,
                // the next at year + 1, and so on.
                val firstMonth = response.month_to_month_stats?.firstOrNull()?.month?.split("-")?.first()?.toFloat() ?: 0f

                response.month_to_month_stats?.forEachIndexed { index, model ->
                    var groupValue = 0f
                    // Sums the totals of every category item that matches selectedCategory. When
                    // selectedCategory is null the sum is not used by calculateValueByUnit.
                    val groups  = model?.stats?.grouped_items_by_categories
                    groups?.forEach { group ->
                        if ((if (chartData.categoryIsGroup) group?.category?.group_id else group?.category?.id) == chartData.selectedCategory) {
                            groupValue += (group?.item_total_target_currency ?: 0f)
                        }
                    }
                    // Negative idle cost, category sum and total are clamped to 0 before
                    // conversion, so a chart value is never below zero.
                    var idle = model?.stats?.idle_cost ?: 0f
                    idle += 0f
                    val i = if (idle < 0) 0f else idle
                    val g = if (groupValue < 0) 0f else groupValue
                    val t = if (model?.stats?.total ?: 0f < 0) 0f else model?.stats?.total ?: 0f
                    // Mileage for this month comes from the slot's mileageData, matched by month
                    // string. It is 0 when mileage has not been loaded or the month is missing,
                    // which makes per-unit values 0.
                    val mileage = if (tab in 1..3) {
                        val carData = when (tab) {
                            1 -> chartData.firstCarData
                            2 -> chartData.secondCarData
                            else -> chartData.thirdCarData
                        }
                        val mileageForMonth = carData.mileageData?.month_to_month_stats?.firstOrNull { it?.month != null && it?.month == model?.month }
                        mileageForMonth?.stats?.period_mileage ?: 0f
                    } else {
                        0f
                    }
                    val mil = if (mileage < 0) 0f else mileage
                    // Each month entry must carry a non-null month string; a null entry or month
                    // throws here.
                    val count = daysInMonth(model!!.month!!)

                    val value = calculateValueByUnit(t, g, mil, count, i)
                    statList.add(value)
                    val month = model.month
                    // Chart item carries the formatted value and the month for the chart's marker,
                    // together with the slot number.
                    val item = ChartItem(chartData.carModel, LocaleFormatter.helper.format2(value), month, tab)
                    when (tab) {
                        // Slot 1 goes to the bar list, slots 2 and 3 to the line lists, all at x =
                        // index + firstMonth.
                        1 -> chartData.firstCarData.barEntryStateList.add(BarEntry(index + firstMonth, value, item))
                        2 -> chartData.secondCarData.entryStateList.add(BarEntry(index + firstMonth, value, item))
                        3 -> chartData.thirdCarData.entryStateList.add(BarEntry(index + firstMonth, value, item))
                    }
                }
                // The slot total is the average monthly value, not the sum: months worth 100, 200
                // and 300 give a total of 200.
                val total = LocaleFormatter.helper.format2(averageOfValues(statList))
                when (tab) {
                    // First car: stores the total and period label, marks the slot current,
                    // notifies observers, then hands the response's own date range to the view in
                    // dd.MM.yyyy form.
                    1 -> {
                        chartData.firstCarData.carTotal = total
                        chartData.firstCarData.carPeriod = period
                        chartData.firstCarData.isUpToDate = true
                        updateLiveData.setValue(true)

                        // Only start_date is checked; end_date is passed to the converter as
                        // given.
                        if (response.start_date != null) {
                                view.calculatePeriod(PeriodType.ALL, AppUtils.convertDateFormat(response.start_date, "dd.MM.yyyy"), AppUtils.convertDateFormat(response.end_date, "dd.MM.yyyy"))
                            }
                    }
                    // Second car: with wholePeriodFilter, the label becomes the start year (or " -
                    // ") and is pushed straight to the view, and the slot is neither marked
                    // current nor announced on updateLiveData.
                    2 -> {
                        chartData.secondCarData.carTotal = total
                        if (wholePeriodFilter) {
                            val secondCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "

                            chartData.secondCarData.carPeriod = secondCarPeriod
                            view.showPeriodError(true, chartData.secondCarData.carTotal, secondCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.secondCarData.carPeriod = period
                            chartData.secondCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                    // Third car: same rules as the second, reported through showPeriodResult
                    // instead.
                    3 -> {
                        chartData.thirdCarData.carTotal = total
                        if (wholePeriodFilter) {
                            val thirdCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "
                            chartData.thirdCarData.carPeriod = thirdCarPeriod
                            view.showPeriodResult(true, chartData.thirdCarData.carTotal, thirdCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.thirdCarData.carPeriod = period
                            chartData.thirdCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                }
            }
        })

    }

    /**
     * Reads the first element of a general stats list for the current fuelling filter; an empty or
     * null list gives 0.
     */
    private fun getStatValue(statsList: List<GeneralStats>?): Float {
        var value = 0f
        statsList?.getOrNull(0)?.let {
            value = when (chartData.fuellingFilter) {
                ChartValueType.TOTAL_SPENT -> it.total ?: 0f
                ChartValueType.COST_PER_UNIT -> it.averageCostPerMileageUnit ?: 0f
                ChartValueType.PRICE -> it.averagePricePerUnit ?: 0f
                ChartValueType.EFFICIENCY -> it.fuelEfficiency ?: 0f
                ChartValueType.TOTAL_FUEL -> it.totalFuellingVolume ?: 0f
                // CONSUMPTION multiplies the per-unit volume by 100, so 0.07 volume per mileage
                // unit is shown as 7 per 100 units; CONSUMPTION_US keeps the raw per-unit figure.
                ChartValueType.CONSUMPTION -> (it.averageFuellingVolumePerMileageUnit ?: 0f) * 100
                ChartValueType.CONSUMPTION_US -> it.averageFuellingVolumePerMileageUnit ?: 0f
                // US_MPG uses mpgE for electricity charts and mpg otherwise, rounded to a whole
                // number.
                ChartValueType.US_MPG -> (if (chartData.chartType == ChartCategory.ELECTRICITY) it.mpgE ?: 0f else it.mpg ?: 0f).roundToInt().toFloat()
            }
        }
        return value
    }

    /**
     * Derives one month's value for the fuelling filter from its total cost, mileage, volume and
     * efficiency. Ratios are rounded to two decimals by multiplying by 100, rounding and dividing
     * back; a zero divisor gives 0.
     */
    private fun calculateEfficiency(total: Float, mileage: Float, fuelVolume: Float, fuelEfficiency: Float): Float {
        val value =  when (chartData.fuellingFilter) {
            ChartValueType.TOTAL_SPENT -> total
            // Example: cost 123.456 over mileage 1000 gives 0.123456, times 100 rounds to 12, so
            // 0.12.
            ChartValueType.COST_PER_UNIT -> if (mileage != 0f) ((total / mileage) * 100).roundToInt() / 100f else 0f
            ChartValueType.PRICE -> if (fuelVolume != 0f) ((total / fuelVolume) * 100).roundToInt() / 100f else 0f
            ChartValueType.EFFICIENCY -> if (fuelVolume != 0f) ((mileage / fuelVolume) * 100).roundToInt() / 100f else 0f
            ChartValueType.TOTAL_FUEL -> fuelVolume
            // Volume per 100 mileage units: 70 over 1000 gives 0.07, times 10000 is 700, divided
            // by 100 is 7.0.
            ChartValueType.CONSUMPTION -> if (mileage != 0f) ((fuelVolume / mileage) * 100 * 100).roundToInt() / 100f else 0f
            ChartValueType.CONSUMPTION_US -> if (mileage != 0f) ((fuelVolume / mileage) * 100).roundToInt() / 100f else 0f
            ChartValueType.US_MPG -> fuelEfficiency.roundToInt().toFloat()
        }
        return value
    }

    /**
     * Requests fuelling stats for car and fills slot tab with two-value stacked entries (real,
     * forecast). When forecasts are on and the period tab is ALL, it also appends forecast-only
     * months after the last real month.
     */
    private fun loadFuellingStats(car: CarModel, tab: Int, period: String, startDate: Calendar? = null, endDate: Calendar? = null, wholePeriodFilter: Boolean = false) {
        // Real month count and forecast month count; the callback fills them in and uses them to
        // weight the averaged total.
        var monthCount = 0
        var forecastCount = 0

        // Clears the view's period display before the request; the response clears it again at the
        // end.
        view.clearPeriod()

        val sDate = if (startDate != null) AppUtils.formatDate(startDate.time, "yyyy-MM-dd") else null
        val eDate = if (endDate != null) AppUtils.formatDate(endDate.time, "yyyy-MM-dd") else null

        // The selected tank's id is sent, or 0 when no tank is selected.
        val callback = App.getAppComponent().repository()
            .getFuellingStats(car.id, currency.id, App.getAppComponent().preferences().langCode, selectedTank?.id ?: 0, sDate, eDate)

        // Like the other loaders, this callback reads chartData when the response arrives, not
        // when the request is made.
        callback.enqueue(object : ArbaCallback<FuellingStatsModel>(view) {
            override fun onResponse(call: Response<FuellingStatsModel>?) {
                // A missing response or body leaves the slot, the counters and
                // forecastAvailability unchanged.
                if (call == null || call.body() == null) {
                    return
                }

                val response = call.body()!!

                // Forecast status is replaced only when the response carries one; otherwise the
                // earlier status stays.
                response.additions?.forecastStatus?.let {
                    chartData.forecastAvailability = it
                }

                // Empties the slot's list so the refill replaces the previous load.
                when (tab) {
                    1 -> chartData.firstCarData.barEntryStateList.clear()
                    2 -> chartData.secondCarData.entryStateList.clear()
                    3 -> chartData.thirdCarData.entryStateList.clear()
                }

                // First entry's year becomes the x offset, as in the expense chart; monthCount is
                // the number of real months.
                val firstMonth = response.month_to_month_stats?.firstOrNull()?.month?.split("-")?.first()?.toFloat() ?: 0f
                monthCount = response.month_to_month_stats?.size ?: 0
                response.month_to_month_stats?.forEachIndexed { index, model ->
                    val time = model?.stats?.firstOrNull()
                    // Only the first element of each month's stats list is read; negative total,
                    // mileage and volume are clamped to 0.
                    val t = if (time?.stats?.total ?: 0f >= 0) time?.stats?.total ?: 0f else 0f
                    val mileage = if (time?.stats?.period_mileage ?: 0f >= 0) time?.stats?.period_mileage ?: 0f else 0f
                    val fuellingVolume = if (time?.stats?.total_fuelling_volume ?: 0f >= 0) time?.stats?.total_fuelling_volume ?: 0f else 0f
                    // Efficiency comes from mpgE for electricity charts and from mpg for petrol.
                    val efficiency = if (chartData.chartType == ChartCategory.ELECTRICITY) time?.stats?.mpgE ?: 0f else time?.stats?.mpg ?: 0f

                    // The real value for the month under the current filter.
                    val value = calculateEfficiency(t, mileage, fuellingVolume, efficiency)
                    // True only for the three ratio filters when the month has a positive real
                    // value; such months never get a forecast. For the other filters a forecast is
                    // looked up whenever forecasts are enabled.
                    val validValue = value > 0 && (chartData.fuellingFilter == ChartValueType.COST_PER_UNIT ||
                            chartData.fuellingFilter == ChartValueType.PRICE ||
                            chartData.fuellingFilter == ChartValueType.EFFICIENCY)


                    // Stays 0 unless a forecast for this month is found and exceeds the real
                    // value.
                    var predicted = 0f

                    if (chartData.includeForecast && !validValue) {
                        // The forecast month is matched by its month string, then the tank by
                        // selectedTank's id. When no tank matches, every forecast figure is read
                        // as 0.
                        val monthWithForecasts = response.forecast?.monthToMonthStats?.firstOrNull { it?.month == model?.month }
                        if (monthWithForecasts != null) {
                            val forecast = monthWithForecasts.stats?.find { it?.tank?.id == selectedTank?.id }
                            val t2 = if (forecast?.stats?.total ?: 0f < 0) 0f else forecast?.stats?.total ?: 0f
                            // Forecast mileage comes from the month-level mileage_increase, not
                            // from the tank stats.
                            val mileage2 = if (monthWithForecasts.mileage_increase ?: 0f < 0) 0f else monthWithForecasts.mileage_increase ?: 0f
                            val fuellingVolume2 = if (forecast?.stats?.total_fuelling_volume ?: 0f < 0) 0f else forecast?.stats?.total_fuelling_volume ?: 0f
                            val efficiency2 = if (chartData.chartType == ChartCategory.ELECTRICITY) (if (forecast?.stats?.mpgE ?: 0f < 0) 0f else forecast?.stats?.mpgE ?: 0f) else (if (forecast?.stats?.mpg ?: 0f < 0) 0f else forecast?.stats?.mpg ?: 0f)
                            predicted = calculateEfficiency(t2, mileage2, fuellingVolume2, efficiency2)
                            // A forecast is kept only when it is larger than the real value: with
                            // real 40 and forecast 55 the entry keeps 55, while a forecast of 30
                            // becomes 0.
                            if (predicted <= value || predicted < 0f) {
                                predicted = 0f
                            }
                            // forecastCount counts months that kept a positive forecast; it
                            // weights the averaged total below.
                            if (predicted > 0f) {
                                forecastCount++
                            }
                        }
                    }

                    val month = model?.month
                    // The chart item carries both the real and the forecast value, formatted for
                    // display.
                    val item = ChartItem(chartData.carModel, LocaleFormatter.helper.format2(value), month, tab, LocaleFormatter.helper.format2(predicted))
                    when (tab) {
                        // Two-value stacked entry: index 0 is the real value, index 1 the
                        // forecast, matching the two colors set in createFirstCarDataSet.
                        1 -> chartData.firstCarData.barEntryStateList.add(BarEntry(index + firstMonth, floatArrayOf(value, predicted), item))
                        2 -> chartData.secondCarData.entryStateList.add(BarEntry(index + firstMonth, floatArrayOf(value, predicted), item))
                        3 -> chartData.thirdCarData.entryStateList.add(BarEntry(index + firstMonth, floatArrayOf(value, predicted), item))
                    }
                }

                // Future forecast months are appended only on the ALL period tab and only when the
                // forecast month list is non-empty.
                if (chartData.includeForecast) {
                    if (chartData.periodTab == PeriodType.ALL.ordinal) response.forecast?.monthToMonthStats?.let {
                        if (it.isNotEmpty()) {

                            // Entries for months after the last real month, added to the slot once
                            // built.
                            val futures = mutableListOf<BarEntry>()

                            // Starts from the last real month; invisibleMonths starts at that
                            // month's index and is the running x position of appended months.
                            var lastDate: String? = response.month_to_month_stats?.last()?.month
                            var invisibleMonths = response.month_to_month_stats?.let { stats -> stats.size - 1 } ?: 0
                            // First month covered by the forecast list; the gap-filling loop stops
                            // when it reaches it.
                            val theBackwardDate = response.forecast?.monthToMonthStats?.first()?.month
                            var startingForecastIndex = -1
                            // If a forecast month equals the last real month, forecasts begin at
                            // the index after it. If that month is the final forecast, the index
                            // equals the list size and nothing is appended.
                            response.forecast?.monthToMonthStats?.forEachIndexed { index, item ->
                                if (lastDate == item?.month) {
                                    startingForecastIndex = index + 1
                                }
                            }

                            // fill the gap between the last real month and the first forecast month
                            var counter = 0
                            // No overlap: steps one month at a time from the last real month,
                            // adding zero placeholders, until the first forecast month. Example:
                            // last real month M with n real months, first forecast M+3. M+1 and
                            // M+2 go to positions n and n+1, and at M+3 the counter is stepped
                            // back so the forecast loop puts it at n+2. The loop stops after 5000
                            // steps.
                            while (startingForecastIndex == -1 && counter < 5000) {
                                counter++
                                invisibleMonths++
                                lastDate = if (lastDate != null) {
                                    // DateUtils2's addMonthToFormattedString moves a yyyy-MM
                                    // string on by one month; a null lastDate stays null.
                                    with(DateUtils2) { lastDate!!.addMonthToFormattedString(
                                        "yyyy-MM"
                                    ) }
                                } else {
                                    null
                                }

                                // Reaching the first forecast month starts forecasts at index 0.
                                // invisibleMonths is lowered because the forecast loop raises it
                                // again before placing that month.
                                if (lastDate == theBackwardDate) {
                                    startingForecastIndex = 0
                                    invisibleMonths--
                                } else {
                                    // Placeholder months are also counted in forecastCount, so gap
                                    // months add weight to the forecast side of the averaged
                                    // total.
                                    val month = lastDate
                                    forecastCount++
                                    val futureItem = ChartItem(chartData.carModel, "0", month, tab, "0")
                                    // Placeholders are zero-height stacks, which keep the x axis
                                    // continuous up to the forecast months.
                                    futures.add(BarEntry(invisibleMonths + firstMonth, floatArrayOf(
                                        0f,
                                        0f
                                    ), futureItem))
                                }
                            }

                            // Appends consecutive forecast months from startingForecastIndex on;
                            // each match moves the index forward so the next month also matches.
                            response.forecast?.monthToMonthStats?.forEachIndexed { index, item ->
                                if (index == startingForecastIndex) {
                                    startingForecastIndex++
                                    invisibleMonths++

                                    val forecastOfTank = item?.stats?.find { it?.tank?.id == selectedTank?.id }
                                    // Figures for the selected tank, with negatives clamped to 0
                                    // and mileage from the month's mileage_increase, as in the
                                    // per-month forecast above.
                                    val t3 = if (forecastOfTank?.stats?.total ?: 0f < 0) 0f else forecastOfTank?.stats?.total ?: 0f
                                    val mileage3 = if (item?.mileage_increase ?: 0f < 0) 0f else item?.mileage_increase ?: 0f
                                    val fuellingVolume3 = if (forecastOfTank?.stats?.total_fuelling_volume ?: 0f < 0) 0f else forecastOfTank?.stats?.total_fuelling_volume ?: 0f
                                    val efficiency3 = if (chartData.chartType == ChartCategory.ELECTRICITY) (if (forecastOfTank?.stats?.mpgE ?: 0f < 0) 0f else forecastOfTank?.stats?.mpgE ?: 0f) else (if (forecastOfTank?.stats?.mpg ?: 0f < 0) 0f else forecastOfTank?.stats?.mpg ?: 0f)
                                    // Any negative result is clamped to 0.
                                    val forecastedEfficiency = calculateEfficiency(t3, mileage3, fuellingVolume3, efficiency3)
                                    val ffEfficiency = if (forecastedEfficiency < 0) 0f else forecastedEfficiency
                                    // Every appended forecast month counts toward forecastCount.
                                    forecastCount++
                                    val futureItem = ChartItem(chartData.carModel, "0", item?.month, tab, ffEfficiency.let {
                                        LocaleFormatter.helper.format2(it)
                                    })
                                    // Forecast-only stack: the real part is 0 and the forecast
                                    // sits in the second value.
                                    futures.add(BarEntry(invisibleMonths + firstMonth, floatArrayOf(
                                        0f,
                                        ffEfficiency
                                    ), futureItem))
                                }
                            }

                            // Future months are appended after all real months, so x values keep
                            // rising.
                            when (tab) {
                                1 -> chartData.firstCarData.barEntryStateList.addAll(futures)
                                2 -> chartData.secondCarData.entryStateList.addAll(futures)
                                3 -> chartData.thirdCarData.entryStateList.addAll(futures)
                            }
                        }
                    }
                }

                // With forecasts on, ratio and volume filters take a mean weighted by month
                // counts. Example: general value 8 over 10 months and forecast value 6 over 2
                // months give (80 + 12) / 12 ≈ 7.67. TOTAL_SPENT and US_MPG add the two general
                // values instead.
                val total = if (chartData.includeForecast)  {
                    val generalStat = getStatValue(response.generalStats)
                    val generalForecast = getStatValue(response.forecast?.generalStats)
                    when (chartData.fuellingFilter) {
                        ChartValueType.COST_PER_UNIT,
                        ChartValueType.PRICE,
                        ChartValueType.EFFICIENCY,
                        ChartValueType.TOTAL_FUEL,
                        ChartValueType.CONSUMPTION,
                        ChartValueType.CONSUMPTION_US -> {
                            val average = try {
                                // Both counts being zero gives 0 instead of dividing by zero.
                                if (monthCount + forecastCount != 0) (generalStat * monthCount + generalForecast * forecastCount) / (monthCount + forecastCount) else 0f
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0f
                            }
                            if (chartData.fuellingFilter == ChartValueType.US_MPG) {
                                LocaleFormatter.helper.format2(average.roundToInt())
                            } else {
                                LocaleFormatter.helper.format2(average)
                            }
                        }
                        else -> LocaleFormatter.helper.format2(generalStat + generalForecast)
                    }

                } else {
                    // Without forecasts the total is just the general stat for the filter.
                    LocaleFormatter.helper.format2(getStatValue(response.generalStats))
                }

                // Stores the total and period label per slot, under the same rules as the expense
                // chart: wholePeriodFilter on slots 2 and 3 reports to the view instead of marking
                // the slot current.
                when (tab) {
                    1 -> {
                        chartData.firstCarData.carTotal = total
                        chartData.firstCarData.carPeriod = period
                        chartData.firstCarData.isUpToDate = true
                        updateLiveData.setValue(true)

                        if (response.start_date != null) {
                            view.calculatePeriod(PeriodType.ALL, AppUtils.convertDateFormat(response.start_date, "dd.MM.yyyy"), AppUtils.convertDateFormat(response.end_date, "dd.MM.yyyy"))
                        }
                    }
                    2 -> {
                        chartData.secondCarData.carTotal = total
                        if (wholePeriodFilter) {
                            val secondCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "

                            chartData.secondCarData.carPeriod = secondCarPeriod
                            view.showPeriodError(true, chartData.secondCarData.carTotal, secondCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.secondCarData.carPeriod = period
                            chartData.secondCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                    3 -> {
                        chartData.thirdCarData.carTotal = total
                        if (wholePeriodFilter) {
                            val thirdCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "
                            chartData.thirdCarData.carPeriod = thirdCarPeriod
                            view.showPeriodResult(true, chartData.thirdCarData.carTotal, thirdCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.thirdCarData.carPeriod = period
                            chartData.thirdCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                }

                // Clears the view's period again once the response is handled.
                view.clearPeriod()
            }
        })
    }

    /**
     * Converts one month of income. With a category selected it uses groupValue, otherwise total;
     * for example, a total of 500 over mileage 2000 gives 0.25 in per-mileage mode, and zero
     * mileage gives 0.
     */
    private fun calculateIncomeValueByUnit(total: Float, groupValue: Float, mileage: Float): Float {
        return if (chartData.valuePerTabIncomes == 1) {
            if (chartData.selectedCategory != null) {
                if (mileage != 0f) {
                    groupValue / mileage
                } else {
                    0f
                }
            } else {
                if (mileage != 0f) {
                    total / mileage
                } else {
                    0f
                }
            }
        } else {
            if (chartData.selectedCategory != null) {
                groupValue
            } else {
                total
            }
        }
    }

    /**
     * Requests monthly income stats and fills slot tab with one-value entries; the total is the
     * average monthly value, as for expenses. There is no daily or idle mode.
     */
    private fun loadIncomesStats(car: CarModel, tab: Int, period: String, startDate: Calendar? = null, endDate: Calendar? = null, wholePeriodFilter: Boolean = false) {
        // Clears the view's period display before the request.
        view.clearPeriod()

        val sDate = if (startDate != null) AppUtils.formatDate(startDate.time, "yyyy-MM-dd") else null
        val eDate = if (endDate != null) AppUtils.formatDate(endDate.time, "yyyy-MM-dd") else null

        // Monthly converted values, averaged into the total.
        val statList = mutableListOf<Float>()

        // Sends the car id, report currency id, language code and optional date bounds to the
        // repository.
        val callback = App.getAppComponent().repository()
                .getIncomesStats(car.id, currency.id, App.getAppComponent().preferences().langCode, sDate, eDate)

        // The response handler reads chartData as it is when the response arrives.
        callback.enqueue(object : ArbaCallback<IncomesStatsModel>(view) {
            override fun onResponse(call: Response<IncomesStatsModel>?) {
                // A missing response or body leaves the slot unchanged.
                if (call == null || call.body() == null) {
                    return
                }

                val response = call.body()!!

                // Empties the slot's list before the refill.
                when (tab) {
                    1 -> chartData.firstCarData.barEntryStateList.clear()
                    2 -> chartData.secondCarData.entryStateList.clear()
                    3 -> chartData.thirdCarData.entryStateList.clear()
                }

                // Year of the first month is the x offset, so entries sit at year + index.
                val firstMonth = response.month_to_month_stats?.firstOrNull()?.month?.split("-")?.first()?.toFloat() ?: 0f

                // Builds one entry for each month of the response.
                response.month_to_month_stats?.forEachIndexed { index, model ->
                    var groupValue = 0f
                    val groups  = model?.stats?.grouped_items_by_categories
                    // Income categories are matched by category id only; categoryIsGroup is not
                    // considered here.
                    groups?.forEach { group ->
                        if (group?.category?.id == chartData.selectedCategory) {
                            groupValue += (group?.item_total_target_currency ?: 0f)
                        }
                    }
                    // Negative category sums and totals are clamped to 0.
                    val g = if (groupValue < 0) 0f else groupValue
                    val t = if (model?.stats?.total ?: 0f < 0) 0f else model?.stats?.total ?: 0f
                    val mileage = if (tab in 1..3) {
                        val carData = when (tab) {
                            1 -> chartData.firstCarData
                            2 -> chartData.secondCarData
                            else -> chartData.thirdCarData
                        }
                        // Mileage is taken by list position rather than by month string. This
                        // assumes the slot's mileage list has at least as many months as the
                        // income list, in the same order; a null list gives 0.
                        carData.mileageData?.month_to_month_stats?.get(index)?.stats?.period_mileage ?: 0f
                    } else {
                        0f
                    }
                    // Negative mileage is treated as 0, which makes per-mileage values 0.
                    val mil = if (mileage < 0) 0f else mileage

                    // Converts the month's value to the selected income unit.
                    val value = calculateIncomeValueByUnit(t, g, mil)
                    statList.add(value)
                    val month = model?.month
                    // Chart item carries the formatted value, the month and the slot number.
                    val item = ChartItem(chartData.carModel,LocaleFormatter.helper.format2(value), month, tab)
                    when (tab) {
                        1 -> chartData.firstCarData.barEntryStateList.add(BarEntry(index + firstMonth, value, item))
                        2 -> chartData.secondCarData.entryStateList.add(BarEntry(index + firstMonth, value, item))
                        3 -> chartData.thirdCarData.entryStateList.add(BarEntry(index + firstMonth, value, item))
                    }
                }
                // The slot total is the average monthly value, as in the expense chart.
                val total = LocaleFormatter.helper.format2(averageOfValues(statList))

                // Per-slot storage and notification follow the same rules as the expense chart.
                when (tab) {
                    1 -> {
                        chartData.firstCarData.carTotal = total
                        chartData.firstCarData.carPeriod = period
                        chartData.firstCarData.isUpToDate = true
                        updateLiveData.setValue(true)

                        if (response.start_date != null) {
                            view.calculatePeriod(PeriodType.ALL, AppUtils.convertDateFormat(response.start_date, "dd.MM.yyyy"), AppUtils.convertDateFormat(response.end_date, "dd.MM.yyyy"))
                        }
                    }
                    2 -> {
                        chartData.secondCarData.carTotal = total
                        if (wholePeriodFilter) {
                            val secondCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "

                            chartData.secondCarData.carPeriod = secondCarPeriod
                            view.showPeriodError(true, chartData.secondCarData.carTotal, secondCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.secondCarData.carPeriod = period
                            chartData.secondCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                    3 -> {
                        chartData.thirdCarData.carTotal = total
                        if (wholePeriodFilter) {
                            val thirdCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "
                            chartData.thirdCarData.carPeriod = thirdCarPeriod
                            view.showPeriodResult(true, chartData.thirdCarData.carTotal, thirdCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.thirdCarData.carPeriod = period
                            chartData.thirdCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                }

                // Clears the view's period once the response is handled.
                view.clearPeriod()
            }
        })
    }

    /**
     * Loads raw mileage stats into a slot's mileageData for the per-mileage expense and income
     * modes; it builds no chart entries. It must finish for every compared slot before those
     * charts give non-zero per-unit values.
     */
    fun loadMileageStatsForCar(car: CarModel, tab: Int, startDate: Calendar? = null, endDate: Calendar? = null) {
        // Clears the view's period display before the request.
        view.clearPeriod()

        val sDate = if (startDate != null) AppUtils.formatDate(startDate.time, "yyyy-MM-dd") else null
        val eDate = if (endDate != null) AppUtils.formatDate(endDate.time, "yyyy-MM-dd") else null

        // Same endpoint as loadMileageStats; only the handling of the response differs.
        val callback = App.getAppComponent().repository()
                .getMileageStats(car.id, currency.id, App.getAppComponent().preferences().langCode, sDate, eDate)

        // The response stores mileage for the slot and may trigger the view's data load.
        callback.enqueue(object : ArbaCallback<MileageStatsModel>(view) {
            override fun onResponse(call: Response<MileageStatsModel>?) {
                // A missing response or body leaves the slot's mileage and its flag unchanged.
                if (call == null || call.body() == null) {
                    return
                }
                // Stores the body and marks the slot's mileage as loaded.
                when (tab) {
                    1 -> {
                        chartData.firstCarData.mileageData = call.body()
                        chartData.firstCarData.isMileageUpToDate = true
                    }
                    2 -> {
                        chartData.secondCarData.mileageData = call.body()
                        chartData.secondCarData.isMileageUpToDate = true
                    }
                    3 -> {
                        chartData.thirdCarData.mileageData = call.body()
                        chartData.thirdCarData.isMileageUpToDate = true
                    }
                }
                // Calls view.getData only once every slot up to carInCompare has mileage. With two
                // cars, whichever of the two responses arrives second triggers it. Because the
                // flags stay true, later responses in this class trigger it again.
                when (chartData.carInCompare) {
                    1 -> if (chartData.firstCarData.isMileageUpToDate) view.getData()
                    2 -> if (chartData.firstCarData.isMileageUpToDate && chartData.secondCarData.isMileageUpToDate) view.getData()
                    3 -> if (chartData.firstCarData.isMileageUpToDate && chartData.secondCarData.isMileageUpToDate && chartData.thirdCarData.isMileageUpToDate) view.getData()
                }

                // Only the first slot's response updates the view's date range.
                val response = call.body()!!
                if (tab == 1 && response.start_date != null) {
                    view.calculatePeriod(PeriodType.ALL, AppUtils.convertDateFormat(response.start_date, "dd.MM.yyyy"), AppUtils.convertDateFormat(response.end_date, "dd.MM.yyyy"))
                }

            }
        })

    }

    /**
     * Requests distance stats and fills slot tab with stacked (real, forecast) mileage entries.
     * The total is the sum of real mileage plus every kept forecast, not an average.
     */
    private fun loadMileageStats(car: CarModel, tab: Int, period: String, startDate: Calendar? = null, endDate: Calendar? = null, wholePeriodFilter: Boolean = false) {
        // Integer running sum of rounded monthly and forecast mileage.
        var totalMileage = 0

        // Clears the view's period display before the request.
        view.clearPeriod()

        val sDate = if (startDate != null) AppUtils.formatDate(startDate.time, "yyyy-MM-dd") else null
        val eDate = if (endDate != null) AppUtils.formatDate(endDate.time, "yyyy-MM-dd") else null

        // Sends the car id, report currency id, language code and optional date bounds to the
        // repository.
        val callback = App.getAppComponent().repository()
                .getMileageStats(car.id, currency.id, App.getAppComponent().preferences().langCode, sDate, eDate)

        // The response handler reads chartData as it is when the response arrives.
        callback.enqueue(object : ArbaCallback<MileageStatsModel>(view) {
            override fun onResponse(call: Response<MileageStatsModel>?) {
                if (call == null || call.body() == null) {
                    return
                }

                // The body is non-null here because the check above returned otherwise.
                val response = call.body()!!

                // Forecast status is replaced only when the response carries one.
                response.additions?.forecastStatus?.let {
                    chartData.forecastAvailability = it
                }

                // Empties the slot's list before the refill.
                when (tab) {
                    1 -> chartData.firstCarData.barEntryStateList.clear()
                    2 -> chartData.secondCarData.entryStateList.clear()
                    3 -> chartData.thirdCarData.entryStateList.clear()
                }

                // Year of the first month is the x offset, as in the other charts.
                val firstMonth = response.month_to_month_stats?.firstOrNull()?.month?.split("-")?.first()?.toFloat() ?: 0f

                response.month_to_month_stats?.forEachIndexed { index, model ->
                    val mileage = model?.stats?.period_mileage ?: 0f
                    // month holds the mileage rounded to an integer, or 0 when negative; this
                    // value is both charted and added to the total.
                    var month = if (mileage >= 0) model?.stats?.period_mileage?.roundToInt() ?: 0 else 0
                    // Real mileage is always added to the total, forecast or not.
                    totalMileage += month
                    // Stays 0 unless a matching forecast is larger than the real mileage.
                    var predicted = 0

                    // Forecast values are looked up only when forecasts are enabled.
                    if (chartData.includeForecast) {
                        // Forecast entries carry full timestamps (yyyy-MM-dd HH:mm:ss),
                        // reformatted to yyyy-MM so they can be matched against the month.
                        val forecast = response.forecast?.firstOrNull {
                            it?.date?.let { date -> DateUtils2.reformatDate(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM", false) } == model?.month }
                        predicted = forecast?.value?.roundToInt() ?: 0
                        // A forecast is kept only when it exceeds the real mileage: real 800 with
                        // forecast 1000 keeps 1000, and with forecast 700 keeps 0.
                        if (predicted <= month || predicted < 0) {
                            predicted = 0
                        }

                        // A kept forecast is added to the total on top of the real mileage.
                        totalMileage += predicted
                    }

                    // Chart item shows the real and forecast mileage, formatted.
                    val item = ChartItem(chartData.carModel, LocaleFormatter.helper.format2(month), model?.month, tab ,LocaleFormatter.helper.format2(predicted))
                    when (tab) {
                        // Stack index 0 is the real mileage, index 1 the forecast.
                        1 -> chartData.firstCarData.barEntryStateList.add(BarEntry(index + firstMonth, floatArrayOf(month.toFloat(), predicted.toFloat()), item))
                        2 -> chartData.secondCarData.entryStateList.add(BarEntry(index + firstMonth, floatArrayOf(month.toFloat(), predicted.toFloat()), item))
                        3 -> chartData.thirdCarData.entryStateList.add(BarEntry(index + firstMonth, floatArrayOf(month.toFloat(), predicted.toFloat()), item))
                    }
                }

                // Future months are appended only on the ALL period tab with a non-empty forecast
                // list, as in the fuelling chart.
                if (chartData.includeForecast) {
                    if (chartData.periodTab == PeriodType.ALL.ordinal) response.forecast?.let {
                        if (it.isNotEmpty()) {

                            // Entries for months after the last real month.
                            val futures = mutableListOf<BarEntry>()

                            // Starts from the last real month; invisibleMonths is the x position
                            // of the months being appended.
                            var lastDate: String? = response.month_to_month_stats?.last()?.month
                            var invisibleMonths = response.month_to_month_stats?.let { stats -> stats.size - 1 } ?: 0
                            // First forecast month, reformatted to yyyy-MM for comparison.
                            val theBackwardDate = it.first()?.date?.let { date -> DateUtils2.reformatDate(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM", false) }
                            var startingForecastIndex = -1
                            // If a forecast falls in the last real month, appending starts at the
                            // forecast after it.
                            it.forEachIndexed { index, item ->
                                val changedMonth = item?.date?.let { date -> DateUtils2.reformatDate(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM", false) }
                                if (lastDate == changedMonth) {
                                    startingForecastIndex = index + 1
                                }
                            }

                            // fill the gap between the last real month and the first forecast month
                            var counter = 0
                            // Same gap filling as in the fuelling chart: zero placeholders for
                            // each month between the last real month and the first forecast month,
                            // with the step-back on arrival. Placeholders here add nothing to the
                            // total.
                            while (startingForecastIndex == -1 && counter < 5000) {
                                counter++
                                invisibleMonths++
                                lastDate = if (lastDate != null) {
                                    with(DateUtils2) { lastDate!!.addMonthToFormattedString(
                                        "yyyy-MM"
                                    ) }
                                } else {
                                    null
                                }
                                // Reaching the first forecast month starts forecasts at index 0;
                                // invisibleMonths is lowered because the loop below raises it
                                // again.
                                if (lastDate == theBackwardDate) {
                                    startingForecastIndex = 0
                                    invisibleMonths--
                                } else {
                                    // Placeholder month with zero values, shown as "0".
                                    val futureItem = ChartItem(chartData.carModel, "0", lastDate , tab, "0")
                                    futures.add(BarEntry(invisibleMonths + firstMonth, floatArrayOf(0f, 0f), futureItem))
                                }
                            }

                            // Appends consecutive forecast months from startingForecastIndex on.
                            it.forEachIndexed { index, item ->
                                if (index == startingForecastIndex) {
                                    startingForecastIndex++
                                    invisibleMonths++

                                    var forecastMileage = item?.value?.roundToInt() ?: 0
                                    // Negative forecast mileage is treated as 0.
                                    if (forecastMileage < 0) {
                                        forecastMileage = 0
                                    }
                                    // Appended forecast mileage also counts toward the slot total.
                                    totalMileage += forecastMileage

                                    val changedMonth = item?.date?.let { date -> DateUtils2.reformatDate(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM", false) }

                                    // The forecast month is labelled with its yyyy-MM date.
                                    val futureItem = ChartItem(chartData.carModel, "0", changedMonth, tab, LocaleFormatter.helper.format2(forecastMileage))
                                    // Forecast-only stack: the real part is 0.
                                    futures.add(BarEntry(invisibleMonths + firstMonth, floatArrayOf(
                                        0f,
                                        forecastMileage.toFloat()
                                    ), futureItem))
                                }
                            }

                            // Future months go after the real months in the slot's list.
                            when (tab) {
                                1 -> chartData.firstCarData.barEntryStateList.addAll(futures)
                                2 -> chartData.secondCarData.entryStateList.addAll(futures)
                                3 -> chartData.thirdCarData.entryStateList.addAll(futures)
                            }
                        }
                    }
                }

                // Stores the summed mileage and the period label per slot, following the same slot
                // rules as the other charts.
                when (tab) {
                    1 -> {
                        // Total is the integer sum, formatted.
                        chartData.firstCarData.carTotal = LocaleFormatter.helper.format2(totalMileage)
                        chartData.firstCarData.carPeriod = period
                        chartData.firstCarData.isUpToDate = true
                        updateLiveData.setValue(true)

                        if (response.start_date != null) {
                            view.calculatePeriod(PeriodType.ALL, AppUtils.convertDateFormat(response.start_date, "dd.MM.yyyy"), AppUtils.convertDateFormat(response.end_date, "dd.MM.yyyy"))
                        }
                    }
                    // Second car: wholePeriodFilter reports the start year (or " - ") to the view
                    // instead of marking the slot current.
                    2 -> {
                        chartData.secondCarData.carTotal = LocaleFormatter.helper.format2(totalMileage)
                        if (wholePeriodFilter) {
                            val secondCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "

                            chartData.secondCarData.carPeriod = secondCarPeriod
                            view.showPeriodError(true, chartData.secondCarData.carTotal, secondCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.secondCarData.carPeriod = period
                            chartData.secondCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                    // Third car: same as the second, through showPeriodResult.
                    3 -> {
                        chartData.thirdCarData.carTotal = LocaleFormatter.helper.format2(totalMileage)
                        if (wholePeriodFilter) {
                            val thirdCarPeriod = if (response.start_date != null) AppUtils.convertDateFormat(response.start_date, "yyyy") else " - "
                            chartData.thirdCarData.carPeriod = thirdCarPeriod
                            view.showPeriodResult(true, chartData.thirdCarData.carTotal, thirdCarPeriod)
                            view.setPeriod(chartData.carInCompare)
                        } else {
                            chartData.thirdCarData.carPeriod = period
                            chartData.thirdCarData.isUpToDate = true
                            updateLiveData.setValue(true)
                        }
                    }
                }
            }
        })
    }

    /**
     * Entry point for one slot: picks a period label from periodTab, then sends the request to the
     * loader for chartData.chartType. Nothing is requested when chartType is null.
     */
    fun loadStats(car: CarModel, tab: Int, startDate: Calendar? = null, endDate: Calendar? = null, wholePeriodFilter: Boolean = false) {
        // Tab 0 shows the current year, tabs 1 and 2 use string resources, and any other tab shows
        // "-".
        val period = when (chartData.periodTab) {
            0 -> currentYear.toString()
            1 -> App.getAppComponent().context().getString(R.string.vehicle_reports_tab_2)
            2 -> App.getAppComponent().context().getString(R.string.vehicle_reports_tab_3)
            else -> "-"
        }
        // Petrol and electricity share the fuelling loader; chartType later chooses mpgE or mpg
        // inside it.
        when (chartData.chartType ?: return) {
            ChartCategory.EXPENSES -> {
                loadExpensesStats(car, tab, period, startDate, endDate, wholePeriodFilter)
            }
            ChartCategory.INCOME -> {
                loadIncomesStats(car, tab, period, startDate, endDate, wholePeriodFilter)
            }
            ChartCategory.DISTANCE -> {
                loadMileageStats(car, tab ,period, startDate, endDate, wholePeriodFilter)
            }
            ChartCategory.PETROL, ChartCategory.ELECTRICITY -> {
                loadFuellingStats(car, tab, period, startDate, endDate, wholePeriodFilter)
            }
        }
    }

    /**
     * Puts car in the next free comparison slot and raises carInCompare; from any count other than
     * 1 or 2 it does nothing. Loading the slot's data is left to a later loadStats call.
     */
    fun addCarToCompare(car: CarModel) {
        when (chartData.carInCompare) {
            1 -> {
                chartData.secondCarModel = car
                chartData.carInCompare = 2
            }
            2 -> {
                chartData.thirdCarModel = car
                chartData.carInCompare = 3
            }
        }
    }

    /**
     * one clears the third slot and two clears the second. Only the model and the line entries are
     * removed; totals, mileage, flags and carInCompare are left as they are. The view is told to
     * hide that slot's result.
     */
    fun clearCompareCars(one: Boolean, two: Boolean) {
        if (one) {
            chartData.thirdCarModel = null
            chartData.thirdCarData.entryStateList.clear()
            view.showPeriodResult(false, "", "")
        }
        if (two) {
            chartData.secondCarModel = null
            chartData.secondCarData.entryStateList.clear()
            view.showPeriodError(false, "", "")
        }
    }


    /**
     * Wraps slot 1's entries in a bar data set on the left axis.
     */
    fun createFirstCarDataSet(): BarData {

        val firstSet = BarDataSet(chartData.firstCarData.barEntryStateList, "First Car")
        // Forecast-capable charts with forecasts on use two colors: stack index 0 (real) gets
        // firstCarColor and index 1 (forecast) gets firstCarAltColor.
        if ((chartData.chartType == ChartCategory.DISTANCE || chartData.chartType == ChartCategory.PETROL || chartData.chartType == ChartCategory.ELECTRICITY) && chartData.includeForecast) {
            firstSet.setColors(firstCarColor, firstCarAltColor)
        } else {
            firstSet.setColor(firstCarColor)
        }

        // Highlight alpha is on a 0 to 255 scale.
        firstSet.setHighLightAlpha(130)
        // The border in the first car's color, 5 wide, frames every bar, including its forecast
        // part.
        firstSet.setBarBorderColor(firstCarColor)
        firstSet.setBarBorderWidth(5f)
        firstSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        return BarData(firstSet)
    }

    /**
     * Builds smooth line sets for the compared cars from slots 2 and 3. Slot 3 is included only
     * when cars is greater than 2; otherwise only slot 2 is returned.
     */
    fun createCompareDataSets(cars: Int): LineData {
        // Second car: blue line, 2 wide, with filled circles of radius 3, on the left axis.
        val lineDataSetSecondCar = LineDataSet(chartData.secondCarData.entryStateList, "Second Car")
        lineDataSetSecondCar.setColor(secondCarColor)
        lineDataSetSecondCar.setLineWidth(2f)
        lineDataSetSecondCar.setCircleColor(secondCarColor)
        lineDataSetSecondCar.setCircleRadius(3f)
        lineDataSetSecondCar.setCircleHoleColor(secondCarColor)
        // Cubic Bezier mode draws the line as a curve between points rather than straight
        // segments.
        lineDataSetSecondCar.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        lineDataSetSecondCar.setAxisDependency(YAxis.AxisDependency.LEFT)

        // Third car: same styling as the second, in its own color.
        val lineDataSetThirdCar = LineDataSet(chartData.thirdCarData.entryStateList, "Third Car")
        lineDataSetThirdCar.setColor(thirdCarColor)
        lineDataSetThirdCar.setLineWidth(2f)
        lineDataSetThirdCar.setCircleColor(thirdCarColor)
        lineDataSetThirdCar.setCircleRadius(3f)
        lineDataSetThirdCar.setCircleHoleColor(thirdCarColor)
        lineDataSetThirdCar.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        lineDataSetThirdCar.setAxisDependency(YAxis.AxisDependency.LEFT)

        // With cars at 2 or below, the third car's list is left out even if it still holds
        // entries.
        return if (cars > 2) LineData(lineDataSetSecondCar, lineDataSetThirdCar) else LineData(lineDataSetSecondCar)
    }

}
