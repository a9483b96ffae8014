/*
 * Shows a vehicle's details and specs. It observes the vehicle's CarModelFull live data from
 * GarageRepository and fills the sale, location, description, year, power and maintenance blocks
 * from each emission. showSpecs is reached through the presenter's view state and fills the gear
 * and drive-type names. The presenter must be assigned before onViewCreated, since every binding
 * reads presenter.vehicleId. SwitchObserver keeps the public-options switch in step with the car
 * and forwards the user's toggles to the presenter.
 */
package com.melvania.arba.new_pack.ui.vehicle.specs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.responses.VehicleSpecsResponse
import com.melvania.arba.new_pack.badges.BrowserUtils
import com.melvania.arba.new_pack.badges.addFragmentWithAnimation
import com.melvania.arba.new_pack.badges.onlyLTR
import com.melvania.arba.new_pack.badges.prepareNumberWithSpacesIfArabic
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.callbacks.Refreshable
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.vehicle_dsb.VehicleModificationsFragment
import moxy.MvpAppCompatFragment

class VehicleSpecsFragment : MvpAppCompatFragment(), VehicleSpecsView, Refreshable {

    /**
     * Set to 2 only when an observed car's specsVisibilityId is 2; nothing here sets it back.
     */
    private var specsVisibilityId = 0

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: VehiclePresenter

    // Presenter built from the fragment arguments; read-only unless stated otherwise
    fun createPresenter() = VehiclePresenter(
        arguments?.getInt("arg_veh_id"),
        arguments?.getBoolean("arg_veh_read_only", true) ?: true
    )

    override fun refresh() {

        // Guests see the guest dialog and no screen is opened; everyone else gets
        // VehicleModificationsFragment in ADD mode, added over R.id.container_main.
        if (App.getAppComponent().preferences().isGuest) {
            showGuestDialogForView(this)
            return
        }

        // -1 stands for a vehicle id that is not set
        addFragmentWithAnimation(
            this, R.id.container_main, VehicleModificationsFragment.newInstance(
                VehicleModificationsFragment.ScreenType.ADD, presenter.vehicleId ?: -1, -1
            ), VehicleModificationsFragment.TAG
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vehicle_specs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception from finding or observing the car live data is printed and swallowed, so
        // the switch binding below still runs.
        try {
            GarageRepository.getCarModelLive(presenter.vehicleId)?.observe(viewLifecycleOwner, object : Observer<CarModelFull> {
                override fun onChanged(carModelFull: CarModelFull?) {
                    // Emissions without a car are skipped; each one that has a car rebinds every
                    // block.
                    val car = carModelFull?.car ?: return
                    bindVehicle(car)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bindPublicSwitch()
    }

    override fun showSpecs(specs: VehicleSpecsResponse) {
        // Each call adds another observer tied to the view lifecycle. Inside it, the lambda's
        // specs shadows the parameter, so names are looked up in the specs held in the shared live
        // data.
        GarageRepository.getCarModelLive(presenter.vehicleId)?.observe(viewLifecycleOwner, object : Observer<CarModelFull> {
            override fun onChanged(carModelFull: CarModelFull?) {
                val car = carModelFull?.car ?: return
                if (car.specsVisibilityId == 2) {
                    specsVisibilityId = 2
                }

                GarageRepository.getSpecsLiveData().value?.let { specs ->
                    val unknown = getString(R.string.defisX5)
                    requireView().findViewById<TextView>(ViewIds.specsGearTV).text =
                        specs.gears.firstOrNull { it.id == car.specGearId }?.name ?: unknown
                    requireView().findViewById<TextView>(ViewIds.specsDriveTV).text =
                        specs.driveTypes.firstOrNull { it.id == car.specDriveTypeId }?.name ?: unknown
                }
            }
        })
    }

    private fun bindPublicSwitch() {
        requireView().findViewById<Switch>(ViewIds.detailsSwitch).typeface =
            ResourcesCompat.getFont(requireContext(), R.font.font_bold)
        // Each emission re-applies the switch state through SwitchObserver.
        GarageRepository.getCarModelLive(presenter.vehicleId)?.observe(viewLifecycleOwner, SwitchObserver())
    }

    private fun bindVehicle(car: CarModel) {
        showSales(car)
        showDescription(car)
        showYearAndPower(car)
        showMaintenanceStatus(car)
    }

    private fun showDescription(car: CarModel) {
        // This block is only ever made visible here and is never hidden, so a blank description
        // keeps whatever visibility the layout gives it.
        if (!car.about.isNullOrBlank()) {
            requireView().findViewById<LinearLayout>(ViewIds.descriptionBlock).setVisible()
            requireView().findViewById<TextView>(ViewIds.descriptionTV).text = car.about
        }
    }

    private fun updateSwitchText(isChecked: Boolean) {
        requireView().findViewById<Switch>(ViewIds.detailsSwitch).setText(
            if (isChecked) R.string.vehicle_switch_on else R.string.vehicle_switch_private
        )
    }

    /**
     * Reached only from showSales, so the location appears only for cars with a price above 0.
     */
    private fun showLocation(car: CarModel) {
        val address = car.locationDescription
        if (address.isNullOrEmpty()) return

        requireView().findViewById<LinearLayout>(ViewIds.locationBlock).setVisible()
        requireView().findViewById<ImageView>(ViewIds.locationMapIV).setOnClickListener {
            val lat = car.lat
            val lng = car.lng
            // The map opens only when both coordinates are set and the fragment is still attached,
            // since context is null after detaching.
            if (lat != null && lng != null) {
                context?.let { ctx ->
                    BrowserUtils.openOnMaps(ctx, lat, lng, car.name)
                }
            }
        }
        requireView().findViewById<TextView>(ViewIds.locationTextTV).text =
            getString(R.string.vehicle_details_specs_location, address)
    }

    private fun showMaintenanceStatus(car: CarModel) {
        val status = car.technicalStatus
        // The block is shown only for a car on sale that has a technical status and has its
        // maintenance status marked public; every other case hides it.
        if (car.sellPrice <= 0 || status == null || !car.is_public_maintenance_status) {
            requireView().findViewById<LinearLayout>(ViewIds.maintenanceStatusBlock).setGone()
            return
        }

        requireView().findViewById<LinearLayout>(ViewIds.maintenanceStatusBlock).setVisible()
        requireView().findViewById<TextView>(ViewIds.vehTechStatusDateTV).text =
            status.date?.let {
                DateTimeUtils.convertDateFormatDefaultLocale(it, "yyyy-MM-dd", "dd.MM.yyyy")
            }.orEmpty()
        requireView().findViewById<TextView>(ViewIds.vehTechStatusCompanyTV).text =
            status.companyName.orEmpty()
    }

    private fun showSales(car: CarModel) {
        if (car.sellPrice > 0) {
            val currencyList = App.getAppComponent().preferences().currencies
            // A null result from the currency lookup returns before anything in the sales block is
            // shown or filled.
            val price = car.sellCurrencyId.let {
                Currency.getCurrencyWithSignOrCode(it, currencyList, TextUtils.formatPlateNumber("${car.sellPrice}"))
            } ?: return
            requireView().findViewById<LinearLayout>(ViewIds.salesBlock).visibility = View.VISIBLE
            // Location depends on the sale, so the else branch hides it together with the sales
            // block.
            showLocation(car)

            requireView().findViewById<TextView>(ViewIds.salesTextTV).run {
                onlyLTR()
                text = price
            }
            requireView().findViewById<TextView>(ViewIds.mileageLabelTV).text =
                "${getString(R.string.edit_profile_mileage_label)}, ${GarageRepository.getMileageUnitNameForCar(presenter.vehicleId)}"
            // Only the first mileage entry is shown; a null or empty list leaves the mileage text
            // untouched.
            car.mileageModel?.firstOrNull()?.let { mileage ->
                requireView().findViewById<TextView>(ViewIds.mileageTV).run {
                    prepareNumberWithSpacesIfArabic()
                    text = TextUtils.formatPlateNumber("${mileage.value}")
                }
            }
            val saleDate = DateTimeUtils.convertUtcDate(
                car.onSaleSince,
                "yyyy-MM-dd HH:mm:ss",
                "dd.MM.yyyy"
            )
            // A conversion that yields an empty string hides the whole posted-on row instead of
            // showing an empty value.
            if (saleDate == "") {
                requireView().findViewById<LinearLayout>(ViewIds.layoutPostedOn).setGone()
            } else {
                requireView().findViewById<TextView>(ViewIds.tvPostedOnValue).text = saleDate
            }
            // Read-only screens get no click handler. Otherwise a tap opens the sell screen only
            // when the parent fragment is VehicleDetailsFragment.
            if (!presenter.readOnly) {
                requireView().findViewById<LinearLayout>(ViewIds.salesLayout).setOnClickListener {
                    val parent = parentFragment
                    if (parent is VehicleDetailsFragment) {
                        parent.openSellActivity()
                    }
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.salesBlock).setGone()
            requireView().findViewById<LinearLayout>(ViewIds.locationBlock).setGone()
        }
    }

    private fun showYearAndPower(car: CarModel) {
        // The year is assigned as it comes, with no formatting.
        requireView().findViewById<TextView>(ViewIds.specsYearTV).text = car.year
        // A power of 0 leaves the field showing its previous text.
        if (car.specEnginePower != 0) {
            requireView().findViewById<TextView>(ViewIds.specsPowerTV).text = car.specEnginePower.toString()
        }
    }

    /**
     * On each emission, sets the checked state and the text first, then swaps in a listener bound
     * to that emission's car object.
     */
    inner class SwitchObserver : Observer<CarModelFull> {
        inner class SwitchCheckedListener(private val car: CarModel) : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The car object from the live data is changed in place, so later readers of that
                // same object see the new flag.
                car.is_public_options = isChecked
                updateSwitchText(isChecked)
                presenter.updatePublicOptions(isChecked)
            }
        }

        override fun onChanged(carModelFull: CarModelFull?) {
            val car = carModelFull?.car ?: return
            val switch = requireView().findViewById<Switch>(ViewIds.detailsSwitch)
            switch.isChecked = car.is_public_options
            updateSwitchText(car.is_public_options)
            switch.setOnCheckedChangeListener(SwitchCheckedListener(car))
        }
    }

    companion object {
        /**
         * The argument keys written here are the ones createPresenter reads back; without them the
         * presenter defaults to read-only.
         */
        fun newInstance(vehicleId: Int, readOnly: Boolean) = VehicleSpecsFragment().apply {
            arguments = Bundle().apply {
                putInt("arg_veh_id", vehicleId)
                putBoolean("arg_veh_read_only", readOnly)
            }
        }
    }
}
