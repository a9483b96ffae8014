/*
 * Shows a vehicle's service-book screen: the invoice badge, technical status, VIN and
 * licence-plate buttons, a horizontal list of workshops, the connected DSB workshop card, the
 * appointment block and the recommendations list. VehicleDetailsPresenter drives it through the
 * VehicleDetailsView callbacks (showCar, showCompanies, showDsb, showDsbCompany, showAppointment,
 * showTodos, showVin, setLoading, setContractActive). On view creation the fragment wires the VIN
 * button, reloads the car if GarageRepository flags a pending refresh, then observes the car's
 * LiveData and hands each model to presenter.bindCar. Location is fetched only after
 * initDsbIfNeeded sets locationRequested, and is then passed to presenter.onLocationUpdated. Child
 * screens and dialogs are opened from click handlers that first check the guest flag and, for the
 * workshop list, a shared 500 ms debounce.
 */
package com.melvania.arba.new_pack.service.details

import androidx.fragment.app.Fragment
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.Appointment
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.api.models.DsbModel
import com.melvania.arba.api.models.Todo
import com.melvania.arba.new_pack.badges.LiveDataUtils
import com.melvania.arba.new_pack.badges.addFragmentNoAnimation
import com.melvania.arba.new_pack.badges.addFragmentWithAnimation
import com.melvania.arba.new_pack.badges.addFragmentWithoutReplace
import com.melvania.arba.new_pack.badges.sendWorkshopUserAction
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.callbacks.Refreshable
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment
import com.melvania.arba.new_pack.mvp.vehicle.licenseplate.VehicleLicensePlateActivity
import com.melvania.arba.new_pack.mvp.vehicle.vin.VinActivity
import com.melvania.arba.services.fragments.ServiceItemFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DialogUtils
import com.melvania.arba.utils.IntentUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrGone
import com.melvania.arba.vehicle_dsb.AppointmentFragment
import com.melvania.arba.vehicle_dsb.QuestionsFragment
import com.melvania.arba.vehicle_dsb.RecommendationsFragment
import com.melvania.arba.vehicle_dsb.ServiceHistoryFragment
import com.melvania.arba.vehicle_dsb.adapter.RecommendedAdapter
import com.melvania.arba.vehicle_dsb.adapter.ServiceBookAdapter
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_vehicle_maintenance.*
import java.util.Locale
import org.jetbrains.anko.textColorResource

class ServiceBookFragment : moxy.MvpAppCompatFragment(), VehicleDetailsView, Refreshable {

    companion object {
        /**
         * Stores the id under "arg_veh_id", the same key createPresenter reads back.
         */
        fun newInstance(vehicleId: Int): ServiceBookFragment {
            val bundle = Bundle()
            bundle.putInt("arg_veh_id", vehicleId)
            val fragment = ServiceBookFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Must be assigned before onViewCreated, because it is lateinit and read there at once through
     * resetPendingRefresh and observeVehicle.
     */
    lateinit var presenter: VehicleDetailsPresenter
    /**
     * Kept between calls so that repeated showCompanies or showTodos calls reuse the existing
     * adapter and do not build a new one.
     */
    private var serviceAdapter: ServiceBookAdapter? = null
    private var recommendedAdapter: RecommendedAdapter? = null

    /**
     * Set only after initDsbIfNeeded finishes without throwing, so its work runs at most once per
     * fragment instance.
     */
    private var loadStarted = false
    /**
     * Gate for setContractActive: until initDsbIfNeeded sets it, presenter calls to
     * setContractActive are ignored and no location is requested.
     */
    private var locationRequested = false
    /**
     * Timestamp of the last call to isDebounceElapsed, in epoch milliseconds; 0 lets the first tap
     * through.
     */
    private var lastClickTime: Long = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_vehicle_maintenance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupVinButton()
        resetPendingRefresh()
        observeVehicle()
    }

    private fun resetPendingRefresh() {
        // A null id means the presenter has no car, so there is nothing to reload.
        val id = presenter.carId ?: return

        // The reload runs when this car's own flag is set or when the whole garage was loaded.
        // Both flags are cleared afterwards, so the global one is used up by the first screen that
        // sees it.
        if (GarageRepository.carFlagCache[id] == true || GarageRepository.garageLoaded) {
            presenter.reloadCar()
            GarageRepository.garageLoaded = false
            GarageRepository.carFlagCache[id] = false
        }
    }

    private fun observeVehicle() {
        // An id of -1 is treated the same as no id, and no observer is attached.
        val carId = presenter.carId?.takeIf { it != -1 } ?: return

        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and attached again on the next onViewCreated.
        GarageRepository.getCarModelLive(carId)?.observe(
            viewLifecycleOwner,
            object : Observer<CarModelFull> {
                override fun onChanged(model: CarModelFull?) {
                    if (model != null) {
                        presenter.bindCar(model)
                        bindLicensePlateButton(model)
                    }
                }
            }
        )
    }

    /**
     * Rebinds the VIN button, the invoice badge, the service-history click and the
     * technical-status block from one CarModel.
     */
    override fun showCar(vehicle: CarModel) {
        bindVinButton(vehicle)

        // A count of 0 hides the badge, and any other count is shown as its plain number.
        tvServiceHistoryUnread.text = "" + vehicle.total_count_invoices
        if (vehicle.total_count_invoices == 0) {
            tvServiceHistoryUnread.visibility = View.GONE
        } else {
            tvServiceHistoryUnread.visibility = View.VISIBLE
        }

        tvVehicleMaintenanceSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Uses the value of the first mileage entry, or 0 when the list is null or empty.
                var mileage = 0
                if (vehicle.mileageModel != null && vehicle.mileageModel.isNotEmpty()) {
                    mileage = vehicle.mileageModel[0].value
                }
                addFragmentWithAnimation(
                    this@ServiceBookFragment,
                    R.id.container_main,
                    ServiceHistoryFragment.newInstance(vehicle.id, mileage),
                    ServiceHistoryFragment.TAG
                )
            }
        })
        bindTechnicalStatus(vehicle)
    }

    private fun bindTechnicalStatus(vehicle: CarModel) {
        // Shown only with a sell price, a technical status and a public maintenance status
        if (vehicle.sellPrice > 0 && vehicle.technicalStatus != null && vehicle.is_public_maintenance_status) {
            maintenanceStatusBlock.setVisible()

            // Turns an ISO-style "yyyy-MM-dd" date into "dd.MM.yyyy" for display. A missing date
            // gives an empty string.
            val dateDMY: String = vehicle.technicalStatus.date?.let {
                DateTimeUtils.convertDateFormatDefaultLocale(
                    it,
                    "yyyy-MM-dd",
                    "dd.MM.yyyy"
                )
            } ?: ""
            vehTechStatusDateTV.text = dateDMY
            vehTechStatusCompanyTV.text = vehicle.technicalStatus.companyName ?: ""
        } else {
            maintenanceStatusBlock.setGone()
        }
    }

    private fun bindVinButton(vehicle: CarModel) {
        // The button is hidden as soon as a VIN is stored, and shown only when the VIN is null or
        // empty.
        val hidden = !vehicle.vin.isNullOrEmpty()
        if (hidden) {
            addVinButton.setGone()
        } else {
            addVinButton.setVisible()
        }
    }

    private fun bindLicensePlateButton(model: CarModelFull) {
        // The plate button exists only for country 1878515 and is shown while no plate is stored

        val countryId = model.car?.countryId
        if (countryId == null || countryId != 1878515) {

            addLicencePlateButton.setGone()

        } else {

            // The click handler is set again on every car emission, so it always captures the
            // latest model's id, plate and country ISO code.
            addLicencePlateButton.setOnClickHandler {

                val comp = App.getAppComponent()
                val prefs = comp.preferences()
                if (prefs.isGuest) {
                    showGuestDialogForView(this@ServiceBookFragment)
                    return@setOnClickHandler
                }

                val intent = Intent(
                    requireContext(),
                    VehicleLicensePlateActivity::class.java
                )
                intent.putExtra("arg_veh_id", model.car?.id)
                intent.putExtra("arg_veh_license_number", model.car?.licenseNumber)
                intent.putExtra("arg_veh_cc_iso", model.car?.ccIso)
                // The current plate and country ISO code are passed so the plate screen can open
                // already filled in.
                startActivityForResult(intent, 2010)
            }

            val plate = model.car?.licenseNumber
            if (plate.isNullOrBlank()) {
                addLicencePlateButton.setVisible()
            } else {
                addLicencePlateButton.setGone()
            }
        }
    }

    /**
     * The car inside the cached LiveData value is changed in place. That change alone does not
     * emit, so LiveDataUtils.notifyObserver is then called on the same LiveData. Nothing happens
     * when there is no car id or no LiveData for it.
     */
    override fun showVin(vin: String) {
        val id = presenter.carId ?: return
        val live = GarageRepository.getCarModelLive(id) ?: return

        live.value?.car?.vin = vin
        LiveDataUtils.notifyObserver(live)
    }

    override fun showCompanies(services: List<CompanyModel>) {
        setupServicesList()
        serviceAdapter?.setCompanies(services)

        // The "disconnected" banner needs at least one workshop and no active contract. For
        // example, an empty list hides it, while three workshops with a null dsb show it, because
        // the null chain is not equal to true.
        val dsbEmptyLocal = services.isEmpty()
        val dsbNotActive = !dsbEmptyLocal &&
            presenter.carModel
                ?.dsb
                ?.vehicleContract
                ?.isActive != true
        clDsbDisconnected.setVisibleOrGone(dsbNotActive)
    }

    /**
     * The layout manager, animator and adapter are set again on every call, but the adapter object
     * is built only once.
     */
    private fun setupServicesList() {
        if (serviceAdapter == null) {
            serviceAdapter = ServiceBookAdapter(::onServiceClick)
        }

        val linearLayoutManager = LinearLayoutManager(
            activity, RecyclerView.HORIZONTAL, false
        )
        rvDsbPartners.layoutManager = linearLayoutManager
        rvDsbPartners.itemAnimator = DefaultItemAnimator()
        rvDsbPartners.setHasFixedSize(true)
        rvDsbPartners.adapter = serviceAdapter
    }

    private fun onServiceClick(
        companyId: Int,
        distance: Float,
        isSample: Boolean,
        isPartner: Boolean,
        position: Int
    ) {
        // Rapid repeat taps are dropped before any screen or dialog is opened.
        if (!isDebounceElapsed()) return

        // Partner workshops open their detail screen at once. Non-partners get the request dialog
        // after a 300 ms delay.
        if (isPartner) {
            addFragmentNoAnimation(
                this,
                R.id.container_main,
                ServiceItemFragment.newInstanceFromVehicle(companyId, distance, isSample),
                ServiceItemFragment.TAG
            )
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                { showNotPartnerDialog(companyId, position) }, 300
            )
        }
    }

    /**
     * Returns true only when more than 500 ms have passed since the previous call, and it records
     * the current time in every case. For example, with lastClickTime 0, a tap at 1000 passes. A
     * tap at 1300 fails because 800 is not greater than 1000, and it moves the mark to 1300. A tap
     * at 1700 then also fails, because 1200 is not greater than 1300.
     */
    private fun isDebounceElapsed(): Boolean {
        val now = System.currentTimeMillis()
        val elapsed = now - 500 > lastClickTime
        lastClickTime = now
        return elapsed
    }

    override fun showDsb(dsb: DsbModel, withCar: Boolean) {
        setUnreadQuestionCount(dsb.unreadQuestions)

        val contract = dsb.vehicleContract
        // The cancel block and its disconnect button appear only for an existing, active contract.
        // The listener captures that contract's id.
        if (contract != null && contract.isActive) {
            rlServiceBookCancelBlock.visibility = View.VISIBLE
            btnDisconnectVehicle.setOnClickListener {

                val comp = App.getAppComponent()
                val prefs = comp.preferences()
                if (prefs.isGuest) {
                    showGuestDialogForView(this@ServiceBookFragment)
                    return@setOnClickListener
                }

                // Falls back to an empty name when the car model or car is missing.
                confirmDisconnectVehicle(contract.id, presenter.carModel?.car?.name ?: "")
            }
        } else {
            rlServiceBookCancelBlock.visibility = View.GONE
        }
    }

    /**
     * Always shows the badge, as "( n )", and uses the same colour for the text and the icon tint:
     * metallic for 0 and red for any other count.
     */
    private fun setUnreadQuestionCount(count: Int) {
        tvServiceBookQuestionUnread.visibility = View.VISIBLE
        tvServiceBookQuestionUnread.text = "( $count )"
        val color = ContextCompat.getColor(
            requireContext(),
            if (count == 0) R.color.colorMetallic else R.color.colorRedCarouselLine
        )
        tvServiceBookQuestionUnread.setTextColor(color)
        ivDsbQuestionsNotifyIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun confirmDisconnectVehicle(contractId: Int, vehicleName: String) {

        DialogUtils.showConfirmWithMessage(
            activity,
            object : DialogUtils.ConfirmListener {
                override fun onPositive() {
                    // Confirming asks the presenter to set this contract to inactive. The other
                    // two callbacks keep the listener's default behaviour.
                    presenter.updateContract(contractId, false)
                }

                override fun onNegative() {
                    super.onNegative()
                }

                override fun onCancel() {
                    super.onCancel()
                }
            },
            getString(R.string.text_alert),
            String.format(
                Locale.getDefault(),
                getString(R.string.vehicle_will_be_disconnected),
                vehicleName,
                presenter.carModel?.dsb?.company?.name
            ),
            getString(R.string.all_cancel),
            getString(R.string.all_confirm_but)
        )
    }

    override fun showDsbCompany(companyModel: CompanyModel) {
        // A non-zero distance in the arguments overrides the company's distance. When the key is
        // absent, getFloat returns 0f, so the model's own distance is kept.
        if (arguments != null && requireArguments().getFloat("ARG_COMPANY_DIST") != 0f) {
            companyModel.distance = requireArguments().getFloat("ARG_COMPANY_DIST")
        }
        tvServiceBookCardName.text = companyModel.name
        bindWorkingHours(companyModel)

        LDsbQuestions.setOnClickListener {
            // The badge is reset to 0 after 100 ms, and the questions screen is added on top
            // without replacing this one. Nothing happens while the car model has no dsb.
            presenter.carModel?.dsb?.let { dsb ->
                Handler(Looper.getMainLooper()).postDelayed(
                    { setUnreadQuestionCount(0) }, 100
                )
                (this as Fragment).addFragmentWithoutReplace(
                    R.id.container_main,
                    QuestionsFragment.newInstance(dsb.id, companyModel),
                    QuestionsFragment.TAG
                )
            }
        }

        LDsbCall.setOnClickListener {
            IntentUtils.dialPhone(activity, companyModel.phone)
            // Each contact action reports its own numeric action code, together with the company
            // id, through the presenter.
            presenter.sendWorkshopUserAction(5, companyModel.id)
        }
        LDsbMaps.setOnClickListener {
            IntentUtils.openGoogleMaps(activity, companyModel.lat.toDouble(), companyModel.lng.toDouble())
            presenter.sendWorkshopUserAction(6, companyModel.id)
        }
        tvServiceBookCardDistance.visibility = View.VISIBLE
        tvServiceBookCardDistance.text = TextUtils.formatDistance(companyModel.distance)
    }

    /**
     * Copies workDaysHoursList into workDaysHours first, because getTodayHours reads
     * workDaysHours. An empty or null list, or a blank entry for today, shows the "closed" text in
     * red. Otherwise today's hours are shown in metallic.
     */
    private fun bindWorkingHours(companyModel: CompanyModel) {
        val workingHours = companyModel.workDaysHoursList
        companyModel.workDaysHours = workingHours
        if (workingHours != null && !workingHours.isEmpty()) {
            val today = DateTimeUtils.getTodayHours(companyModel.workDaysHours)
            if (today.isBlank()) {
                tvServiceBookCardWorkingHours.text = getString(R.string.text_closed)
                tvServiceBookCardWorkingHours.textColorResource = R.color.colorRedCarouselLine
            } else {
                tvServiceBookCardWorkingHours.textColorResource = R.color.colorMetallic
                tvServiceBookCardWorkingHours.text = today
            }
        } else {
            tvServiceBookCardWorkingHours.text = getString(R.string.text_closed)
            tvServiceBookCardWorkingHours.textColorResource = R.color.colorRedCarouselLine
        }
    }

    /**
     * Sets up the appointment block and the behaviour of btnMaintenanceAdd. With an appointment,
     * the button edits it. Without one, the button creates a new one.
     */
    override fun showAppointment(appointment: Appointment?) {
        if (appointment != null) {
            btnMaintenanceAdd.setOnClickListener {

                val comp = App.getAppComponent()
                val prefs = comp.preferences()
                if (prefs.isGuest) {
                    showGuestDialogForView(this@ServiceBookFragment)
                    return@setOnClickListener
                }

                addFragmentWithAnimation(
                    this@ServiceBookFragment,
                    R.id.container_main,
                    AppointmentFragment.newEditInstance(appointment, appointment.companyId),
                    AppointmentFragment.getTagName()
                )
            }

            // A null status is treated as 0, which hides the appointment block.
            val status = appointment.statusId ?: 0
            updateAppointmentBlock(status)

            // Status 4 brings up the cancel dialog on every call that delivers it, not just the
            // first time.
            if (status == 4) showCancelAppointmentDialog()

            // Reformats the "yyyy-MM-dd HH:mm:ss" timestamp as "HH:mm, MMMM dd, yyyy"; the two
            // extra arguments are passed as null.
            val formattedDate = DateTimeUtils.convertDateFormatWithLocales(
                appointment.appointmentDate,
                "yyyy-MM-dd HH:mm:ss",
                "HH:mm, MMMM dd, yyyy", null, null
            )
            tvServiceBookAppointmentDate.text = formattedDate
        } else {
            updateAppointmentBlock(0)
            btnMaintenanceAdd.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    val comp = App.getAppComponent()
                    val prefs = comp.preferences()
                    if (prefs.isGuest) {
                        showGuestDialogForView(this@ServiceBookFragment)
                        return
                    }

                    openAppointmentFragment()
                }
            })
        }
    }

    private fun showCancelAppointmentDialog() {
        DialogUtils.showConfirmWithMessage(
            activity, object : DialogUtils.ConfirmListener {
                // Confirming opens the form for a new appointment, the same path btnMaintenanceAdd
                // takes when there is no appointment.
                override fun onPositive() = openAppointmentFragment()
                override fun onNegative() = super.onNegative()
                override fun onCancel() = super.onCancel()
            },
            getString(R.string.your_appointment_canceled),
            getString(R.string.there_is_no_car_mechanic_text),
            getString(R.string.all_cancel),
            getString(R.string.change)
        )
    }

    /**
     * Status 0 hides the block. The parent's button text is cleared when there is no dsb, and set
     * to "make" otherwise. Statuses 1, then 2/5/6, then 3/4 map to pending (gold), confirmed
     * (green) and canceled (red). Any other non-zero status shows the block with "change" text and
     * leaves the status label as it was.
     */
    private fun updateAppointmentBlock(status: Int) {
        if (status == 0) {
            clServiceBookAppointmentBlock.visibility = View.GONE
            btnMaintenanceAdd.setText(R.string.vehicle_details_maintenance_appointment_make)
            if (presenter.carModel?.dsb == null) {
                updateParentButtonText(null)
            } else {
                updateParentButtonText(R.string.vehicle_details_maintenance_appointment_make)
            }
        } else {
            clServiceBookAppointmentBlock.visibility = View.VISIBLE
            btnMaintenanceAdd.setText(R.string.vehicle_details_maintenance_appointment_change)
            updateParentButtonText(R.string.vehicle_details_maintenance_appointment_change)
            when (status) {
                1 -> {
                    tvMaintenanceAppointmentStatus.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.colorGoldPartner)
                    )
                    tvMaintenanceAppointmentStatus.setText(R.string.service_book_pending)
                }
                2, 5, 6 -> {
                    tvMaintenanceAppointmentStatus.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.colorGreenDsb)
                    )
                    tvMaintenanceAppointmentStatus.setText(R.string.service_book_confirmed)
                }
                3, 4 -> {
                    tvMaintenanceAppointmentStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorRedCarouselLine
                        )
                    )
                    tvMaintenanceAppointmentStatus.setText(R.string.service_book_canceled)
                }
            }
        }
    }

    /**
     * The text change is forwarded only when the parent is a VehicleDetailsFragment. Under any
     * other parent it is ignored.
     */
    private fun updateParentButtonText(textId: Int?) {
        val parent = parentFragment
        if (parent is VehicleDetailsFragment) {
            parent.onTextIdChanged(textId)
        }
    }

    fun initDsbIfNeeded() {
        try {
            if (loadStarted) return

            // Must be set before setContractActive is called just below, which returns at once
            // while this flag is false.
            locationRequested = true

            // A missing dsb and a dsb without an active contract both lead to
            // setContractActive(false).
            if (presenter.carModel?.dsb == null) {
                setContractActive(false)
            } else {
                val hasActive = presenter.carModel?.dsb?.vehicleContract?.isActive == true
                setContractActive(hasActive)
            }

            loadStarted = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setContractActive(active: Boolean) {
        if (!locationRequested) return

        val store = App.getAppComponent().locProvider

        // A cached location is used first, and the presenter gets it straight away without waiting
        // for a new fix.
        val last = store.lastLocation ?: store.lastKnownLocation
        if (last != null) {
            presenter.onLocationUpdated(last, active)
            return
        }

        App.getAppComponent().locProvider
            .requestSingleUpdate(activity, object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    App.getAppComponent().locProvider.stopUpdates()
                    presenter.onLocationUpdated(locationResult.lastLocation!!, active)
                }
            })
    }

    /**
     * A non-empty list shows the block, fills the reused adapter and arms the one-time scroll. An
     * empty list hides the block.
     */
    override fun showTodos(todo: List<Todo>) {
        if (todo.isNotEmpty()) {
            rlServiceBookRecommendedBlock.visibility = View.VISIBLE
            tvAllTodoAction.setOnClickListener {
                presenter.carModel?.dsb?.let { dsb ->
                    addFragmentWithAnimation(
                        this@ServiceBookFragment,
                        R.id.container_main,
                        RecommendationsFragment.newInstance(dsb.id),
                        RecommendationsFragment.TAG
                    )
                }
            }
            if (recommendedAdapter == null) {
                recommendedAdapter = RecommendedAdapter(false, null)
            }

            rvServiceBookRecommended.setHasFixedSize(true)
            rvServiceBookRecommended.layoutManager = LinearLayoutManager(activity)
            rvServiceBookRecommended.itemAnimator = DefaultItemAnimator()
            rvServiceBookRecommended.adapter = recommendedAdapter
            recommendedAdapter?.setItems(todo)
            observeRecommendedBlock()
        } else {
            rlServiceBookRecommendedBlock.visibility = View.GONE
        }
    }

    /**
     * Requires the parent fragment to be a VehicleDetailsFragment, because it is cast directly
     * when the value is true.
     */
    private fun observeRecommendedBlock() {
        val wrapper = object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                // On the first true value, the parent's app bar is collapsed. After 200 ms the
                // scroll view glides to the recommendations block, and this observer removes
                // itself, so the scroll happens once per arming.
                if (value == true) {
                    (parentFragment as VehicleDetailsFragment).setAppBarExpanded(false)
                    Handler(Looper.getMainLooper()).postDelayed({
                        nsvServiceBook?.smoothScrollTo(0, rlServiceBookRecommendedBlock.y.toInt())
                    }, 200)
                    this?.let { GarageRepository.syncedLive.removeObserver(it) }
                }
            }
        }
        // Clearing this owner's earlier observers first stops repeated showTodos calls from
        // stacking several scroll observers.
        GarageRepository.syncedLive.removeObservers(viewLifecycleOwner)
        GarageRepository.syncedLive.observe(viewLifecycleOwner, wrapper)
    }

    private fun openAppointmentFragment() {
        // Nothing is opened unless the car model, its car and its dsb are all present.
        val carModel = presenter.carModel ?: return
        val car = carModel.car ?: return
        val dsb = carModel.dsb ?: return
        addFragmentWithAnimation(
            this@ServiceBookFragment,
            R.id.container_main,
            AppointmentFragment.newAddInstance(car.id, dsb.id, dsb.companyId),
            AppointmentFragment.getTagName()
        )
    }

    private fun showNotPartnerDialog(companyId: Int, position: Int) {
        DialogUtils.showConfirmWithMessage(
            activity,
            PartnerRequestCallback(this, companyId, position),
            getString(R.string.this_service_is_not_a_partner),
            getString(R.string.this_workshop_doesnt_support_dsb),
            getString(R.string.all_cancel),
            getString(R.string.request)
        )
    }

    /**
     * Listener for the "not a partner" dialog. It keeps the fragment, the company id and the list
     * position, so that a confirmed request can highlight the card that was tapped.
     */
    private class PartnerRequestCallback(
        private val fragment: ServiceBookFragment,
        private val companyId: Int,
        private val position: Int
    ) : DialogUtils.ConfirmListener {

        override fun onPositive() {
            // Sends user action code 10 for the company. The card feedback follows only if the
            // item at this position is still laid out, since findViewByPosition returns null
            // otherwise.
            fragment.presenter.sendWorkshopUserAction(10, companyId)
            fragment.rvDsbPartners?.let { list ->
                list.layoutManager?.findViewByPosition(position)?.let { holder ->
                    val card = holder.findViewById<CardView>(R.id.cvDsbItem)
                    val goldDivider = holder.findViewById<View>(R.id.serviceDsbGoldDividerLine)

                    // Called only to reset lastClickTime, so a workshop tap within the next 500 ms
                    // is ignored. The return value is not used.
                    fragment.isDebounceElapsed()
                    val r = PartnerRequestCallback.CardHighlightTask(card, goldDivider, this)
                    val h = Handler(Looper.getMainLooper())
                    h.postDelayed(r, 100)
                }
            }
        }

        override fun onNegative() {
            super.onNegative()
        }

        override fun onCancel() {
            super.onCancel()
        }

        /**
         * Runnable posted 100 ms after the request. It runs the ripple and divider feedback on the
         * fragment held by the callback.
         */
        private class CardHighlightTask(
            private val card: CardView,
            private val divider: View,
            private val anim: PartnerRequestCallback
        ) : Runnable {

            override fun run() {
                anim.fragment.animateRippleFeedback(card, divider)
            }
        }

    }

    private fun animateRippleFeedback(view: View, vDivider: View) {
        // View.foreground is read below, so nothing is done on API levels below 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        val fg = view.foreground as? RippleDrawable ?: return

        // Setting the pressed and enabled states makes the ripple play as if the card were tapped.
        // After 300 ms the state is cleared, the gold divider is shown for 2000 ms, the device
        // vibrates and a thank-you snackbar appears if the fragment still has a view.
        fg.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)

        Handler(Looper.getMainLooper()).postDelayed({
            fg.state = IntArray(0)
            showViewTemporarily(vDivider, 2000)
            AppUtils.vibrateShort()
            this@ServiceBookFragment.view?.let {
                Snackbar.make(it, R.string.thank_you, Snackbar.LENGTH_SHORT)
                    .show()
            }
        }, 300)
    }

    /**
     * Makes the view visible now and hides it again after the given number of milliseconds.
     */
    private fun showViewTemporarily(view: View, time: Int) {
        view.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed(HideViewTask(view), time.toLong())
    }

    private class HideViewTask(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Guests get the guest dialog. Everyone else opens VinActivity with the car id and, when
     * loaded, the current VIN, using request code 2001.
     */
    private fun setupVinButton() {
        addVinButton.setOnClickListener {

            val comp = App.getAppComponent()
            val prefs = comp.preferences()
            if (prefs.isGuest) {
                showGuestDialogForView(this@ServiceBookFragment)
                return@setOnClickListener
            }

            val intent = Intent(context, VinActivity::class.java)
            intent.putExtra("arg_veh_id", presenter.carId)
            val firstCar = presenter.carModel
            firstCar?.let { fCar ->
                fCar.car?.let {
                    intent.putExtra("arg_vin", it.vin)
                }
            }
            startActivityForResult(intent, 2001)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 2001 that carries a VIN is sent on. The car id comes from
        // the loaded model, not from presenter.carId.
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            val vin = data?.getStringExtra("arg_vin")
            if (vin != null) {
                val firstCar = presenter.carModel
                val car = firstCar?.car
                if (car != null) {
                    presenter.updateVin(car.id, vin)
                }
            }
        }
    }

    fun createPresenter(): VehicleDetailsPresenter {
        // Reads the vehicle id stored by newInstance. When there are no arguments the id is null,
        // and Bundle.getInt returns 0 for a missing key.
        return VehicleDetailsPresenter(arguments?.getInt("arg_veh_id"))
    }

    override fun setLoading(show: Boolean) {
        // The connected-DSB block and the cancel block both follow the same flag passed in.
        clConnectedDsb.setVisibleOrGone(show)
        rlServiceBookCancelBlock.setVisibleOrGone(show)
    }

    override fun refresh() {
        // Runs whichever listener showAppointment last attached to btnMaintenanceAdd, so this
        // starts either an edit or a new appointment. The safe call skips it while there is no
        // view.
        btnMaintenanceAdd?.callOnClick()
    }
}
