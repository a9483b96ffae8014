/*
 * Runs the add-or-edit screen for one vehicle reminder. The presenter holds the reminder state
 * (start and due dates, category, new-or-edit mode); this activity reads it to fill views and
 * writes user choices back into it. Four text watchers link begin mileage, interval and target
 * mileage, and link the month period to the due date. Each watcher detaches another before writing
 * into that field, so updates do not bounce between fields. Save, delete and category picks go
 * through the presenter, and guests get a dialog instead of save or delete.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.ChecklistReminder
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.catalog.ReminderType
import com.melvania.arba.new_pack.badges.ActivityUtils
import com.melvania.arba.new_pack.badges.ViewUtils
import com.melvania.arba.new_pack.badges.addFragmentToActivity
import com.melvania.arba.new_pack.badges.reLoginActivity
import com.melvania.arba.new_pack.catalog.CatalogFragment
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.base.BaseActivity
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.VehicleActivitiesModel
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleProvider
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrInvisible
import java.util.Calendar

class VehicleActivitiesIndicatorAddEditActivity : BaseActivity(), AddEditReminderView {

    /**
     * Read by setupViews and most helpers, so it must be assigned before setupViews runs; a
     * lateinit read before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AddEditReminderPresenter
    /**
     * The watchers are kept as fields so the same instances can be removed and re-added by
     * reference while another watcher writes into their field.
     */
    private var intervalWatcher: SimpleTextWatcher? = null
    private var endWatcher: SimpleTextWatcher? = null
    private var beginWatcher: SimpleTextWatcher? = null
    private var datePeriodWatcher: SimpleTextWatcher? = null


    /**
     * Builds the presenter from the parcelable extra under that key; the extra may be absent, in
     * which case the presenter gets null.
     */
    fun createPresenter(): AddEditReminderPresenter {
        val vehicle = intent.getParcelableExtra<VehicleActivitiesModel>("arg_vehicle_activities_add_edit_model")

        return AddEditReminderPresenter(vehicle)
    }

    /**
     * Gathers the form into typed values and passes them to presenter.saveReminder; a blank name
     * shows the error background and stops before anything is saved.
     */
    private fun validateAndSave() {
        val nameEt = findViewById<EditText>(ViewIds.nameET)
        val name = nameEt.text.toString()
        if (name.isBlank()) {
            nameEt.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
            return
        }

        val checkBox = findViewById<CheckBox>(ViewIds.repeatableCB)
        val isRepeatable = checkBox.isChecked

        val periodEt = findViewById<EditText>(ViewIds.datePeriodET)
        // Blank period, interval and target mileage become null rather than zero, so the presenter
        // can tell an empty field from a typed value.
        val period = if (periodEt.text.toString().isNotBlank())
            LocaleProvider.parseInt(periodEt.text).toInt() else null

        val intervalEt = findViewById<EditText>(ViewIds.mileageIntervalET)
        val interval = if (intervalEt.text.toString().isNotBlank())
            LocaleProvider.parseInt(intervalEt.text).toInt() else null

        val mileageEt = findViewById<EditText>(ViewIds.mileageBeginET)
        // Begin mileage has no blank check and is always parsed, unlike the optional fields around
        // it.
        val beginValue = LocaleProvider.parseInt(mileageEt.text).toInt()

        val targetMileageEt = findViewById<EditText>(ViewIds.mileageEndET)
        val targetMileage = if (targetMileageEt.text.toString().isNotBlank())
                LocaleProvider.parseInt(targetMileageEt.text).toInt() else null

        val noteTitle = findViewById<EditText>(ViewIds.notesET).text.toString()

        val firstNoticeDaysCB = findViewById<CheckBox>(ViewIds.firstNotifIntervalCB)
        // A notice value is sent only when its checkbox is ticked and the number is non-zero;
        // ticked with 0, or unticked with any text, both give null.
        val firstNoticeDays = if (firstNoticeDaysCB.isChecked) {
            val et = findViewById<EditText>(ViewIds.firstNotifIntervalET)
            val v = LocaleProvider.parseInt(et.text).toInt()
            if (v != 0) v else null
        } else null

        val firstNoticeDistanceCB = findViewById<CheckBox>(ViewIds.firstNotifDistanceCB)
        val firstNoticeDistance = if (firstNoticeDistanceCB.isChecked) {
            val et = findViewById<EditText>(ViewIds.firstNotifDistanceET)
            val v = LocaleProvider.parseInt(et.text).toInt()
            if (v != 0) v else null
        } else null

        presenter.saveReminder(
                name,
                isRepeatable,
                period,
                interval,
                beginValue,
                targetMileage,
                noteTitle,
                firstNoticeDays,
                firstNoticeDistance
        )
    }

    /**
     * Offers guests a register action or cancel; any exception while building or showing the
     * dialog is printed instead of crashing the screen.
     */
    private fun showGuestDialog() {
        try {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("")
            builder.setMessage(getString(R.string.guest_cannot_complete_this_action))
            builder.setPositiveButton(R.string.guest_register) { di, _ ->
                reLoginActivity(this@VehicleActivitiesIndicatorAddEditActivity)
                di.dismiss()
            }
            builder.setNegativeButton(R.string.all_cancel) { di, _ -> di.dismiss() }
            builder.create().show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun setupToolbar() {
        val root = findViewById<View>(ViewIds.toolbar)
        val title = root.findViewById<TextView>(ViewIds.title)
        // The title follows presenter.hasChecklist, not isNew, so the two flags drive different
        // parts of the screen.
        title.text = getString(if (presenter.hasChecklist) R.string.vehicle_details_reminder_edit else R.string.vehicle_details_reminder_add)

        val back = root.findViewById<FrameLayout>(ViewIds.leftButton)
        back.setOnClickListener { finish() }

        ViewUtils.applyToolbarStyle(
            root,
            R.color.toolbar_reminder,
            root.findViewById(ViewIds.title),
            root.findViewById(ViewIds.leftButtonImage)
        )
        ActivityUtils.setStatusBarColor(this, R.color.toolbar_reminder)
    }

    private fun setupClickListeners() {
        if (presenter.isNew) {
            // New reminder: the Clear button is no longer centered.
            val btn = findViewById<TextView>(ViewIds.clearButton)
            val params = btn.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.CENTER_IN_PARENT)
        } else {
            // Show and wire the Delete button to the presenter.
            val btn = findViewById<TextView>(ViewIds.deleteButton)
            btn.setVisible()
            btn.setOnClickListener {
                // Guests cannot delete; they get the register dialog instead.
                if (!App.getAppComponent().preferences().isGuest) {
                    presenter.deleteReminder()
                } else {
                    showGuestDialog()
                }
            }
        }

        // Resets name, repeat flag, interval, period, target mileage and due date; begin mileage,
        // start date, notes, category and first-notice fields are left as they are. If the mileage
        // and period watchers are attached, each clear below fires them, so linked fields may be
        // rewritten as the fields empty.
        findViewById<TextView>(ViewIds.clearButton).setOnClickListener {
            val nameEt = findViewById<EditText>(ViewIds.nameET)
            nameEt.text.clear()

            val checkBox = findViewById<CheckBox>(ViewIds.repeatableCB)
            checkBox.isChecked = false

            val intervalEt = findViewById<EditText>(ViewIds.mileageIntervalET)
            intervalEt.text.clear()

            val periodEt = findViewById<EditText>(ViewIds.datePeriodET)
            periodEt.text.clear()

            val targetMileageEt = findViewById<EditText>(ViewIds.mileageEndET)
            targetMileageEt.text.clear()

            val dueDateEt = findViewById<TextView>(ViewIds.dateEndTV)
            dueDateEt.text = ""
            // The label is blanked directly because updateEndDateLabel would show today's date for
            // a null due date.
            presenter.dueDate = null
        }

        findViewById<AppCompatButton>(ViewIds.saveButton).setOnClickListener {
            if (!App.getAppComponent().preferences().isGuest) {
                validateAndSave()
            } else {
                showGuestDialog()
            }
        }
    }

    private fun setupNameField() {
        // Any edit of the name restores the normal background, undoing the error look set by
        // validateAndSave.
        findViewById<EditText>(ViewIds.nameET).addTextChangedListener(SimpleTextWatcher { text ->
            findViewById<EditText>(ViewIds.nameET).setBackgroundResource(R.drawable.bg_et_vehicle_big_et)
        })

        val unit = GarageRepository.getMileageUnitNameForCar(presenter.vehicleModel?.vehicleId)
        findViewById<TextView>(ViewIds.intervalTV).text = getString(R.string.vehicle_details_interval) + ", " + unit
    }

    private fun setupMileageWatchers() {
        // Keeps end = begin + interval. Example: begin 10000 and interval 5000 write 15000 into
        // the end field. endWatcher is detached around the write so the end change does not
        // recompute the interval.
        intervalWatcher = SimpleTextWatcher{
            findViewById<EditText>(ViewIds.mileageEndET).removeTextChangedListener(endWatcher)
            val intervalEnd = LocaleProvider.parseInt(findViewById<EditText>(ViewIds.mileageIntervalET).text) + LocaleProvider.parseInt(findViewById<EditText>(ViewIds.mileageBeginET).text)
            LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.mileageEndET), intervalEnd)
            findViewById<EditText>(ViewIds.mileageEndET).addTextChangedListener(endWatcher)
        }


        // Keeps interval = end - begin when that is positive, otherwise empties the interval.
        // Example: end 12000 and begin 10000 give 2000; end 9000 gives an empty interval.
        // intervalWatcher is detached around the write to stop the loop back.
        endWatcher = SimpleTextWatcher{
            findViewById<EditText>(ViewIds.mileageIntervalET).removeTextChangedListener(intervalWatcher)
            val intervalEnd = LocaleProvider.parseInt(findViewById<EditText>(ViewIds.mileageEndET).text) - LocaleProvider.parseInt(findViewById<EditText>(ViewIds.mileageBeginET).text)
            if (intervalEnd > 0){
                LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.mileageIntervalET), intervalEnd)
            } else {
                findViewById<EditText>(ViewIds.mileageIntervalET).setText("")
            }

            findViewById<EditText>(ViewIds.mileageIntervalET).addTextChangedListener(intervalWatcher)
        }



        // A begin change moves the end only when an interval is already entered; with endWatcher
        // detached, the interval keeps its value.
        beginWatcher = SimpleTextWatcher {
            findViewById<EditText>(ViewIds.mileageEndET).removeTextChangedListener(endWatcher)
            if (findViewById<EditText>(ViewIds.mileageIntervalET).text.toString().isNotBlank()){
                val intervalEnd = LocaleProvider.parseInt(findViewById<EditText>(ViewIds.mileageIntervalET).text) + LocaleProvider.parseInt(findViewById<EditText>(ViewIds.mileageBeginET).text)
                LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.mileageEndET), intervalEnd)
            }
            findViewById<EditText>(ViewIds.mileageEndET).addTextChangedListener(endWatcher)
        }


        // Registration order of the watchers does not matter for correctness, since each write
        // detaches the other watcher first.
        findViewById<EditText>(ViewIds.mileageIntervalET).addTextChangedListener(intervalWatcher)
        findViewById<EditText>(ViewIds.mileageEndET).addTextChangedListener(endWatcher)
        findViewById<EditText>(ViewIds.mileageBeginET).addTextChangedListener(beginWatcher)


        CurrencyFieldFormatter.attachLocaleFormatter(findViewById<EditText>(ViewIds.mileageIntervalET))
        CurrencyFieldFormatter.attachLocaleFormatter(findViewById<EditText>(ViewIds.mileageEndET))
        CurrencyFieldFormatter.attachLocaleFormatter(findViewById<EditText>(ViewIds.mileageBeginET))

        // Setup date period functionality
        datePeriodWatcher = SimpleTextWatcher {
            // Clearing the period drops the due date and blanks its label, bypassing
            // updateEndDateLabel, which would show today for null.
            if (it.isBlank()) {
                presenter.dueDate = null
                findViewById<TextView>(ViewIds.dateEndTV).text = ""
            } else {
                updateEndDateFromPeriod()
                updateEndDateLabel()
            }
        }
        findViewById<EditText>(ViewIds.datePeriodET).addTextChangedListener(datePeriodWatcher)
        // Setup date pickers
        findViewById<TextView>(ViewIds.dateEndTV).setOnClickListener {
            val selectedDate = presenter.dueDate

            // The picker opens on the current due date, or on today when there is none.
            val calendar = selectedDate ?: Calendar.getInstance()
            DateTimeUtils.showDatePicker(this, calendar, null, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val newCal = Calendar.getInstance()
                newCal.set(year, monthOfYear, dayOfMonth)
                // Dates not after the start date are ignored without feedback, leaving the due
                // date unchanged.
                if (newCal.after(presenter.startDate)) {

                    presenter.dueDate = newCal
                    updateEndDateLabel()
                    // The period is emptied with its watcher detached; otherwise the blank-period
                    // branch would null the due date that was just picked.
                    findViewById<EditText>(ViewIds.datePeriodET).removeTextChangedListener(datePeriodWatcher)
                    findViewById<EditText>(ViewIds.datePeriodET).setText("")
                    findViewById<EditText>(ViewIds.datePeriodET).addTextChangedListener(datePeriodWatcher)
                }
            })
        }

        findViewById<TextView>(ViewIds.dateBeginTV).setOnClickListener {
            // Picking a start date is not checked against the due date. With a period entered, the
            // due date is recomputed; without one, the old due date stays even if it now falls
            // before the new start.
            DateTimeUtils.showDatePicker(this, presenter.startDate, null, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val newCal = Calendar.getInstance()
                newCal.set(year, monthOfYear, dayOfMonth)
                presenter.startDate = newCal
                showBeginDate()
                if (findViewById<EditText>(ViewIds.datePeriodET).text.toString().isNotBlank()){
                    updateEndDateFromPeriod()
                }
            })
        }
    }

    /**
     * Due date = start date + period in months. The start is copied first so that add() does not
     * move presenter.startDate. Calendar.add clamps the day: a start on the 31st plus one month
     * lands on the last day of a shorter month. Callers only invoke this when the period field is
     * non-blank.
     */
    private fun updateEndDateFromPeriod() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = presenter.startDate.timeInMillis
        val periodEt = findViewById<EditText>(ViewIds.datePeriodET)
        val months = LocaleProvider.parseInt(periodEt.text).toInt()
        cal.add(Calendar.MONTH, months)
        presenter.dueDate = cal
        updateEndDateLabel()
    }

    /**
     * A mileage of zero or less leaves the begin field as it is; the begin date label is refreshed
     * in every case.
     */
    override fun showCurrentValue(mileage: Int) {
        if (mileage > 0) {
            LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.mileageBeginET), mileage)
        }
        showBeginDate()
    }

    private fun showBeginDate() {
        val calendar = presenter.startDate
        val sdf = DateTimeUtils.formatCalendar(calendar, "d MMM yyyy")
        findViewById<TextView>(ViewIds.dateBeginTV).text = sdf
    }

    private fun setupMoreSection() {
        findViewById<View>(ViewIds.moreButton).setOnClickHandler {
            // The current visibility decides the toggle: an open section collapses, a hidden one
            // opens.
            val isVisible = findViewById<LinearLayout>(ViewIds.moreLayout).visibility == View.VISIBLE
            findViewById<LinearLayout>(ViewIds.moreLayout).visibility = if (isVisible) View.GONE else View.VISIBLE
            if (!isVisible) {
                // The delayed scroll runs after the expanded section has had time to lay out, then
                // brings the More button toward the top.
                findViewById<NestedScrollView>(ViewIds.scrollView).postDelayed({
                    findViewById<NestedScrollView>(ViewIds.scrollView).smoothScrollTo(0,findViewById<View>(ViewIds.moreButton).y.toInt())
                }, 300)
            }
            // The arrow turns to 180 when collapsing and back to 0 when opening.
            findViewById<ImageView>(ViewIds.moreArrow).rotation = if (isVisible) 180f else 0f
        }
        setupCategoryPicker()
        setupFirstNotifications()
    }

    private fun setupFirstNotifications() {
        // Attach formatter and default values to the notice inputs
        CurrencyFieldFormatter.attachLocaleFormatter(findViewById<EditText>(ViewIds.firstNotifDistanceET))
        // The defaults 14 and 100 are written in both modes; a later showReminder overwrites them
        // only when the saved reminder has those values.
        LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.firstNotifIntervalET), 14)
        LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.firstNotifDistanceET), 100)

        // Set default checkbox states during "Add" mode
        if (presenter.isNew) {
            findViewById<CheckBox>(ViewIds.firstNotifIntervalCB).isChecked = true

            findViewById<CheckBox>(ViewIds.firstNotifDistanceCB).isChecked = true
        }

        findViewById<CheckBox>(ViewIds.firstNotifIntervalCB).text = getString(R.string.vehicle_details_reminder_days)
        val unit = getString(R.string.distance).capitalize() + ", " +
            GarageRepository.getMileageUnitNameForCar(presenter.vehicleModel?.vehicleId)
        findViewById<CheckBox>(ViewIds.firstNotifDistanceCB).text = unit
    }

    private fun setupCategoryPicker() {
        // Each tap adds a new catalog fragment into R.id.fragment_container; only ReminderType
        // selections update the label and the presenter, and other item types are ignored.
        findViewById<TextView>(ViewIds.categoryTV).setOnClickListener {
            val fragment = CatalogFragment.newInstance(CatalogType.REMINDER_TYPE)
            fragment.setOnItemSelectedListener { item ->
                if (item is ReminderType) {
                    findViewById<TextView>(ViewIds.categoryTV).text = item.name
                    presenter.reminderType = item
                }
            }
            addFragmentToActivity(this, R.id.fragment_container, fragment, CatalogFragment.TAG)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_vehicle_reminder_add_edit

    override fun showProgress(show: Boolean) {
        findViewById<View>(ViewIds.progressBar).setVisibleOrInvisible(show)
    }

    /**
     * Mileage watchers are attached here only for a new reminder; in edit mode showReminder
     * attaches them after filling the fields.
     */
    override fun setupViews() {
        setupToolbar()
        setupClickListeners()
        setupNameField()

        if (presenter.isNew) {
            setupMileageWatchers()
        }

        setupMoreSection()
    }


    override fun showReminder(checklist: ChecklistReminder) {
        findViewById<EditText>(ViewIds.nameET).setText(checklist.name)
        // The repeat flag is stored as an integer, and only 1 counts as checked.
        findViewById<CheckBox>(ViewIds.repeatableCB).isChecked = checklist.isRepeatable == 1
        checklist.period?.let {
            LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.datePeriodET), it)
        }
        checklist.interval?.let {
            LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.mileageIntervalET), it)
        }
        checklist.targetMileage?.let {
            LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.mileageEndET), it)
        }
        checklist.checkpointDate?.let { dateString ->
            val cal = DateTimeUtils.parseCalendar(dateString, "yyyy-MM-dd HH:mm:ss")
            presenter.dueDate = cal
            updateEndDateLabel()
        }
        checklist.notes?.let {
            findViewById<EditText>(ViewIds.notesET).setText(it)
        }
        checklist.checklistTypeId?.let { typeId ->
            val type = GarageRepository.getReminderTypes().firstOrNull { it.id == typeId.toInt() }
            type?.let {
                presenter.reminderType = it
                findViewById<TextView>(ViewIds.categoryTV).text = it.name
            }
        }
        // A stored first-notice value ticks its checkbox; a missing value leaves the checkbox and
        // the default text untouched.
        checklist.first_notice_days?.let { days ->
            findViewById<CheckBox>(ViewIds.firstNotifIntervalCB).isChecked = true
            LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.firstNotifIntervalET), days.toInt())
        }
        checklist.first_notice_distance?.let { distance ->
            findViewById<CheckBox>(ViewIds.firstNotifDistanceCB).isChecked = true
            LocaleProvider.setLocalizedText(findViewById<EditText>(ViewIds.firstNotifDistanceET), distance.toInt())
        }

        // Attached last, so the values written above do not fire the watchers and recompute one
        // another.
        setupMileageWatchers()
    }

    override fun onSaveFinished() {
        // Save and delete finish with the same result code, so the caller cannot tell them apart
        // by code.
        setResult(2008)
        finish()
    }

    /**
     * A null due date shows today's date, not a blank label.
     */
    fun updateEndDateLabel() {
        val cal = presenter.dueDate
        val calendar = cal ?: Calendar.getInstance()
        val sdf = DateTimeUtils.formatCalendar(calendar, "d MMM yyyy")
        findViewById<TextView>(ViewIds.dateEndTV).text = sdf
    }

    override fun onDeleteFinished() {
        setResult(2008)
        finish()
    }
}
