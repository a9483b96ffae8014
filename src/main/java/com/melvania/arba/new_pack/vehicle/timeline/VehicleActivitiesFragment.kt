/*
 * Shows one vehicle's activity timeline in a list and turns taps on its entries into editors,
 * dialogs or pushed fragments depending on each entry's activity type. The vehicle id travels from
 * newInstance through the fragment arguments into the presenter, whose vehicleId, timeline groups
 * and filters every handler reads. The list is fed by observing presenter.timelineGroups, and
 * reloads come from onStart, from EventBus events received while started, and from
 * swipe-to-refresh. Mileage editors return through onActivityResult with request code 2002, and
 * their extras are forwarded to the presenter as delete, edit or first-mileage updates.
 */
package com.melvania.arba.new_pack.vehicle.timeline

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.ChecklistActivityType
import com.melvania.arba.api.models.ChecklistDeletedModel
import com.melvania.arba.api.models.ChecklistEditedMileageModel
import com.melvania.arba.api.models.ChecklistReminder
import com.melvania.arba.api.models.FuellingModel
import com.melvania.arba.api.models.IncomesModelItem
import com.melvania.arba.api.models.MileageTimeline
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.new_pack.badges.addFragment
import com.melvania.arba.new_pack.badges.showGuestDialogForView
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.VehicleActivitiesModel
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit.VehicleActivitiesIndicatorAddEditActivity
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete.VehicleActivitiesIndicatorCompleteActivity
import com.melvania.arba.new_pack.mvp.vehicle.mileage.MileageActivity
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.vehicle.callbacks.Refreshable
import com.melvania.arba.new_pack.fuelling.VehicleRefuelingChargingFragment
import com.melvania.arba.new_pack.calculator.checklist.ChecklistAdapter2
import com.melvania.arba.new_pack.calculator.fuel.TankChooserDialog
import com.melvania.arba.new_pack.calculator.fuel.VehicleTimelineCalculatorFragment
import com.melvania.arba.new_pack.calculator.stats.TimelineFilterLists
import com.melvania.arba.new_pack.calculator.stats.VehicleTimelineFilterFragment
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.vehicle_dsb.ReceiptEditFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleActivitiesFragment : moxy.MvpAppCompatFragment(), moxy.MvpView, Refreshable {

    /**
     * getInt gives 0 when arguments exist but lack the key, so only a missing Bundle yields a null
     * vehicle id.
     */
    fun createPresenter(): VehicleTimelineViewModel =
        VehicleTimelineViewModel(arguments?.getInt("arg_veh_id"))

    /**
     * Built once per fragment instance and reattached to each new RecyclerView, so its three
     * callbacks stay bound to this fragment across view recreations.
     */
    private val checklistAdapter: ChecklistAdapter2 = ChecklistAdapter2(
        ::onChecklistClick,
        ::onFilterClick,
        ::onCalculatorClick
    )

    companion object {

        // The id is stored under the same key that createPresenter reads; for example,
        // newInstance(7) later produces a presenter built with 7.
        fun newInstance(vehicleId: Int): VehicleActivitiesFragment {
            val args = Bundle()
            args.putInt("arg_veh_id", vehicleId)
            val fragment = VehicleActivitiesFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * A null checklist passes a null id and reminder model, which opens the editor for a new
     * reminder seeded with the current mileage pair.
     */
    fun openReminderEditor(checklist: ChecklistReminder?) {
        val intent = Intent(context, VehicleActivitiesIndicatorAddEditActivity::class.java)
        val latestMileage = getLatestMileage()
        intent.putExtra(
            "arg_vehicle_activities_add_edit_model", VehicleActivitiesModel(
                presenter.vehicleId,
                latestMileage.first,
                latestMileage.second,
                checklist?.id,
                reminderModel = checklist
            )
        )
        // Request code 2008 is not handled in onActivityResult; the timeline is refreshed instead
        // by reloadTimeline in onStart when this fragment becomes visible again.
        startActivityForResult(intent, 2008)
    }

    /**
     * Both branches dereference checklist with !!, so a null argument throws a
     * NullPointerException regardless of the flag.
     */
    private fun openCompletedChecklistEditor(checklist: ChecklistReminder?, editCompletedChecklist: Boolean) {
        val intent = Intent(context, VehicleActivitiesIndicatorCompleteActivity::class.java)
        val latestMileage = getLatestMileage()
        // When editing an already completed reminder, its own completion values are passed instead
        // of the vehicle's mileage pair.
        if (editCompletedChecklist) {
            intent.putExtra(
                "arg_vehicle_activities_add_edit_model", VehicleActivitiesModel(
                    presenter.vehicleId,
                    checklist?.completedOn,
                    checklist?.completedAt,
                    checklist!!.id,
                    isEditingCompleteIndicator = true,
                    reminderModel = checklist
                )
            )
        } else {
            intent.putExtra(
                "arg_vehicle_activities_add_edit_model", VehicleActivitiesModel(
                    presenter.vehicleId,
                    latestMileage.first,
                    latestMileage.second,
                    checklist!!.id,
                    reminderModel = checklist
                )
            )
        }
        startActivityForResult(intent, 2009)
    }

    // Value and date of the vehicle's first mileage entry, or nulls when unknown
    private fun getLatestMileage(): Pair<Int?, String?> {
        // Reads only the value already cached in the live holder and does not wait for a load; if
        // nothing is cached yet, the pair is (null, null).
        presenter.vehicleId?.let { vehId ->
            val carModel = GarageRepository.getCarModelLive(vehId)?.value
            val mileage = carModel?.car?.mileageModel?.firstOrNull()
            return mileage?.let { Pair(it.value, it.datetime) } ?: Pair(null, null)
        }
        return Pair(null, null)
    }

    private fun setupChecklistList() {
        val rv = requireView().findViewById<RecyclerView>(ViewIds.checklistRV)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = checklistAdapter
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a duplicate observer; a null group list is shown as empty.
        presenter.timelineGroups.observe(viewLifecycleOwner, Observer { groups ->
            checklistAdapter.submitChecklistGroups(groups ?: arrayListOf())
        })
    }

    private fun onCalculatorClick() {
        // The tank count decides the path: more than one opens a chooser, exactly one opens the
        // calculator directly, and a missing car, null tanks or an empty list do nothing.
        val tanks = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.vehicleId }?.tanks
        if (tanks != null && tanks.size > 1) {
            TankChooserDialog(requireContext(), tanks) {
                // vehicleId!! throws if the presenter has no vehicle id, although tanks were found
                // by comparing against that same id.
                addFragment(R.id.container_main, VehicleTimelineCalculatorFragment.newInstance(presenter.vehicleId!!, it), VehicleTimelineCalculatorFragment.TAG)
            }.show()
        } else if (tanks != null && tanks.size == 1) {
            addFragment(R.id.container_main, VehicleTimelineCalculatorFragment.newInstance(presenter.vehicleId!!, tanks[0]), VehicleTimelineCalculatorFragment.TAG)
        }
    }

    private fun onChecklistClick(item: TimelineVM, position: Int) {
        // Entries without an activity type are ignored, and types not listed below fall into the
        // empty else branch.
        when (item.activityType ?: return) {
            ChecklistActivityType.CHECKLIST -> {
                val model = item.rawModel
                if (model is ChecklistReminder) {
                    // An open reminder offers a choice dialog (edit, complete, cancel), while a
                    // completed one goes straight to editing its completion.
                    if (model.completedAt == null) {
                        val dialog = Dialog(requireActivity()).apply { setCancelable(true) }
                        // Inflated with a null parent because the view becomes the dialog's
                        // content rather than part of this fragment's layout.
                        val view = layoutInflater.inflate(R.layout.dialog_reminder_action_timeline, null)
                        view.findViewById<TextView>(ViewIds.tv_reminder_name).text = model.name
                        view.findViewById<LinearLayout>(ViewIds.layout_edit).setOnClickHandler {
                            dialog.dismiss()
                            openReminderEditor(model)
                        }
                        view.findViewById<LinearLayout>(ViewIds.layout_complete).setOnClickHandler {
                            dialog.dismiss()
                            openCompletedChecklistEditor(model, false)
                        }
                        view.findViewById<TextView>(ViewIds.cancelButton).setOnClickHandler { dialog.dismiss() }
                        dialog.setContentView(view)
                        DialogWindows.applyDialogLayout(dialog)
                        dialog.show()
                    } else {
                        openCompletedChecklistEditor(model, true)
                    }
                }
            }
            ChecklistActivityType.MILEAGE_UPDATE -> {
                val preferences = App.getAppComponent().preferences()
                // Guests get the guest dialog instead of the editor.
                if (!preferences.isGuest) {
                    val intent = Intent(context, MileageActivity::class.java)
                    // rawModel is cast with as, so a non-MileageTimeline model here throws
                    // ClassCastException rather than being skipped.
                    intent.putExtra("arg_vehicle_activities_add_edit_model", VehicleActivitiesModel(
                        presenter.vehicleId,
                        (item.rawModel as MileageTimeline).value,
                        (item.rawModel as MileageTimeline).datetime,
                        (item.rawModel as MileageTimeline).id,
                        notes = (item.rawModel as MileageTimeline).notes
                    ))
                    startActivityForResult(intent, 2002)
                } else {
                    showGuestDialogForView(this)
                }
            }
            ChecklistActivityType.CAR_FIRST_PURCHASE -> {
                // A missing vehicle id is passed on as -1, and the same fallback is used by the
                // income, expense and fuelling branches.
                addFragment(R.id.container_main,
                    ReceiptEditFragment.newAcquisitionInstance(presenter.vehicleId ?: -1, App.getAppComponent().preferences().purchased, true),
                    ReceiptEditFragment.tag)
            }
            ChecklistActivityType.REGISTRATION_ON_ARBA -> {
                // The registration entry reuses the mileage editor with a null id and
                // isRegistrationItem set; its changes come back under the registration extras
                // handled in onActivityResult.
                val intent = Intent(context, MileageActivity::class.java)
                intent.putExtra("arg_vehicle_activities_add_edit_model", VehicleActivitiesModel(
                    presenter.vehicleId,
                    GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.vehicleId }?.firstMileage,
                    GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.vehicleId }?.createdAt,
                    null,
                    isRegistrationItem = true,
                    notes = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == presenter.vehicleId }?.notes
                ))
                startActivityForResult(intent, 2002)
            }
            ChecklistActivityType.INCOME -> {
                val model = item.rawModel
                if (model is IncomesModelItem) {
                    addFragment(R.id.container_main,
                        ReceiptEditFragment.newIncomeEditInstance(presenter.vehicleId ?: -1, model.id),
                        ReceiptEditFragment.tag)
                }
            }
            ChecklistActivityType.EXPENSES -> {
                val model = item.rawModel
                // Expense entries are expected to carry the same IncomesModelItem type as incomes;
                // any other model type is silently ignored.
                if (model is IncomesModelItem) {
                    addFragment(R.id.container_main,
                        ReceiptEditFragment.newExpenseEditInstance(presenter.vehicleId ?: -1, model.id),
                        ReceiptEditFragment.tag)
                }
            }
            ChecklistActivityType.FUELLING -> {
                val model = item.rawModel
                if (model is FuellingModel) {
                    // The tank is matched by the fuelling record's fuel_tank_id; if the car or
                    // that tank is not cached, the tap does nothing.
                    val tank = GarageRepository.getCarModelLive(presenter.vehicleId)?.value?.car?.tanks?.firstOrNull { it.id == model.fuel_tank_id }
                    if (tank != null) {
                        addFragment(R.id.container_main,
                            VehicleRefuelingChargingFragment.newInstance(presenter.vehicleId ?: -1, tank, model.id),
                            VehicleRefuelingChargingFragment.TAG)
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun onFilterClick() {
        // Loading starts only when no filters are held; the filter fragment receives the same
        // filters holder, so it sees the value once loading finishes.
        if (presenter.filters.value == null) {
            presenter.loadFilters()
        }
        val filterFragment = VehicleTimelineFilterFragment()
        filterFragment.filterData = presenter.filters
        addFragment(R.id.container_main, filterFragment, VehicleTimelineFilterFragment.className)
    }

    /**
     * Read by onViewCreated, onStart and every click handler; accessing it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: VehicleTimelineViewModel

    override fun refresh() {
        // The Refreshable hook opens the reminder editor for a new reminder rather than reloading
        // the list.
        openReminderEditor(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vehicle_activities, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChecklistList()
        view.findViewById<SwipeRefreshLayout>(ViewIds.swiperefresh)
            .setOnRefreshListener { presenter.refresh() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop so events are delivered only while started;
        // registering twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this)
        presenter.reloadTimeline()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTmEvent(event: ChecklistHub) {
        // requireView is valid here because events arrive only between onStart and onStop, when
        // the view exists.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swiperefresh).isRefreshing = false
        presenter.reloadTimeline()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimelineFilterEvent(event: TimelineFilterLists) {
        // Events without secondary filters are ignored; setValue must run on the main thread,
        // which ThreadMode.MAIN guarantees.
        event.secondaryFilters?.let {
            presenter.filters.setValue(it)
            presenter.reloadTimeline()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only mileage and registration editors (code 2002) are handled, and only when they finish
        // with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 2002) {
            // The three extras are checked independently, so one result can trigger several
            // presenter updates.
            data?.getParcelableExtra<ChecklistDeletedModel>("arg_deleted_checklist_model")?.let {
                presenter.deleteMileage(it.id)
            }
            data?.getParcelableExtra<ChecklistEditedMileageModel>("arg_edited_mileage_checklist_model")?.let {
                presenter.editMileage(it)
            }
            // -1 is the default marking the extra as absent; for example, a value of 5 with no
            // note calls updateFirstMileage(5, "").
            data?.getIntExtra("arg_changed_timeline_registration_item", -1)?.takeIf { it != -1 }?.let {
                val note = data.getStringExtra("arg_changed_timeline_registration_note")
                presenter.updateFirstMileage(it, note ?: "")
            }
        }
    }
}
