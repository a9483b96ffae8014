/*
 * Fragment that shows a form for adding or editing a vehicle and acts as the VehicleEditView for
 * VehicleEditPresenter. onViewCreated wires each section in turn, and most inputs write their
 * values into presenter fields as they change; the save button then validates the form and calls
 * presenter.saveVehicle with the name and the trimmed description. The model search, location
 * search and image picker (followed by a crop) return through onActivityResult, matched by request
 * code. Tank rows are inflated into tanksLayout in the same order as presenter.tanks, and
 * validation depends on that order. presenter.isEditMode chooses the title, the back and close
 * behaviour, and whether the form is filled from car data or from the shared spec LiveData in
 * GarageRepository.
 */
package com.melvania.arba.new_pack.mvp.vehicle.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.VehicleSpec
import com.melvania.arba.api.models.catalog.CatalogUnit
import com.melvania.arba.api.models.catalog.CatalogUnitMileage
import com.melvania.arba.api.models.catalog.FuelType
import com.melvania.arba.api.models.catalog.Tank
import com.melvania.arba.api.responses.VehicleSpecsResponse
import com.melvania.arba.carcreation.model.CarCountryItem
import com.melvania.arba.carcreation.model.CarGroupItem
import com.melvania.arba.carcreation.model.CarSubmodel
import com.melvania.arba.carcreation.model.CarTypeItem
import com.melvania.arba.new_pack.badges.NumberFormatUtils
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.badges.startCrop
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.search.SearchActivity
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.EntityType
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.VersionUtils
import com.melvania.arba.utils.YearPickerDialog
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrGone
import com.melvania.arba.widgets.media.IntentUtils
import com.jaredrummler.materialspinner.MaterialSpinner
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Every setup step and listener reads or writes the lateinit presenter, so it must be assigned
 * before onViewCreated runs.
 */
class VehicleAddEditFragment : moxy.MvpAppCompatFragment(), VehicleEditView {
    companion object {
        /**
         * The class name is the single tag value returned by all three accessors below.
         */
        private val TAG = VehicleAddEditFragment::class.java.name
        val fragmentTag: String get() = TAG
        val tag: String get() = TAG
        fun getTAG() = TAG

        /**
         * The group id is stored under "grou_id", the same key createPresenter reads back.
         */
        fun newInstance(groupId: Int): VehicleAddEditFragment {
            val b = Bundle()
            b.putInt("grou_id", groupId)
            val f = VehicleAddEditFragment()
            f.arguments = b
            return f
        }
    }

    /**
     * Stays null until setupYearPicker creates the dialog, so the click handler uses a safe call.
     */
    private var yearPicker: YearPickerDialog? = null
    lateinit var presenter: VehicleEditPresenter
    /**
     * One filter instance is shared by every call to updateLicencePlateFilter.
     */
    private val licencePlateFilter: InputFilter = LicencePlateFilter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_vehicle_add_edit, container, false)

    /**
     * The order matters: setupDistanceUnits applies the current unit before its click listeners
     * exist, and in add mode the selection is applied again once every section is wired, so a null
     * unit ends up as KM.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupWebNameField()
        setupTextWatchers()
        setupYearPicker()
        setupCarSelector()
        setupLocationPicker()
        setupImagePicker()
        setupSaveButton()
        loadVehicleSpecs()
        setupDistanceUnits()
        setupSectionToggles()
        setupAddTankButton()
        setupLicencePlateField()
        setupSearchWatcher()
        if (!presenter.isEditMode) updateDistanceSelection()
    }

    private fun setupToolbar() {
        requireView().findViewById<View>(R.id.toolbarInclude).findViewById<FrameLayout>(R.id.backButton).setOnClickListener {
            // In edit mode the host activity handles back; in add mode the fragment or its host is
            // dismissed, which is the same split onGarageUpdated uses.
            if (presenter.isEditMode) activity?.onBackPressed() else dismissFragmentOrHost(this)
        }
        val toolbarTitle = requireView().findViewById<View>(R.id.toolbarInclude).findViewById<TextView>(R.id.title)
        toolbarTitle.text = getString(if (presenter.isEditMode) R.string.edit_car_toolbar_title else R.string.dialog_add_vehicle)
    }

    /**
     * Labels come from CatalogUnitMileage resources. A click stores the unit and sets
     * presenter.isActive, which keeps updateDistanceUnits from overriding the choice when a
     * location is picked later.
     */
    private fun setupDistanceUnits() {
        val metric = requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(R.id.buttonLeftRB)
        metric.text = getString(CatalogUnitMileage.getDistanceUnitTextResource(CatalogUnitMileage.KM.id))
        val imperial = requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(R.id.buttonRightRB)
        imperial.text = getString(CatalogUnitMileage.getDistanceUnitTextResource(CatalogUnitMileage.MI.id))
        updateDistanceSelection()
        requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(R.id.buttonLeftRB).setOnClickListener {
            presenter.mileageUnit = CatalogUnitMileage.KM
            presenter.isActive = true
        }
        requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(R.id.buttonRightRB).setOnClickListener {
            presenter.mileageUnit = CatalogUnitMileage.MI
            presenter.isActive = true
        }
    }

    private fun setupSectionToggles() {
        // Each section gets its own ToggleSectionListener, which is given that section's layout
        // and arrow.
        setupCollapsible(requireView().findViewById(R.id.generalButton), requireView().findViewById(R.id.generalArrow), requireView().findViewById(R.id.generalLayout))
        setupCollapsible(requireView().findViewById(R.id.specsButton), requireView().findViewById(R.id.specsArrow), requireView().findViewById(R.id.specsLayout))
        setupCollapsible(requireView().findViewById(R.id.fuelButton), requireView().findViewById(R.id.fuelArrow), requireView().findViewById(R.id.fuelLayout))
    }

    private fun setupAddTankButton() {
        // Called with no tank, so each tap appends a new blank tank; updateTankAddButton hides
        // this button once the limit is reached.
        requireView().findViewById<TextView>(R.id.tankAddButton).setOnClickHandler { addTankView() }
    }

    private fun setupLicencePlateField() {
        val field = requireView().findViewById<EditText>(R.id.licencePlateET)
        // Editing actions on the plate field are handled by LicencePlateSelectionCallback.
        field.customSelectionActionModeCallback = LicencePlateSelectionCallback()
        // Every change copies the whole current text into presenter.licenseNumber.
        field.addTextChangedListener(SimpleTextWatcher { presenter.licenseNumber = it })
    }

    private fun setupSearchWatcher() {
        requireView().findViewById<EditText>(R.id.vehicleSearchET).addTextChangedListener(SimpleTextWatcher { text: String -> presenter.searchText = text })
    }

    private fun setupWebNameField() {
        val filter = LinkNameFilter()
        // The filter array is replaced, so LinkNameFilter is the only filter on this field.
        requireView().findViewById<EditText>(R.id.vehicleWebNameET).filters = arrayOf(filter)
        // The presenter receives a stream of every text change in the web-name field, rather than
        // one value at save time.
        presenter.watchLinkName(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(requireView().findViewById<EditText>(R.id.vehicleWebNameET)))
    }

    private fun setupTextWatchers() {
        val numberField = requireView().findViewById<EditText>(R.id.specsPowerET)
        NumberFormatUtils.numberWithSpacesInput(numberField)
        // The power number goes into presenter.tankIdsByPosition under key 3. bindSpecSpinner
        // writes gear under key 1 and drive under key 4 into the same map.
        numberField.addTextChangedListener(SimpleTextWatcher { presenter.tankIdsByPosition.put(3, NumberFormatUtils.getNumber(numberField)) })
        // Any edit clears the error background that validateForm sets on an empty name.
        requireView().findViewById<EditText>(R.id.vehicleNameET).addTextChangedListener(SimpleTextWatcher { requireView().findViewById<EditText>(R.id.vehicleNameET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et) })
    }

    private fun setupYearPicker() {
        yearPicker = YearPickerDialog(activity, object : YearPickerDialog.YearSelectListener {
            override fun onYearSelected(i: Int) {
                // The year is kept as a string. validateForm checks presenter.year, not the
                // TextView, so the field only passes once a year has been picked here or assigned
                // elsewhere.
                presenter.year = i.toString()
                requireView().findViewById<TextView>(R.id.vehicleYearTV).text = presenter.year
                requireView().findViewById<TextView>(R.id.vehicleYearTV).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.yearButton).setOnClickListener { yearPicker?.show() }
    }

    private fun setupCarSelector() {
        requireView().findViewById<LinearLayout>(R.id.vehicleModelButton).setOnClickListener {
            // Request code 2005 is matched by the model branch of onActivityResult.
            startActivityForResult(SearchActivity.createIntentWithTitle(activity, "selector", false, R.string.add_car_toolbar_title), 2005)
        }
    }

    private fun setupLocationPicker() {
        // A location name the presenter already holds takes priority. Otherwise the name and id
        // stored in app preferences are used, so the field and presenter.locationId start out
        // filled.
        val locationName = presenter.locationName
        if (!locationName.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.vehicleLocationTV).text = locationName
        } else {
            val prefs = App.getAppComponent().preferences()
            requireView().findViewById<TextView>(R.id.vehicleLocationTV).text = prefs.locationName
            presenter.locationId = prefs.location
        }
        requireView().findViewById<LinearLayout>(R.id.locationButton).setOnClickListener {
            // Request code 2006 is matched by the location branch of onActivityResult.
            startActivityForResult(SearchActivity.createIntent(activity, "location", false), 2006)
        }
    }

    private fun setupImagePicker() {
        requireView().findViewById<TextView>(R.id.changePhotoTV).setOnClickListener { openImagePicker() }
    }

    private fun setupSaveButton() {
        requireView().findViewById<AppCompatButton>(R.id.saveButton).setOnClickListener { submitForm() }
    }

    /**
     * Nothing reaches the presenter unless every check passes. Only the description is trimmed;
     * the name is sent as typed.
     */
    private fun submitForm() {
        if (!validateForm()) return
        val name = requireView().findViewById<EditText>(R.id.vehicleNameET).text.toString()
        val about = requireView().findViewById<EditText>(R.id.vehicleDescriptionET).text.toString()
        presenter.saveVehicle(name, about.trim())
    }

    private fun updateLicencePlateFilter() {
        val field = requireView().findViewById<EditText>(R.id.licencePlateET)
        val countryId = presenter.countryId
        // Only when presenter.countryId equals 1878515 does the field get licencePlateFilter plus
        // an 8-character limit. A null id or any other id gives a plain 10-character limit, so 10
        // characters typed under another country would be refused once that id is selected.
        when {
            countryId == null -> field.filters = arrayOf(InputFilter.LengthFilter(10))
            countryId != 1878515 -> field.filters = arrayOf(InputFilter.LengthFilter(10))
            else -> field.filters = arrayOf(licencePlateFilter, InputFilter.LengthFilter(8))
        }
    }

    private fun loadVehicleSpecs() {
        // Edit mode observes the presenter's car data through CarDataObserver. Add mode uses the
        // shared GarageRepository.specsLiveData and only asks the presenter to load specs when no
        // value is cached yet.
        if (presenter.isEditMode) {
            presenter.getCarData()?.observe(viewLifecycleOwner, CarDataObserver(this))
        } else {
            val repo = GarageRepository
            if (repo.specsLiveData.value == null) presenter.loadVehicleSpecs()
            // LiveData delivers the current value on observe, so cached specs bind at once. The
            // current id of 0 preselects an entry only if a spec has id 0.
            repo.specsLiveData.observe(viewLifecycleOwner, Observer<VehicleSpecsResponse> { specs: VehicleSpecsResponse ->
                bindSpecSpinner(requireView().findViewById(R.id.specsGearTV), requireView().findViewById(R.id.specsGearSpinner), specs.gears, 0, 1)
                bindSpecSpinner(requireView().findViewById(R.id.specsDriveTV), requireView().findViewById(R.id.specsDriveSpinner), specs.driveTypes, 0, 4)
            })
        }
    }

    private fun setupCollapsible(button: View, arrow: View, layout: View) {
        button.setOnClickHandler(ToggleSectionListener(layout, arrow))
    }

    private fun bindSpecSpinner(view: TextView, spinner: MaterialSpinner, specs: List<VehicleSpec>, currentSpecId: Int, targetKey: Int) {
        // indexOfFirst returns -1 when no spec matches, and the label then keeps its existing
        // text.
        val selected = specs.indexOfFirst { spec: VehicleSpec -> spec.id == currentSpecId }
        if (selected != -1) view.text = specs[selected].name
        // Tapping the label opens the spinner through OpenSpinnerListener, so the label stands in
        // for the spinner on screen.
        view.setOnClickListener(OpenSpinnerListener(spinner))
        spinner.setItems(specs)
        // The spinner holds the same specs list, so the index it reports points straight into
        // specs.
        spinner.setOnItemSelectedListener { _: MaterialSpinner?, index: Int, _: Long, _: Any? ->
            view.text = specs[index].name
            presenter.tankIdsByPosition.put(targetKey, specs[index].id)
        }
    }

    /**
     * Builds the label as the web_name string, "( ", the gray link prefix, then s and " )". It
     * also stores s as presenter.vehicleName.
     */
    private fun showWebNamePreview(s: String) {
        val preview = requireView().findViewById<TextView>(R.id.webNameLabel)
        preview.setText(R.string.web_name)
        preview.append("( ")
        preview.append(TextUtils.colorText("https://vehicles.example/" + EntityType.Car.name + "/", ContextCompat.getColor(requireContext(), R.color.colorGray97)))
        requireView().findViewById<TextView>(R.id.webNameLabel).append("$s )")
        presenter.vehicleName = s
    }

    private fun updateDistanceUnits(countryId: Int) {
        val usa = countryId == 2560829
        // Preselect the unit by country only while the user has not picked one
        if (!presenter.isEditMode && !presenter.isActive) {
            // The unit preselection never runs in edit mode.
            requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(if (usa) R.id.buttonRightRB else R.id.buttonLeftRB).isChecked = true
        }
        // Called after presenter.countryId has been set by the location branch, so the plate
        // filter follows the new country.
        updateLicencePlateFilter()
    }

    private fun updateDistanceSelection() {
        // A null unit is replaced by KM in the presenter as well as on screen, so later reads
        // never see null.
        if (presenter.mileageUnit == null) {
            requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(R.id.buttonLeftRB).isChecked = true
            presenter.mileageUnit = CatalogUnitMileage.KM
        } else if (presenter.mileageUnit == CatalogUnitMileage.KM) {
            requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(R.id.buttonLeftRB).isChecked = true
        } else {
            requireView().findViewById<View>(R.id.distanceUnits).findViewById<RadioButton>(R.id.buttonRightRB).isChecked = true
        }
    }

    /**
     * Each call replaces the views in tanksLayout with one for every tank in presenter.tanks.
     */
    private fun renderTanks() {
        // Clearing first keeps rows from doubling when showCar runs more than once.
        requireView().findViewById<LinearLayout>(R.id.tanksLayout).removeAllViews()
        presenter.tanks.forEach { tank: Tank -> addTankView(tank) }
    }

    /**
     * A null tank means a new blank row whose Tank is appended to presenter.tanks. A non-null tank
     * is assumed to already be in presenter.tanks and is not added again.
     */
    private fun addTankView(tank: Tank? = null) {
        val tankView = LayoutInflater.from(requireContext()).inflate(R.layout.item_tank, requireView().findViewById<LinearLayout>(R.id.tanksLayout), false)
        val currentTank = tank ?: Tank()
        if (tank == null) presenter.tanks.add(currentTank)

        val fuelTypes: List<FuelType> = GarageRepository.getFuelTypes()
        // The unit row is shown only when the tank has a fuel type and fuel types are available.
        // Units come from the fuel type with the same id, or an empty list if none matches.
        if (currentTank.fuelType != null && fuelTypes.isNotEmpty()) {
            setVisible(tankView.findViewById<LinearLayout>(R.id.tankCapacityUnitsLayout))
            val selectedType = fuelTypes.firstOrNull { it.id == currentTank.fuelType?.id }
            val units = selectedType?.units ?: ArrayList()
            setupUnitSpinner(currentTank, tankView.findViewById(R.id.tankCapacityUnitsSpinner), tankView.findViewById(R.id.tankCapacityUnitsTV), tankView.findViewById(R.id.tankCapacityLabelTV), units)
        }

        tankView.findViewById<TextView>(R.id.tankCapacityUnitsTV).setOnClickListener(TankTypeListener(tankView))
        tankView.findViewById<ImageView>(R.id.itemDeleteIV).setOnClickListener {
            presenter.tanks.remove(currentTank)
            // Only tanks passed in (existing ones) are recorded in presenter.deletedTanks. A new
            // blank tank is simply dropped from presenter.tanks.
            if (tank != null) presenter.deletedTanks.add(currentTank)
            requireView().findViewById<LinearLayout>(R.id.tanksLayout).removeView(tankView)
            // Removing a row can bring the count below the limit, so the add button is shown
            // again.
            updateTankAddButton()
        }

        if (tank != null) {
            tankView.findViewById<TextView>(R.id.fuelTypeTV).text = tank.fuelType?.name
            tankView.findViewById<EditText>(R.id.tankCapacityET).setText(tank.capacity?.toString() ?: "")
            // A fuel type with code "electric" gives the battery label; any other type, or a null
            // type, gives the fuel label.
            if (tank.fuelType?.code == "electric") tankView.findViewById<TextView>(R.id.itemNameTV).text = getString(R.string.catalog_fuel_type_battery)
            else tankView.findViewById<TextView>(R.id.itemNameTV).text = getString(R.string.catalog_fuel_type_fuel)
            // The capacity label gets the unit name appended, for example "<capacity label>, <unit
            // name>".
            tank.unit?.let { tankView.findViewById<TextView>(R.id.tankCapacityLabelTV).text = "${getString(R.string.vehicle_tank_capacity)}, ${it.name}" }
        }

        // These listeners receive currentTank or the row view, so edits change this tank's object
        // inside presenter.tanks.
        tankView.findViewById<TextView>(R.id.fuelTypeTV).setOnClickListener(FuelTypeClickListener(this, currentTank, tankView))
        tankView.findViewById<TextView>(R.id.fuelTypeTV).addTextChangedListener(SimpleTextWatcher(TankFuelWatcher(tankView)))
        tankView.findViewById<EditText>(R.id.tankCapacityET).addTextChangedListener(SimpleTextWatcher(TankCapacityWatcher(tankView, currentTank)))

        // Rows are appended, which keeps child order in tanksLayout equal to the order in
        // presenter.tanks.
        requireView().findViewById<LinearLayout>(R.id.tanksLayout).addView(tankView)
        updateTankAddButton()
    }

    /**
     * The spinner shows only unit names. The selected index maps back into units, and tank.unit is
     * set on the shared Tank object.
     */
    fun setupUnitSpinner(tank: Tank, spinner: MaterialSpinner, unitText: TextView, capacityText: TextView, units: List<CatalogUnit>) {
        unitText.text = tank.unit?.name
        spinner.setItems(units.map { unit -> unit.name })
        spinner.setOnItemSelectedListener { _: MaterialSpinner?, index: Int, _: Long, _: Any? ->
            val selectedUnit = units[index]
            tank.unit = selectedUnit
            unitText.text = selectedUnit.name
            capacityText.text = "${getString(R.string.vehicle_tank_capacity)}, ${selectedUnit.name}"
        }
    }

    private fun updateTankAddButton() {
        // The button stays visible while fewer than 3 tanks exist. With 2 tanks it shows, after
        // adding a third it is gone, and deleting one shows it again.
        requireView().findViewById<TextView>(R.id.tankAddButton).setVisibleOrGone(presenter.tanks.size < 3)
    }

    /**
     * Every check runs even after one fails, so each invalid field gets the error background in a
     * single pass. presenter.isLoaded fails the form without marking any field.
     */
    private fun validateForm(): Boolean {
        var flag = true
        val name = requireView().findViewById<EditText>(R.id.vehicleNameET)
        if (name.text.toString().isEmpty()) {
            flag = false
            name.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
        }
        if (!presenter.isLoaded) flag = false
        val model = requireView().findViewById<TextView>(R.id.vehicleModelTV)
        if (model.text.toString().isEmpty()) {
            flag = false
            model.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
        }
        val year = presenter.year
        if (year.isNullOrEmpty()) {
            flag = false
            requireView().findViewById<TextView>(R.id.vehicleYearTV).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
        }
        val location = requireView().findViewById<TextView>(R.id.vehicleLocationTV)
        if (location.text.toString().isEmpty()) {
            flag = false
            location.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
        }
        var isValidFuelTank = true
        presenter.tanks.forEachIndexed { index: Int, tank: Tank ->
            val item = requireView().findViewById<LinearLayout>(R.id.tanksLayout).getChildAt(index)
            if (tank.fuelType == null) {
                item.findViewById<TextView>(R.id.fuelTypeTV).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                isValidFuelTank = false
            }
            // A null capacity and a capacity of 0 both mark the capacity field and fail
            // validation.
            if (tank.capacity == null) {
                item.findViewById<EditText>(R.id.tankCapacityET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                isValidFuelTank = false
            } else if (tank.capacity == 0) {
                item.findViewById<EditText>(R.id.tankCapacityET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                isValidFuelTank = false
            }
        }
        // The form passes only when both the field checks and the tank checks pass.
        return if (isValidFuelTank) flag else false
    }

    override fun showProgress(flag: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibleOrGone(flag)
    }

    fun openImagePicker() {
        startActivityForResult(IntentUtils.createImageIntent(), 158)
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without "arg_veh_id" yields 0 rather
     * than null. Both ids are null only when there are no arguments.
     */
    fun createPresenter(): VehicleEditPresenter {
        return VehicleEditPresenter(arguments?.getInt("arg_veh_id"), arguments?.getInt("grou_id"))
    }

    override fun setLinkNameValid(linkNameValid: Boolean) {
        // This flag is the one validateForm checks through presenter.isLoaded, so an invalid web
        // name blocks saving.
        presenter.isLoaded = linkNameValid
        // Characters up to and including space are trimmed before the preview is built and before
        // emptiness is checked.
        val linkName = requireView().findViewById<EditText>(R.id.vehicleWebNameET).text.toString().trim { it <= ' ' }
        showWebNamePreview(linkName)
        val webNamePreview = requireView().findViewById<TextView>(R.id.webNameLabel)
        // The preview is enabled only when the name is valid and not empty.
        webNamePreview.isEnabled = linkNameValid && linkName.isNotEmpty()

        if (linkNameValid) {
            requireView().findViewById<ImageView>(R.id.webNameIconIV).setImageResource(R.drawable.ic_correct)
            webNamePreview.setOnClickListener {
                // Copies the label's current text as shown.
                AppUtils.copyTextWithToast(App.getAppComponent().appContext(), requireView().findViewById<TextView>(R.id.webNameLabel).text.toString())
            }
        } else {
            requireView().findViewById<ImageView>(R.id.webNameIconIV).setImageResource(R.drawable.ic_check_wrong)
            webNamePreview.setOnClickListener(WebNameEmptyClick)
        }
    }

    override fun showCar(vehicle: CarModel) {
        com.bumptech.glide.Glide.with(this).load(vehicle.imageUrl).apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_car_def)).into(requireView().findViewById<ImageView>(R.id.vehicleImageIV))
        requireView().findViewById<EditText>(R.id.vehicleNameET).setText(vehicle.name)

        val linkName = vehicle.linkName
        if (linkName != null) {
            // The prefix is removed from the stored link name, so the field holds only the last
            // part. An empty link name, or one equal to the bare prefix, leaves the field as it
            // was.
            val prefix = "https://vehicles.example/" + EntityType.Car.name + "/"
            if (linkName.isNotEmpty() && linkName != prefix) {
                requireView().findViewById<EditText>(R.id.vehicleWebNameET).setText(linkName.replace(prefix, ""))
            }
        }

        requireView().findViewById<TextView>(R.id.vehicleModelTV).text = vehicle.carModelName
        requireView().findViewById<TextView>(R.id.vehicleYearTV).text = vehicle.year
        // Without a location the field is cleared. With one, a missing country name gives an empty
        // string before the comma.
        if (vehicle.locationModel == null) {
            requireView().findViewById<TextView>(R.id.vehicleLocationTV).text = ""
        } else {
            requireView().findViewById<TextView>(R.id.vehicleLocationTV).text = "${vehicle.locationModel?.countryModel?.name ?: ""}, ${vehicle.locationModel?.name}"
        }
        requireView().findViewById<EditText>(R.id.vehicleDescriptionET).setText(vehicle.about)
        // Tanks are re-rendered from presenter.tanks, and then the unit radio follows
        // presenter.mileageUnit.
        renderTanks()
        updateDistanceSelection()
    }

    override fun onGarageUpdated() {
        // The close path depends on the mode, the same way the back button does.
        if (presenter.isEditMode) activity?.finish() else dismissFragmentOrHost(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                if (data == null) return
                val uri = UCrop.getOutput(data)
                // The cropped file path becomes presenter.imageUrl. A null uri leaves the previous
                // value unchanged.
                if (uri != null) presenter.imageUrl = uri.path
                // The image load is posted to the main looper, and view may be null by then, so
                // the whole load is skipped in that case.
                Handler(Looper.getMainLooper()).post {
                    val image = view?.findViewById<ImageView>(R.id.vehicleImageIV)
                    image?.let {
                        uri?.let {
                            com.bumptech.glide.Glide.with(this@VehicleAddEditFragment).asBitmap().load(uri.path).apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.anim_square_loading_0)).into(image)
                        }
                    }
                }
            }
            // The picked image is copied into the cache first and that file is handed to the
            // cropper. The crop result comes back through the UCrop.REQUEST_CROP branch.
            158 -> {
                // The message starts as the Android 11 image error. On older versions both failure
                // paths show the generic error instead.
                var errorMessageID = R.string.error_image_android_11_miui
                if (data == null || data.data == null) {
                    App.getAppComponent().notifier().show(if (!VersionUtils.isAndroid11()) R.string.all_some_error else R.string.error_image_android_11_miui)
                    return
                }
                // A null path means the copy into the cache failed, and no crop is started.
                val realPath = ImageUtils.copyUriToCachePath(activity, data.data)
                if (realPath != null) {
                    startCrop(this, Uri.fromFile(File(realPath)))
                } else {
                    errorMessageID = if (VersionUtils.isAndroid11()) errorMessageID else R.string.all_some_error
                    App.getAppComponent().notifier().show(errorMessageID)
                }
            }
            2005 -> {
                // Missing extras end the handling with no change.
                val extras = data?.extras ?: return
                val typeItem = extras.getParcelable<CarTypeItem>("extra_maker_model")
                val groupItem = extras.getParcelable<CarGroupItem>("extra_car")
                val subModelItem = extras.getParcelable<CarSubmodel>("extra_child_model")
                // When the result has no "vehicle_type", the source falls back to "carList".
                presenter.source = extras.getString("vehicle_type", "carList")
                requireView().findViewById<TextView>(R.id.vehicleModelTV).apply {
                    text = TextUtils.buildVehicleName(typeItem, groupItem, subModelItem)
                    setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
                }
                // Only items present in the result overwrite their id, so an id from an earlier
                // pick stays when its item is absent.
                typeItem?.let { presenter.makerId = it.id }
                groupItem?.let { presenter.modelId = it.id }
                subModelItem?.let { presenter.childModelId = it.id }
            }
            2006 -> {
                // Without extras, or without a location in them, nothing changes.
                val extras = data?.extras ?: return
                (extras.getParcelable("extra_location_model") as CarCountryItem?)?.let { location ->
                    requireView().findViewById<TextView>(R.id.vehicleLocationTV).apply {
                        // A missing country name gives an empty string before the comma, as in
                        // showCar.
                        text = "${location.country?.countryName ?: ""}, ${location.name}"
                        setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
                    }
                    presenter.locationId = location.id
                    presenter.countryId = location.country.countryId
                    // The country id goes into the presenter first, because updateDistanceUnits
                    // ends by rebuilding the plate filter from presenter.countryId.
                    updateDistanceUnits(location.country.countryId)
                }
            }
        }
    }
}
