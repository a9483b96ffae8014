/*
 * Shows the add and edit form for one refuelling or electric charging entry of a vehicle tank, and
 * passes the entered values to FuellingPresenter. onViewCreated builds two paywall dialogs, then
 * runs the setup methods; these bind views to presenter fields such as calendar, chargingTime,
 * currency, budget, drivingCycle, fuelMark, drivingLocation and photoPath, which the fragment and
 * presenter share. On save, the click handler checks and converts the fields and then calls
 * presenter.saveFuelling. When an existing entry is loaded, the presenter calls showFuelling,
 * which writes the model back into the same views and presenter fields. Photo, crop and address
 * results return through onActivityResult, and a PluginInfo event from EventBus can close the
 * screen while the fragment is started.
 */
package com.melvania.arba.new_pack.fuelling

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.FuellingModel
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.catalog.DrivingCycle
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.models.catalog.FuelMark
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.new_pack.badges.DateTimeData
import com.melvania.arba.new_pack.badges.NumberFormatUtils
import com.melvania.arba.new_pack.badges.PickerDialogs
import com.melvania.arba.new_pack.badges.ViewUtils
import com.melvania.arba.new_pack.badges.addFragmentToView as addFragment
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.badges.startCropActivity
import com.melvania.arba.new_pack.catalog.CatalogFragment
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.PaywallDialog
import com.melvania.arba.new_pack.garage.detail.PluginInfo
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.DecimalInputFilter
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.VersionUtils
import com.melvania.arba.utils.ext.setInvisible
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrInvisible
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.widgets.media.IntentUtils
import com.jaredrummler.materialspinner.MaterialSpinner
import com.yalantis.ucrop.UCrop

import java.io.File

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements FuellingView so the presenter can drive the loading, error and fill-in callbacks.
 * Nearly every setup step branches on presenter.isElectricTank to choose between the charging
 * layout and the fuel layout.
 */
class VehicleRefuelingChargingFragment : MvpFragment<FuellingView, FuellingPresenter>(), FuellingView {

    companion object Factory {

        @JvmField
        val TAG: String = VehicleRefuelingChargingFragment::class.java.simpleName

        /**
         * Stores the vehicle id, tank and optional last-refuel mileage under the exact keys that
         * createPresenter reads back, so fragments should be built through this factory.
         */
        fun newInstance(vehId: Int, tankDtoIn: TankDtoIn, kmLastRefueling: Int? = null): VehicleRefuelingChargingFragment {
            return VehicleRefuelingChargingFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_veh_id", vehId)
                    putParcelable("arg_tank", tankDtoIn)
                    // kmLastRefueling is wrapped in VehicleRefuelingArgs, so a null value still produces
                    // a non-null argument.
                    putParcelable("arg_veh_args", VehicleRefuelingArgs(kmLastRefueling))
                }
            }
        }
    }

    /**
     * Reads back the arguments written by newInstance; the tank is force-unwrapped, so running
     * this without the arg_tank parcelable throws a NullPointerException.
     */
    fun createPresenter() = FuellingPresenter(
        requireArguments().getInt("arg_veh_id"),
        requireArguments().getParcelable<TankDtoIn>("arg_tank")!!,
        requireArguments().getParcelable<VehicleRefuelingArgs>("arg_veh_args")
    )

    /**
     * Every setup method called from onViewCreated reads this field, so it must be assigned before
     * the view is created; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: FuellingPresenter

    /**
     * Gates the station picker; it is created in onViewCreated from presenter.carId, so it exists
     * only once the view exists.
     */
    private lateinit var paywall: PaywallDialog
    /**
     * Gates the currency spinner and is checked on every tap of the currency label.
     */
    private lateinit var currencyPaywall: PaywallDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vehicle_refueling, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Инициализируем PaywallDialog с конкретным pluginId
        paywall = PaywallDialog(
            context = requireContext(),
            carId = presenter.carId,
            pluginName = "Premium_Pack",
            cancelable = true
        )

        currencyPaywall = PaywallDialog(
            context = requireContext(),
            carId = presenter.carId,
            pluginName = "Multicurrency_Pack",
            cancelable = true
        )

        // The paywalls above are created before these calls because the handlers registered by
        // setupMoreSection and setupStationPicker read them. setupPriceFields binds the price
        // fields to CurrencyFieldFormatter, and setupMoreSection sets that formatter's currency
        // code afterwards.
        setupToolbar()
        setupBottomButtons()
        attachMileageFormatter()
        setupFuelType()
        setupDatePicker()
        setupChargingTimePicker()
        setupMileage()
        setupLastFuelling()
        setupPriceFields()
        setupBattery()
        setupMoreSection()
        setupDrivingCycle()
        setupFuelMark()
        setupStationPicker()
        setupPhotoButtons()
        setupClearCheckbox()
    }

    /**
     * Title, colours, subtitle and icon all switch on isElectricTank; the status bar colour set
     * here is reset to white in onDetach.
     */
    private fun setupToolbar() {
        requireView().findViewById<View>(R.id.toolbar).apply {
            findViewById<FrameLayout>(R.id.btn_close).setOnClickListener { dismissFragmentOrHost(this@VehicleRefuelingChargingFragment) }
        }

        val title = if (presenter.isElectricTank) getString(R.string.vehicle_recharging_title_add) else getString(R.string.vehicle_refueling_title_add)
        requireView().findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.title).text = title
        val bgResId = if (presenter.isElectricTank) R.color.toolbar_recharge else R.color.toolbar_refuel
        ViewUtils.applyToolbarStyle(
            requireView().findViewById(R.id.toolbar),
            bgResId,
            requireView().findViewById<View>(R.id.toolbar).findViewById(R.id.title),
            requireView().findViewById<View>(R.id.toolbar).findViewById<ImageView>(R.id.leftButtonImage)
        )

        ViewUtils.setStatusBarColor(this, bgResId)

        requireView().findViewById<TextView>(R.id.subtitleTV).apply {
            text = getString(if (presenter.isElectricTank) R.string.vehicle_recharging_subtitle else R.string.vehicle_refueling_subtitle)
            // Выбираем иконку в зависимости от isElectricTank
            val iconResId = if (presenter.isElectricTank) R.drawable.ic_recharging else R.drawable.ic_refueling
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
        }
    }

    /**
     * For guests, the save and delete buttons only show the guest dialog and never reach the
     * presenter.
     */
    private fun setupBottomButtons() {
        requireView().findViewById<View>(R.id.bottomButtons).apply {
            findViewById<AppCompatButton>(R.id.btn_done_mileage).setOnClickListener {
                val prefs = App.getAppComponent().preferences()
                if (!prefs.isGuest) {

                    var isCorrectData = true

                    // The names are kept as they are: price holds the volume typed into capacityET
                    // and numOfUnits holds the per-unit price from priceET; saveFuelling receives
                    // them in that order.
                    var price = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(R.id.capacityET).text)
                    val numOfUnits = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(R.id.priceET).text)
                    val total = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(R.id.totalAmountET).text)

                    // A blank, zero or over-capacity volume is replaced by total divided by unit
                    // price when both are positive; for example, total 50 and unit price 2.5 give
                    // 20. Otherwise the field is marked red. The volume is parsed again from the
                    // field, so the saved number matches what is shown.
                    if (requireView().findViewById<EditText>(R.id.capacityET).text.toString().isBlank() || price == 0.0 || price > presenter.tank.max_volume) {
                        if (numOfUnits > 0 && total > 0 && total / numOfUnits > 0) {
                            LocaleFormatter.helper.setLocalizedText(requireView().findViewById<EditText>(R.id.capacityET), total / numOfUnits)
                            price = LocaleFormatter.helper.parseDouble(requireView().findViewById<EditText>(R.id.capacityET).text)
                        } else {
                            isCorrectData = false
                            requireView().findViewById<EditText>(R.id.capacityET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                        }
                    }

                    // Unit price and total are required only for fuel entries; a charging entry
                    // may leave them blank or zero, which fits the free hint set in
                    // setupPriceFields.
                    if (!presenter.isElectricTank) {
                        if (requireView().findViewById<EditText>(R.id.priceET).text.toString().isBlank() || numOfUnits == 0.0) {
                            isCorrectData = false
                            requireView().findViewById<EditText>(R.id.priceET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                        }
                        if (requireView().findViewById<EditText>(R.id.totalAmountET).text.toString().isBlank() || total == 0.0) {
                            isCorrectData = false
                            requireView().findViewById<EditText>(R.id.totalAmountET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                        }
                    }

                    // время заряда кодируется как ЧЧММ, нулевой час передаётся как 25
                    val fullnessValue =
                        if (presenter.chargingTime?.first != null && presenter.chargingTime?.second != null) {
                            // Examples: 0:05 becomes 2505, 9:30 becomes 930 and 14:07 becomes
                            // 1407; showFuelling decodes these by their digit count.
                            val first = if (presenter.chargingTime!!.first == 0) "25" else presenter.chargingTime!!.first.toString()
                            val second = if (presenter.chargingTime!!.second > 9) presenter.chargingTime!!.second.toString() else "0${presenter.chargingTime!!.second}"
                            first + second
                        } else ""

                    // When no charging time was picked, null is sent instead of a number.
                    val fullnessNum = if (fullnessValue.isBlank()) null else NumberFormatUtils.prepareForNumber(fullnessValue).toFloat()

                    // The odometer reading is passed through as a nullable Int, so an empty field
                    // reaches the presenter as null.
                    val odometerStateValue =
                        LocaleFormatter.helper.parseIntOrNull(requireView().findViewById<EditText>(R.id.etAddInvoiceMileageValue).text)

                    // Every check above runs before this test, so a single tap marks all invalid
                    // fields red; nothing is saved while any of them is invalid.
                    if (isCorrectData) {
                        // The battery argument is recovered from the inverted seek bar as 100
                        // minus its progress; for example, progress 20 sends 80. Fuel entries also
                        // take this value from the hidden bar.
                        presenter.saveFuelling(
                            price, numOfUnits, total,
                            odometerStateValue, requireView().findViewById<EditText>(R.id.notesET).text.toString(),
                            requireView().findViewById<CheckBox>(R.id.clearCB).isChecked,
                            100 - requireView().findViewById<View>(R.id.batteryInclude).findViewById<SeekBar>(R.id.batterySB).progress,
                            fullnessNum,
                            requireView().findViewById<CheckBox>(R.id.fullTankCB).isChecked
                        )
                    }
                } else {
                    showGuestDialogForView(this@VehicleRefuelingChargingFragment)
                }
            }

            // The delete button is shown only when an existing entry is being edited.
            if (!presenter.isNewFuelling) {
                findViewById<TextView>(R.id.deleteButton).setVisible()
                findViewById<TextView>(R.id.deleteButton).setText(R.string.delete)
                findViewById<TextView>(R.id.deleteButton).setOnClickHandler {
                    val prefs = App.getAppComponent().preferences()
                    if (!prefs.isGuest) {
                        presenter.deleteFuelling()
                    } else {
                        showGuestDialogForView(this@VehicleRefuelingChargingFragment)
                    }
                }
            }
        }
    }

    private fun setupFuelType() {
        requireView().findViewById<TextView>(R.id.typeTV).text = presenter.tank.fuel_type.name
    }

    /**
     * presenter.calendar is force-unwrapped here, so the presenter must hold a calendar before the
     * view is created; picking a date replaces it and redraws the label.
     */
    private fun setupDatePicker() {
        requireView().findViewById<TextView>(R.id.tvAddInvoiceDateValue).setOnClickListener {
            PickerDialogs.showDatePicker(
                context = requireContext(),
                data = DateTimeData.fromCalendar(presenter.calendar!!)
            ) { newDate ->
                presenter.calendar = newDate.toCalendar()
                updateInvoiceDate()
            }
        }
        updateInvoiceDate()
    }

    /**
     * Renders presenter.calendar with the day, short month, year and 24-hour time; both the picker
     * callback and showFuelling call this after changing the calendar.
     */
    private fun updateInvoiceDate() {
        requireView().findViewById<TextView>(R.id.tvAddInvoiceDateValue).text =
            DateTimeUtils.formatCalendar(presenter.calendar!!, "d MMM yyyy, HH:mm")
    }

    /**
     * The picker is reachable only for charging entries, because setupFuelMark makes this layout
     * visible only then. The label pads minutes to two digits, for example 9:05, and the raw hour
     * and minute pair is stored for encoding on save.
     */
    @SuppressLint("SetTextI18n")
    private fun setupChargingTimePicker() {
        requireView().findViewById<TextView>(R.id.chargingTimeET).setOnClickListener {
            PickerDialogs.createTimePicker(
                context = requireContext(),
                is24HourView = true
            ) { newTime ->
                val minutes = if (newTime.minute > 9) newTime.minute.toString() else "0${newTime.minute}"
                requireView().findViewById<TextView>(R.id.chargingTimeET).apply {
                    text = "${newTime.hour}:$minutes"
                }
                presenter.chargingTime = newTime.hour to newTime.minute
            }.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupMileage() {
        // The label adds the car's mileage unit after the odometer caption, separated by a comma.
        requireView().findViewById<TextView>(R.id.tvAddInvoiceMileageLabel).text = getString(R.string.vehicle_expenses_odometer) +
                ", " + GarageRepository.getMileageUnitNameForCar(presenter.carId)

        // The observer is tied to viewLifecycleOwner, so car updates stop arriving once the view
        // is destroyed.
        GarageRepository.getCarModelLive(presenter.carId)?.observe(viewLifecycleOwner, Observer { full ->
            full?.car?.let { updateMileageFromCar(it) }
        })
    }

    /**
     * Used only for new entries. The value comes from the first mileage entry; a missing or empty
     * list counts as 0, and 0 leaves the hint untouched. Tapping the hint copies the mileage into
     * the odometer field.
     */
    private fun updateMileageFromCar(carModel: CarModel) {
        if (presenter.isNewFuelling) {
            val mileage = carModel.mileageModel?.takeIf { it.isNotEmpty() }?.get(0)?.value ?: 0
            if (mileage != 0) {
                requireView().findViewById<TextView>(R.id.tvAddInvoiceMileageTV).apply {
                    text = LocaleFormatter.helper.format2(mileage)
                    setOnClickHandler {
                        requireView().findViewById<EditText>(R.id.etAddInvoiceMileageValue)
                            .setText(LocaleFormatter.helper.decimalFormat.format(mileage))
                    }
                }
            }
        }
    }

    /**
     * The unit label is always set. For new entries the hint shows the last volume rounded to a
     * whole number, for example 41.6 shows as 42, while tapping it copies the unrounded volume
     * through format2.
     */
    private fun setupLastFuelling() {
        // Устанавливаем единицу измерения (общий код для обоих случаев)
        requireView().findViewById<TextView>(R.id.capacityTV).text = presenter.tank.unit.name

        if (presenter.isNewFuelling) {
            presenter.tank.last_fuelling?.let { lastFuelling ->
                requireView().findViewById<TextView>(R.id.capacityLastTV).apply {
                    text = lastFuelling.fuelling_volume
                        ?.roundToInt()
                        ?.let { LocaleFormatter.helper.format2(it) }
                    setOnClickHandler {
                        requireView().findViewById<EditText>(R.id.capacityET)
                            .setText(lastFuelling.fuelling_volume?.let { LocaleFormatter.helper.format2(it) })
                    }
                }
            }
        }
    }


    private fun setupPriceFields() {

        // Цена предыдущей заправки, подставляется по нажатию
        if (presenter.isNewFuelling)
            // For new entries only, the last unit price is shown as a hint, and tapping it copies
            // the price into the price field.
            presenter.tank.last_fuelling?.let { lastFuelling ->
                requireView().findViewById<TextView>(R.id.priceLastTV).apply {
                    text = LocaleFormatter.helper.format2(lastFuelling.price_per_unit)
                    setOnClickHandler {
                        requireView().findViewById<EditText>(R.id.priceET).setText(LocaleFormatter.helper.format2(lastFuelling.price_per_unit))
                    }
                }
            }

        // For charging, an empty price field centres the free hint; once text is entered it aligns
        // to the start, and clearing it centres the hint again.
        if (presenter.isElectricTank) {
            requireView().findViewById<EditText>(R.id.priceET).apply {
                setHint(R.string.vehicle_refueling_free)
                gravity = Gravity.CENTER
                addTextChangedListener(SimpleTextWatcher {
                    if (it.isBlank()) requireView().findViewById<EditText>(R.id.priceET).gravity =
                        Gravity.CENTER else requireView().findViewById<EditText>(
                        R.id.priceET
                    ).gravity = Gravity.START or Gravity.CENTER_VERTICAL
                })
            }
        }

        // These three watchers remove the red error background set by the save handler as soon as
        // the field is edited.
        requireView().findViewById<EditText>(R.id.capacityET).addTextChangedListener(
            SimpleTextWatcher { requireView().findViewById<EditText>(R.id.capacityET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et) }
        )

        requireView().findViewById<EditText>(R.id.priceET).addTextChangedListener(
            SimpleTextWatcher { requireView().findViewById<EditText>(R.id.priceET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et) }
        )

        requireView().findViewById<EditText>(R.id.totalAmountET).addTextChangedListener(
            SimpleTextWatcher { requireView().findViewById<EditText>(R.id.totalAmountET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et) }
        )

        // Привязка CurrencyFieldFormatter к полям цены и общей стоимости
        CurrencyFieldFormatter.bindPriceFields(
            priceET = requireView().findViewById<EditText>(R.id.priceET),
            capacityET = requireView().findViewById<EditText>(R.id.capacityET),
            totalET = requireView().findViewById<EditText>(R.id.totalAmountET)
        )

    }

    /**
     * The seek bar runs inverted, with progress equal to 100 minus the level. The text watcher
     * pushes the typed level into the bar, and the bar listener writes back only when the text
     * differs, which stops the two from updating each other endlessly.
     */
    private fun setupBattery() {
        if (presenter.isElectricTank) {
            requireView().findViewById<LinearLayout>(R.id.batteryLayout).setVisible()

            with(requireView().findViewById<EditText>(R.id.batteryLevelET)) {
                filters = arrayOf(DecimalInputFilter(100.0))
                addTextChangedListener(SimpleTextWatcher {
                    val value = LocaleFormatter.helper.parseInt(it)
                    requireView().findViewById<View>(R.id.batteryInclude).findViewById<SeekBar>(R.id.batterySB).apply { progress = 100 - value }
                })
            }

            requireView().findViewById<View>(R.id.batteryInclude).findViewById<SeekBar>(R.id.batterySB).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                    val value = 100 - i
                    val seekBarText = value.toString()
                    // Both sides are compared as plain integer strings, so locale formatting in
                    // the field does not trigger a rewrite when the numbers match.
                    val fieldText = LocaleFormatter.parseInt(requireView().findViewById<EditText>(R.id.batteryLevelET).text).toString()
                    if (fieldText != seekBarText) {
                        requireView().findViewById<EditText>(R.id.batteryLevelET)
                            .setText(LocaleFormatter.helper.decimalFormat.format(value))
                        // Moves the cursor to the end after a programmatic rewrite, so further
                        // typing appends to the value.
                        requireView().findViewById<EditText>(R.id.batteryLevelET).setSelection(requireView().findViewById<EditText>(R.id.batteryLevelET).text.length)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            // The starting level of 100 reaches the bar through the text watcher as progress 0.
            requireView().findViewById<EditText>(R.id.batteryLevelET)
                .setText(LocaleFormatter.helper.decimalFormat.format(100))
        } else {
            // Only fuel entries offer the full-tank checkbox; showFuelling ticks it when the
            // stored fullness is exactly 100.
            requireView().findViewById<CheckBox>(R.id.fullTankCB).setVisible()
        }
    }

    /**
     * The more button toggles the extra section; opening it scrolls to the button and sets the
     * arrow to 0 degrees, and closing it sets 180 degrees.
     */
    private fun setupMoreSection() {

        requireView().findViewById<RelativeLayout>(R.id.moreButton).setOnClickHandler {
            val isOpened = requireView().findViewById<LinearLayout>(R.id.moreLayout).visibility == View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.moreLayout).visibility =
                if (isOpened) View.GONE else View.VISIBLE
            if (!isOpened) {
                // The scroll is posted 300 ms later, after the newly visible section has been laid
                // out, so the button's y position is current.
                requireView().findViewById<NestedScrollView>(R.id.nsv).postDelayed({
                    requireView().findViewById<NestedScrollView>(
                        R.id.nsv
                    ).smoothScrollTo(0, requireView().findViewById<RelativeLayout>(R.id.moreButton).y.toInt())
                }, 300)
            }
            requireView().findViewById<ImageView>(R.id.moreArrow).rotation =
                if (isOpened) 180f else 0f
        }

        setupCurrencySpinner()
        setupBudgetPicker()

    }

    /**
     * Picks the currency whose id matches the preferred currency id. With no match, the labels,
     * spinner and formatter fall back to index 0, which requires a non-empty currency list.
     */
    @SuppressLint("SetTextI18n")
    private fun setupCurrencySpinner() {
        val prefs = App.getAppComponent().preferences()
        val currencies = prefs.currencies
        val defaultCurrencyId = prefs.currencyId
        presenter.currency = currencies.firstOrNull { it.id == defaultCurrencyId }
        val selectedIndex = currencies.indexOfFirst { it.id == defaultCurrencyId }

        requireView().findViewById<TextView>(R.id.currencyTV).setOnClickListener {
            // Without the multicurrency plugin, the spinner never opens and the paywall appears
            // instead.
            if (currencyPaywall.hasMatchingPlugin()) {
                requireView().findViewById<MaterialSpinner>(R.id.currencySpinner).expand()
            } else {
                currencyPaywall.showPaywall()
            }
        }

        requireView().findViewById<MaterialSpinner>(R.id.currencySpinner).setItems(currencies)
        // A selection updates presenter.currency, the currency label, the total caption and the
        // formatter's currency code together.
        requireView().findViewById<MaterialSpinner>(R.id.currencySpinner).setOnItemSelectedListener { _, position, _, _ ->
            val selectedCurrency = currencies[position]
            presenter.currency = selectedCurrency
            requireView().findViewById<TextView>(R.id.currencyTV).text = selectedCurrency.name
            requireView().findViewById<TextView>(R.id.totalAmount).text =
                getString(R.string._total) + ", " + selectedCurrency.name

            // Обновляем код валюты в CurrencyFieldFormatter
            CurrencyFieldFormatter.updateCurrencyCode(selectedCurrency.code)
        }

        if (selectedIndex == -1) {
            requireView().findViewById<TextView>(R.id.currencyTV).text = currencies[0].name
            requireView().findViewById<MaterialSpinner>(R.id.currencySpinner).setSelectedIndex(0)
            // Устанавливаем код валюты по умолчанию
            CurrencyFieldFormatter.updateCurrencyCode(currencies[0].code)
        } else {
            requireView().findViewById<TextView>(R.id.currencyTV).text =
                currencies[selectedIndex].name
            requireView().findViewById<MaterialSpinner>(R.id.currencySpinner)
                .setSelectedIndex(selectedIndex)
            // Устанавливаем код валюты для выбранной валюты
            CurrencyFieldFormatter.updateCurrencyCode(currencies[selectedIndex].code)
        }

        requireView().findViewById<TextView>(R.id.totalAmount).text =
            getString(R.string._total) + ", " + currencies[if (selectedIndex == -1) 0 else selectedIndex].name
    }

    /**
     * Opens a budget CatalogFragment over container_main; items of other types are ignored, and a
     * Budget updates both the label and presenter.budget.
     */
    private fun setupBudgetPicker() {
        requireView().findViewById<TextView>(R.id.budgetTV).apply {
            text = presenter.budget?.name
            setOnClickListener {
                val catalogFragment = CatalogFragment.newInstance(CatalogType.BUDGET)
                catalogFragment.setOnItemSelectedListener { selected ->
                    if (selected is Budget) {
                        requireView().findViewById<TextView>(R.id.budgetTV).text = selected.name
                        presenter.budget = selected
                    }
                }
                addFragment(R.id.container_main, catalogFragment, CatalogFragment.TAG)
            }
        }
    }

    /**
     * Works like the budget picker, but for driving cycles; the initial label falls back to an
     * empty string when no cycle is set.
     */
    private fun setupDrivingCycle() {
        requireView().findViewById<TextView>(R.id.cycleDrivingTV).apply {
            text = presenter.drivingCycle?.name.orEmpty()
            setOnClickListener {
                val catalogFragment = CatalogFragment.newInstance(CatalogType.DRIVING_CYCLE)
                catalogFragment.setOnItemSelectedListener { selected ->
                    if (selected is DrivingCycle) {
                        requireView().findViewById<TextView>(R.id.cycleDrivingTV).text = selected.name
                        presenter.drivingCycle = selected
                    }
                }
                addFragment(R.id.container_main, catalogFragment, CatalogFragment.TAG)
            }
        }
    }

    /**
     * Charging entries get the charging-time row; fuel entries get the fuel-grade picker, whose
     * catalog receives the current tank.
     */
    private fun setupFuelMark() {
        if (presenter.isElectricTank) requireView().findViewById<LinearLayout>(R.id.chargingTimeLayout).setVisible()
        else {
            requireView().findViewById<LinearLayout>(R.id.fuelLayout).setVisible()
            requireView().findViewById<TextView>(R.id.fuelTV).setOnClickListener {
                val catalogFragment = CatalogFragment.newInstance(CatalogType.FUEL_MARK, tank = presenter.tank)
                catalogFragment.setOnItemSelectedListener { selected ->
                    if (selected is FuelMark) {
                        requireView().findViewById<TextView>(R.id.fuelTV).text = selected.name
                        presenter.fuelMark = selected
                    }
                }
                addFragment(R.id.container_main, catalogFragment, CatalogFragment.TAG)
            }
        }
    }

    /**
     * Guests see the guest dialog and users without the premium plugin see the paywall; only the
     * remaining users open the location catalog.
     */
    private fun setupStationPicker() {
        requireView().findViewById<TextView>(R.id.stationTV)
            .setOnClickListener {
                if (
                    App.getAppComponent().preferences().isGuest
                ) showGuestDialogForView(this@VehicleRefuelingChargingFragment) else {
                    if (!paywall.hasMatchingPlugin()) {
                        paywall.showPaywall()
                    } else {
                        // mapObjectTypeId is set to 2 for an electric tank and 1 otherwise, on the
                        // shared DRIVING_LOCATION instance, before the catalog is created.
                        val catalogFragment = CatalogFragment.newInstance(CatalogType.DRIVING_LOCATION.apply {
                            mapObjectTypeId = if (presenter.isElectricTank) 2 else 1
                        })
                        catalogFragment.setOnItemSelectedListener { selected ->
                            if (selected is DrivingLocation) {
                                presenter.drivingLocation = selected
                                requireView().findViewById<TextView>(R.id.stationTV).text = selected.nameAndAddress
                            }
                        }
                        addFragment(R.id.container_main, catalogFragment, CatalogFragment.TAG)
                    }
                }
            }
    }

    private fun setupPhotoButtons() {
        requireView().findViewById<LinearLayout>(R.id.photo_button).setOnClickListener {
            // Request code 158 is matched in onActivityResult to start copying and cropping.
            startActivityForResult(IntentUtils.createImageIntent(), 158)
        }

        requireView().findViewById<ImageView>(R.id.removePhotoIV).setOnClickListener {
            // Removing the photo clears the stored path and image and hides the remove button, and
            // it also sets presenter.missedFlag.
            presenter.missedFlag = true
            presenter.photoPath = null
            requireView().findViewById<ImageView>(R.id.iv_photo).setImageDrawable(null)
            requireView().findViewById<ImageView>(R.id.removePhotoIV).setInvisible()
        }
    }

    /**
     * The clear checkbox gets a charging-specific or a fuel-specific caption.
     */
    private fun setupClearCheckbox() {
        requireView().findViewById<CheckBox>(R.id.clearCB)
            .setText(if (presenter.isElectricTank) R.string.vehicle_refueling_clear_el else R.string.vehicle_refueling_clear)
    }

    override fun showLoading(show: Boolean) {
        super.showLoading(show)
        requireView().findViewById<View>(R.id.progressBar).setVisibleOrInvisible(show)
    }

    /**
     * If loading the entry fails, the screen closes instead of showing the form.
     */
    override fun showFuellingError() = dismissFragmentOrHost(this@VehicleRefuelingChargingFragment)

    @SuppressLint("SetTextI18n")
    override fun showFuelling(fm: FuellingModel) {

        // дата и время заправки
        presenter.calendar = DateTimeUtils.parseUtcCalendar(fm.datetime)
        updateInvoiceDate()

        // установка валюты:
        val prefs = App.getAppComponent().preferences()
        val allCurrencyOptions = prefs.currencies
        // Matches by currency code and prefers the foreign currency; the base-or-foreign block
        // further down sets the label and presenter.currency again.
        val fuelCurIndex = allCurrencyOptions.indexOfFirst {
            it.code == ((fm.foreign_currency?.code) ?: fm.currency?.code)
        }
        if (fuelCurIndex != -1) {
            requireView().findViewById<TextView>(R.id.currencyTV).text = allCurrencyOptions[fuelCurIndex].name
            requireView().findViewById<MaterialSpinner>(R.id.currencySpinner).setSelectedIndex(fuelCurIndex)
            presenter.currency = allCurrencyOptions[fuelCurIndex]
            // обновление кода валюты в CurrencyFieldFormatter
            CurrencyFieldFormatter.updateCurrencyCode(allCurrencyOptions[fuelCurIndex].code)
        }

        // пробег
        fm.mileage?.toInt()?.let { mileage ->
            if (mileage != 0)
                // A zero mileage leaves the odometer field empty.
                requireView().findViewById<EditText>(R.id.etAddInvoiceMileageValue)
                    .setText(LocaleFormatter.helper.decimalFormat.format(mileage))
        }

        // объем
        fm.fuelling_volume?.toFloat()?.let { volume ->
            requireView().findViewById<EditText>(R.id.capacityET)
                .setText(LocaleFormatter.helper.decimalFormat.format(volume))
        }

        // для электромобиля
        if (presenter.isElectricTank) {
            // уровень заряженности
            fm.fullness_rate?.toInt()?.let { fullness ->
                requireView().findViewById<EditText>(R.id.batteryLevelET)
                    .setText(LocaleFormatter.helper.decimalFormat.format(fullness))
            }
            // время заряда
            fm.charging_time?.toFloat()?.toInt()?.let { time ->
                if (time.toString().length == 3) {
                    // Three digits mean a one-digit hour; for example, 930 shows as 9:30.
                    val hour = time.toString().substring(0, 1)
                    val minute = time.toString().substring(1, 3)
                    requireView().findViewById<TextView>(R.id.chargingTimeET).text =
                        "$hour:$minute"
                } else if (time.toString().length == 4) {
                    var hour = time.toString().substring(0, 2)
                    val minute = time.toString().substring(2, 4)
                    // Four digits split two and two, and hour 25 is shown as 0, so 2505 shows as
                    // 0:05 and 1407 as 14:07.
                    if (hour == "25") hour = "0"
                    requireView().findViewById<TextView>(R.id.chargingTimeET).text =
                        "$hour:$minute"
                } else {
                    // Any other length is shown as whole hours; for example, 9 shows as 9:00.
                    requireView().findViewById<TextView>(R.id.chargingTimeET).text =
                        "$time:00"
                }
            }
        }
        // для бензомобиля
        else {
            fm.fullness_rate?.let {
                // Only a fullness of exactly 100 ticks the full-tank box.
                if (it == 100) requireView().findViewById<CheckBox>(R.id.fullTankCB).isChecked =
                    true
            }
            fm.fuel_mark?.let {
                presenter.fuelMark = it
                requireView().findViewById<TextView>(R.id.fuelTV).text = it.name
            }
        }

        requireView().findViewById<CheckBox>(R.id.clearCB)
            .isChecked = fm.is_missed_fuelling

        // определяем валюты отображения цен и сумм
        val iterableAllCur = App.getAppComponent().preferences().currencies
        // With no loaded car, the currency id defaults to 1. Because the condition below
        // short-circuits, carCur is dereferenced only when a foreign currency is present.
        val carCurId = (presenter.carFull?.car?.sellCurrencyId ?: 1)
        val carCur = iterableAllCur.firstOrNull { it.id == carCurId }
        // Example: car currency id 1 with no foreign currency, or with foreign currency id 1,
        // takes this base branch. A foreign currency id of 3 takes the else branch, which fills
        // the fields from the foreign amounts. In both branches, a price or total of zero leaves
        // its field empty.
        if (fm.foreign_currency == null || fm.foreign_currency?.id == carCur!!.id) {
            (fm.currency)?.let {
                presenter.currency = it
                requireView().findViewById<TextView>(R.id.currencyTV).text = it.name
                requireView().findViewById<TextView>(R.id.totalAmount).text =
                    getString(R.string._total) + ", " + it.name
            }
            fm.price_per_unit?.toDouble()?.takeIf { it != 0.0 }?.let { price ->
                requireView().findViewById<EditText>(R.id.priceET)
                    .setText(LocaleFormatter.helper.decimalFormat.format(price))
            }
            fm.total?.toDouble()?.takeIf { it != 0.0 }?.let { total ->
                requireView().findViewById<EditText>(R.id.totalAmountET)
                    .setText(LocaleFormatter.helper.decimalFormat.format(total))
            }
        } else {
            // The foreign currency must be present in the stored currency list, or this throws.
            val curFuel = iterableAllCur.firstOrNull { it.id == fm.foreign_currency?.id }!!
            requireView().findViewById<TextView>(R.id.currencyTV).text = curFuel.name
            presenter.currency = curFuel
            fm.price_per_unit_foreign_currency?.toDouble()?.takeIf { it != 0.0 }?.let { price ->
                requireView().findViewById<EditText>(R.id.priceET)
                    .setText(LocaleFormatter.helper.decimalFormat.format(price))
            }
            fm.foreign_total?.toDouble()?.takeIf { it != 0.0 }?.let { total ->
                requireView().findViewById<EditText>(R.id.totalAmountET)
                    .setText(LocaleFormatter.helper.decimalFormat.format(total))
            }
            fm.total?.toDouble()?.let { total ->
                requireView().findViewById<TextView>(R.id.totalAmountEUR).setVisible()
                // The base total is shown with the car currency symbol using Double.toString
                // rather than the locale formatter, for example 50.0.
                requireView().findViewById<TextView>(R.id.totalAmountEUR).text =
                    carCur!!.symbol + " " + total.toString()
            }
            requireView().findViewById<TextView>(R.id.totalAmount).text =
                getString(R.string._total) + ", " + curFuel.name
        }
        fm.driving_budget?.let {
            presenter.budget = it
            requireView().findViewById<TextView>(R.id.budgetTV).text = it.name
        }
        fm.driving_cycle?.let {
            presenter.drivingCycle = it
            requireView().findViewById<TextView>(R.id.cycleDrivingTV).text = it.name
        }
        fm.driving_location?.let {
            presenter.drivingLocation = it
            requireView().findViewById<TextView>(R.id.stationTV).text =
                it.nameAndAddress
        }
        fm.notes?.let {
            requireView().findViewById<EditText>(R.id.notesET).setText(it)
        }
        fm.image_link?.let {
            requireView().findViewById<ImageView>(R.id.removePhotoIV).setVisible()
            // The image request sends the device token as the Authorization header, and disk
            // caching is turned off, so each load fetches the image again.
            val headersBuilder = com.bumptech.glide.load.model.LazyHeaders.Builder()
            headersBuilder.addHeader("Authorization", App.getAppComponent().preferences().deviceToken)
            val glideUrl = com.bumptech.glide.load.model.GlideUrl(it, headersBuilder.build())
            val request = com.bumptech.glide.Glide.with(requireActivity()).load(glideUrl)
            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            request.into(requireView().findViewById<ImageView>(R.id.iv_photo))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                158 -> {
                    // A missing image URI shows an Android 11 specific message on that version and
                    // a generic error otherwise; the same choice is made when copying fails.
                    if (data == null || data.data == null) {
                        val message = if (VersionUtils.isAndroid11())
                            R.string.error_image_android_11_miui else R.string.all_some_error
                        App.getAppComponent().toaster().show(message)
                        return
                    }
                    // The picked image is copied to a cache path first, and cropping starts from
                    // that file with the source aspect ratio and without free-style resizing.
                    val path = ImageUtils.copyUriToCachePath(activity, data.data)
                    if (path != null) startCropActivity(Uri.fromFile(File(path)), useSourceRatio = true, freeStyle = false)
                    else {
                        val message = if (VersionUtils.isAndroid11())
                            R.string.error_image_android_11_miui else R.string.all_some_error
                        App.getAppComponent().toaster().show(message)
                    }
                }
                // A crop result stores its path, shows the bitmap with a loading placeholder,
                // shows the remove button and sets presenter.missedFlag.
                UCrop.REQUEST_CROP -> if (data != null) {
                    val croppedImgFile = UCrop.getOutput(data)
                    croppedImgFile?.let { presenter.photoPath = it.path }
                    com.bumptech.glide.Glide.with(this)
                        .asBitmap()
                        .load(croppedImgFile?.path)
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.anim_square_loading_0))
                        .into(requireView().findViewById<ImageView>(R.id.iv_photo))
                    requireView().findViewById<ImageView>(R.id.removePhotoIV).setVisible()
                    presenter.missedFlag = true
                }
                2007 -> {
                    // Missing coordinates fall back to 0.0, and the address text is shown as the
                    // station label.
                    val address = data?.getStringExtra("arg_address")
                    val latitude = data?.getDoubleExtra("arg_latitude", 0.0) ?: 0.0
                    val longitude = data?.getDoubleExtra("arg_longitude", 0.0) ?: 0.0
                    presenter.address = address
                    presenter.latitude = latitude
                    presenter.longitude = longitude
                    requireView().findViewById<TextView>(R.id.stationTV).text = address
                }
            }
        }
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, because the fragment is
     * registered with EventBus only during that time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTabEvent(event: PluginInfo) {
        // The screen closes only when the event's isActive (fifth) flag is set.
        if (event.isActive) dismissFragmentOrHost(this@VehicleRefuelingChargingFragment)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Restores the white status bar that setupToolbar replaced with the refuel or recharge
        // colour.
        ViewUtils.setStatusBarColor(this, R.color.colorWhite)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun attachMileageFormatter() {
        // attachLocaleFormatter is an extension declared inside CurrencyFieldFormatter, which is
        // why it must be called within this with block.
        with(CurrencyFieldFormatter) {
            requireView().findViewById<EditText>(R.id.etAddInvoiceMileageValue).attachLocaleFormatter()
        }
    }

}
