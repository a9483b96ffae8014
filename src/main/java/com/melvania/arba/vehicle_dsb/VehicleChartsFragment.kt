/*
 * Shows a bar chart of one vehicle's mileage, expenses, income, fuel or charging statistics over a
 * chosen period, and lets the user add up to two more vehicles for comparison. onViewCreated reads
 * the chart kind, vehicle id and tank from the arguments, then wires the period tabs, filters,
 * compare buttons and forecast checkbox. Each of these controls writes its choice into
 * presenter.chartData and calls getData, which asks the presenter to load every compared slot
 * within periodStart and periodEnd. The presenter reports back through updateLiveData. Once all
 * slots are loaded, restoreCarSlots fills the per-car summary rows and renderChartData redraws the
 * chart. presenter.chartData is the state shared by all of these steps: the car count, car models,
 * per-slot data and flags, and the chosen filters all live there.
 */
package com.melvania.arba.vehicle_dsb

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CategoryItem
import com.melvania.arba.api.models.CategoryList
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.chartsModel.ChartItem
import com.melvania.arba.api.models.chartsModel.ForecastAvailability
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.DimensionUtils
import com.melvania.arba.new_pack.badges.ViewUtils
import com.melvania.arba.new_pack.badges.addFragmentToView as addFragment
import com.melvania.arba.new_pack.badges.showGuestDialog
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.PaywallDialog
import com.melvania.arba.new_pack.catalog.CatalogFragment
import com.melvania.arba.new_pack.garage.detail.PluginInfo
import com.melvania.arba.new_pack.ui.vehicle.stats.DateRangeSheet
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ext.setEnabledRecursive
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setInvisible
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.vehicle_dsb.presenter.VehicleChartPresenter
import com.melvania.arba.vehicle_dsb.view.PeriodView
import com.google.android.material.tabs.TabLayout
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.util.Calendar
import kotlinx.android.synthetic.main.dialog_fuel_charts_type_choise.view.*
import kotlinx.android.synthetic.main.fragment_vechicle_charts.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

@SuppressLint("ClickableViewAccessibility")
class VehicleChartsFragment : BaseFragment<MainActivity, VehicleChartPresenter>(), PeriodView {
    /**
     * Both paywalls are created in onViewCreated, before any click handler can run. premiumPaywall
     * gates adding a compared car and forecastPaywall gates the forecast checkbox, so neither may
     * be touched before onViewCreated.
     */
    private lateinit var premiumPaywall: PaywallDialog
    private lateinit var forecastPaywall: PaywallDialog

    /**
     * Mileage unit name of this vehicle, read in onViewCreated and null until then. It fills
     * distance summaries, the per-unit dialog rows and the second dimension tab title, where a
     * null would print as the text null.
     */
    private var unitLabel: String? = null
    /**
     * Unit name appended to TOTAL_FUEL values in formatValueWithUnit; it is read once in
     * onViewCreated with a fixed argument, not per vehicle.
     */
    private var electricUnit: String? = null

    /**
     * Captured once when the fragment is built, so currentYear and every YTD range built later
     * stay on that year for the life of the fragment.
     */
    private var today: Calendar = Calendar.getInstance()
    private var currentYear: Int = today.get(Calendar.YEAR)
    /**
     * The default range equals the YTD range built in setPeriod: 1 January 00:00 to 31 December
     * 23:00 of currentYear. Seconds and milliseconds keep whatever getInstance returned, because
     * set(year, month, day, hour, minute) does not touch them. Both bounds become null for the
     * open ALL period and are passed unchanged to the presenter's loaders.
     */
    private var periodStart: Calendar? = Calendar.getInstance().apply {
        set(currentYear, Calendar.JANUARY, 1, 0, 0)
    }
    private var periodEnd: Calendar? = Calendar.getInstance().apply {
        set(currentYear, Calendar.DECEMBER, 31, 23, 0)
    }
    /**
     * Filter label and category id stashed by setFilterCategoryEnabled(false) while the idle
     * expense type switches category filtering off. Both are null whenever nothing is stashed, and
     * the label being null is what marks the stash as empty.
     */
    private var savedFilterText: String? = null
    private var savedFilterId: Int? = null

    /**
     * Follows the user's forecast checkbox, so a period tab switch can turn includeForecast back
     * on after the YEAR tab forced it off.
     */
    private var forecastChecked: Boolean = false

    /**
     * Axis labels for x values 1 to 12 in setupChart's formatter; the index is the value minus
     * one, wrapped by the array size.
     */
    val monthNames = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Okt","Nov", "Dec")

    /**
     * Reuses the fuel chart type dialog layout for four expense types and hides rows five to seven
     * with their spacers. Each choice writes a key into valuePerTabExpenses, updates type_category
     * and reloads. getData compares against these exact keys to decide whether mileage must be
     * loaded first, so a renamed key changes the loading path. The idle type turns the category
     * filter off, and the other three turn it back on.
     */
    private fun showExpenseTypeDialog() {
        val dialog = Dialog(requireActivity())
        dialog.setCancelable(true)
        val view = layoutInflater.inflate(R.layout.dialog_fuel_charts_type_choise, null)
        view.tvOne.text = getString(R.string.monthly_expenses, presenter.currency.name)
        // Every row follows one order: label, category filter state, key, reload, dismiss. The key
        // must be stored before getData, because getData reads it to pick the loading path.
        view.btnOne.setOnClickListener {
            type_category.text = getString(R.string.monthly_expenses, presenter.currency.name)
            setFilterCategoryEnabled(true)
            presenter.chartData.valuePerTabExpenses = "cat_type_monthly"
            getData()
            dialog.dismiss()
        }
        view.tvTwo.text = getString(R.string.avg_daily_expenses, presenter.currency.name)
        view.btnTwo.setOnClickListener {
            type_category.text = getString(R.string.avg_daily_expenses, presenter.currency.name)
            setFilterCategoryEnabled(true)
            presenter.chartData.valuePerTabExpenses = "cat_type_daily"
            getData()
            dialog.dismiss()
        }
        view.tvThree.text = getString(R.string.idle_expenses, presenter.currency.name)
        view.btnThree.setOnClickListener {
            type_category.text = getString(R.string.idle_expenses, presenter.currency.name)
            // Idle expenses run without a category: the current category is stashed and cleared,
            // and picking any other type later restores it.
            setFilterCategoryEnabled(false)
            presenter.chartData.valuePerTabExpenses = "cat_type_idle"
            getData()
            dialog.dismiss()
        }
        // Row four gets the expense icon; rows one to three keep the icons the layout already has.
        view.findViewById<ImageView>(R.id.iv_dialog_fuel_charts_type_four_ic).setImageResource(R.drawable.ic_expenses_dialog)
        view.tvFour.text = getString(R.string.expenses_per_unit, unitLabel, presenter.currency.name)
        view.btnFour.setOnClickListener {
            type_category.text = getString(R.string.expenses_per_unit, unitLabel, presenter.currency.name)
            setFilterCategoryEnabled(true)
            presenter.chartData.valuePerTabExpenses = "cat_type_per_unit"
            getData()
            dialog.dismiss()
        }
        view.cancelButton.setOnClickHandler {
            dialog.dismiss()
        }

        view.space_4.setGone()
        view.btnFive.setGone()
        view.space_5.setGone()
        view.btnSix.setGone()
        view.space_6.setGone()
        view.btnSeven.setGone()

        dialog.setContentView(view)
        DialogWindows.applyDialogLayout(dialog)
        dialog.show()
    }

    @SuppressLint("InflateParams")
    private fun showFuelChartTypeDialog(electric: Boolean) {
        val dialog = Dialog(requireActivity())
        dialog.setCancelable(true)
        val view = layoutInflater.inflate(R.layout.dialog_fuel_charts_type_choise, null)
        if (electric) {
            view.findViewById<ImageView>(R.id.iv_fuel_charts_type_two).setImageResource(R.drawable.ic_recharging_big)
            view.findViewById<ImageView>(R.id.iv_fuel_charts_type_one).setImageResource(R.drawable.ic_recharging_big)
            view.tvOne.text = getString(R.string.fuel_charts_type_one_electric, presenter.currency.name)
        } else {
            view.tvOne.text = getString(R.string.fuel_charts_type_one, presenter.currency.name)
        }

        view.btnOne.setOnClickListener {
            filter_category.text = if (electric) getString(R.string.fuel_charts_type_one_electric, presenter.currency.name)
                        else  getString(R.string.fuel_charts_type_one, presenter.currency.name)
            // Stored before getData, so both the reload and formatValueWithUnit use the newly
            // chosen kind.
            presenter.chartData.fuellingFilter = ChartValueType.TOTAL_SPENT
            getData()
            dialog.dismiss()
        }

        view.tvTwo.text = if (electric) getString(R.string.fuel_charts_type_two_electric, unitLabel, presenter.currency.name)
        else getString(R.string.fuel_charts_type_two, unitLabel, presenter.currency.name)
        view.btnTwo.setOnClickListener {
            filter_category.text = if (electric) getString(R.string.fuel_charts_type_two_electric, unitLabel, presenter.currency.name)
            else getString(R.string.fuel_charts_type_two, unitLabel, presenter.currency.name)
            presenter.chartData.fuellingFilter = ChartValueType.COST_PER_UNIT
            getData()
            dialog.dismiss()
        }
        view.tvThree.text = if (electric) getString(R.string.fuel_charts_type_three_electric, presenter.currency.name, presenter.selectedTank?.unit?.symbol)
        else getString(R.string.fuel_charts_type_three, presenter.currency.name, presenter.selectedTank?.unit?.symbol)
        view.btnThree.setOnClickListener {
            filter_category.text = if (electric) getString(R.string.fuel_charts_type_three_electric, presenter.currency.name, presenter.selectedTank?.unit?.symbol)
            else getString(R.string.fuel_charts_type_three, presenter.currency.name, presenter.selectedTank?.unit?.symbol)
            presenter.chartData.fuellingFilter = ChartValueType.PRICE
            getData()
            dialog.dismiss()
        }
        // For imperial units on a non-electric vehicle, row four (EFFICIENCY) is hidden. Electric
        // vehicles keep it in either unit system. isImperialUnits is a getter, so every check in
        // this dialog queries GarageRepository again.
        if (isImperialUnits && !electric) {
            view.btnFour.setGone()
        } else {
            view.tvFour.text = if (electric) getString(R.string.fuel_charts_type_four_electric, unitLabel, presenter.selectedTank?.unit?.symbol)
            else getString(R.string.fuel_charts_type_four, unitLabel, presenter.selectedTank?.unit?.symbol)
            view.btnFour.setOnClickListener {
                filter_category.text = if (electric) getString(R.string.fuel_charts_type_four_electric, unitLabel, presenter.selectedTank?.unit?.symbol)
                else getString(R.string.fuel_charts_type_four, unitLabel, presenter.selectedTank?.unit?.symbol)
                presenter.chartData.fuellingFilter = ChartValueType.EFFICIENCY
                getData()
                dialog.dismiss()
            }
        }
        // Row five stores US_MPG and is offered in every unit system.
        view.tvFive.text =  if (electric) getString(R.string.fuel_charts_type_seven_electric) else getString(R.string.fuel_charts_type_seven)
        view.btnFive.setOnClickListener {
            filter_category.text = if (electric) getString(R.string.fuel_charts_type_seven_electric) else getString(R.string.fuel_charts_type_seven)
            presenter.chartData.fuellingFilter = ChartValueType.US_MPG
            getData()
            dialog.dismiss()
        }
        view.tvSix.text = if (electric) getString(R.string.fuel_charts_type_five_electric, presenter.selectedTank?.unit?.symbol)
                    else getString(R.string.fuel_charts_type_five, presenter.selectedTank?.unit?.symbol)
        view.btnSix.setOnClickListener {
            filter_category.text = if (electric) getString(R.string.fuel_charts_type_five_electric, presenter.selectedTank?.unit?.symbol)
            else getString(R.string.fuel_charts_type_five, presenter.selectedTank?.unit?.symbol)
            presenter.chartData.fuellingFilter = ChartValueType.TOTAL_FUEL
            getData()
            dialog.dismiss()
        }

        // Для Consumption — берём String с двумя %s (symbol, unit)
        val consumptionRes = when {
            isImperialUnits -> if (electric) R.string.fuel_charts_type_six_electric_us  else R.string.fuel_charts_type_six_us
            else -> if (electric) R.string.fuel_charts_type_six_electric else R.string.fuel_charts_type_six
        }
        // The tank symbol comes first and the mileage unit second in the format arguments, for all
        // four consumption strings.
        view.tvSeven.text = getString(consumptionRes, presenter.selectedTank?.unit?.symbol, unitLabel)
        view.btnSeven.setOnClickListener {
            filter_category.text = getString(consumptionRes, presenter.selectedTank?.unit?.symbol, unitLabel)
            // The stored kind follows the same isImperialUnits test as the label, read again at
            // tap time: imperial stores CONSUMPTION_US, otherwise CONSUMPTION.
            presenter.chartData.fuellingFilter = if (isImperialUnits) ChartValueType.CONSUMPTION_US else ChartValueType.CONSUMPTION
            getData()
            dialog.dismiss()
        }

        view.cancelButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        DialogWindows.applyDialogLayout(dialog)
        dialog.show()
    }

    /**
     * Fills the summary rows after a finished load from the totals and periods stored per slot,
     * then redraws the chart for carInCompare cars. With one or two cars the add button stays
     * visible; at three, the most this screen handles, it becomes invisible so no fourth slot can
     * be requested. Each shown slot's carPeriod is dereferenced with !!, so a load must have set
     * it before the merge is reported. clearCompareCars is called with both flags for one car and
     * only the first flag for two; three cars skip it. Any other count does nothing.
     */
    private fun restoreCarSlots() {
        when (presenter.chartData.carInCompare) {
            1 -> {
                presenter.clearCompareCars(one = true, two = true)
                setFirstVehicleSummary(presenter.chartData.firstCarData.carTotal, presenter.chartData.firstCarData.carPeriod!!)

                renderChartData(1)
                add_to_compare_button.setVisible()
            }
            2 -> {
                presenter.clearCompareCars(one = true, two = false)
                setFirstVehicleSummary(presenter.chartData.firstCarData.carTotal, presenter.chartData.firstCarData.carPeriod!!)
                setSecondVehicleSummary(true, presenter.chartData.secondCarData.carTotal, presenter.chartData.secondCarData.carPeriod!!)

                renderChartData(2)
                add_to_compare_button.setVisible()
            }
            3 -> {
                setFirstVehicleSummary(presenter.chartData.firstCarData.carTotal, presenter.chartData.firstCarData.carPeriod!!)
                setSecondVehicleSummary(true, presenter.chartData.secondCarData.carTotal, presenter.chartData.secondCarData.carPeriod!!)
                setThirdVehicleSummary(true, presenter.chartData.thirdCarData.carTotal, presenter.chartData.thirdCarData.carPeriod!!)

                renderChartData(3)
                add_to_compare_button.setInvisible()
            }
        }
    }

    /**
     * Disabling stashes the current label and category only the first time, so choosing idle twice
     * in a row does not overwrite the stash with the greyed-out all-categories state. Enabling
     * without a stash leaves the filter as it is. With a stash, enabling restores label, id and
     * clickability, drops the grey tint and empties the stash. Example: with the filter on a
     * category with id 7, picking idle stashes it and sets selectedCategory to null; picking
     * monthly then sets selectedCategory to 7 again.
     */
    private fun setFilterCategoryEnabled(enable: Boolean) {
        if (!enable) {
            // сохраняем и отключаем
            if (savedFilterText == null) {
                savedFilterText = filter_category.text.toString()
                savedFilterId = presenter.chartData.selectedCategory
            }
            presenter.chartData.selectedCategory = null
            filter_category.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.gray_cc))
            filter_category.text = getString(R.string.all_categories)
            filter_category.isClickable = false
        } else {
            // восстанавливаем, только если есть сохранённое значение
            savedFilterText?.let {
                filter_category.text = it
                filter_category.isClickable = true
                presenter.chartData.selectedCategory = savedFilterId
                filter_category.backgroundTintList = null
                savedFilterText = null
                savedFilterId = null
            }
        }
    }

    /**
     * Recomputed on every read. It is true only when the vehicle's mileage unit code is mile and
     * the selected tank's unit code is gallon or kilowatt_hour. A mile vehicle with any other tank
     * unit gives false, and so does any other mileage unit, a null mileage unit or a null tank.
     */
    private val isImperialUnits: Boolean
        get() {
            val unit = GarageRepository.getMileageUnit(requireArguments().getInt(ARG_VEH_ID))
            return if (unit?.code == "mile") {
                presenter.selectedTank?.unit?.code == "gallon" || presenter.selectedTank?.unit?.code == "kilowatt_hour"
            } else false
        }

    /**
     * Maps a stored tab label to a tab: the tab_2 string selects YEAR and the tab_3 string selects
     * ALL. Selecting a tab runs the listener from setupPeriodTabs, which sets the period and
     * reloads, so that listener must already be attached. Any other label, including null, only
     * sets the YTD period; the tabs are left alone and no load starts here.
     */
    private fun selectPeriodTab(label: String?) {
        val index = when (label) {
            getString(R.string.vehicle_reports_tab_2) -> PeriodType.YEAR.ordinal
            getString(R.string.vehicle_reports_tab_3) -> PeriodType.ALL.ordinal
            else -> null
        }
        if (index != null) {
            period_tab_layout.selectTab(period_tab_layout.getTabAt(index))
        } else {
            setPeriod(PeriodType.YTD)
        }
    }

    /**
     * Picks the unit from fuellingFilter, not from the chart type, also when called for expense or
     * income summaries. Money kinds put the currency symbol before the value, so a symbol € and
     * the value 120 give €120. All other kinds append the unit after a space, so 120 and km give
     * 120 km. A null unit becomes an empty string, which leaves a trailing space.
     */
    private fun formatValueWithUnit(value: String): String {
        val unit = when (presenter.chartData.fuellingFilter) {
            ChartValueType.TOTAL_SPENT,
            ChartValueType.COST_PER_UNIT,
            ChartValueType.PRICE        -> presenter.currency.symbol
            ChartValueType.EFFICIENCY   -> unitLabel ?: ""
            ChartValueType.TOTAL_FUEL   -> electricUnit ?: ""
            ChartValueType.CONSUMPTION,
            ChartValueType.CONSUMPTION_US,
            ChartValueType.US_MPG       ->  presenter.selectedTank?.unit?.symbol ?: ""
        }
        return if (presenter.chartData.fuellingFilter == ChartValueType.TOTAL_SPENT ||
            presenter.chartData.fuellingFilter == ChartValueType.COST_PER_UNIT ||
            presenter.chartData.fuellingFilter == ChartValueType.PRICE)
            "$unit$value"
        else
            "$value $unit"
    }

    /**
     * Wires the add button and both delete buttons. Adding needs a non-guest user and a matching
     * premium plugin. A guest gets only the guest dialog, and a user without the plugin gets the
     * premium paywall.
     */
    private fun setupCompareButtons() {
        // Плюс для добавления второй/третьей машины
        add_to_compare_button.setOnClickHandler {
            val prefs = App.getAppComponent().preferences()
            if (prefs.isGuest) return@setOnClickHandler showGuestDialog(this)

            if (premiumPaywall.hasMatchingPlugin()) {
                // Ids already in the comparison are handed to the catalog together with the car
                // type, with 0 standing in for an empty slot.
                val usedIds = listOf(
                    presenter.chartData.carModel?.id ?: 0,
                    presenter.chartData.secondCarModel?.id ?: 0,
                    presenter.chartData.thirdCarModel?.id ?: 0)

                // The catalog is added over container_main, and its listener runs when the user
                // picks an item. Picks that are not a CarModel are ignored.
                CatalogFragment.newInstance(
                    CatalogType.CAR_TYPE, usedIds.toIntArray()).also { catalog ->
                        catalog.setOnItemSelectedListener { item ->

                            if (item is CarModel) {
                                // The picked car goes into the next free slot: with one car the
                                // second row, with two the third. With any other count neither the
                                // title nor addCarToCompare runs, but getData still reloads.
                                when (presenter.chartData.carInCompare) {
                                    1 -> {
                                        second_vehicle_title.text = item.name
                                        presenter.addCarToCompare(item)
                                    }
                                    2 -> {
                                        third_vehicle_title.text = item.name
                                        presenter.addCarToCompare(item)
                                    }
                                }
                                getData()
                            }
                        }
                    }.also { fragment ->
                        addFragment(this, R.id.container_main, fragment,
                            CatalogFragment.TAG
                        )
                    }
            } else {
                premiumPaywall.showPaywall()
            }
        }

        // Removing the second car while a third exists moves the third model into slot two and
        // hides the third row. The second row's value and period are blanked until the reload
        // fills them. Without a third car, slot two is cleared and hidden. Either way carInCompare
        // drops by one, so getData's loop no longer reaches the last slot.
        delete_second_car_button.setOnClickHandler {
            if (presenter.chartData.thirdCarModel != null) {
                presenter.chartData.secondCarModel = presenter.chartData.thirdCarModel
                third_vehicle_layout.setGone()
                second_vehicle_title.text = presenter.chartData.secondCarModel?.name
                second_vehicle_value.text = ""
                second_vehicle_period.text = ""
            } else {
                presenter.chartData.secondCarModel = null
                second_vehicle_layout.setGone()
            }
            with(presenter.chartData) { carInCompare = carInCompare - 1 }
            getData()
        }
        // Only hides the row and lowers the count; getData then loads slots 1 to carInCompare,
        // which no longer includes slot three.
        delete_third_car_button.setOnClickHandler {
            third_vehicle_layout.setGone()
            presenter.chartData.carInCompare = presenter.chartData.carInCompare - 1
            getData()
        }
    }

    /**
     * Configures the chart once. It turns off the description, legend and left axis, starts both
     * axes at 0, puts month labels at the bottom and adds 0.5 of x space at each end. The
     * selection listeners swap the summary rows between one month's values and the period totals.
     */
    private fun setupChart() = with(chart_vehicle) {
        description.setEnabled(false)
        legend.setEnabled(false)
        axisLeft.setEnabled(false)
        animateY(500)

        axisLeft.setAxisMinimum(0f)
        axisRight.setAxisMinimum(0f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        setBackgroundColor(Color.WHITE)
        setDrawBarShadow(false)
        setDrawGridBackground(false)
        axisRight.setDrawGridLines(true)
        xAxis.setSpaceMin(0.5f)
        xAxis.setSpaceMax(0.5f)
        xAxis.setLabelCount(12)

        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
                // x values are month numbers counted from 1: 1 gives Jan, 12 gives Dec and 13
                // wraps to Jan. A value of 0 gives index -1, because Kotlin's % keeps the sign,
                // and that index yields an empty label.
                val idx = (value.toInt() - 1) % monthNames.size
                return if (idx in monthNames.indices) monthNames[idx] else ""
            }
        })
        setOnChartValueSelectedListener(object :  com.github.mikephil.charting.listener.OnChartValueSelectedListener {
            // Only entries carrying a ChartItem are handled. With one car, data set index 1 is
            // read as the alternate series and shows secondValue; any other index shows value. A
            // missing value shows as an empty string, which setFirstVehicleSummary turns into 0.
            override fun onValueSelected(pEntry: com.github.mikephil.charting.data.Entry?, highlight: com.github.mikephil.charting.highlight.Highlight?) {
                pEntry?.let {
                    if (pEntry.data != null && pEntry.data is ChartItem)
                    when (presenter.chartData.carInCompare) {
                        1 -> {   // one car
                            val value =
                                if (highlight?.dataSetIndex == 1) (pEntry.data as ChartItem).secondValue
                                    ?: ""
                                else (pEntry.data as ChartItem).value ?: ""
                            setFirstVehicleSummary(
                                value,
                                (pEntry.data as ChartItem).month.toString()
                            )
                        }
                        // With several cars, bars of different slots are matched by
                        // ChartItem.month with its first five characters dropped. For a month
                        // string such as 2023-07, only 07 is compared, so it matches 2024-07. Slot
                        // one is searched in barEntryStateList and the other slots in
                        // entryStateList. A slot with no match keeps its previous summary.
                        2 -> {   // two cars
                            val firstEntry = presenter.chartData.firstCarData.barEntryStateList.find{
                                (it.data as ChartItem).month?.drop(5) ==
                                        (pEntry.data as ChartItem).month?.drop(5)}
                            val secondEntry = presenter.chartData.secondCarData.entryStateList.find{
                                (it.data as ChartItem).month?.drop(5) ==
                                        (pEntry.data as ChartItem).month?.drop(5)}

                            firstEntry?.let {
                                val value =
                                    if (highlight?.dataSetIndex == 1) (it.data as ChartItem).secondValue
                                        ?: ""
                                    else (it.data as ChartItem).value ?: ""
                                setFirstVehicleSummary(
                                    value,
                                    (it.data as ChartItem).month ?: "-"
                                )
                            }
                            secondEntry?.let {
                                // Second and third values go through format2, with 0 when missing,
                                // while slot one's value is passed on as stored.
                                val value = (it.data as ChartItem).value ?: 0
                                setSecondVehicleSummary(
                                    true,
                                    LocaleFormatter.helper.format2(value),
                                    (it.data as ChartItem).month ?: "-"
                                )
                            }
                        }
                        3 -> {   // three cars
                            val firstEntry = presenter.chartData.firstCarData.barEntryStateList.find{
                                (it.data as ChartItem).month?.drop(5) ==
                                        (pEntry.data as ChartItem).month?.drop(5)}
                            val secondEntry = presenter.chartData.secondCarData.entryStateList.find{
                                (it.data as ChartItem).month?.drop(5) ==
                                        (pEntry.data as ChartItem).month?.drop(5)}
                            val thirdEntry = presenter.chartData.thirdCarData.entryStateList.find{
                                (it.data as ChartItem).month?.drop(5) ==
                                        (pEntry.data as ChartItem).month?.drop(5)}

                            firstEntry?.let {
                                val value =
                                    if (highlight?.dataSetIndex == 1) (it.data as ChartItem).secondValue
                                        ?: ""
                                    else (it.data as ChartItem).value ?: ""
                                setFirstVehicleSummary(
                                    value,
                                    (it.data as ChartItem).month ?: "-"
                                )
                            }
                            secondEntry?.let {
                                val value = (it.data as ChartItem).value ?: 0
                                setSecondVehicleSummary(
                                    true,
                                    LocaleFormatter.helper.format2(value),
                                    (it.data as ChartItem).month ?: "-"
                                )
                            }
                            thirdEntry?.let {
                                val value = (it.data as ChartItem).value ?: 0
                                setThirdVehicleSummary(
                                    true,
                                    LocaleFormatter.helper.format2(value),
                                    (it.data as ChartItem).month ?: "-"
                                )
                            }
                        }
                    }
                }
         }
            // Clearing the highlight puts back each shown slot's total and period string, with an
            // empty period when none is stored.
            override fun onNothingSelected() {
                 when (presenter.chartData.carInCompare) {
                     1 -> { // one car
                         val firstValue = presenter.chartData.firstCarData.carTotal
                         val firstPeriod = presenter.chartData.firstCarData.period ?: ""
                         setFirstVehicleSummary(firstValue, firstPeriod)
                     }
                     2 -> { // two cars
                         val firstValue = presenter.chartData.firstCarData.carTotal
                         val firstPeriod = presenter.chartData.firstCarData.period ?: ""
                         setFirstVehicleSummary(firstValue, firstPeriod)

                         val secondValue = presenter.chartData.secondCarData.carTotal
                         val secondPeriod = presenter.chartData.secondCarData.period ?: ""
                         setSecondVehicleSummary(true,secondValue, secondPeriod)
                     }
                     3 -> { // three cars
                         val firstValue = presenter.chartData.firstCarData.carTotal
                         val firstPeriod = presenter.chartData.firstCarData.period ?: ""
                         setFirstVehicleSummary(firstValue, firstPeriod)

                         val secondValue = presenter.chartData.secondCarData.carTotal
                         val secondPeriod = presenter.chartData.secondCarData.period ?: ""
                         setSecondVehicleSummary(true,secondValue, secondPeriod)

                         val thirdValue = presenter.chartData.thirdCarData.carTotal
                         val thirdPeriod = presenter.chartData.thirdCarData.period ?: ""
                         setThirdVehicleSummary(true, thirdValue, thirdPeriod)
                     }
                 }
            }
        })
    }

    /**
     * Fuel and electricity charts open the value-kind dialog, and their label starts on the
     * total-spent kind. Every other kind opens a category catalog: expenses get the expense
     * categories, anything else the income categories. Distance charts reach this second branch
     * too, but onViewCreated hides their filter view.
     */
    private fun setupCategoryFilter() {
        // Фильтр категорий
        if(presenter.chartData.chartType == ChartCategory.PETROL || presenter.chartData.chartType == ChartCategory.ELECTRICITY) {
            filter_category.setOnClickHandler {
                showFuelChartTypeDialog(presenter.chartData.chartType == ChartCategory.ELECTRICITY)
            }
            filter_category.text =
                if (presenter.chartData.chartType == ChartCategory.ELECTRICITY)
                    getString(R.string.fuel_charts_type_one_electric, presenter.currency.name)
                else    getString(R.string.fuel_charts_type_one, presenter.currency.name)
        } else if(presenter.chartData.chartType != ChartCategory.PETROL && presenter.chartData.chartType != ChartCategory.ELECTRICITY) {
            val filterType = when (presenter.chartData.chartType) {
                ChartCategory.EXPENSES -> CatalogType.CHART_CATEGORY_TYPE_EXPENSES
                else                   -> CatalogType.CHART_CATEGORY_TYPE_INCOMES
            }
            filter_category.setOnClickHandler {
                CatalogFragment.newInstance(filterType).also { catalog ->
                    catalog.setOnItemSelectedListener { item ->
                        if (item is CategoryList) {
                            filter_category.text = item.name
                            // An id of -1 clears selectedCategory. Any other id is kept, with
                            // categoryIsGroup true for a CategoryList and false for a single
                            // CategoryItem.
                            if (item.id != -1L) {
                                presenter.chartData.selectedCategory = item.id.toInt()
                                presenter.chartData.categoryIsGroup = true
                            } else presenter.chartData.selectedCategory = null
                            getData()

                        } else if (item is CategoryItem) {
                            filter_category.text = item.name
                            if (item.id != -1L) {
                                presenter.chartData.selectedCategory = item.id.toInt()
                                presenter.chartData.categoryIsGroup = false
                            } else presenter.chartData.selectedCategory = null
                            getData()
                        }
                    }
                }.also {
                    addFragment(this, R.id.container_main, it, CatalogFragment.TAG)
                }
            }
        }
    }

    /**
     * Each tab selection sets the period, stores the tab index in periodTab and reloads. For
     * distance, fuel and electricity charts the forecast row is hidden on YEAR and includeForecast
     * is forced off. On YTD and ALL the row comes back, and includeForecast is switched on again
     * only if the user had checked the box. Tab positions are compared with PeriodType ordinals,
     * so the tab order must match YTD, YEAR, ALL.
     */
    private fun setupPeriodTabs() {
        period_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the YTD position.
                val index = tab?.position ?: PeriodType.YTD.ordinal
                when(presenter.chartData.chartType) {
                    ChartCategory.DISTANCE,
                    ChartCategory.PETROL,
                    ChartCategory.ELECTRICITY   -> {
                        when (index) {
                            PeriodType.YTD.ordinal -> {
                                layout_forecast.setVisible()
                                if(forecastChecked) presenter.chartData.includeForecast = true
                            }
                            PeriodType.YEAR.ordinal -> {
                                layout_forecast.setGone()
                                presenter.chartData.includeForecast = false
                            }
                            PeriodType.ALL.ordinal -> {
                                layout_forecast.setVisible()
                                if(forecastChecked) presenter.chartData.includeForecast = true
                            }
                        }
                    }
                    else -> {}
                }

                when (index) {
                    PeriodType.YTD.ordinal -> setPeriod(PeriodType.YTD)
                    PeriodType.YEAR.ordinal -> setPeriod(PeriodType.YEAR)
                    PeriodType.ALL.ordinal -> setPeriod(PeriodType.ALL)
                }

                // periodTab 0 lets the second and third period labels open a custom range sheet;
                // any other tab makes those labels inert.
                presenter.chartData.periodTab = index
                getData()
            }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
            override fun onTabUnselected(tab: TabLayout.Tab?) { }
        })
    }

    /**
     * Tab 0 shows monthly values and tab 1 currency per mileage unit. The position goes into
     * valuePerTabIncomes, and 1 makes getData load mileage first. unitLabel must be read before
     * this runs, otherwise the tab title contains null.
     */
    private fun setupDimensionTabs() {
        with(dimession_tablayout) {
            this.getTabAt(0)?.setText(getString(R.string.chart_type_month, presenter.currency.name))
            this.getTabAt(1)?.setText("${presenter.currency.name} / $unitLabel")
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    presenter.chartData.valuePerTabIncomes = tab?.position ?: 0
                    getData()
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
        }

        // Resets the first summary row to placeholders until the first load arrives.
        first_vehicle_title.text = presenter.chartData.carModel?.name ?: ""
        first_vehicle_value.text = "-"
        first_vehicle_period.text = "-"
    }

    /**
     * The chart kind picks the toolbar colour, the in-page chart title and the toolbar title; a
     * null kind is treated as DISTANCE. The status bar takes the same colour, and onDetach sets it
     * back to white.
     */
    private fun setupToolbar() {
        toolbarInclude.findViewById<FrameLayout>(R.id.leftButton).setOnClickListener { dismiss() }

        val  (bgColor, titleText, descText) = when (presenter.chartData.chartType ?: ChartCategory.DISTANCE) {
            ChartCategory.DISTANCE   -> Triple(R.color.toolbar_mileage, getString(R.string.vehicle_charts_mileage), getString(R.string.vehicle_charts_mileage))
            ChartCategory.EXPENSES   -> Triple(R.color.toolbar_expense,  getString(R.string.service_history_total_expenses), getString(R.string.service_history_total_expenses))
            ChartCategory.INCOME     -> Triple(R.color.toolbar_income,  getString(R.string.vehicle_income), getString(R.string.vehicle_income))
            ChartCategory.PETROL     -> Triple(R.color.toolbar_refuel,  getString(R.string.petrol), getString(R.string.vehicle_details_fuel_stats))
            ChartCategory.ELECTRICITY     -> Triple(R.color.toolbar_recharge,  getString(R.string.electricity), getString(R.string.vehicle_details_charge_stats))
        }


        val toolbarTitle = toolbarInclude.findViewById<TextView>(R.id.title)
        val toolbarIcon = toolbarInclude.findViewById<ImageView>(R.id.leftButtonImage)
        ViewUtils.applyToolbarStyle(toolbarInclude, bgColor, toolbarTitle, toolbarIcon)
        ViewUtils.setStatusBarColor(this, bgColor)
        toolbarTitle.text = descText
        chart_title.text = titleText
    }

    private fun setupExpenseTypeFilter() {
        with(type_category) {
            setOnClickHandler {
                showExpenseTypeDialog()
            }
            // Only the label starts on the monthly type here; valuePerTabExpenses is changed only
            // by the dialog.
            this.text = getString(R.string.monthly_expenses, presenter.currency.name)
        }
    }

    // ---------- Хелперы ----------

    fun setFirstVehicleSummary(value: String?, period: String) {
        // An empty or null value shows as 0. Distance appends the mileage unit, expenses and
        // income go through formatValueWithUnit, and fuel and electricity prefix the currency
        // symbol. A period containing a dash, other than the " - " placeholder, must be numeric
        // year-month. For example, 2024-03 calls formatDateFromParts(2024, 2, 1, "MMM, yy") with
        // the month lowered by one. Any period without a dash is shown as it is.
        val v = if (value.isNullOrEmpty()) "0" else value
        first_vehicle_value.text = when (presenter.chartData.chartType) {
            ChartCategory.DISTANCE -> {
                "$v $unitLabel"
            }
            ChartCategory.EXPENSES,
            ChartCategory.INCOME -> {
                formatValueWithUnit(v.toString())
            }
            else                   -> "${presenter.currency.symbol}$v"
        }
        first_vehicle_period.text = if (period.contains("-") && period != " - ") {
            AppUtils.formatDateFromParts(period.substringBefore("-").toInt(),
                period.substringAfter("-").toInt()-1, 1, "MMM, yy"
            )
        } else period
    }

    /**
     * Formats the value and period like the first row, then shows the row. On the YTD tab
     * (periodTab 0), tapping the period opens a DateRangeSheet whose chosen range goes to
     * loadStats for slot two with true as the last flag. On other tabs the tap does nothing and
     * the label takes a different colour. With show false, the row is hidden, value is written
     * into both the title and value fields, and period into the period field.
     */
    override fun setSecondVehicleSummary(show: Boolean, value: String?, period: String) {
        if (show) {
            val v = if (value.isNullOrEmpty()) "0" else value
            second_vehicle_value.text = when (presenter.chartData.chartType) {
                ChartCategory.DISTANCE -> {
                    "$v $unitLabel"
                }
                ChartCategory.EXPENSES,
                ChartCategory.INCOME -> {
                    formatValueWithUnit(v.toString())
                }
                else                   -> "${presenter.currency.symbol}$v"
            }
            second_vehicle_layout.setVisible()
            second_vehicle_period.text = if (period.contains("-") && period != " - ") {
                AppUtils.formatDateFromParts(period.substringBefore("-").toInt(), period.substringAfter("-").toInt()-1, 1, "MMM,yy")
            } else period
            if (presenter.chartData.periodTab != 0) {
                second_vehicle_period.setOnClickListener {}
                second_vehicle_period.textColor = ContextCompat.getColor(requireContext(), R.color.colorConcord)
            } else {
                second_vehicle_period.setOnClickListener {
                    DateRangeSheet(true).also { sheet ->
                        sheet.rangeListener = {
                            presenter.chartData.secondCarModel?.let { carModel ->
                                presenter.loadStats(carModel, 2, it.first, it.second , true)
                            }
                        }
                    }.show(childFragmentManager, null)
                }
                second_vehicle_period.textColor = ContextCompat.getColor(requireContext(), R.color.colorGoldDark)
            }
        } else {
            second_vehicle_layout.setGone()
            second_vehicle_title.text = value
            second_vehicle_value.text = value
            second_vehicle_period.text = period
        }
    }

    /**
     * Mirrors setSecondVehicleSummary for slot three, except that the row is made visible before
     * the value is set. The period sheet passes thirdCarModel to loadStats as slot 3.
     */
    override fun setThirdVehicleSummary(show: Boolean, value: String?, period: String) {
        if (show) {
            third_vehicle_layout.setVisible()
            val v = if (value.isNullOrEmpty()) "0" else value
            third_vehicle_value.text = when (presenter.chartData.chartType) {
                ChartCategory.DISTANCE -> {
                    "$v $unitLabel"
                }
                ChartCategory.EXPENSES,
                ChartCategory.INCOME -> {
                    formatValueWithUnit(v.toString())
                }
                else                   -> "${presenter.currency.symbol}$v"
            }
            third_vehicle_priod.text = if (period.contains("-") && period != " - ") {
                AppUtils.formatDateFromParts(period.substringBefore("-").toInt(), period.substringAfter("-").toInt()-1, 1, "MMM,yy")
            } else period
            if (presenter.chartData.periodTab != 0) {
                third_vehicle_priod.setOnClickListener {}
                third_vehicle_priod.textColor = ContextCompat.getColor(requireContext(), R.color.colorConcord)
            } else {
                third_vehicle_priod.setOnClickListener {
                    DateRangeSheet(true).also { sheet ->
                        sheet.rangeListener = {
                            presenter.chartData.thirdCarModel?.let { carModel ->
                                presenter.loadStats(carModel, 3, it.first, it.second , true)
                            }
                        }
                    }.show(childFragmentManager, null)
                }
                third_vehicle_priod.textColor = ContextCompat.getColor(requireContext(), R.color.colorGoldDark)
            }
        } else {
            third_vehicle_layout.setGone()
            third_vehicle_title.text = value
            third_vehicle_value.text = value
            third_vehicle_priod.text = period
        }
    }
    // ---------- Интерфейс PeriodView ----------
    override fun setPeriod(type: PeriodType, startDay: String?, endDay: String?) {
        // Sets periodStart and periodEnd, which getData passes to every load, and writes the
        // subtitle. YTD covers the whole calendar year of currentYear. YEAR ends now and starts at
        // the same moment one year back, so 15.06 of year Y goes back to 15.06 of Y-1. ALL with a
        // startDay only shows the given range and leaves the bounds as they were. ALL without one
        // shows the all-time label and sets both bounds to null.
        when (type) {
            PeriodType.YTD -> {
                periodStart = Calendar.getInstance().apply { set(currentYear, Calendar.JANUARY, 1, 0, 0) }
                periodEnd   = Calendar.getInstance().apply { set(currentYear, Calendar.DECEMBER, 31, 23, 0) }
                period_subtitle.text =
                    getString(
                        R.string.period_charts_fragment,
                        AppUtils.formatDate(periodStart!!.time, "dd.MM.yyyy") + " - " +
                                AppUtils.formatDate(periodEnd!!.time, "dd.MM.yyyy")
                    )
            }
            PeriodType.YEAR -> {
                periodEnd   = Calendar.getInstance()
                periodStart = Calendar.getInstance().apply { set(Calendar.YEAR, periodEnd!!.get(Calendar.YEAR) - 1) }
                period_subtitle.text =
                    getString(
                        R.string.period_charts_fragment,
                        AppUtils.formatDate(periodStart!!.time, "dd.MM.yyyy") + " - " +
                                AppUtils.formatDate(periodEnd!!.time, "dd.MM.yyyy")
                    )
            }
            PeriodType.ALL -> {
                if (startDay != null) {
                    period_subtitle.text =
                        getString(
                            R.string.period_charts_fragment,
                            "$startDay - $endDay"
                        )
                } else {
                    period_subtitle.text =
                        getString(
                            R.string.period_charts_fragment,
                            getString(R.string.vehicle_reports_tab_3)
                        )
                    periodStart = null
                    periodEnd = null
                }
            }
        }
    }

    /**
     * Mileage is needed for the per-unit income tab (valuePerTabIncomes 1) and for the per-unit,
     * daily and idle expense types. For these, a slot whose isMileageUpToDate is still false gets
     * loadMileageStatsForCar, and otherwise gets loadStats. All other cases call loadStats
     * directly. The loop runs over 1..carInCompare, so a count of 0 loads nothing, and slots with
     * a null model are skipped.
     */
    override fun getData() {
        with(presenter.chartData) {
            // valuePerTabIncomes is tested first, so when it is 1 the expense type key is never
            // consulted.
            when (valuePerTabIncomes) {
                1 -> {
                    // Slot numbers map fixed: 1 is carModel, 2 is secondCarModel and 3 is
                    // thirdCarModel. A count above 3 reaches no branch for the extra numbers.
                    for (i in 1..carInCompare) {
                        when (i) {
                            1 -> carModel?.let { carModel ->
                                if(!firstCarData.isMileageUpToDate) presenter.loadMileageStatsForCar(carModel, i, periodStart, periodEnd)
                                else presenter.loadStats(carModel, i, periodStart, periodEnd)
                            }
                            2 -> secondCarModel?.let { carModel ->
                                if(!secondCarData.isMileageUpToDate) presenter.loadMileageStatsForCar(carModel, i, periodStart, periodEnd)
                                else presenter.loadStats(carModel, i, periodStart, periodEnd)
                            }
                            3 -> thirdCarModel?.let { carModel ->
                                if(!thirdCarData.isMileageUpToDate) presenter.loadMileageStatsForCar(carModel, i, periodStart, periodEnd)
                                else presenter.loadStats(carModel, i, periodStart, periodEnd)
                            }
                        }
                    }
                }
                else -> {
                    if(valuePerTabExpenses == "cat_type_per_unit" || valuePerTabExpenses == "cat_type_daily" || valuePerTabExpenses == "cat_type_idle") {
                        for (i in 1..carInCompare) {
                            when (i) {
                                1 -> carModel?.let { carModel ->
                                    if(!firstCarData.isMileageUpToDate) presenter.loadMileageStatsForCar(carModel, i, periodStart, periodEnd)
                                    else presenter.loadStats(carModel, i, periodStart, periodEnd)
                                }
                                2 -> secondCarModel?.let { carModel ->
                                    if(!secondCarData.isMileageUpToDate) presenter.loadMileageStatsForCar(carModel, i, periodStart, periodEnd)
                                    else presenter.loadStats(carModel, i, periodStart, periodEnd)
                                }
                                3 -> thirdCarModel?.let { carModel ->
                                    if(!thirdCarData.isMileageUpToDate) presenter.loadMileageStatsForCar(carModel, i, periodStart, periodEnd)
                                    else presenter.loadStats(carModel, i, periodStart, periodEnd)
                                }
                            }
                        }
                    } else {
                        for (i in 1..carInCompare) {
                            when (i) {
                                1 -> carModel?.let { carModel -> presenter.loadStats(carModel, i, periodStart, periodEnd) }
                                2 -> secondCarModel?.let { carModel ->  presenter.loadStats(carModel, i, periodStart, periodEnd) }
                                3 -> thirdCarModel?.let { carModel ->  presenter.loadStats(carModel, i, periodStart, periodEnd) }
                            }
                        }
                    }
                }
            }
        }
    }

    // ---------- PeriodView методы ----------
    override fun renderChartData(carCount: Int) {
        // The first car's data set is always added; compare sets are requested only for two or
        // three cars. Value labels on the bars are turned off, and invalidate forces the redraw.
        val data = com.github.mikephil.charting.data.CombinedData()
        data.setData(presenter.createFirstCarDataSet())
        if (carCount > 1) {
            data.setData(presenter.createCompareDataSets(carCount))
        }
        data.setDrawValues(false)
        chart_vehicle.data = data
        chart_vehicle.invalidate()
    }

    /**
     * Shows the progress bar and disables every control that could start another getData while a
     * load runs. Any exception from touching the views is printed and swallowed, for example when
     * the call arrives after the view is gone.
     */
    override fun showLoading() {
        try {
            chart_progress_bar.setVisible()
            chart_vehicle.setInvisible()

            cb_forecast.isEnabled = false
            period_tab_layout.setEnabledRecursive(false)
            dimession_tablayout.setEnabledRecursive(false)

            filter_category.isEnabled = false
            type_category.isEnabled = false
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Undoes showLoading: the chart comes back and the controls are enabled again, with the same
     * exception handling.
     */
    override fun hideLoading2() {
        try {
            chart_progress_bar.setInvisible()
            chart_vehicle.setVisible()

            cb_forecast.isEnabled = true
            period_tab_layout.setEnabledRecursive(true)
            dimession_tablayout.setEnabledRecursive(true)

            filter_category.isEnabled = true
            type_category.isEnabled = true
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The presenter gets this view and the vehicle id from the arguments; an absent id reads as 0.
     */
    override fun createPresenter(): VehicleChartPresenter = VehicleChartPresenter(this, requireArguments().getInt(ARG_VEH_ID))

    // ---------- Перечисления ----------
    enum class ChartCategory { DISTANCE, EXPENSES, INCOME, PETROL, ELECTRICITY }
    /**
     * Values of fuellingFilter. formatValueWithUnit's when expression covers all eight, so adding
     * a value requires a new branch there.
     */
    enum class ChartValueType { TOTAL_SPENT, COST_PER_UNIT, PRICE, EFFICIENCY, TOTAL_FUEL, CONSUMPTION, CONSUMPTION_US, US_MPG }
    /**
     * The ordinals double as period tab positions in setupPeriodTabs and selectPeriodTab.
     */
    enum class PeriodType { YTD, YEAR, ALL }

    /**
     * The fragment is registered only between onStart and onStop. A PluginInfo with
     * isActive closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTabEvent(event: PluginInfo) {
        if(event.isActive) dismiss()
    }

    /**
     * Restores the white status bar that setupToolbar recoloured.
     */
    override fun onDetach() {
        super.onDetach()
        ViewUtils.setStatusBarColor(this, R.color.colorWhite)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // unitLabel must be set before setupDimensionTabs and the dialogs read it.
        unitLabel = GarageRepository.getMileageUnitNameForCar(requireArguments().getInt(ARG_VEH_ID))
        electricUnit = GarageRepository.getMileageUnitName(2)

        with(presenter.chartData) {
            // ARG_TYPE 0 to 4 maps to the five chart kinds. A missing argument reads as 0, and any
            // unknown number also gives DISTANCE.
            chartType = when (requireArguments().getInt(ARG_TYPE)) {
                0 -> ChartCategory.DISTANCE
                1 -> ChartCategory.EXPENSES
                2 -> ChartCategory.INCOME
                3 -> ChartCategory.PETROL
                4 -> ChartCategory.ELECTRICITY
                else -> ChartCategory.DISTANCE
            }
        }

        // The listener is attached first so that selectPeriodTab's selection reaches it.
        setupPeriodTabs()
        // The starting tab comes from the label stored for this car id in
        // GarageRepository.unitNames.
        selectPeriodTab(GarageRepository.unitNames[presenter.carId] as String?)
        // The tank may be absent; the dialogs and isImperialUnits then see a null tank.
        presenter.selectedTank = requireArguments().getParcelable<TankDtoIn>(ARG_TANK)
        // Each emission of the car puts it in the first slot, resets the comparison to one car and
        // reloads. After such an emission, the second and third slots are outside getData's loop.
        GarageRepository.getCarModelLive(requireArguments().getInt(ARG_VEH_ID))
            ?.observe(viewLifecycleOwner) { car ->
                car?.let {
                    presenter.chartData.carModel = it.car
                    first_vehicle_title.text = it.car?.name ?: ""
                    presenter.chartData.carInCompare = 1
                    getData()
                }
            }
        // Both paywalls are ready before the user can tap the add button or the forecast box.
        premiumPaywall = PaywallDialog(requireContext(), requireArguments().getInt(ARG_VEH_ID),
            "Premium_Pack", cancelable = true)
        forecastPaywall = PaywallDialog(requireContext(), requireArguments().getInt(ARG_VEH_ID),
            "Forecast_Pack", cancelable = true)

        setupDimensionTabs()
        // Sets up the layout per chart kind. Distance hides the category filter, and expenses show
        // the expense type row. Fuel and electricity set the presenter's first-car colours and add
        // a 16dp top margin to the forecast row. type_tab_layout is hidden for every listed kind;
        // INCOME reaches the empty branch and keeps it.
        when(presenter.chartData.chartType) {
            ChartCategory.DISTANCE -> {
                type_tab_layout.setGone()
                filter_category.setGone()
                layout_forecast.setVisible()
            }
            ChartCategory.EXPENSES -> {
                type_tab_layout.setGone()
                expense_type_tab_layout.setVisible()
                setupExpenseTypeFilter()
            }
            ChartCategory.PETROL -> {
                type_tab_layout.setGone()
                presenter.firstCarColor = Color.rgb(255, 152, 0)
                presenter.firstCarAltColor = Color.rgb(254, 223, 170)
                layout_forecast.setVisible()
                layout_forecast.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = DimensionUtils.dpToPx( 16)
                }
            }
            ChartCategory.ELECTRICITY -> {
                type_tab_layout.setGone()
                presenter.firstCarColor = Color.rgb(0, 150, 136)
                presenter.firstCarAltColor = Color.rgb(164, 225, 218)
                layout_forecast.setVisible()
                layout_forecast.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = DimensionUtils.dpToPx(16)}            }
            else -> {}
        }
        // These setups read chartType and unitLabel, both set above.
        setupToolbar()
        setupCompareButtons()
        setupCategoryFilter()
        setupChart()

        // A redraw waits until every compared slot reports isUpToDate, so with two cars a
        // single finished load does nothing. Both loaded flags of those slots are then cleared, so
        // the next getData fetches mileage again for the types that need it.
        presenter.updateLiveData.observe(viewLifecycleOwner) { isMerged ->
            if (isMerged == true) {
                // Reset at once so the same true is not handled twice; the false that this
                // assignment dispatches fails the check and is ignored.
                presenter.updateLiveData.value = false
                when (presenter.chartData.carInCompare) {
                    1 -> {
                        if (presenter.chartData.firstCarData.isUpToDate) {
                            presenter.chartData.firstCarData.isUpToDate = false
                            presenter.chartData.firstCarData.isMileageUpToDate = false
                            restoreCarSlots()
                        }
                    }
                    2 -> {
                        if (presenter.chartData.firstCarData.isUpToDate && presenter.chartData.secondCarData.isUpToDate) {
                            presenter.chartData.firstCarData.isUpToDate = false
                            presenter.chartData.secondCarData.isUpToDate = false
                            presenter.chartData.firstCarData.isMileageUpToDate = false
                            presenter.chartData.secondCarData.isMileageUpToDate = false
                            restoreCarSlots()
                        }
                    }
                    3 -> {
                        if (presenter.chartData.firstCarData.isUpToDate && presenter.chartData.secondCarData.isUpToDate && presenter.chartData.thirdCarData.isUpToDate) {
                            presenter.chartData.firstCarData.isUpToDate = false
                            presenter.chartData.secondCarData.isUpToDate = false
                            presenter.chartData.thirdCarData.isUpToDate = false
                            presenter.chartData.firstCarData.isMileageUpToDate = false
                            presenter.chartData.secondCarData.isMileageUpToDate = false
                            presenter.chartData.thirdCarData.isMileageUpToDate = false
                            restoreCarSlots()
                        }
                    }
                }
            }
        }
        // Every touch event comes here and is consumed, so the CheckBox never toggles by itself.
        // Only the up event is handled, so the box flips once per tap.
        cb_forecast.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // A null availability or code skips all checks and toggles the box.
                // INACTIVE_PLUGIN shows the forecast paywall. Any code other than ACTIVE shows the
                // stored message, or a generic error when none is stored. Both of these paths
                // leave the box unchanged.
                presenter.chartData.forecastAvailability?.code?.let { forecast ->
                    when (forecast) {
                        ForecastAvailability.INACTIVE_PLUGIN -> {
                            forecastPaywall.showPaywall()
                            return@setOnTouchListener true
                        }
                        ForecastAvailability.ACTIVE -> { /* do nothing */ }
                        else -> {
                            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                                .setMessage(presenter.chartData.forecastAvailability?.message ?: getString(R.string.all_some_error))
                                .setCancelable(true)
                                .setPositiveButton(R.string.exit_label, DialogInterface.OnClickListener { dialog, _ ->
                                    dialog?.dismiss()
                                })
                                .show()
                            return@setOnTouchListener true
                        }
                    }
                }
                // Only ACTIVE or a missing availability reaches this point. The box flips,
                // forecastChecked follows it for later tab switches, and the load is redone with
                // the new includeForecast.
                val cb = cb_forecast
                cb.isChecked = !cb.isChecked
                forecastChecked = cb.isChecked
                presenter.chartData.includeForecast = cb.isChecked
                getData()
            }
            return@setOnTouchListener true
        }
    }

    override fun getLayoutId() = R.layout.fragment_vechicle_charts

    override fun initViews(rootView: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val ARG_TYPE = "arg_type"
        private const val ARG_TANK = "arg_tank"
        private const val ARG_VEH_ID = "arg_veh_id"
        private val TAG = VehicleChartsFragment::class.simpleName

        /**
         * type and tank are optional. Without a type, ARG_TYPE is absent and reads as 0, which
         * gives DISTANCE. Without a tank, ARG_TANK is absent and selectedTank becomes null.
         */
        fun newInstance(carId: Int, type: Int?, tank: TankDtoIn? = null): VehicleChartsFragment = VehicleChartsFragment().also {
            it.arguments = Bundle().apply {
                putInt(ARG_VEH_ID, carId)
                type?.let { putInt(ARG_TYPE, it) }
                tank?.let { putParcelable(ARG_TANK, it) }
            }
        }
    }
}
