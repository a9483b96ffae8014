/*
 * Shows a vehicle's upgrades in a list backed by an MVP presenter, with a switch that mirrors and
 * changes whether those upgrades are public. newInstance stores the id and read-only flag, which
 * createPresenter reads back. onCreateView builds the adapter, and onViewCreated reloads if the
 * garage marked the vehicle pending, sets up the list, and starts watching the car model. Tapping
 * an upgrade opens its edit screen, and tapping a company opens its service page and logs an
 * action. refresh() opens the add screen, or a guest dialog for guests.
 */
package com.melvania.arba.new_pack.ui.vehicle.upgrades

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.VehicleUpgrade
import com.melvania.arba.new_pack.badges.addFragmentNoAnimation
import com.melvania.arba.new_pack.badges.addFragmentWithAnimation
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.callbacks.Refreshable
import com.melvania.arba.new_pack.vehicle_modifications.VehicleModificationsAdapter
import com.melvania.arba.services.fragments.ServiceItemFragment
import com.melvania.arba.utils.decoration.DividerDecoration
import com.melvania.arba.vehicle_dsb.VehicleModificationsFragment
import com.melvania.arba.vehicle_dsb.VehicleModificationsFragment.ScreenType
import com.melvania.arba.vehicle_dsb.adapter.VehicleModificationsPagerAdapter

class VehicleUpgradesFragment : moxy.MvpAppCompatFragment(), VehicleUpgradesView, Refreshable {
    companion object Factory {
        /**
         * These argument keys must match the ones read in createPresenter.
         */
        fun newInstance(vehicleId: Int, readOnly: Boolean): VehicleUpgradesFragment {
            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            args.putBoolean("arg_veh_read_only", readOnly)

            val fragment = VehicleUpgradesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must be assigned before onCreateView, which reads isReadOnly from it; a lateinit read before
     * assignment throws.
     */
    lateinit var presenter: UpgradesPresenter
    /**
     * Kept across view recreations and built only when null, so the read-only flag and listener
     * are fixed from the first creation.
     */
    private var adapter: VehicleModificationsAdapter? = null

    /**
     * Uses a per-vehicle pending flag in GarageRepository's shared map, adding a false entry if
     * none exists. When the flag is true it reloads and resets it, so recreating the view does not
     * load again.
     */
    private fun refreshVehicleUpgrades() {
        val vehicleId = presenter.getVehicleId() ?: return
        val vehicleLive = GarageRepository.getCarPendingLiveMap()
        var live = vehicleLive[vehicleId]

        if (live == null) {
            live = MutableLiveData()
            live.setValue(false)
            vehicleLive[vehicleId] = live
        }

        // Comparing with true also treats a null value as not pending.
        if (live.value == true) {
            presenter.loadUpgrades()
            live.setValue(false)
        }
    }

    private fun observeUpgradesSwitch() {
        val switch = requireView().findViewById<Switch>(ViewIds.upgradesSwitch)
        switch.typeface = ResourcesCompat.getFont(requireContext(), R.font.font_bold)

        // Reflects the vehicle's public-upgrades flag in the switch
        val data = GarageRepository.getCarModelLive(presenter.getVehicleId())
        // A null LiveData skips observation, and a null model or car skips the emission.
        data?.observe(viewLifecycleOwner, Observer<CarModelFull> { value ->
            val car = value?.car ?: return@Observer

            requireView().findViewById<Switch>(ViewIds.upgradesSwitch).isChecked = car.is_public_upgrades
            updateSwitchLabel(car.is_public_upgrades)
            // The listener is replaced on each emission, so toggling writes to the car object from
            // the latest emission and then sends the new state to the server.
            requireView().findViewById<Switch>(ViewIds.upgradesSwitch).setOnCheckedChangeListener { _, isChecked ->
                car.is_public_upgrades = isChecked
                updateSwitchLabel(isChecked)

                presenter.setUpgradesPublic(isChecked)
            }
        })

    }

    private fun setupUpgradesList() {
        // Runs from onViewCreated, while the fragment is attached, so context is non-null here.
        val decoration = DividerDecoration(context!!, true)
        decoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.layout_divider_16dp)!!)
        requireView().findViewById<RecyclerView>(ViewIds.upgradesRV).addItemDecoration(decoration)

        requireView().findViewById<RecyclerView>(ViewIds.upgradesRV).layoutManager = LinearLayoutManager(context)
    }

    private fun updateSwitchLabel(isPublic: Boolean) {
        requireView().findViewById<Switch>(ViewIds.upgradesSwitch).setText(if (isPublic) R.string.vehicle_switch_on else R.string.vehicle_switch_private)
    }

    override fun showUpgrades(upgrades: List<VehicleUpgrade>) {
        val rv = requireView().findViewById<RecyclerView>(ViewIds.upgradesRV)
        val adapterRV = rv.adapter
        // onCreateView attaches a VehicleModificationsAdapter, so once the view exists this check
        // passes. requireView throws if there is no view.
        if (adapterRV is VehicleModificationsAdapter) {
            adapterRV.setItems(upgrades)
        }
    }

    /**
     * With no arguments the id is null and read-only defaults to true. A Bundle missing the id key
     * returns 0, not null.
     */
    fun createPresenter() = UpgradesPresenter(arguments?.getInt("arg_veh_id"), arguments?.getBoolean("arg_veh_read_only", true) ?: true)

    /**
     * Guests get a dialog. Others open the add screen with upgrade id -1, and also vehicle id -1
     * when the presenter has none.
     */
    override fun refresh() {
        val preferences = App.getAppComponent().preferences()
        if (preferences.isGuest()) {
            showGuestDialogForView(this@VehicleUpgradesFragment)
        } else {
            val screenType = ScreenType.ADD
            val vehicleId = presenter.getVehicleId()
            val upgradeId = -1
            val fragment = VehicleModificationsFragment.newInstance(
                    screenType,
                    vehicleId ?: -1,
                    upgradeId
            )
            addFragmentWithAnimation(this@VehicleUpgradesFragment, R.id.container_main, fragment, VehicleModificationsFragment.TAG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vehicle_upgrades, container, false)
        if (adapter == null) {
            // The read-only flag and the listener are given to the adapter, which decides when to
            // call onUpgradeClick and onCompanyClick.
            val isReadOnly = presenter.isReadOnly()
            val upgradesListener = object : VehicleModificationsPagerAdapter.VehicleModificationsListener {
                override fun onUpgradeClick(upgradeId: Int) {
                    presenter.getVehicleId()?.let {
                        val fragment = VehicleModificationsFragment.newInstance(
                                ScreenType.EDIT,
                                it,
                                upgradeId
                        )
                        addFragmentWithAnimation(this@VehicleUpgradesFragment, R.id.container_main, fragment, VehicleModificationsFragment.TAG)
                    }
                }

                override fun onCompanyClick(serviceId: Int) {
                    val fragment = ServiceItemFragment.newInstance(serviceId, 0f)
                    addFragmentNoAnimation(this@VehicleUpgradesFragment, R.id.container_main, fragment, ServiceItemFragment.TAG)

                    // Logs action type 3 with the service id as its target.
                    presenter.sendUserAction(3, serviceId)
                }
            }
            adapter = VehicleModificationsAdapter(isReadOnly, upgradesListener)
        }
        // Attached to every newly inflated list, including after the view is recreated.
        view.findViewById<RecyclerView>(ViewIds.upgradesRV).adapter = adapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run after onCreateView returns, so requireView and viewLifecycleOwner are
        // available.
        refreshVehicleUpgrades()
        setupUpgradesList()
        observeUpgradesSwitch()
    }
}
