/*
 * Shows the entries of one CatalogType and lets the user pick, filter, add, rename, edit or delete
 * them, returning a picked entry through a callback. newInstance stores the type, used ids, tank
 * and vehicle id as arguments, and createPresenter reads them back. onViewCreated reads the
 * vehicle id to build the paywall, then sets up the toolbar, filter and list from
 * presenter.catalogType. Adapter events go to the edit, delete and add handlers, which open a
 * dialog or GetLocationActivity and pass the input to the presenter. The presenter calls back
 * through updateItems and dismissDialog, and both dialog builders share the single dialog field.
 */
package com.melvania.arba.new_pack.catalog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.CatalogItem
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.models.catalog.DrivingLocationDtoOut
import com.melvania.arba.api.models.catalog.FuelMark
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.new_pack.mvp.getlocation.GetLocationActivity
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.new_pack.currency.input.PaywallDialog
import com.melvania.arba.new_pack.ui.garage.catalog.adapter.CatalogAdapter
import com.melvania.arba.new_pack.garage.detail.PluginInfo
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrInvisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CatalogFragment : MvpFragment<CatalogView, CatalogListPresenter>(), CatalogView {
    /**
     * Every setup method and click handler reads this field, so it must be assigned before
     * onViewCreated runs; createPresenter only builds a presenter and does not assign it.
     */
    lateinit var presenter: CatalogListPresenter
    /**
     * Built in onViewCreated; onCatalogItemAdd consults it only for CATEGORIES_TYPE, to choose
     * between the item dialog and the paywall.
     */
    private lateinit var paywall: PaywallDialog
    /**
     * Receives the picked item's data in onCatalogItemClick; while it is null, a click only closes
     * the screen.
     */
    private var itemSelectedCallback: ((Any?) -> Unit)? = null
    /**
     * Holds the latest dialog built by showNewItemDialog or showCatalogItemDialog, so
     * dismissDialog can close it when called by the presenter or by onDestroyView.
     */
    private var dialog: Dialog? = null
    /**
     * The four lambdas pass click, edit, delete and add events, each with the item and its adapter
     * position, to the private handlers below.
     */
    private val adapter = CatalogAdapter(
        false,
        { item, position ->
            onCatalogItemClick(item, position)
        },
        { item, position ->
            onCatalogItemEdit(item, position)
        },
        { item, position ->
            onCatalogItemDelete(item, position)
        },
        { item, position, isEdit ->
            onCatalogItemAdd(item, position, isEdit)
        }
    )

    /**
     * The presenter calls this after its list changes. The cast requires getFilteredItems to
     * return an ArrayList, or it throws ClassCastException.
     */
    override fun updateItems() {
        adapter.setItems(presenter.getFilteredItems() as ArrayList<Any>)
    }

    /**
     * A missing catalog type throws, missing used ids become an empty array, and a missing tank
     * stays null.
     */
    fun createPresenter(): CatalogListPresenter {
        val catalogType = arguments?.getSerializable("arg_catalog_type") as? CatalogType
            ?: throw IllegalStateException("No catalog type")
        val usedIds = arguments?.getIntArray("arg_catalog_used_id_list") ?: intArrayOf()
        val tank = arguments?.getParcelable<TankDtoIn>("arg_tank")
        return CatalogListPresenter(catalogType, usedIds, tank)
    }

    fun setOnItemSelectedListener(callback: ((Any?) -> Unit)?) {
        itemSelectedCallback = callback
    }

    /**
     * Setting the field to null after dismissing makes repeated calls, such as one from
     * onDestroyView after the presenter's, do nothing.
     */
    override fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Uses requireView, so it throws if called while no view exists, for example before
     * onViewCreated or after onDestroyView.
     */
    override fun showLoading(show: Boolean) {
        super.showLoading(show)
        requireView().findViewById<View>(ViewIds.progressBar).setVisibleOrInvisible(show)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_catalog, container, false)
    }

    /**
     * Only an OK result for request code 2007 is handled; the toolbar add action and the
     * driving-location edit both start GetLocationActivity with that code. A missing location
     * extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            2007 -> {
                data?.getParcelableExtra<DrivingLocationDtoOut>("arg_driving_location")?.let { drivingLocation ->
                    presenter.saveDrivingLocation(drivingLocation)
                }
            }

            else -> return
        }
    }

    /**
     * Closes this screen when a PluginInfo event has isActive set. Events are delivered on the
     * main thread, and only while the fragment is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTabEvent(event: PluginInfo) {
        if (event.isActive) dismissFragmentOrHost(this)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister call in onStop, so events arrive only while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Bundle.getInt returns 0 for a missing key, so this throws only when arguments itself is
        // null. A fragment built without vehicleId therefore uses vehicle id 0.
        val vehicleId = arguments?.getInt("arg_veh_id") ?: throw IllegalArgumentException("No Vehicle Id")
        paywall = PaywallDialog(context, vehicleId, "Premium_Pack", isAnnual = true)
        // All three setup calls read presenter.catalogType. The paywall is created first, so it
        // exists before any add click can reach onCatalogItemAdd.
        setupToolbar()
        setupFilter()
        setupRecycler()
    }

    /**
     * Closes any open dialog before the view is destroyed, so the dialog does not outlive the
     * fragment's view.
     */
    override fun onDestroyView() {
        dismissDialog()
        super.onDestroyView()
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<View>(ViewIds.toolbar)
        with(toolbar) {
            findViewById<FrameLayout>(ViewIds.toolbarBack).setOnClickListener { dismissFragmentOrHost(this@CatalogFragment) }
            findViewById<TextView>(ViewIds.title).setText(presenter.catalogType.titleResId)

            // Only the categories catalog gets the colored toolbar with a white title and a white
            // back icon.
            if (presenter.catalogType == CatalogType.CATEGORIES_TYPE) {
                this.setBackgroundColor(Color.parseColor("#E74C3C"))
                findViewById<TextView>(ViewIds.title).setTextColor(Color.WHITE)
                findViewById<ImageView>(ViewIds.toolbarBackIcon).setColorFilter(Color.WHITE)
            }

            // The add action is wired only for editable types. Driving locations are added through
            // GetLocationActivity, and fuel marks and budgets open the create dialog with a null
            // id. Any other editable type does nothing on click.
            if (presenter.catalogType.canEdit) {
                findViewById<ImageView>(ViewIds.toolbarActionIcon).setImageResource(R.drawable.ic_partner_add)
                findViewById<FrameLayout>(ViewIds.toolbarAction).setOnClickListener {
                    when (presenter.catalogType) {
                        CatalogType.DRIVING_LOCATION -> {
                            val intent = Intent(requireContext(), GetLocationActivity::class.java)
                            intent.putExtra("location_name", true)
                            this@CatalogFragment.startActivityForResult(intent, 2007)
                        }

                        CatalogType.FUEL_MARK ->
                            showNewItemDialog(
                                itemId = null,
                                nameInit = null,
                                descriptionInit = null
                            )

                        CatalogType.BUDGET ->
                            showNewItemDialog(
                                itemId = null,
                                nameInit = null,
                                descriptionInit = null
                            )
                        else -> {}
                    }
                }
            }
        }
    }

    private fun setupFilter() {
        // The filter field is shown only for filterable types, and each text change passes the
        // whole current text to presenter.setFilter.
        if (presenter.catalogType.canFilter) {
            val filterView = requireView().findViewById<FrameLayout>(ViewIds.catalogFilterLayout)
            filterView.setVisible()
            val et = requireView().findViewById<EditText>(ViewIds.catalogFilterET)
            et.addTextChangedListener(SimpleTextWatcher { text ->
                presenter.setFilter(text)
            })
        }
    }

    private fun setupRecycler() {
        val catalogRV = requireView().findViewById<RecyclerView>(ViewIds.catalogRV)
        catalogRV.layoutManager = LinearLayoutManager(context)
        // The adapter receives the catalog type, and canEdit as its locked flag, before it gets
        // its first items.
        adapter.catalogType = presenter.catalogType
        adapter.locked = presenter.catalogType.canEdit
        val filteredItems = presenter.getFilteredItems()
        adapter.setItems(filteredItems as ArrayList<Any>)
        catalogRV.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        catalogRV.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Returns only catalogItem.data, without the position, and closes the screen even when no
     * callback is set.
     */
    private fun onCatalogItemClick(catalogItem: CatalogItem, position: Int) {
        itemSelectedCallback?.invoke(catalogItem.data)
        dismissFragmentOrHost(this)
    }

    private fun onCatalogItemEdit(catalogItem: CatalogItem, position: Int) {
        // A driving location is edited in GetLocationActivity, with the current location passed in
        // when present; the result comes back through onActivityResult as a save. Fuel marks pass
        // catalogItem.id as the id to update, budgets pass budget.id, and other types do nothing.
        when (presenter.catalogType) {
            CatalogType.DRIVING_LOCATION -> {
                val intent = Intent(requireContext(), GetLocationActivity::class.java)
                (catalogItem.data as DrivingLocation?)?.let { drivingLocation ->
                    intent.putExtra("arg_driving_location", drivingLocation.mapToDtoOut())
                }
                intent.putExtra("location_name", true)
                startActivityForResult(intent, 2007)
            }

            CatalogType.FUEL_MARK -> {
                // This cast throws if the data is not a FuelMark, so the adapter's items must
                // match presenter.catalogType; the same applies to the Budget cast below.
                val mark = catalogItem.data as FuelMark
                showNewItemDialog(
                    itemId = catalogItem.id,
                    nameInit = mark.name,
                    descriptionInit = mark.description
                )
            }

            CatalogType.BUDGET -> {
                val budget = catalogItem.data as Budget
                showNewItemDialog(
                    itemId = budget.id,
                    nameInit = budget.name,
                    descriptionInit = budget.description
                )
            }
            else -> {}
        }
    }

    private fun onCatalogItemDelete(catalogItem: CatalogItem, position: Int) {
        // Deletion is left entirely to the presenter, and no confirmation is shown.
        presenter.deleteItem(catalogItem)
    }

    private fun onCatalogItemAdd(catalogItem: CatalogItem, position: Int, isEdit: Boolean) {
        // Only CATEGORIES_TYPE is gated. Guests get the guest dialog, users without the matching
        // plugin get the paywall, and everyone else gets the item dialog; every other type opens
        // the dialog directly.
        if (presenter.catalogType == CatalogType.CATEGORIES_TYPE) {
            if (App.getAppComponent().preferences().isGuest) {
                showGuestDialogForView(this)
            } else {
                if (paywall.hasMatchingPlugin()) {
                    showCatalogItemDialog(catalogItem, position, isEdit)
                } else {
                    paywall.showPaywall()
                }
            }
        } else {
            showCatalogItemDialog(catalogItem, position, isEdit)
        }
    }

    /**
     * A null itemId asks the presenter to create an item, and a non-null id asks it to update that
     * item. Blank initial values leave the fields empty.
     */
    private fun showNewItemDialog(itemId: Int?, nameInit: String?, descriptionInit: String?) {
        dialog = Dialog(requireContext())
        dialog?.setCancelable(true)
        // The local copy lets cancel close this dialog even after the shared field has been
        // cleared or replaced.
        val localDialog = dialog
        val view = layoutInflater.inflate(R.layout.dialog_vehicle_catalog_create_item, null)
        with(view) {
            findViewById<TextView>(ViewIds.cancelTV).setOnClickListener {
                dialog = null
                localDialog?.dismiss()
            }
            val etName = findViewById<EditText>(ViewIds.nameET)
            val etDescription = findViewById<EditText>(ViewIds.descriptionET)
            if (nameInit.isNullOrBlank().not()) etName.setText(nameInit)
            if (descriptionInit.isNullOrBlank().not()) etDescription.setText(descriptionInit)
            etName.addTextChangedListener(
                SimpleTextWatcher {
                    // Any typing clears the error background that a blank save sets.
                    etName.setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
                }
            )
            findViewById<AppCompatButton>(ViewIds.saveButton).setOnClickListener {
                val name = etName.text.toString()
                val description = etDescription.text.toString()
                // Only the name is required, and an empty description is passed as an empty
                // string. The save click does not close the dialog itself.
                if (name.isBlank()) {
                    etName.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                } else {
                    presenter.saveItem(
                        name = name,
                        description = description,
                        id = itemId
                    )
                }
            }
        }
        localDialog?.run {
            setContentView(view)
            DialogWindows.applyDialogLayout(this, false)
            show()
        }
    }

    private fun showCatalogItemDialog(
        catalogItem: CatalogItem,
        position: Int,
        isEdit: Boolean
    ) {
        // Uses the same layout as showNewItemDialog but hides the description area. Save passes
        // the item and its position to the presenter, adding isRename = true when the adapter
        // reported an edit.
        dialog = Dialog(requireContext())
        dialog?.setCancelable(true)
        val localDialog = dialog
        val view = layoutInflater.inflate(R.layout.dialog_vehicle_catalog_create_item, null)
        with(view) {
            val infoLayout = findViewById<View>(R.id.description_dialog_layout)
            infoLayout.setGone()
            findViewById<TextView>(ViewIds.cancelTV).setOnClickListener {
                dialog = null
                localDialog?.dismiss()
            }
            val etName = findViewById<EditText>(ViewIds.nameET)
            etName.addTextChangedListener(
                SimpleTextWatcher {
                    etName.setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
                }
            )
            findViewById<AppCompatButton>(ViewIds.saveButton).setOnClickListener {
                val name = etName.text.toString()
                if (name.isBlank()) {
                    etName.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                } else if (isEdit) {
                    presenter.saveItem(
                        name = name,
                        description = "null",
                        id = catalogItem.id,
                        catalogItem = catalogItem,
                        position = position,
                        isRename = true
                    )
                } else {
                    presenter.saveItem(
                        name = name,
                        description = "null",
                        id = catalogItem.id,
                        catalogItem = catalogItem,
                        position = position
                    )
                }
            }
        }
        localDialog?.run {
            setContentView(view)
            DialogWindows.applyDialogLayout(this, false)
            show()
        }
    }

    companion object {

        val TAG = CatalogFragment::class.java.simpleName
        fun getTag() = TAG
        fun newInstance(
            catalogType: CatalogType,
            usedIds: IntArray? = null,
            tank: TankDtoIn? = null,
            vehicleId: Int? = null
        ): CatalogFragment {
            // Each optional argument is stored only when it is non-null. Absent keys fall back to
            // an empty used-id array and a null tank in createPresenter, and to vehicle id 0 in
            // onViewCreated.
            val args = Bundle().apply {
                putSerializable("arg_catalog_type", catalogType)
                usedIds?.let {
                    putIntArray("arg_catalog_used_id_list", usedIds)
                }
                tank?.let {
                    putParcelable("arg_tank", tank)
                }
                vehicleId?.let {
                    putInt("arg_veh_id", vehicleId)
                }
            }
            val fragment = CatalogFragment().apply {
                arguments = args
            }
            return fragment
        }
    }
}
