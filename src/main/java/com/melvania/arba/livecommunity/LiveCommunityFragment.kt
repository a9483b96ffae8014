/*
 * Hosts a two-tab chat and map pager for a live community screen, with a location-sharing checkbox
 * and a country picker. The presenter drives the view through setSharingState, setTitle, showTab
 * and setSharingEnabled, and setSharingState installs the pager adapter and rebinds the tabs.
 * Moving to the map tab goes through isSelectable, which can show a guest dialog, a permission
 * rationale or a broadcast confirmation instead of allowing the switch. The two dialog flags and
 * the tab mediator are state shared across these methods, and the mediator is detached whenever it
 * is replaced or the view is destroyed.
 */
package com.melvania.arba.livecommunity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.carcreation.model.CarCountryItem
import com.melvania.arba.pager2.ChatMapPagerAdapter
import com.melvania.arba.locationshare.LocationSharePresenter
import com.melvania.arba.locationshare.LocationShareView
import com.melvania.arba.location.view.LocationView
import com.melvania.arba.main.MainActivity
import com.melvania.arba.main.MainNavigationListener
import com.melvania.arba.search.SearchActivity
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.DialogUtils
import com.melvania.arba.utils.InterceptableTabLayout
import com.melvania.arba.utils.PositionFilter
import com.melvania.arba.utils.ext.setOnClickHandler
import com.google.android.material.tabs.TabLayoutMediator
import pub.devrel.easypermissions.EasyPermissions

class LiveCommunityFragment :
    BaseFragment<MainActivity, LocationSharePresenter>(), LocationShareView, BaseFragment.PermissionCallback, PositionFilter {

    /**
     * True while the permission rationale dialog is up, so repeated taps on the map tab do not
     * stack dialogs. Each dialog button resets it.
     */
    private var permissionRationaleShown = false
    /**
     * Same guard for the broadcast confirmation dialog.
     */
    private var locationBroadcastDialogShown = false
    private var tabMediator: TabLayoutMediator? = null
    private val hostActivity get() = activity

    /**
     * The foreground pair used both to check and to request location access.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * The foreground pair plus background access. It is not requested together with the
     * foreground pair; checks use locationPermissions alone.
     */
    private val backgroundLocationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    override fun createPresenter(): LocationSharePresenter {
        return LocationSharePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_community
    }

    override fun initViews(rootView: View) {
    }

    override fun onPermissionGranted() {
    }

    /**
     * Rebuilds the pager for the given channel values. Swiping is turned off so that tab changes
     * only happen through the tab layout, where isSelectable gates the map tab.
     */
    override fun setSharingState(superChannelId: Int, isChannelRequested: Int) {
        val mapChat =
            ChatMapPagerAdapter(this, superChannelId, isChannelRequested)
        requireView().findViewById<ViewPager2>(R.id.livePager).apply {
            adapter = mapChat
            isUserInputEnabled = false
        }
        // Must run after the new adapter is set, because the mediator binds to the pager's current
        // adapter.
        setupTabs()
    }

    override fun setTitle(locText: String?) {
        requireView().findViewById<TextView>(R.id.tvCountry).text = locText
    }

    /**
     * Does nothing if the host activity does not implement MainNavigationListener.
     */
    override fun showChannel(chId: Int) {
        (hostActivity as? MainNavigationListener)?.onItemSelected(chId)
    }

    override fun setSharingEnabled(isActive: Boolean) {
        // Does nothing once the view is gone.
        view?.findViewById<CheckBox?>(R.id.chb_location_sharing)?.isChecked = isActive
    }

    override fun showTab(tabPos: Int) {
        requireView().findViewById<InterceptableTabLayout>(R.id.liveTabLayout).run {
            selectTab(getTabAt(tabPos))
            isSelectable(tabPos)
        }
    }

    /**
     * Confirming checks the sharing box and moves to the map tab. Every outcome clears the flag so
     * the dialog can be shown again.
     */
    private fun showLocationBroadcastDialog() {
        if (locationBroadcastDialogShown) return
        locationBroadcastDialogShown = true
        DialogUtils.showSimpleConfirm(hostActivity,
            object : DialogUtils.ConfirmListener {
                override fun onNegative() {
                    locationBroadcastDialogShown = false
                }

                override fun onPositive() {
                    locationBroadcastDialogShown = false
                    // For non-guests, checking the box also fires the checked-change listener set
                    // in onViewCreated, which starts the sharing path.
                    setSharingEnabled(true)
                    showTab(1)
                }

                override fun onCancel() {
                    locationBroadcastDialogShown = false
                }

            }, getString(R.string.text_location_broadcast), getString(R.string.text_cancel), getString(
                R.string.enable
            )
        )
    }

    private fun setupTabs() {
        // Detaching the old mediator first keeps only one mediator bound to the tab layout and
        // pager.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            requireView().findViewById(R.id.liveTabLayout),
            requireView().findViewById(R.id.livePager)
        ) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = context?.getString(R.string.chat)
                }
                1 -> {
                    tab.text = context?.getString(R.string.map)
                }
            }
        }
        tabMediator?.attach()
        // The fragment's isSelectable is what stops the map tab from being chosen too early.
        requireView().findViewById<InterceptableTabLayout>(R.id.liveTabLayout).callback = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.ivClose).apply {
            setOnClickListener {
                dismiss()
            }
        }
        // Guests cannot share, so a click unchecks the box again and shows the guest dialog.
        if (App.getAppComponent().preferences().isGuest) {
            requireView().findViewById<CheckBox>(R.id.chb_location_sharing).run {
                setOnClickHandler {
                    isChecked = false
                    presenter.showGuestDialog()
                }
            }
        } else {
            requireView().findViewById<CheckBox?>(R.id.chb_location_sharing)
                ?.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Page 1 is the map. When it exists and is a LocationView, it applies the
                        // new sharing state itself.
                        val currentChild =
                            requireView().findViewById<ViewPager2>(R.id.livePager).adapter.run {
                                (this as? ChatMapPagerAdapter)?.getPage(1) as? LocationView
                            }
                        if (currentChild != null) {
                            currentChild.showSharingState(isChecked)
                        } else {
                            // no map page to take the toggle, so the presenter handles it
                            presenter.onLocationSharingToggled(isLocationSharingChecked())
                        }
                    } else {
                        // Unchecking always stops sharing through the presenter, whether or not
                        // the map page exists.
                        presenter.stopLocationSharing()
                    }
                }
        }
        setCallback(this)
        setupCountryClick()
        // Hands over the bundle built in newInstance together with the host's message count.
        presenter.loadArguments(arguments, hostActivity?.messageCount)
    }

    /**
     * Returns false when the view or the checkbox is absent.
     */
    fun isLocationSharingChecked(): Boolean {
        return view?.findViewById<CheckBox?>(R.id.chb_location_sharing)?.isChecked
            ?: false
    }

    fun setupCountryClick() {
        requireView().findViewById<TextView>(R.id.tvCountry).run {
            setOnClickListener {
                if (App.getAppComponent().preferences().isGuest) {
                    presenter.showGuestDialog()
                    return@setOnClickListener
                }
                // Opens a country-only search. Its result comes back to onActivityResult under
                // request code 7319.
                this@LiveCommunityFragment.startActivityForResult(
                    SearchActivity.createIntentCountryOnly(
                        hostActivity,
                        "location",
                        false,
                        true
                    ), 7319
                )

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for code 7319 is handled. A missing intent, extras or item is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 7319) {
            data?.extras?.getParcelable<CarCountryItem?>("extra_location_model")?.run {
                presenter.setHomeCountry(id)
            }
        }
    }

    override fun onDestroyView() {
        // Stops presenter events and releases the mediator before the view is torn down, so
        // neither keeps working on destroyed views.
        presenter.unsubscribeEvents()
        tabMediator?.detach()
        tabMediator = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignores the request code and grant results and only re-checks the foreground pair. If it
        // is now held, the map tab is selected.
        if (EasyPermissions.hasPermissions(hostActivity, *locationPermissions)) {
            showTab(1)
        }
    }

    /**
     * Position 0 is always allowed. For position 1: a guest gets the guest dialog and false. With
     * permissions held and the box unchecked, the broadcast dialog opens and false is returned.
     * With permissions held and the box checked, the switch is allowed. Without permissions, the
     * rationale dialog opens once and false is returned.
     */
    override fun isSelectable(position: Int): Boolean {
        if (position == 1) {
            if (App.getAppComponent().preferences().isGuest) {
                presenter.showGuestDialog()
                return false
            }
            if (EasyPermissions.hasPermissions(hostActivity, *locationPermissions)) {
                if (!isLocationSharingChecked()) {
                    showLocationBroadcastDialog()
                    return false
                }
            } else {
                if (!permissionRationaleShown) {
                    DialogUtils.showOneButtonDialog(hostActivity,
                        object : DialogUtils.ConfirmListener {
                            override fun onPositive() {
                                permissionRationaleShown = false
                                // Request code 100 is not compared in onRequestPermissionsResult,
                                // and only the foreground pair is requested.
                                EasyPermissions.requestPermissions(
                                    this@LiveCommunityFragment,
                                    resources.getString(R.string.this_app_needs_to_use_location).trimIndent(),
                                    100, *locationPermissions
                                )
                            }

                            override fun onNegative() {
                                permissionRationaleShown = false
                            }

                            override fun onCancel() {
                                permissionRationaleShown = false
                            }

                        }, getString(R.string.alert_location_permission), getString(R.string.text_ok)
                    )
                }
                // Set after the dialog is shown, so a second tap while it is open shows nothing
                // and is still refused.
                permissionRationaleShown = true
                return false
            }
        }
        return true
    }

    companion object {
        private val TAG = LiveCommunityFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * The argument keys set here are read by the presenter through loadArguments in
         * onViewCreated.
         */
        fun newInstance(
            objectId: Int, locName: String, prevRequested: Int
        ): LiveCommunityFragment {
            return LiveCommunityFragment()
                .apply {
                val bundle = Bundle()
                bundle.putInt("arg_object_id", objectId)
                bundle.putInt("arg_prev_requested", prevRequested)
                bundle.putString("arg_loc_name", locName)
                arguments = bundle
            }
        }
    }
}
