/*
 * Edits a shared list of timeline filter flags as checkboxes and reports the result over EventBus.
 * Each TimelineFilterModel holds a committed value and a pending newValue: checkbox clicks change
 * only newValue, Done copies newValue into value, back copies value into newValue to drop edits,
 * and reset sets both to true. In mode 0 the REMINDERS entry is a text row that opens a second
 * instance in mode 1 over the same MutableLiveData, showing that entry's children. Each button
 * posts a TimelineFilterLists event, or shows an error toast when the list is null, and then
 * closes the screen.
 */
package com.melvania.arba.new_pack.calculator.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.timeline_filter.TimelineFilterModel
import com.melvania.arba.new_pack.badges.addFragment
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.new_pack.mvp.MvpView
import com.melvania.arba.utils.ext.setVisible
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VehicleTimelineFilterFragment : MvpFragment<MvpView, VehicleTimelineFilterViewModel>(), MvpView {

    lateinit var viewModel: VehicleTimelineFilterViewModel
    fun createViewModel(): VehicleTimelineFilterViewModel = VehicleTimelineFilterViewModel()

    // 0 = all timeline filters, 1 = children of the reminders filter
    var mode = 0
    /**
     * Must be set by whoever creates the fragment before its view is made. A mode 1 child gets the
     * parent's LiveData object itself, so both screens edit the same TimelineFilterModel
     * instances.
     */
    var filterData: MutableLiveData<ArrayList<TimelineFilterModel>>? = null

    companion object {
        /**
         * Tag under which addTextButton adds the nested instance.
         */
        val className: String = VehicleTimelineFilterFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vehicle_timeline_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made anew by the system (rotation, process restore) through the empty constructor, the
        // screen has lost its filter data and mode, so it closes instead of showing an empty list.
        if (filterData == null) return dismissFragmentOrHost(this)
        setupToolbar()
        setupBottomButtons()
        populateFilters()
    }

    /**
     * Only a mode 0 screen acts on the event, replacing its LiveData value with the posted
     * primaryFilters. A null list is ignored, so the current data stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReminderFilterEvent(event: TimelineFilterLists) {
        if (mode == 0) {
            val data = event.primaryFilters
            if (data != null) {
                filterData?.setValue(data)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so events arrive only while the screen is
        // started. The pairing keeps registration balanced, since EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun populateFilters() {
        val items = filterData?.getValue()
        if (mode == 0) {
            items?.forEach { item ->
                if (item.type == TimelineFilterModel.Type.REMINDERS) {
                    addTextButton(item)
                } else {
                    addCheckBox(item)
                }
            }
        } else {
            // The first entry typed REMINDERS supplies the children. distinctBy keeps the first
            // reminder of each title, so titles [A, B, A] give two checkboxes, and the later A is
            // synced in the Done handler.
            val reminders = items?.firstOrNull { it.type == TimelineFilterModel.Type.REMINDERS }?.children
            if (reminders != null) {
                reminders.distinctBy { it.title }.forEach { addCheckBox(it) }
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<View>(ViewIds.toolbar)
        val title = toolbar.findViewById<TextView>(ViewIds.title)
        title.text = getString(if (mode == 0) R.string.vehicle_timeline_filter_title else R.string.vehicle_timeline_filter_title_reminders)

        val btnBack = toolbar.findViewById<FrameLayout>(ViewIds.backButton)
        btnBack.setOnClickListener {
            if (mode == 1) {
                // Back discards unsaved edits by copying each committed value over newValue. Here
                // the reminder group is the first entry whose children list is non-null.
                val reminders = filterData?.getValue()?.firstOrNull { it.children != null }?.children
                reminders?.forEach { it.newValue = it.value }
                if (filterData?.getValue() != null) {
                    // Mode 1 back posts the list as primaryFilters, which a started mode 0
                    // instance stores through setValue.
                    EventBus.getDefault().post(TimelineFilterLists(primaryFilters = filterData?.getValue()!!))
                    dismissFragmentOrHost(this)
                } else {
                    Toast.makeText(context, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
                    dismissFragmentOrHost(this)
                }
            } else {
                val reminders = filterData?.getValue()?.firstOrNull { it.children != null }?.children
                reminders?.forEach { it.newValue = it.value }
                // Mode 0 back also drops pending edits on the top-level entries.
                filterData?.getValue()?.forEach { it.newValue = it.value }
                if (filterData?.getValue() != null) {
                    EventBus.getDefault().post(TimelineFilterLists(null, filterData?.getValue()!!))
                    dismissFragmentOrHost(this)
                } else {
                    Toast.makeText(context, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
                    dismissFragmentOrHost(this)
                }
            }
        }
    }

    private fun setupBottomButtons() {
        val card = requireView().findViewById<View>(ViewIds.bottomButtons)

        val btnReset = card.findViewById<TextView>(ViewIds.secondaryButton)
        setVisible(btnReset)
        btnReset.text = getString(R.string.reset)
        btnReset.setOnClickListener {
            if (mode == 1) {
                // Reset marks every reminder as selected, both committed and pending, then posts
                // and closes at once without waiting for Done.
                val reminders = filterData?.getValue()?.firstOrNull { it.children != null }?.children
                reminders?.forEach {
                    it.value = true
                    it.newValue = true
                }
                if (filterData?.getValue() != null) {
                    EventBus.getDefault().post(TimelineFilterLists(primaryFilters = filterData?.getValue()!!))
                    dismissFragmentOrHost(this)
                } else {
                    Toast.makeText(btnReset.context, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
                    dismissFragmentOrHost(this)
                }
            } else {
                // Mode 0 reset selects all top-level entries as well as the reminder children.
                filterData?.getValue()?.forEach {
                    it.value = true
                    it.newValue = true
                }
                val reminders = filterData?.getValue()?.firstOrNull { it.children != null }?.children
                reminders?.forEach {
                    it.value = true
                    it.newValue = true
                }
                if (filterData?.getValue() != null) {
                    EventBus.getDefault().post(TimelineFilterLists(null, filterData?.getValue()!!))
                    dismissFragmentOrHost(this)
                } else {
                    Toast.makeText(btnReset.context, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
                    dismissFragmentOrHost(this)
                }
            }
        }

        val btnDone = card.findViewById<AppCompatButton>(ViewIds.primaryButton)
        btnDone.text = getString(R.string.all_done)
        btnDone.setOnClickListener {
            if (mode == 0) {
                // Mode 0 Done commits only the top-level entries; reminder children are committed
                // by Done in mode 1.
                filterData?.getValue()?.forEach { it.value = it.newValue }
                if (filterData?.getValue() != null) {
                    EventBus.getDefault().post(TimelineFilterLists(null, filterData?.getValue()!!))
                    dismissFragmentOrHost(this)
                } else {
                    Toast.makeText(btnDone.context, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
                    dismissFragmentOrHost(this)
                }
            } else {
                val reminders = filterData?.getValue()?.firstOrNull { it.children != null }?.children
                reminders?.forEach { it.value = it.newValue }

                // Only one checkbox is shown per title, so copy its value to every reminder with that title
                val reminderMap = reminders?.groupBy { it.title }
                reminderMap?.forEach { entry ->
                    if (entry.value.size > 1) {
                        // Every reminder in a group takes the committed value of the group's first
                        // member, which is the one that had the checkbox.
                        val first = reminders?.firstOrNull { it.title == entry.value[0].title }
                        val firstVal = first?.value
                        entry.value.forEach { reminder ->
                            if (firstVal != null) {
                                reminder.value = firstVal
                            }
                        }
                    }
                }

                // groupBy keeps titles in the order they first appear, so flattening puts
                // reminders with the same title next to each other: [A1, B, A2] is stored back as
                // [A1, A2, B].
                filterData?.getValue()?.firstOrNull { it.children != null }?.children = reminderMap?.values?.flatten()?.let { ArrayList(it) }
                if (filterData?.getValue() != null) {
                    EventBus.getDefault().post(TimelineFilterLists(filterData?.getValue()!!, null))
                    dismissFragmentOrHost(this)
                } else {
                    Toast.makeText(btnDone.context, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
                    dismissFragmentOrHost(this)
                }
            }
        }
    }

    private fun addTextButton(tfm: TimelineFilterModel) {
        val inflater = LayoutInflater.from(requireContext())
        // Passing the container with attachToRoot false gives the row that container's layout
        // params. The row is added by hand at the end of the method.
        val v = inflater.inflate(R.layout.item_timeline_filter_text_button, requireView().findViewById(ViewIds.filtersContainer), false)
        val text = v.findViewById<TextView>(ViewIds.textTV)
        text.text = tfm.title
        v.setOnClickListener {
            // The child screen gets mode 1 and the same LiveData, so its edits land in the
            // parent's models.
            addFragment(R.id.container_main, VehicleTimelineFilterFragment().apply {
                this.mode = 1
                this.filterData = this@VehicleTimelineFilterFragment.filterData
            }, VehicleTimelineFilterFragment.className)
        }
        requireView().findViewById<LinearLayout>(ViewIds.filtersContainer).addView(v)
    }

    private fun addCheckBox(tfm: TimelineFilterModel) {
        val inflater = LayoutInflater.from(requireContext())
        val v = inflater.inflate(R.layout.item_timeline_filter_checkbox, requireView().findViewById(ViewIds.filtersContainer), false)
        val checkbox = v.findViewById<CheckBox>(ViewIds.cb)
        checkbox.text = tfm.title
        // Set before the listener is attached, so this initial state writes nothing back. It shows
        // the pending newValue, not the committed value.
        checkbox.isChecked = tfm.newValue
        checkbox.onCheckedChange { _, isChecked ->
            tfm.newValue = isChecked
        }
        requireView().findViewById<LinearLayout>(ViewIds.filtersContainer).addView(v)
    }
}
