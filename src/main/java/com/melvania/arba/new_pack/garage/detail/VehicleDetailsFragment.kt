/*
 * Shows one vehicle's detail screen: a header bound from the car model, a pager of per-vehicle
 * tabs, a toolbar, and bottom action areas that change with the selected tab. onViewCreated
 * creates the paywall, then calls setupToolbar, setupTabs and setupBottomButtons in that order.
 * setupTabs observes the presenter's car id and then that car's LiveData from GarageRepository,
 * storing each loaded car in presenter.car before binding it through showCar. Most actions branch
 * on presenter.isForeignCar: another user's car gets a chat and call bar and fewer tabs, while the
 * owner's car gets the settings menu, the timeline dialog and a tab-dependent bottom button.
 * Results of launched activities come back through onActivityResult by request code, and page
 * jumps also arrive over EventBus while the fragment is started.
 */
package com.melvania.arba.new_pack.garage.detail

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.ChecklistEditedMileageModel
import com.melvania.arba.api.models.GroupCarModel
import com.melvania.arba.api.models.VehicleLike
import com.melvania.arba.api.responses.VehicleTransferContract
import com.melvania.arba.blogs.screens.VehicleBlogFragment
import com.melvania.arba.channels.adapter.ChannelFragmentPagerAdapter
import com.melvania.arba.chat.screens.DirectMsgFragment
import com.melvania.arba.garage.screens.GarageFragment
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.addFragment
import com.melvania.arba.new_pack.badges.addFragmentNoAnimation
import com.melvania.arba.new_pack.badges.addFragmentWithAnimation
import com.melvania.arba.new_pack.badges.bindBadgeCount
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.badges.initToolbarLeftButtonTwoState
import com.melvania.arba.new_pack.badges.replaceFragment
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.VehicleActivitiesModel
import com.melvania.arba.new_pack.mvp.vehicle.edit.VehicleAddEditActivity
import com.melvania.arba.new_pack.mvp.vehicle.forsale.ForSaleActivity
import com.melvania.arba.new_pack.mvp.vehicle.mileage.MileageActivity
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.PaywallDialog
import com.melvania.arba.new_pack.backup.VehicleBackupFragment
import com.melvania.arba.new_pack.vehicle.callbacks.Refreshable
import com.melvania.arba.new_pack.dialog.vehicle_move.VehicleMoveDialog
import com.melvania.arba.new_pack.fuelling.VehicleRefuelingChargingFragment
import com.melvania.arba.new_pack.membership.MembershipFragment
import com.melvania.arba.new_pack.plugins.PluginsFragment
import com.melvania.arba.new_pack.service.details.ServiceBookFragment
import com.melvania.arba.new_pack.ui.vehicle.specs.VehicleSpecsFragment
import com.melvania.arba.new_pack.ui.vehicle.stats.VehicleReportsFragment
import com.melvania.arba.new_pack.vehicle.timeline.VehicleActivitiesFragment
import com.melvania.arba.new_pack.ui.vehicle.upgrades.VehicleUpgradesFragment
import com.melvania.arba.new_pack.utils.view.FixAppBarLayoutBehavior
import com.melvania.arba.new_pack.utils.view.ScrollAwareFABBehavior
import com.melvania.arba.search.fragments.SearchContainerFragment
import com.melvania.arba.services.fragments.ServicesCardsFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.DebouncedClickListener
import com.melvania.arba.utils.ImageLoader2
import com.melvania.arba.utils.IntentUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setInvisible
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.vehicle_dsb.ReceiptEditFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CarDetailView, so the presenter reaches the screen through showCar, showGroups,
 * showTransferContract, onGroupAssigned, onCarRemoved and onPriceUpdated. Both presenter and
 * paywall are lateinit, and Kotlin throws if either is read before it is assigned.
 */
class VehicleDetailsFragment : moxy.MvpAppCompatFragment(), CarDetailView {

    /**
     * Assigned in onViewCreated for the vehicle id with "Premium_Pack". The transfer and fuelling
     * buttons call hasMatchingPlugin on it and show its paywall when that fails, so those clicks
     * depend on onViewCreated having run.
     */
    private lateinit var paywall: PaywallDialog

    // True when the vehicle is registered in one of the countries that get the maintenance tab
    private val premiumCheck by lazy {
        // Runs once on first access and is then cached for the fragment's life, so a car loaded
        // later does not change the tab layout. It prefers presenter.car and falls back to the
        // cached garage list matched by carId. A vehicle found in neither place gives false.
        val vehicle = presenter.car ?: GarageRepository.garageResponse?.carsList?.find { it.id == presenter.carId }

        // Compares the vehicle's country id with each of the three listed ids; a single match
        // makes the result true.
        listOf(1878515, 773346, 2522996).any {
            vehicle?.locationModel?.country?.countryId == it
        }
    }


    /**
     * Holds the car state that the view reads and writes (car, carId, isForeignCar, titleRes,
     * pendingId and the sell flags), and receives the user actions.
     */
    lateinit var presenter: CarDetailPresenter
    /**
     * Built once in setupTabs on the first non-null car id and reused on later id changes, so the
     * tab set stays the one chosen for the first id.
     */
    private var pagerAdapter: ChannelFragmentPagerAdapter? = null
    /**
     * Only asks the presenter to load groups; showGroups is the view callback that opens the move
     * dialog with a group list.
     */
    private fun doMoveVehicle() {
        presenter.loadGroups()
    }

    /**
     * Builds a cancelable dialog with repair, sell, move, transfer, edit, delete and cancel
     * entries. Each entry dismisses the menu as part of its action, except transfer when the
     * paywall is shown.
     */
    private fun showVehicleMenu() {
        val dialog = Dialog(requireActivity())
        dialog.setCancelable(true)
        val contentView = layoutInflater
            .inflate(R.layout.dialog_vehicle_details_more, null)
        val repairButton = contentView.findViewById<TextView>(R.id.repairButton)
        val sellButton = contentView.findViewById<TextView>(R.id.sellButton)
        val moveToButton = contentView.findViewById<TextView>(R.id.moveToButton)
        val transferToButton = contentView.findViewById<TextView>(R.id.transferToButton)
        val transferToDivider = contentView.findViewById<View>(R.id.transferToDivider)
        val editButton = contentView.findViewById<TextView>(R.id.editButton)
        val deleteButton = contentView.findViewById<TextView>(R.id.deleteButton)
        val cancelButton = contentView.findViewById<TextView>(R.id.cancelButton)
        // Repair adds the services list, created with newInstanceForRepair(false), over
        // container_main with animation.
        repairButton.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            val fragment: Fragment = ServicesCardsFragment.newInstanceForRepair(false)
            addFragmentWithAnimation(
                this@VehicleDetailsFragment, R.id.container_main, fragment,
                ServicesCardsFragment::class.java.simpleName
            )
        })
        sellButton.setVisibility(View.VISIBLE)
        sellButton.setOnClickListener {
            dialog.dismiss()
            openSellActivity()
        }
        moveToButton.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            doMoveVehicle()
        })
        // Transfer is wired only when the car is unknown or not yet transferred; otherwise the
        // button and divider keep their layout visibility. Without a matching plugin the menu
        // stays open and the paywall shows instead of the transfer check.
        val vehicle = presenter.car
        if (vehicle == null || !vehicle.isTransferred) {
            transferToButton.setVisible()
            transferToDivider.setVisible()
            transferToButton.setOnClickListener {
                if(paywall.hasMatchingPlugin()){
                    dialog.dismiss()
                    presenter.checkTransfer()
                }else paywall.showPaywall()
            }
        }
        cancelButton.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        editButton.setOnClickListener(View.OnClickListener {
            openEditVehicle()
            dialog.dismiss()
        })
        deleteButton.setOnClickListener(View.OnClickListener {
            // Delete asks for confirmation in a separate AlertDialog. The menu is dismissed right
            // after the confirmation is shown, so the menu does not reopen if the user answers no.
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(R.string.delete)
            builder.setMessage(R.string.vehicle_details_delete)
            builder.setPositiveButton(
                R.string.yes
            ) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                // Resolves the car from GarageRepository's LiveData for carId rather than from
                // presenter.car. If the id, the LiveData, its current value or the car is null,
                // the method returns without removing anything.
                val id = presenter.carId
                if (id != null) {
                    val vehicleLive: LiveData<CarModelFull?>? = GarageRepository.getCarModelLive(id)
                    if (vehicleLive != null) {
                        val vehicleModel = vehicleLive.value
                        if (vehicleModel != null) {
                            val vehicle = vehicleModel.car
                            if (vehicle != null) presenter.removeCar(vehicle)
                        }
                    }
                }
            }
            builder.setNegativeButton(
                R.string.no
            ) { dialogInterface: DialogInterface, which: Int ->
                dialogInterface.dismiss()
            }
            val confirmDialog = builder.create()
            confirmDialog.show()
            dialog.dismiss()
        })
        dialog.setContentView(contentView)
        // Copies the current window attributes first, so only width, height and gravity change:
        // full width, content height, pinned to the bottom, over a transparent background.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.getAttributes())
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        dialog.window!!.setAttributes(layoutParams)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Does nothing when carId is null. Otherwise it launches the edit screen with request code
     * 2003, which onActivityResult has no branch for.
     */
    private fun openEditVehicle() {
        val id = presenter.carId
        if (id != null) {
            val intent = Intent(context, VehicleAddEditActivity::class.java)
            intent.putExtra("arg_veh_id", id)
            startActivityForResult(intent, 2003)
        }
    }

    /**
     * Slides the owner bottom bar out through its CoordinatorLayout behavior. The cast requires
     * that behavior to be ScrollAwareFABBehavior, or it throws ClassCastException.
     */
    private fun collapseBottomLayout() {
        val layout = requireView().findViewById<LinearLayout>(ViewIds.bottomLayout)
        val layoutParams = layout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as ScrollAwareFABBehavior
        behavior.slideOut(requireView().findViewById(ViewIds.bottomLayout))
    }

    /**
     * Fills the header from the car: car and owner images, the like box and counter, the toolbar
     * title, the location and the model line. showCar calls it for every car the LiveData emits.
     */
    private fun bindVehicle(vehicle: CarModel) {
        val urlCar = vehicle.imageUrl
        ImageLoader2.loadImage(urlCar, requireView().findViewById(ViewIds.carAvatarIV))
        val user = vehicle.user
        val userAvatarUrl = user?.avatarUrl
        val imageUserAvatar = requireView().findViewById<ImageView>(ViewIds.userAvatarIV)
        ImageLoader2.loadImage(userAvatarUrl, imageUserAvatar, R.drawable.ic_avatar_normal)
        // The heart box is checked exactly when vehicle.liked is non-null. A click is debounced,
        // goes through onLikeClicked and vibrates.
        requireView().findViewById<CheckBox>(ViewIds.chbVehicleItemHeat).isChecked = vehicle.liked != null
        requireView().findViewById<CheckBox>(ViewIds.chbVehicleItemHeat).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                onLikeClicked(vehicle)
                AppUtils.vibrateShort()
            }
        })
        // The count and the avatar strip are hidden when likesCount is 0 or the list is null.
        // Otherwise the count is formatted by TextUtils.formatCount and the first likers fill the
        // avatar slots.
        if (vehicle.likesCount == 0 || vehicle.likes == null) {
            AppUtils.setVisibilityAll(
                false,
                requireView().findViewById<TextView>(ViewIds.tvVehicleItemHeatCount),
                requireView().findViewById<View>(ViewIds.likesLayout)
            )
        } else {
            AppUtils.setVisibilityAll(
                true,
                requireView().findViewById<TextView>(ViewIds.tvVehicleItemHeatCount),
                requireView().findViewById<View>(ViewIds.likesLayout)
            )
            val count = requireView().findViewById<TextView>(ViewIds.tvVehicleItemHeatCount)
            count.text = TextUtils.formatCount(vehicle.likesCount)
            val likes = vehicle.likes
            // An empty list leaves the three avatar views as they were.
            if (likes != null && !likes.isEmpty()) {
                loadLikeAvatars(likes)
            }
        }
        val title = requireView().findViewById<View>(ViewIds.toolbarInclude)
            .findViewById<TextView>(ViewIds.title)
        title.text = vehicle.name
        val location = vehicle.locationModel
        // With no location, the location view is left untouched. With a country name, the line is
        // the country and then the place, so country "A" and place "B" give "A, B"; without a
        // country name it is the place name alone.
        if (location != null) {
            var addressLine = location.name
            val country = location.countryModel
            if (country != null && country.name != null) addressLine = String.format(
                "%s, %s",
                country.name, addressLine
            )
            val vehicleLocationView = requireView().findViewById<TextView>(ViewIds.tvVehicleItemLocation)
            vehicleLocationView.text = addressLine
        }
        // The model line is shown only when the built text is non-empty; otherwise the view keeps
        // its layout visibility.
        val vehicleModel: CharSequence? = TextUtils.buildVehicleNameWithDescription(
            vehicle.makerModel, vehicle.model, vehicle.childModel, null
        )
        if (vehicleModel != null && vehicleModel.isNotEmpty()) {
            val modelView = requireView().findViewById<TextView>(ViewIds.tvBlogCarItemModelInfo)
            modelView.visibility = View.VISIBLE
            modelView.text = vehicleModel
        }
    } 

    /**
     * Forces the guest bar to slide in. Like collapseBottomLayout, it requires the bar's behavior
     * to be ScrollAwareFABBehavior.
     */
    private fun expandGuestLayout() {
        val layout = requireView().findViewById<LinearLayout>(ViewIds.guestBottomLayout)
        val layoutParams = layout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as ScrollAwareFABBehavior
        behavior.forceSlideIn(requireView().findViewById(ViewIds.guestBottomLayout))
    }

    /**
     * Sets up one of two bottom bars. Another user's car gets the guest bar with chat and call;
     * the owner's car gets the bottom button, the FAB and tab-dependent bar state. Each branch
     * adds its own listener to the tab strip.
     */
    private fun setupBottomButtons() {
        if (presenter.isForeignCar) {
            requireView().findViewById<LinearLayout>(ViewIds.bottomLayout).setGone()
            requireView().findViewById<LinearLayout>(ViewIds.guestBottomLayout).setVisible()
            // Chat opens a direct message with the car's owner and passes the location name, or an
            // empty string if there is none. Nothing happens while the car or its user is not
            // loaded.
            requireView().findViewById<AppCompatButton>(ViewIds.chatBottomButton)
                .setOnClickListener(View.OnClickListener {
                    val vehicle = presenter.car
                    if (vehicle != null) {
                        val user = vehicle.user
                        if (user != null) {
                            addFragmentNoAnimation(
                                R.id.container_main, DirectMsgFragment.newInstance(
                                    user.id.toString(), user.name,
                                    user.avatarUrl, vehicle.locationModel?.name ?: ""
                                ),
                                DirectMsgFragment.TAG
                            )
                        }
                    }
                })
            // Call dials the seller phone through IntentUtils once a car is loaded.
            requireView().findViewById<AppCompatButton>(ViewIds.callBottomButton)
                .setOnClickListener(View.OnClickListener {
                    val vehicle = presenter.car
                    if (vehicle != null) {
                        IntentUtils.dialPhone(activity, vehicle.sellerPhone)
                    }
                })
            requireView().findViewById<TabLayout>(ViewIds.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            // Any tab other than position 6 hides both guest buttons. At position
                            // 6, chat appears only after showCar set isSubmitted, and call also
                            // needs isRequested.
                            if (tab.position != 6) {
                                requireView().findViewById<AppCompatButton>(ViewIds.callBottomButton).setGone()
                                requireView().findViewById<AppCompatButton>(ViewIds.chatBottomButton).setGone()
                            } else if (presenter.isSubmitted) {
                                if (presenter.isRequested) requireView().findViewById<AppCompatButton>(ViewIds.callBottomButton).setVisible()
                                requireView().findViewById<AppCompatButton>(ViewIds.chatBottomButton).setVisible()
                                expandGuestLayout()
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                })
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.guestBottomLayout).setGone()
            requireView().findViewById<LinearLayout>(ViewIds.bottomLayout).setVisible()
            // The bottom button asks the page under the selected tab to refresh when that page
            // implements Refreshable; for any other page the click does nothing.
            requireView().findViewById<AppCompatButton>(ViewIds.bottomButton)
                .setOnClickListener(View.OnClickListener {
                    val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
                    val adapter = (viewPager.adapter as? ChannelFragmentPagerAdapter)
                    val fragment = adapter?.getItem(
                        requireView().findViewById<TabLayout>(ViewIds.tabLayout).selectedTabPosition
                    )
                    if (fragment is Refreshable) fragment.refresh()
                })
            // The FAB opens the add-to-timeline dialog.
            requireView().findViewById<FloatingActionButton>(ViewIds.vehicleFab).setOnClickListener {
                showTimelineDialog()
            }
            requireView().findViewById<TabLayout>(ViewIds.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            // Owner tabs are timeline 0, reports 1, extensions 2, blog 3,
                            // membership 4, upgrades 5 and specs 6, then maintenance 7 when
                            // premiumCheck holds, with backup last. Without maintenance, backup
                            // sits at tab 7 and is shifted to 8, which lands in the else branch.
                            // Case 7 is therefore reached only when the maintenance tab exists.
                            var position = tab.position
                            // Without the maintenance tab every later tab is shifted by one
                            if (!premiumCheck && position > 6) {
                                position++
                            }
                            when (position) {
                                // Timeline hides the bottom button and slides the FAB row in
                                // instead.
                                0 -> {
                                    collapseBottomLayout()
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setGone()
                                    requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout).setVisible()
                                    expandVehicleFab()
                                }

                                // Reports clears and hides the button, hides the FAB row and
                                // slides the bar out.
                                1 -> {
                                    requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout).setGone()
                                    requireView().findViewById<Button>(ViewIds.bottomButton).text = ""
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setGone()
                                    collapseBottomLayout()
                                }

                                // Blog labels the button journal_new_post and slides it in; the
                                // click still goes through the Refreshable handler set above.
                                3 -> {
                                    requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout).setGone()
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton)
                                        .setText(R.string.journal_new_post)
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setVisible()
                                    expandBottomLayout()
                                }

                                // Upgrades labels the button vehicle_details_specs_add_upgrade and
                                // slides it in.
                                5 -> {
                                    requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout).setGone()
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton)
                                        .setText(R.string.vehicle_details_specs_add_upgrade)
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setVisible()
                                    expandBottomLayout()
                                }

                                // Specs hides the FAB row and the button and slides the bar out.
                                6 -> {
                                    requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout).setGone()
                                    collapseBottomLayout()
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setGone()
                                }

                                // Maintenance takes its button text and visibility from
                                // presenter.titleRes. The page at this index is cast to
                                // ServiceBookFragment so that initDsbIfNeeded can run when the tab
                                // is shown.
                                7 -> {
                                    requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout).setGone()
                                    updateBottomButton()
                                    
                                    val adapter = (requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter as? ChannelFragmentPagerAdapter)
                                    val fragment = adapter?.getItem(position)
                                    (fragment as ServiceBookFragment?)?.initDsbIfNeeded()
                                }

                                else -> {
                                    // Extensions, membership, the shifted backup index and any
                                    // unknown index hide the button and the FAB row without
                                    // changing the bar's slide state.
                                    requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setGone()
                                    requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout).setGone()
                                }
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                })
        }
    }

    /**
     * Wires the two-state left button and the unread badge. For another user's car the right
     * button is made invisible, so it keeps its space; otherwise it shows the settings icon and
     * opens the vehicle menu, or the guest dialog for guest users.
     */
    private fun setupToolbar() {
        val toolbar = requireView().findViewById<View>(ViewIds.toolbarInclude)
        initToolbarLeftButtonTwoState(
            toolbar.findViewById<FrameLayout>(ViewIds.leftButton), toolbar.findViewById<ImageView>(
                ViewIds.leftButtonImage
            )
        )
        bindBadgeCount(this, toolbar.findViewById<TextView>(ViewIds.tvToolbarUnreadCount))
        if (presenter.isForeignCar) {
            toolbar.findViewById<FrameLayout>(ViewIds.rightButton).setInvisible()
        } else {
            val iconSettings = toolbar.findViewById<ImageView>(ViewIds.rightButtonImage)
            iconSettings.setImageResource(R.drawable.ic_vehicle_settings)
            toolbar.findViewById<FrameLayout>(ViewIds.rightButton).setVisible()
            toolbar.findViewById<FrameLayout>(ViewIds.rightButton)
                .setOnClickListener {
                    if (App.getAppComponent().preferences().isGuest) {
                        showGuestDialogForView(this)
                    } else {
                        showVehicleMenu()
                    }
                }
        }
    }

    /**
     * Keeps up to ten pages on each side of the current one alive, so switching tabs does not
     * rebuild them. The tabs themselves are built inside the car-id observer, so nothing appears
     * until the presenter emits an id.
     */
    private fun setupTabs() {
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
        viewPager.setOffscreenPageLimit(10)
        // carIdLiveData must be non-null here or the !! throws. Each emitted id starts observing
        // that car's LiveData with the view lifecycle, so updates stop when the view is destroyed.
        presenter.carIdLiveData!!.observe(
            viewLifecycleOwner,
            object : Observer<Int?> {
                override fun onChanged(id: Int?) {
                    val carLiveData: LiveData<CarModelFull?>? = GarageRepository.getCarModelLive(id)
                    if (carLiveData != null) {
                        carLiveData.observe(
                            viewLifecycleOwner,
                            object : Observer<CarModelFull?> {
                                // Each non-null car becomes presenter.car before showCar binds it,
                                // so click handlers that read presenter.car see the latest value.
                                override fun onChanged(vehicle: CarModelFull?) {
                                    if (vehicle != null) {
                                        val vehicleModel = vehicle.car
                                        if (vehicleModel != null) {
                                            presenter.car = vehicleModel
                                            showCar(vehicleModel)
                                        }
                                    }
                                }
                            })
                    }
                    if (id != null) {
                        // The tab order depends on ownership. Another user's car gets only blog
                        // and specs; the owner's car gets timeline, reports, extensions, blog,
                        // membership, upgrades and specs, then maintenance when premiumCheck
                        // holds, then backup.
                        if (pagerAdapter == null) {
                            pagerAdapter = ChannelFragmentPagerAdapter(
                                childFragmentManager
                            )

                            if (!presenter.isForeignCar) {
                                pagerAdapter?.addFragment(
                                    VehicleActivitiesFragment.newInstance(id),
                                    getString(R.string.vehicle_details_tab_timeline)
                                )
                                pagerAdapter?.addFragment(
                                    VehicleReportsFragment.newInstance(id),
                                    getString(R.string.vehicle_details_tab_reports)
                                )
                                pagerAdapter?.addFragment(
                                    PluginsFragment.newInstance(id),
                                    getString(R.string.vehicle_details_tab_extensions)
                                )
                            }
                            // The blog's owner is the car's user, not loaded yet here: another
                            // user's car passes -1, which the blog reads as someone else's.
                            pagerAdapter?.addFragment(
                                VehicleBlogFragment.newInstance(id, if (presenter.isForeignCar) -1 else presenter.currentUserId),
                                getString(R.string.blog)
                            )
                            if (!presenter.isForeignCar) {
                                pagerAdapter?.addFragment(
                                    MembershipFragment.newInstance(id),
                                    getString(R.string.vehicle_details_tab_membership)
                                )
                                pagerAdapter?.addFragment(
                                    VehicleUpgradesFragment.newInstance(
                                        id, presenter.isForeignCar
                                    ),
                                    getString(R.string.vehicle_page_modifications_label)
                                )
                            }
                            pagerAdapter?.addFragment(
                                VehicleSpecsFragment.newInstance(
                                    id,
                                    presenter.isForeignCar
                                ),
                                getString(R.string.vehicle_details_tab_specs)
                            )
                            if (!presenter.isForeignCar) {
                                if(premiumCheck) {
                                    pagerAdapter?.addFragment(
                                        ServiceBookFragment.newInstance(id),
                                        getString(R.string.vehicle_details_tab_maintenance)
                                    )
                                }
                                pagerAdapter?.addFragment(
                                    VehicleBackupFragment.newInstance(id),
                                    getString(R.string.vehicle_details_tab_backup)
                                )
                            }
                        }
                        // The adapter and the tab strip are attached again on every id, even when
                        // the adapter already existed.
                        val pager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
                        pager.adapter = pagerAdapter
                        requireView().findViewById<TabLayout>(ViewIds.tabLayout)
                            .setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPager))
                        // A pending page index is applied once, without animation, and then
                        // cleared, so later id emissions do not jump back to it.
                        val pendingId = presenter.pendingId
                        if (pendingId != null) {
                            val page = pendingId
                            requireView().findViewById<ViewPager>(ViewIds.viewPager)
                                .setCurrentItem(page, false)
                            presenter.pendingId = null
                        }
                    }
                }
            })
    }

    /**
     * Driven by presenter.titleRes, which onTextIdChanged sets. Null clears the text, hides the
     * button and slides the bar out; otherwise the string becomes the button text and the bar
     * slides in.
     */
    private fun updateBottomButton() {
        if (presenter.titleRes == null) {
            requireView().findViewById<Button>(ViewIds.bottomButton).text = ""
            requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setGone()
            collapseBottomLayout()
        } else {
            presenter.titleRes?.let { titleRes ->
                requireView().findViewById<Button>(ViewIds.bottomButton).text = getString(titleRes)
                requireView().findViewById<AppCompatButton>(ViewIds.bottomButton).setVisible()
                expandBottomLayout()
            }
        }
    }

    /**
     * Loads the image through Glide as a bitmap with a cross-fade, only while the fragment has an
     * activity and the target view is non-null.
     */
    private fun loadImage(logo: String, image: ImageView?) {
        if (activity != null && image != null) {
            val requestBuilder = com.bumptech.glide.Glide
                .with(this)
                .asBitmap()
                .load(logo)
            val transformation = com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions()
            transformation.crossFade()
            requestBuilder
                .transition(transformation)
                .into(image)
        }
    }

    /**
     * Fills the three fixed avatar slots from the first three likes. A slot without a like or
     * without an avatar gets a solid color: colorGray_196 for the middle slot and
     * bg_gray_channels_about for the other two.
     */
    private fun loadLikeAvatars(likes: List<VehicleLike>) {
        val avs = arrayOf<CircleImageView>(
            requireView().findViewById(ViewIds.likeAvatar1),
            requireView().findViewById(ViewIds.likeAvatar2),
            requireView().findViewById(ViewIds.likeAvatar3)
        )
        for (i in avs.indices) {
            val avatar = likes.getOrNull(i)?.user?.avatar
            if (avatar != null) {
                // TextUtils.replaceLast replaces the last "." in the avatar path with "_preview."
                // before the image is loaded.
                val postfix = "_preview."
                loadImage(TextUtils.replaceLast(avatar, ".", postfix), avs[i])
            } else avs[i]
                .setImageResource(if (i == 1) R.color.colorGray_196 else R.color.bg_gray_channels_about)
        }
    }

    /**
     * Builds the add-to-timeline dialog. It has fixed buttons for fuelling, service and repair,
     * event and mileage, followed by either an add-tank button or one button per tank; guest users
     * get the guest dialog from every action.
     */
    private fun showTimelineDialog() {
        val dialog = Dialog(requireActivity())
        dialog.setCancelable(true)
        val contentView = layoutInflater.inflate(
            R.layout.dialog_vehicle_timeline, null
        )
        // Fuelling requires a matching plugin. Without one the dialog closes and the paywall
        // shows; with one a new receipt opens for the arg_veh_id argument.
        contentView.findViewById<LinearLayout>(ViewIds.fuelingButton).setOnClickListener(View.OnClickListener {
            if (App.getAppComponent().preferences().isGuest) {
                showGuestDialogForView(this)
            } else {
                if(paywall.hasMatchingPlugin()){
                    dialog.dismiss()
                    if (App.getAppComponent().preferences().isGuest) {
                        showGuestDialogForView(this)
                    } else {
                        addFragment(
                            R.id.container_main,
                            ReceiptEditFragment.newAddInstance(requireArguments().getInt("arg_veh_id"), null),
                            ReceiptEditFragment.tag
                        )
                    }
                }else {
                    dialog.dismiss()
                    paywall.showPaywall()
                }
            }
        })
        // Service and repair opens a new receipt with the vehicle id and the arg_mileage argument;
        // Bundle.getInt gives 0 when a key is absent.
        contentView.findViewById<LinearLayout>(ViewIds.serviceAndRepairingButton).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            if (App.getAppComponent().preferences().isGuest) {
                showGuestDialogForView(this)
            } else {
                addFragment(
                    R.id.container_main,
                    ReceiptEditFragment.newAddInstance(
                        requireArguments().getInt("arg_veh_id"),
                        requireArguments().getInt("arg_mileage")
                    ),
                    ReceiptEditFragment.tag
                )
            }
        })

        // Add event opens the reminder editor on the first pager page, but only when that page is
        // a VehicleActivitiesFragment, as in the owner's tab order. A null adapter does nothing.
        contentView.findViewById<LinearLayout>(ViewIds.addEventButton).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            if (App.getAppComponent().preferences().isGuest) {
                showGuestDialogForView(this)
            } else {
                val fragments = pagerAdapter?.fragments
                if (fragments != null) {
                    val fragment = fragments[0]
                    if (fragment is VehicleActivitiesFragment) fragment.openReminderEditor(null)
                }
            }
        })

        // Mileage launches MileageActivity with request code 2002, and onActivityResult saves what
        // comes back. The dialog closes for guests and members alike.
        contentView.findViewById<LinearLayout>(ViewIds.addMileageButton).setOnClickListener(View.OnClickListener {
            if (App.getAppComponent().preferences().isGuest) {
                showGuestDialogForView(this)
            } else {
                val intent = Intent(context, MileageActivity::class.java)
                intent.putExtra(
                    "arg_vehicle_activities_add_edit_model", VehicleActivitiesModel(
                    presenter.carId,
                    null, null, null,
                    false, true,
                    null,
                    false,
                    null
                ))
                startActivityForResult(intent, 2002)
            }
            dialog.dismiss()
        })

        val vehicle = presenter.car

        if (vehicle != null) {
            // A car with no tanks gets one add-tank button that opens the edit screen. A car with
            // tanks gets one inflated button per tank, appended to buttonsLayout in tank order.
            if (vehicle.tanks.isEmpty()) {
                val button: LinearLayout = contentView.findViewById(ViewIds.addTankButton)
                button.setVisible()
                button.setOnClickListener(View.OnClickListener {
                    if (App.getAppComponent().preferences().isGuest) {
                        showGuestDialogForView(this)
                    } else {
                        openEditVehicle()
                        dialog.dismiss()
                    }
                })
            } else {
                for (tank in vehicle.tanks) {
                    val button: View = LayoutInflater
                        .from(requireContext())
                        .inflate(
                            R.layout.item_dialog_vehicle_timeline_button, contentView.findViewById<LinearLayout>(ViewIds.buttonsLayout), false
                        )
                    val buttonText: String
                    // Fuel code "electric" selects the recharge icon and label. Any other code
                    // uses the refuel icon and a label followed by the fuel type name in
                    // parentheses, in the form "<label> (<name>)".
                    if (tank.fuel_type.code == "electric") {
                        button.findViewById<ImageView>(ViewIds.imageIV).setImageResource(R.drawable.ic_recharging_big)
                        button.findViewById<TextView>(ViewIds.textTV).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_plus_dialog_recharge, 0);
                        buttonText = getString(R.string.vehicle_timeline_dialog_fuel_b2)
                    } else {
                        button.findViewById<ImageView>(ViewIds.imageIV).setImageResource(R.drawable.ic_refueling_big)
                        button.findViewById<TextView>(ViewIds.textTV).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_plus_dialog_refuel, 0);
                        buttonText =
                            getString(R.string.vehicle_timeline_dialog_fuel_b1) + " " + '(' +
                                    tank.fuel_type.name + ')'
                    }
                    button.findViewById<TextView>(ViewIds.textTV).text = buttonText
                    button.setOnClickListener(View.OnClickListener {
                        if (App.getAppComponent().preferences().isGuest) {
                            showGuestDialogForView(this@VehicleDetailsFragment)
                        } else {
                            // Passes -1 when carId is null.
                            addFragment(
                                this@VehicleDetailsFragment, R.id.container_main,
                                VehicleRefuelingChargingFragment.newInstance(
                                    presenter.carId
                                        ?: -1, tank
                                ), VehicleRefuelingChargingFragment.TAG
                            )
                            dialog.dismiss()
                        }
                    })
                    contentView.findViewById<LinearLayout>(ViewIds.buttonsLayout)
                        .addView(button)
                }
            }
        }
        contentView.findViewById<TextView>(ViewIds.closeButton).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(contentView)
        // DialogWindows.applyDialogLayout sets the window layout here, instead of the manual
        // attributes used by the vehicle menu.
        DialogWindows.applyDialogLayout(dialog)
        dialog.show()
    }

    /**
     * Forces the owner bottom bar to slide in; it requires the bar's behavior to be
     * ScrollAwareFABBehavior.
     */
    fun expandBottomLayout() {
        val layout = requireView().findViewById<LinearLayout>(ViewIds.bottomLayout)
        val layoutParams = layout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as ScrollAwareFABBehavior
        behavior.forceSlideIn(requireView().findViewById(ViewIds.bottomLayout))
    }

    /**
     * Does the same for the FAB row; the timeline tab calls it after making the row visible.
     */
    fun expandVehicleFab() {
        val layout = requireView().findViewById<LinearLayout>(ViewIds.vehicleFabLayout)
        val layoutParams = layout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as ScrollAwareFABBehavior
        behavior.forceSlideIn(requireView().findViewById(ViewIds.vehicleFabLayout))
    }

    /**
     * Once a group is assigned, dismissFragmentOrHost closes this screen.
     */
    override fun onGroupAssigned() {
        dismissFragmentOrHost(this)
    }

    /**
     * Opens the move dialog over the given groups, and the chosen group id goes back to
     * presenter.assignGroup.
     */
    override fun showGroups(groups: Array<GroupCarModel>) {
        VehicleMoveDialog.show(
            requireContext(), layoutInflater, groups
        ) { id: Int -> presenter.assignGroup(id) }
    }

    /**
     * With no contract, the transfer search opens for carId, or nothing happens when carId is
     * null. With a contract, a dialog opens whose yes declines that contract by id and whose no
     * only closes the dialog.
     */
    override fun showTransferContract(contract: VehicleTransferContract?) {
        if (contract == null) {
            val id = presenter.carId
            if (id != null) {
                val fragment: Fragment = SearchContainerFragment.newTransferVehicleInstance(id)
                addFragmentWithAnimation(
                    this@VehicleDetailsFragment, R.id.container_main, fragment,
                    SearchContainerFragment::class.java.simpleName
                )
            }
        } else {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(R.string.vehicle_transfer_i_am_title)
            builder.setMessage(getString(R.string.vehicle_transfer_i_am_text_1) + " " + getString(
                R.string.vehicle_transfer_i_am_text_2
            ))
            builder.setCancelable(true)
            builder.setNegativeButton(
                R.string.no
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            builder.setPositiveButton(
                R.string.yes
            ) { dialog: DialogInterface, which: Int ->
                presenter.declineTransfer(contract.id)
                dialog.dismiss()
            }
            builder.show()
        }
    }

    /**
     * For guests, the box is forced back to unchecked, which undoes the tap, and the guest dialog
     * shows. For members, the presenter toggles the like for the current user id.
     */
    fun onLikeClicked(vehicle: CarModel) {
        if (App.getAppComponent().preferences().isGuest) {
            requireView().findViewById<CheckBox>(ViewIds.chbVehicleItemHeat).isChecked = false
            showGuestDialogForView(this)
        } else {
            presenter.toggleLike(vehicle, presenter.currentUserId)
        }
    }

    /**
     * Starts the sell screen with request code 2004; onActivityResult turns its result into a
     * price update.
     */
    fun openSellActivity() {
        val intent = Intent(context, ForSaleActivity::class.java)
        intent.putExtra("arg_veh_id", presenter.carId)
        startActivityForResult(intent, 2004)
    }

    /**
     * Builds the presenter from the arguments. Read-only defaults to true when the flag or the
     * whole bundle is missing. A missing id or tab reads as 0 from a present bundle and as null
     * when there are no arguments.
     */
    fun createPresenter(): CarDetailPresenter {
        return CarDetailPresenter(
            arguments?.getInt("arg_veh_id"),
            arguments?.getBoolean("arg_veh_read_only", true) ?: true,
            arguments?.getString("arg_veh_name"),
            arguments?.getInt("arg_veh_tab")
        )
    }

    /**
     * After removal, the whole back stack is popped, the garage list replaces the container,
     * MainActivity drops the vehicle id and the garage loading flag is set to true.
     */
    override fun onCarRemoved(vehicleId: Int) {
        fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFragment(
            R.id.container_main,
            GarageFragment.newInstance(-1), GarageFragment.TAG
        )
        if (activity is MainActivity) {
            (activity as MainActivity?)!!.removeVehicle(vehicleId)
        }
        GarageRepository.getLoadingLive().setValue(true)
    }

    /**
     * Stores the bottom-button title. The button is refreshed at once only for the owner's car
     * with tab 2 selected; otherwise the new title waits for the next updateBottomButton call.
     */
    fun onTextIdChanged(textId: Int?) {
        presenter.titleRes = textId
        if (!presenter.isForeignCar) {
            val tabs = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
            if (tabs.selectedTabPosition == 2) {
                updateBottomButton()
            }
        }
    }

    /**
     * Expands or collapses the app bar without animation.
     */
    fun setAppBarExpanded(expanded: Boolean) {
        requireView().findViewById<AppBarLayout>(ViewIds.appBar).setExpanded(expanded, false)
    }

    /**
     * Binds the header and wires the owner row. For another user's car, the owner's garage is
     * added on top; for the owner's car, the back stack is cleared and the garage replaces the
     * container.
     */
    override fun showCar(vehicle: CarModel) {
        bindVehicle(vehicle)
        requireView().findViewById<RelativeLayout>(ViewIds.userLayout).setOnClickListener(View.OnClickListener {
            if (presenter.isForeignCar) {
                addFragmentNoAnimation(
                    this@VehicleDetailsFragment, R.id.container_main,
                    GarageFragment.newInstance(vehicle.userId), GarageFragment.TAG
                )
            } else {
                fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                replaceFragment(
                    R.id.container_main,
                    GarageFragment.newInstance(vehicle.userId), GarageFragment.TAG
                )
            }
        })
        // For another user's car, records whether sellCurrencyId is set and whether the seller
        // phone is non-blank; the guest tab listener reads these two flags.
        if (presenter.isForeignCar) {
            presenter.isSubmitted = vehicle.sellCurrencyId != null
            presenter.isRequested = (vehicle.sellerPhone != null && !vehicle.sellerPhone!!.isBlank())
        }
    }

    /**
     * Handles only RESULT_OK. Code 2002 carries mileage from MileageActivity, 2004 carries sell
     * data from ForSaleActivity, and other codes, 2003 included, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2002 -> if (data != null) {
                    // A null intent or a missing model leaves the mileage unsaved.
                    val checklistEditedMileageModel = data.getParcelableExtra<ChecklistEditedMileageModel>("arg_added_mileage_checklist_model")
                    if(checklistEditedMileageModel != null) {
                        presenter.saveMileage(
                            checklistEditedMileageModel.mileage,
                            checklistEditedMileageModel.mileageDateTime,
                            checklistEditedMileageModel.notes
                        )
                    }
                }

                2004 -> {
                    // Sentinel values become nulls or defaults: currency -1 becomes null, price -1
                    // becomes 0 and coordinates of 0.0 become null. A result holding only
                    // arg_price 500 gives price 500, a null currency, coordinates, address and
                    // phone, and security deal 0. A null intent gives price 0 with every nullable
                    // field null.
                    var currencyId =
                        data?.getIntExtra("arg_currency_id", -1)
                    if(currencyId==-1)currencyId = null
                    val price =
                        (data?.getIntExtra("arg_price", -1) ?: -1).let {
                            if(it!=-1) it else 0
                        }
                    val latitude =
                        data?.getDoubleExtra("arg_latitude", 0.0)
                    val longitude =
                        data?.getDoubleExtra("arg_longitude", 0.0)
                    val address = data?.getStringExtra("arg_address")
                    // Phone and security deal are read only when their keys exist; otherwise they
                    // are null and 0.
                    val sellerPhone = if(data?.hasExtra("arg_phone")==true) data.getStringExtra("arg_phone") else null
                    val securityDeal = if(data?.hasExtra("arg_m_s")==true) data!!.getIntExtra("arg_m_s",0) else 0
                    presenter.updateSellPrice(
                       price,
                        currencyId,
                        sellerPhone,
                        address,
                        latitude
                            ?.let {
                                if (it == 0.0) null
                                else it
                            },
                        longitude
                            ?.let {
                                if (it == 0.0) null
                                else it
                            },
                        securityDeal
                    )
                }
            }
        }
    }

    /**
     * Delivered on the main thread while the fragment is registered between onStart and onStop.
     * Any PluginInfo event moves the pager to page 2 with animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTabEvent(pluginInfo: PluginInfo) {
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
        viewPager!!.setCurrentItem(2, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; every view is looked up later through requireView.
        return inflater.inflate(
            R.layout.fragment_vehicle_details, container, false
        )
    }

    /**
     * Registration is tied to onStart and onStop, so events posted while the fragment is stopped
     * do not reach it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reading the id throws only when there are no arguments; a bundle without arg_veh_id gives 0,
     * as the createInstanceByName bundle does. The paywall is created before the setup calls
     * because their click handlers read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val carId: Int = arguments?.getInt("arg_veh_id") ?: throw IllegalArgumentException("No Vehicle Id")
        paywall = PaywallDialog(requireContext(),carId, "Premium_Pack")
        super.onViewCreated(view, savedInstanceState)
        // Replaces the app bar's CoordinatorLayout behavior with FixAppBarLayoutBehavior.
        val appBar = requireView().findViewById<AppBarLayout>(ViewIds.appBar)
        (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior = FixAppBarLayoutBehavior()
        setupToolbar()
        setupTabs()
        setupBottomButtons()
    }

    /**
     * After a price update, the pager moves to page 6 with animation.
     */
    override fun onPriceUpdated() {
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
        viewPager!!.setCurrentItem(6, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Read-only when userId is non-negative and differs from the signed-in user's id. For
         * example, userId 5 with current user 7 gives read-only, while userId 7 or -1 gives
         * editable.
         */
        @JvmStatic
        fun createInstance(vehicleId: Int, userId: Int): VehicleDetailsFragment {
            val currentUserId = App.getAppComponent().preferences().userId
            return createInstanceWithAccess(vehicleId, userId >= 0 && userId != currentUserId)
        }

        /**
         * Puts a new empty MutableLiveData for the id into GarageRepository before returning the
         * fragment with its id and read-only flag.
         */
        fun createInstanceWithAccess(vehicleId: Int, readOnly: Boolean): VehicleDetailsFragment {
            val bundle = Bundle()
            bundle.putInt("arg_veh_id", vehicleId)
            bundle.putBoolean("arg_veh_read_only", readOnly)
            val fragment = VehicleDetailsFragment()
            GarageRepository.putCarModelLiveData(vehicleId, MutableLiveData())
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores only the name, with no id and no LiveData, so onViewCreated reads id 0 from this
         * bundle.
         */
        fun createInstanceByName(name: String?): VehicleDetailsFragment {
            val bundle = Bundle()
            bundle.putString("arg_veh_name", name)
            val fragment = VehicleDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Like createInstanceWithAccess, but always editable, and with an optional tab index
         * stored under arg_veh_tab when one is given.
         */
        @JvmStatic
        fun createInstanceForTab(vehicleId: Int, tabIdx: Int?): VehicleDetailsFragment {
            val bundle = Bundle()
            bundle.putInt("arg_veh_id", vehicleId)
            if (tabIdx != null) {
                bundle.putInt("arg_veh_tab", tabIdx)
            }
            bundle.putBoolean("arg_veh_read_only", false)
            val fragment = VehicleDetailsFragment()
            GarageRepository.putCarModelLiveData(vehicleId, MutableLiveData())
            fragment.arguments = bundle
            return fragment
        }

        @JvmField
        val TAG: String = VehicleDetailsFragment::class.java.simpleName

        // The factory names other screens call.
        @JvmField
        val factory = this
        /**
         * Aliases that pass their arguments unchanged to createInstanceWithAccess and
         * createInstanceByName.
         */
        fun newInstanceById(vehicleId: Int, readOnly: Boolean) = createInstanceWithAccess(vehicleId, readOnly)
        fun newInstanceByName(name: String?) = createInstanceByName(name)
    }
}
