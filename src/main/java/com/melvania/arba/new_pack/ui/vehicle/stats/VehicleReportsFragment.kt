/*
 * Shows a vehicle's statistics screen: distance, expenses, income, net balance and up to three
 * per-tank fuelling rows, for a chosen period. On view creation it fills every field with zeros
 * and wires the period tabs, the month picker, the currency spinner and the price update. It then
 * asks the presenter to load stats, and the presenter calls back through the view methods such as
 * showStats and showPeriodYear. The current period lives in selectedPeriod and selectedDate and is
 * reused by pull-to-refresh and the price update. Tapping a row opens a charts fragment for that
 * category.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats

import org.jetbrains.anko.dimen
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.StatsModel
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.new_pack.badges.addFragment
import com.melvania.arba.new_pack.badges.showGuestDialog
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.PaywallDialog
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrGone
import com.melvania.arba.vehicle_dsb.ReceiptEditFragment
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment
import com.google.android.material.tabs.TabLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class VehicleReportsFragment : MvpFragment<CarStatsView, CarStatsPresenter>(), CarStatsView {

    lateinit var presenter: CarStatsPresenter

    /**
     * Start and end bounds passed to presenter.loadStats on refresh and after a price update. The
     * end is null for a month pick, and both are null for the unbounded tab.
     */
    private var selectedPeriod: Pair<Calendar?, Calendar?>? = null
    private lateinit var paywall: PaywallDialog
    /**
     * First day of the month last picked, reused when the month tab is selected again.
     */
    private var selectedDate: Calendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vehicle_reports, container, false)

    /**
     * The vehicle id comes from the "arg_veh_id" argument written by newInstance.
     */
    fun createPresenter() = CarStatsPresenter(requireArguments().getInt("arg_veh_id"))

    @SuppressLint("SetTextI18n")
    override fun showPeriodYear(yearMonth: String?) {
        // With a non-null yearMonth the label shows that month, but the stored period is left
        // unchanged; only the null case resets it.
        val calendar = Calendar.getInstance()
        if (yearMonth != null) {
            val date: Date? = SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(yearMonth)
            calendar.time = date!!
        } else {
            // Null means "current month": the period becomes the first of this month with no end,
            // which the month tab later reuses.
            selectedDate = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 1) // The first day of current month.
            }
            selectedPeriod = Pair(selectedDate, null)
        }
        // In a Russian locale the month-name table is replaced by a fixed twelve-entry list, so
        // "MMMM" prints those names instead of the locale's defaults.
        val format = if (Locale.getDefault().language == Locale("ru").language) {
            SimpleDateFormat("MMMM yyyy", Locale.getDefault()).also { sdf ->
                sdf.dateFormatSymbols = DateFormatSymbols.getInstance(
                    Locale("ru")
                ).apply {
                    months = arrayOf(
                        "Январь",
                        "Февраль",
                        "Март",
                        "Апрель",
                        "Май",
                        "Июнь",
                        "Июль",
                        "Август",
                        "Сентябрь",
                        "Октябрь",
                        "Ноябрь",
                        "Декабрь"
                    )
                }
            }
        } else {
            SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        }
        requireView().findViewById<TextView>(R.id.periodTV).text =
            "${getString(R.string.vehicle_reports_period)}: ${format.format(calendar.time)}"
    }

    override fun showLoading(show: Boolean) {
        super.showLoading(show)
        // Besides the base behaviour, the inline progress bar is shown while loading and removed
        // from layout when not.
        requireView().findViewById<ProgressBar>(R.id.updateProgressBar).apply {
            setVisibleOrGone(show)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showCurrencyName(curName: String) {
        val v = requireView()
        // Both per-unit titles are rebuilt the same way, so a currency change keeps the expense
        // and income rows consistent.
        v.findViewById<TextView>(R.id.eAverageTV).text = "$curName / ${presenter.periodLabel}"
        v.findViewById<TextView>(R.id.iAverageTV).text = "$curName / ${presenter.periodLabel}"
    }

    @SuppressLint("SetTextI18n")
    override fun showDateRange(period: String) {
        requireView().findViewById<TextView>(R.id.periodTV).text =
            "${getString(R.string.vehicle_reports_period)}: $period"
    }

    @SuppressLint("SetTextI18n")
    override fun showStats(statsModel: StatsModel?) {
        val v = requireView()
        val swipeLayout = v.findViewById<SwipeRefreshLayout>(R.id.srl)
        val oldMileage = v.findViewById<TextView>(R.id.mHeaderValueTV)
        val dailyAverage = v.findViewById<TextView>(R.id.mAverageValueTV)
        val spent = v.findViewById<TextView>(R.id.eHeaderValueTV)
        val spentPer100km = v.findViewById<TextView>(R.id.eAverageValueTV)
        val inflow = v.findViewById<TextView>(R.id.iHeaderValueTV)
        val inflowPer100km = v.findViewById<TextView>(R.id.iAverageValueTV)
        val inOutStats = v.findViewById<RelativeLayout>(R.id.reports_income_item)
        val netProfit = v.findViewById<TextView>(R.id.balanceValueTV)
        val detailedFuellingReport = v.findViewById<TextView>(R.id.tv_fuel_consumption_header)

        // Any result, including null, ends a pull-to-refresh spinner.
        swipeLayout.isRefreshing = false

        if (statsModel != null) {
            val helper = LocaleFormatter.helper
            // Missing mileage sections fall back to zero, and the period mileage is rounded to a
            // whole number before formatting.
            val oldMileageTotal = statsModel.mileage_stats?.period_mileage?.roundToInt() ?: 0
            val pAverage = statsModel.mileage_stats?.daily_average ?: 0.0
            oldMileage.text = helper.format2(oldMileageTotal)
            dailyAverage.text = helper.format2(pAverage)
            // The shared formatter's currency is set before any amount is formatted, because the
            // same formatter is reused across methods.
            helper.currencyFormat.currency = Currency.getInstance(presenter.currentCurrency.code)

            val outflowTotal = statsModel.expense_stats?.total ?: 0.0
            val outflowUnit = statsModel.expense_stats?.expense_per_mileage_unit ?: 0.0

            spent.text = helper.currencyFormat.format(outflowTotal)
            spentPer100km.text = helper.currencyFormat.format(outflowUnit)

            val inflowTotal = statsModel.income_stats?.total ?: 0.0
            val inflowUnit = statsModel.income_stats?.income_per_mileage_unit ?: 0.0

            inflow.text = helper.currencyFormat.format(inflowTotal)
            inflowPer100km.text = helper.currencyFormat.format(inflowUnit)

            // The income row, and so the balance, is shown only when income is non-zero.
            if (inflowTotal == 0.0) {
                inOutStats.setGone()
            } else {
                inOutStats.setVisible()
                // Each total is rounded before subtracting, e.g. income 120.6 and expenses 80.4
                // give 121 - 80 = 41.
                netProfit.text = helper.currencyFormat.format(inflowTotal.roundToInt() - outflowTotal.roundToInt())
            }
            bindFuellingStats(statsModel.fuelling_stats)
            detailedFuellingReport.setVisible()
        } else {
            val helper = LocaleFormatter.helper
            helper.currencyFormat.currency = Currency.getInstance(presenter.currentCurrency.code)
            val zero = helper.currencyFormat.format(0L)

            oldMileage.text = helper.decimalFormat.format(0L)
            dailyAverage.text = helper.decimalFormat.format(0L)
            spent.text = zero
            spentPer100km.text = zero

            inOutStats.setGone()
            bindFuellingStats(null)

            detailedFuellingReport.setGone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so that selectedDate and selectedPeriod exist before a tab selection below
        // reads them.
        showPeriodYear(null)
        bindMonthPicker()
        // Also sets up the currency spinner, which assigns presenter.currency before setupTabs may
        // start a load.
        setupMoreToggle()
        setupTabs()
        bindIncomeExpenseRows()

        val v = requireView()
        val refreshLayout = v.findViewById<SwipeRefreshLayout>(R.id.srl)

        // A refresh reloads the period currently held in selectedPeriod.
        refreshLayout.setOnRefreshListener {
            presenter.loadStats(selectedPeriod?.first, selectedPeriod?.second)
        }
        // Tank rows are rebuilt whenever the stored car model changes, in addition to the
        // immediate bind from the cached garage below.
        GarageRepository.getCarModelLive(presenter.carId)?.observe(
            viewLifecycleOwner,
            Observer<CarModelFull> {
                if (it != null) {
                    it.car?.let { car -> bindTankViews(car) }
                }
            })

        // The paywall is built after the spinner's click listener is attached; that listener only
        // reads it on a tap, after this method has finished.
        paywall = PaywallDialog(
            requireContext(),
            arguments?.getInt("arg_veh_id") ?: throw IllegalArgumentException("No Vehicle Id"),
            "Multicurrency_Pack"
        )

        // The car is looked up in the cached garage list by the presenter's car id; if it is not
        // there, the tank rows, distance headers and price field are left unbound.
        val car = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.carId }

        if (car != null) {
            bindTankViews(car)
            bindDistanceHeaders()
            showCostCurrent(car)
        }
    }

    private fun bindMonthPicker() {
        val v = requireView()
        v.findViewById<TextView>(R.id.selectMonthTV).setOnClickHandler {
            val dialog = DateRangeSheet()
            // Only the first date of the returned pair is used; the period end stays null, as in
            // month mode.
            dialog.rangeListener = {
                it.let {
                    selectedDate = it.first
                    selectedPeriod = Pair(it.first, null) // date range selected
                    presenter.loadStats(it.first, null)
                }
            }
            dialog.show(childFragmentManager, null)
        }
    }

    private fun setupTabs() {
        try {
            val tabLayout = requireView().findViewById<TabLayout>(R.id.reports_tabs)
            // The first child of a TabLayout is the strip holding the tab views, and dividers are
            // drawn between them.
            val linearLayout = tabLayout.getChildAt(0) as LinearLayout
            linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val drawable = GradientDrawable().apply {
                setColor(ContextCompat.getColor(requireContext(), R.color.reports_tab_div))
                setSize(2, 1)
            }

            linearLayout.dividerPadding = requireActivity().dimen(R.dimen.dimen_8dp)
            linearLayout.dividerDrawable = drawable
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselection is routed to the same handler, so selecting the already-current tab
                // below still triggers a load.
                override fun onTabReselected(tab: TabLayout.Tab?) = onTabSelected(tab)
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabSelected(tab: TabLayout.Tab?) = this@VehicleReportsFragment.onTabSelected(tab)
            })
            // The last tab chosen for this car is remembered by its text and mapped back to a tab
            // position here.
            val unit = GarageRepository.unitNames[presenter.carId]

            val selectedTab: TabLayout.Tab? = when {
                unit == getString(R.string.vehicle_reports_tab_0) -> tabLayout.getTabAt(0)
                unit == getString(R.string.vehicle_reports_tab_1) -> tabLayout.getTabAt(1)
                unit == getString(R.string.vehicle_reports_tab_2) -> tabLayout.getTabAt(2)
                unit == getString(R.string.vehicle_reports_tab_3) -> tabLayout.getTabAt(3)
                else -> null
            }

            // Offline, nothing is requested. Online, a remembered tab loads through the listener;
            // otherwise the presenter loads from the start of the month.
            if (App.isNetworkConnected()) {
                if (selectedTab != null) tabLayout.selectTab(selectedTab) else presenter.loadStatsFromStartOfMonth()
            }

        } catch (thx: Throwable) {
            thx.printStackTrace()
        }
    }

    private fun onTabSelected(tab: TabLayout.Tab?) {
        // Tabs are matched by their displayed text, so the comparison strings must equal the
        // string resources used in setupTabs.
        when {
            tab?.text == getString(R.string.vehicle_reports_tab_0) -> {
                GarageRepository.unitNames[presenter.carId] = tab.text.toString()
                requireView().findViewById<TextView>(R.id.selectMonthTV).setVisible()
                // Month mode reuses the last picked month, or the current month set up by
                // showPeriodYear(null).
                selectedPeriod = Pair(selectedDate, null)
                presenter.loadStats(selectedDate, null)
            }
            tab?.text == getString(R.string.vehicle_reports_tab_1) -> {
                GarageRepository.unitNames[presenter.carId] = tab.text.toString()

                requireView().findViewById<TextView>(R.id.selectMonthTV).setGone()
                // Jan 1 of the current year to now; the time of day is kept from the moment of
                // creation.
                val start = Calendar.getInstance().apply {
                    set(get(Calendar.YEAR), 0, 1) // First day of current year
                }
                selectedPeriod = Pair(start, Calendar.getInstance())
                presenter.loadStats(start, Calendar.getInstance())
            }
            tab?.text == getString(R.string.vehicle_reports_tab_2) -> {
                GarageRepository.unitNames[presenter.carId] = tab.text.toString()

                requireView().findViewById<TextView>(R.id.selectMonthTV).setGone()
                // A rolling twelve months ending now, e.g. from the same day last year.
                val start = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
                selectedPeriod = Pair(start, Calendar.getInstance())
                presenter.loadStats(start, Calendar.getInstance())
            }
            tab?.text == getString(R.string.vehicle_reports_tab_3) -> {
                GarageRepository.unitNames[presenter.carId] = tab.text.toString()

                requireView().findViewById<TextView>(R.id.selectMonthTV).setGone()
                // No bounds: the presenter's default load is used and the month picker stays
                // hidden.
                selectedPeriod = Pair(null, null)
                presenter.loadStats()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCostCurrent(vehicle: CarModel) {
        val v = requireView()
        val depreciationCostCurrent = v.findViewById<TextView>(R.id.costCurrentTV)
        depreciationCostCurrent.text =
            "${getString(R.string.vehicle_reports_depreciation_cost_current)}, EUR"

        val curPrice = v.findViewById<EditText>(R.id.costCurrentET)
        // The current price of the vehicle is shown with two-decimal formatting and can be edited
        // for the update button.
        curPrice.setText(LocaleFormatter.helper.format2(vehicle.currentPrice))
    }

    @SuppressLint("SetTextI18n")
    private fun bindDistanceHeaders() {
        val v = requireView()
        val distance = v.findViewById<TextView>(R.id.mHeaderTV)
        val dailyAverage = v.findViewById<TextView>(R.id.mAverageTV)
        val parentLinear = v.findViewById<RelativeLayout>(R.id.reports_distance_item)

        distance.text = "${getString(R.string.vehicle_charts_mileage)}, ${presenter.periodLabel}"
        dailyAverage.text = "${getString(R.string.vehicle_reports_daily_aver)}, ${presenter.periodLabel}"

        // Tapping the distance row opens the charts fragment in its distance category.
        parentLinear.setOnClickHandler {
            addFragment(
                R.id.container_main,
                VehicleChartsFragment.newInstance(
                    requireArguments().getInt("arg_veh_id"),
                    VehicleChartsFragment.ChartCategory.DISTANCE.ordinal
                ),
                ReceiptEditFragment.tag
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindIncomeExpenseRows() {
        val v = requireView()
        val title1 = v.findViewById<TextView>(R.id.eAverageTV)
        val title2 = v.findViewById<TextView>(R.id.iAverageTV)

        title1.text = "${presenter.currentCurrency.name} / ${presenter.periodLabel}"
        title2.text = "${presenter.currentCurrency.name} / ${presenter.periodLabel}"

        val helper = LocaleFormatter.helper
        // Sets zero placeholders in the chosen currency before any stats arrive; the income row
        // stays hidden until showStats finds income.
        helper.currencyFormat.currency = Currency.getInstance(presenter.currentCurrency.code)

        val zeroValue = helper.currencyFormat.format(0L)

        // Values
        v.findViewById<TextView>(R.id.eHeaderValueTV).text = zeroValue
        v.findViewById<TextView>(R.id.eAverageValueTV).text = zeroValue
        v.findViewById<TextView>(R.id.iHeaderValueTV).text = zeroValue
        v.findViewById<TextView>(R.id.iAverageValueTV).text = zeroValue

        val inflowLayout = v.findViewById<RelativeLayout>(R.id.reports_income_item)

        inflowLayout.setGone()

        // Expense and income rows each open the charts fragment for their own category.
        v.findViewById<RelativeLayout>(R.id.reports_expenses_item)
            .setOnClickHandler {
                addFragment(
                    R.id.container_main,
                    VehicleChartsFragment.newInstance(
                        requireArguments().getInt("arg_veh_id"),
                        VehicleChartsFragment.ChartCategory.EXPENSES.ordinal
                    ),
                    ReceiptEditFragment.tag
                )
            }
        inflowLayout.setOnClickHandler {
            addFragment(
                R.id.container_main,
                VehicleChartsFragment.newInstance(
                    requireArguments().getInt("arg_veh_id"),
                    VehicleChartsFragment.ChartCategory.INCOME.ordinal
                ),
                ReceiptEditFragment.tag
            )
        }
    }

    /**
     * A tank counts as "mile" only when the vehicle uses miles and the tank is measured in gallons
     * or kilowatt-hours; this switches the average label.
     */
    private fun isMileTank(tankDtoIn: TankDtoIn): Boolean {
        val mileageUnit = GarageRepository.getMileageUnit(requireArguments().getInt("arg_veh_id"))?.code
        val tankUnit = tankDtoIn.unit.code
        return mileageUnit == "mile" && (tankUnit == "gallon" || tankUnit == "kilowatt_hour")
    }

    @SuppressLint("SetTextI18n")
    private fun bindTankViews(vehicle: CarModel) {
        val v = requireView()
        // All three slots and both dividers start hidden, so a car with fewer tanks shows no
        // leftover rows.
        val listOfTanks = listOf(
            v.findViewById<View>(R.id.reports_fuel_1_layout),
            v.findViewById<View>(R.id.tankDivider1),
            v.findViewById<View>(R.id.reports_fuel_2_layout),
            v.findViewById<View>(R.id.tankDivider2),
            v.findViewById<View>(R.id.reports_fuel_3_layout)
        ).map { it.setGone(); it }
        // Only the first three tanks get a slot; a divider is shown just before the second and
        // third, and any further tanks are skipped.
        for ((index, item) in vehicle.tanks.withIndex()) {
            val view = when (index) {
                0 -> listOfTanks[0]
                1 -> listOfTanks[2].also { listOfTanks[1].setVisible() }
                2 -> listOfTanks[4].also { listOfTanks[3].setVisible() }
                else -> null
            }
            view?.apply {
                val helper = LocaleFormatter.helper
                helper.currencyFormat.currency = Currency.getInstance(presenter.currentCurrency.code)

                val zeroValue = helper.currencyFormat.format(0L)
                val zeroL = helper.decimalFormat.format(0L)

                // Zero values are shown until bindFuellingStats fills in real numbers for this
                // slot.
                findViewById<TextView>(R.id.tankHeaderValueTV).text = zeroValue
                findViewById<TextView>(R.id.tankAverageValueTV).text = zeroL
                setVisible()

                if (item.fuel_type.code == "electric") {
                    findViewById<ImageView>(R.id.report_cell_image_2).
                    setImageResource(R.drawable.ic_timeline_recharging)
                } else {
                    findViewById<ImageView>(R.id.report_cell_image_2).
                    setImageResource(R.drawable.ic_timeline_refueling)
                }
                findViewById<TextView>(R.id.tankHeaderTV).text = item.fuel_type.name
                // Mile electric tanks show energy per distance unit, mile fuel tanks show the mpg
                // label, and every other case shows unit per 100 distance units.
                findViewById<TextView>(R.id.tankAverageTV).text = when {
                    isMileTank(item) -> {
                        if (item.fuel_type.code == "electric") {
                            "${item.unit.symbol} / ${presenter.periodLabel}"
                        } else {
                            getString(R.string.mpg)
                        }
                    }
                    else -> "${item.unit.symbol} / ${helper.decimalFormat.format(100L)} ${presenter.periodLabel}"
                }
                setOnClickHandler(TankClickHandler(item, this@VehicleReportsFragment))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindFuellingStats(fuellingStats: List<StatsModel.FuellingStat?>?) {
        val v = requireView()
        // Stat i is written into slot i, so the stats list must follow the same tank order as
        // bindTankViews.
        val existingTanks = listOf(
            v.findViewById<View>(R.id.reports_fuel_1_layout),
            v.findViewById<View>(R.id.reports_fuel_2_layout),
            v.findViewById<View>(R.id.reports_fuel_3_layout)
        ).toMutableList()
        // Without stats every tank slot shows zero values.
        if (fuellingStats.isNullOrEmpty()) {
            // With a null or empty list all three slots are reset to zero, whether or not they are
            // visible.
            for (index in 0..2) {
                val view = when (index) {
                    0 -> existingTanks[0]
                    1 -> existingTanks[1]
                    2 -> existingTanks[2]
                    else -> null
                }
                view?.apply {
                    val helper = LocaleFormatter.helper
                    helper.currencyFormat.currency = Currency.getInstance(presenter.currentCurrency.code)
                    findViewById<TextView>(R.id.tankHeaderValueTV).text = helper.currencyFormat.format(0L)
                    findViewById<TextView>(R.id.tankAverageValueTV).text = helper.decimalFormat.format(0L)
                }
            }
        } else {
            // Entries past the third are ignored, and a null entry shows zero totals.
            for ((index, fuelling) in fuellingStats.withIndex()) {
                val view = when (index) {
                    0 -> existingTanks[0]
                    1 -> existingTanks[1]
                    2 -> existingTanks[2]
                    else -> null
                }
                view?.apply {
                    val helper = LocaleFormatter.helper
                    helper.currencyFormat.currency = Currency.getInstance(presenter.currentCurrency.code)

                    val totalValue = fuelling?.stats?.total ?: 0.0
                    val avgExpense = when {

                        // The tank for stat i is read from presenter.car by the same index, not
                        // from the stat itself.
                        isMileTankAt(index) -> {
                            if (presenter.car?.tanks?.get(index)?.fuel_type?.code == "electric") {
                                // Electric mile tanks use volume per mileage, e.g. 60 kWh over 200
                                // miles gives 0.3; a zero mileage gives 0.0 instead of dividing.
                                if ((fuelling?.stats?.period_mileage ?: 0.0) == 0.0) 0.0 else {
                                    (fuelling?.stats?.total_fuelling_volume ?: 0.0) /
                                            (fuelling?.stats?.period_mileage ?: 0.0)
                                }
                            } else {
                                // Fuel mile tanks use distance per volume, e.g. 300 miles on 10
                                // gallons gives 30; zero volume gives 0.0.
                                if ((fuelling?.stats?.total_fuelling_volume ?: 0.0) ==
                                    0.0
                                ) 0.0 else (fuelling?.stats?.period_mileage ?: 0.0) /
                                        (fuelling?.stats?.total_fuelling_volume ?: 0.0)
                            }
                        }
                        else -> {
                            // Otherwise volume per 100 distance units, e.g. 40 litres over 500 km
                            // gives 40 / 500 * 100 = 8.0; zero mileage gives 0.0.
                            if ((fuelling?.stats?.period_mileage ?: 0.0) == 0.0) 0.0 else {
                                (fuelling?.stats?.total_fuelling_volume ?: 0.0) / (fuelling?.stats?.period_mileage
                                    ?: 0.0) * 100
                            }
                        }
                    }
                    findViewById<TextView>(R.id.tankHeaderValueTV).text =
                        helper.currencyFormat.format(totalValue)
                    findViewById<TextView>(R.id.tankAverageValueTV).text =
                        if (!avgExpense.isNaN()) {
                            helper.format2(avgExpense)
                        } else helper.decimalFormat.format(0L)
                }
            }
        }
    }

    /**
     * Index-based twin of isMileTank; a missing car, empty tank list, out-of-range index or null
     * tank returns false, so the per-100 formula is used.
     */
    private fun isMileTankAt(tankIndex: Int): Boolean {
        val tanks =
            presenter.car?.tanks?.takeIf {
                it.isNotEmpty()
            } ?: return false
        if (tankIndex !in tanks.indices) return false
        val mileageUnit = GarageRepository.getMileageUnit(requireArguments().getInt("arg_veh_id"))?.code
        val tankUnit = tanks[tankIndex]?.unit?.code
        return mileageUnit == "mile" && (tankUnit == "gallon" || tankUnit == "kilowatt_hour")
    }

    @SuppressLint("SetTextI18n")
    private fun setupCurrencySpinner(selectedId: Int? = null) {
        val activeCurrencies = App.getAppComponent().preferences().currencies
        val reportCurId = selectedId ?: App.getAppComponent().preferences().currencyId
        // The preselected currency is the passed id or the saved preference; if it is not in the
        // active list, index -1 is replaced by 0 below.
        var currentIndex = activeCurrencies.indexOfFirst { it.id == reportCurId }

        val selector = requireView().findViewById<TextView>(R.id.currencyTV)

        // Guests get the guest dialog; others can open the spinner only if the paywall reports a
        // matching plugin, otherwise the paywall is shown.
        selector.setOnClickListener {
            if (App.getAppComponent().preferences().isGuest) {
                showGuestDialog()
            } else if (paywall.hasMatchingPlugin())
                requireView().findViewById<MaterialSpinner>(R.id.currencySpinner).expand()
            else paywall.showPaywall()
        }

        val spinner = requireView().findViewById<MaterialSpinner>(R.id.currencySpinner)
        spinner.setItems(activeCurrencies)
        // A new pick updates the presenter's currency and the visible label; it does not start a
        // reload here.
        spinner.setOnItemSelectedListener { _: MaterialSpinner, position: Int, _: Long, _: Any ->
            presenter.currency = activeCurrencies[position]
            requireView().findViewById<TextView>(R.id.currencyTV).text = activeCurrencies[position].name
        }
        if (currentIndex == -1) currentIndex = 0
        // The initial currency is assigned to the presenter and the spinner without waiting for a
        // user pick.
        presenter.currency = activeCurrencies[currentIndex]
        spinner.setSelectedIndex(currentIndex)
        selector.text = activeCurrencies[currentIndex].name
    }

    private fun setupMoreToggle() {
        val v = requireView()
        v.findViewById<RelativeLayout>(R.id.moreButton).setOnClickHandler {
            val setup = requireView().findViewById<LinearLayout>(R.id.moreLayout)
            val isVisible = setup.isVisible
            // The state is read before toggling, so isVisible below means "was visible" and false
            // means the section has just opened.
            setup.isVisible = !isVisible

            if (!isVisible) {
                val scrollView = requireView().findViewById<NestedScrollView>(R.id.reports_scroll_view)
                // The scroll is delayed by 300 ms so the opened section can lay out before
                // scrolling to the button's position.
                scrollView.postDelayed(
                    {
                        val view = scrollView
                        val button = v.findViewById<RelativeLayout>(R.id.moreButton)
                        view.smoothScrollTo(0, button.y.toInt())
                    },
                    300L
                )
            }
            requireView().findViewById<ImageView>(R.id.moreArrow).let {
                // The arrow is at 0 degrees when the section is open and 180 degrees when it is
                // closed.
                it.rotation = if (!isVisible) 0f else 180f
            }
        }
        setupCurrencySpinner()
        requireView().findViewById<AppCompatButton>(R.id.button_update_in_report)
            .setOnClickListener {
                if (!App.getAppComponent().preferences().isGuest) {
                    // The edited price is parsed with the locale helper, which may yield null,
                    // then the stats are reloaded for the current period.
                    presenter.updateReportPrice(
                        LocaleFormatter.helper.parseFloatOrNull(
                            requireView().findViewById<EditText>(
                                R.id.costCurrentET
                            ).text
                        )
                    )
                    presenter.loadStats(selectedPeriod?.first, selectedPeriod?.second)
                } else showGuestDialog()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FACTORY {
        /**
         * Stores the vehicle id under "arg_veh_id", the key that the presenter factory, tank rows
         * and chart links read back.
         */
        fun newInstance(vehicleId: Int): VehicleReportsFragment {
            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            val fragment = VehicleReportsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
