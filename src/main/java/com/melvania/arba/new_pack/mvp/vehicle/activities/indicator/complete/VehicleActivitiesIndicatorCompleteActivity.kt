/*
 * Screen for marking a vehicle reminder as done. It reads a VehicleActivitiesModel from the
 * launching intent, fills read-only fields with the reminder's planned dates and mileage, and lets
 * the user pick a completion date and type the actual mileage. Text watchers on the date and
 * mileage fields recompute elapsed days or distance and the percent of plan, colouring the percent
 * red above 100 and green otherwise. The presenter's selectedDate, completionDate and today are
 * shared by the watchers, the date picker and the submit button. The submit button passes the
 * parsed values to presenter.completeChecklist, or shows a registration prompt for guest users.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.ChecklistReminder
import com.melvania.arba.new_pack.badges.ActivityUtils
import com.melvania.arba.new_pack.badges.ViewUtils
import com.melvania.arba.new_pack.badges.reLoginActivity
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.base.BaseActivity
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.VehicleActivitiesModel
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setVisible

import kotlinx.android.synthetic.main.activity_vehicle_reminder_complete.*
import kotlinx.android.synthetic.main.activity_vehicle_reminder_complete.view.*

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import java.util.Calendar

class VehicleActivitiesIndicatorCompleteActivity : BaseActivity(), ChecklistCompleteView {
    /**
     * Shared listener that only closes the dialog; the guest dialog uses it for its cancel button.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    @InjectPresenter
    lateinit var presenter: ChecklistCompletePresenter

    @ProvidePresenter
    fun createPresenter(): ChecklistCompletePresenter {
        return ChecklistCompletePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()

        // bindFormFields must run before showReminder: it writes dateFactTV and mileageFactET, and
        // showReminder re-sets both texts so its new watchers compute from them.
        vehicleActivitiesModel?.let { model ->
            bindFormFields(model)
            model.reminderModel?.let { showReminder(it) }
            // Returning Unit keeps this block's result non-null when reminderModel is null, so the
            // elvis branch runs only when the intent has no model.
            Unit
        } ?: App.getAppComponent().context().getString(R.string.all_some_error)
    }

    override fun getLayoutId(): Int = R.layout.activity_vehicle_reminder_complete

    override fun setupViews() {

    }

    /**
     * Read from the intent on every access, not cached; it is null when the extra is absent.
     */
    @Suppress("DEPRECATION")
    private val vehicleActivitiesModel: VehicleActivitiesModel?
        get() = intent.getParcelableExtra("arg_vehicle_activities_add_edit_model")


    /**
     * Divides the millisecond gap by the length of a day and truncates toward zero, so 36 hours
     * gives 1 and a cal1 earlier than cal2 gives a negative count.
     */
    private fun computeDaysBetween(cal1: Calendar, cal2: Calendar): Int {
        val ms1 = cal1.timeInMillis
        val ms2 = cal2.timeInMillis
        return ((ms1 - ms2) / (1000f * 60 * 60 * 24)).toInt()
    }

    private fun bindCompleteIndicator(vehicleActivitiesModel: VehicleActivitiesModel) {
        // When editing an existing completion, the completion date comes from the model's stored
        // date-time and the remove button is offered; otherwise the presenter's current
        // completionDate is shown and removal is hidden.
        if (vehicleActivitiesModel.isEditingCompleteIndicator) {
            val calendar =
                DateTimeUtils.parseCalendar(vehicleActivitiesModel.mileageDateTime, "yyyy-MM-dd HH:mm:ss")
            presenter.completionDate = calendar

            dateFactTV.text = DateTimeUtils.formatCalendar(calendar, "d MMM yyyy")


            removeButton.setVisible()

            removeButton.setOnClickListener {
                // Guests get the registration prompt instead of a delete request.
                if (!App.getAppComponent().preferences().isGuest) {
                    presenter.deleteReminder(vehicleActivitiesModel)
                } else {
                    showGuestDialog()
                }
            }
        } else {
            removeButton.setGone()
            dateFactTV.text = DateTimeUtils.formatCalendar(presenter.completionDate, "d MMM yyyy")

        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindFormFields(vehicleActivitiesModel: VehicleActivitiesModel) {
        date1TV.text = getString(R.string.vehicle_details_reminder_begin)
        date2TV.text = getString(R.string.vehicle_details_reminder_end)
        mileageCurrentTV.text = getString(R.string.vehicle_details_reminder_begin)
        mileageTargetTV.text = getString(R.string.vehicle_details_reminder_end)
        // The interval label pairs the mileage label with the unit name for this model's vehicle.
        intervalTV.text = (getString(R.string.edit_profile_mileage_label) + ", " +
                GarageRepository.getMileageUnitNameForCar(vehicleActivitiesModel.vehicleId))
        bindCompleteIndicator(vehicleActivitiesModel)

        dateFactTV.setOnClickListener {
            // The picker opens at the current completion date. A picked date is kept only if it is
            // strictly after the reminder's start; otherwise the choice is silently dropped.
            // Cloning today keeps its time of day, and set changes only year, month and day.
            DateTimeUtils.showDatePicker(this@VehicleActivitiesIndicatorCompleteActivity, presenter.completionDate, null,
                    DatePickerDialog.OnDateSetListener { _, year, month, day ->
                        // Validate
                        val cal = presenter.today.clone() as Calendar
                        cal.set(year, month, day)
                        if (cal.after(presenter.selectedDate)) {
                            presenter.completionDate = cal
                            // Rewriting dateFactTV fires the watcher added in showReminder, which
                            // refreshes the elapsed days and percent.
                            updateDateFact()
                        }
                    }
            )

        }

        // The formatter is attached before the initial mileage is written, so that value is shown
        // in the locale format.
        CurrencyFieldFormatter.attachLocaleFormatter(mileageFactET, false)
        vehicleActivitiesModel.mileage?.let { LocaleFormatter.setLocalizedText(mileageFactET, it) }


        mileage_fact_clear.setOnClickListener {
            mileageFactET.text.clear()
        }

        create_vehicle_reminder_btn.setOnClickListener {
            if (!App.getAppComponent().preferences().isGuest) {
                val mileageFact = LocaleFormatter.parseInt(mileageFactET.text)
                // The percent text has its % sign stripped; blank or non-numeric text gives null.
                val startPercent = LocaleFormatter.format2(dateExecutionET.text).takeIf { it.isNotBlank() }?.replace("%", "")?.toIntOrNull()

                // days is parsed from mileageExecutionIntervalET with the % sign removed; a blank
                // field gives null.
                val days: Int? = if (!mileageExecutionIntervalET.text.isNullOrBlank()) {
                    LocaleFormatter.parseIntOrNull(mileageExecutionIntervalET.text.toString().replace("%", ""))
                } else {
                    null
                }

                presenter.completeChecklist(vehicleActivitiesModel, mileageFact, startPercent, days)
            } else {
                showGuestDialog()
            }
        }
    }

    /**
     * Both dismiss paths only close the screen; no result is set here.
     */
    override fun dismissView() {
        finish()
    }

    override fun dismissWithResult() {
        finish()
    }

    private fun setupToolbar() {
        with(toolbar) {
            this.title.text = getString(R.string.complete)
            left_button_frame.setOnClickListener {
                finish()
            }
            ViewUtils.applyToolbarStyle(
                    this,
                    R.color.toolbar_reminder,
                    this.title,
                    this.leftButtonImage
            )
            ActivityUtils.setStatusBarColor(this@VehicleActivitiesIndicatorCompleteActivity, R.color.toolbar_reminder)
        }
    }

    fun showReminder(reminder: ChecklistReminder) {
        nameET.text = reminder.name

        // Without a start date, selectedDate keeps whatever the presenter already holds.
        reminder.date?.let {
            presenter.selectedDate = DateTimeUtils.parseCalendar(it, "yyyy-MM-dd HH:mm:ss")
            dateBeginTV.text = DateUtils2.reformatDate(it, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy", false)
        }

        reminder.checkpointDate?.let {
            val calEnd = DateTimeUtils.parseCalendar(it, "yyyy-MM-dd HH:mm:ss")
            // Plan length in days, from the start date to the checkpoint date. For example, 1 Mar
            // to 31 Mar gives 30. It is written back into reminder.period, which the date watcher
            // reads as the plan.
            val periodFact = computeDaysBetween(calEnd, presenter.selectedDate)
            datePeriodET.text = LocaleFormatter.format2(periodFact)
            reminder.period = periodFact

            dateEndTV.text = DateUtils2.reformatDate(it, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy", false)

        }

        dateFactTV.addTextChangedListener(SimpleTextWatcher {
            val factDays = computeDaysBetween(presenter.completionDate, presenter.selectedDate)
            val planDays = reminder.period

            // Percent is computed only for a positive elapsed time and a positive plan. For
            // example, with a 30-day plan, 45 days gives 150% in red and 15 days gives 50% in
            // green.
            if (factDays > 0 && planDays != null && planDays > 0) {
                dateFactPeriodET.text = LocaleFormatter.format2(factDays)
                val percent = ((factDays / planDays.toFloat()) * 100).toInt()
                dateExecutionET.text = LocaleFormatter.format2(percent) + "%"

                dateExecutionET.setBackgroundResource(
                        if (percent > 100) R.drawable.bg_et_vehicle_spec_edit_red
                        else R.drawable.bg_et_vehicle_spec_edit_green
                )
            } else {
                // Otherwise the field gets the neutral background and shows 0%; the elapsed days
                // still show when positive and 0 when not.
                dateExecutionET.setBackgroundResource(R.drawable.bg_et_vehicle_spec_edit)


                dateExecutionET.text = LocaleFormatter.decimalFormat.format(0L) + "%"
                dateFactPeriodET.text = if (factDays > 0) LocaleFormatter.format2(factDays) else "0"
            }
        })
        // Re-setting the text fires the watcher once for the initial values
        dateFactTV.text = dateFactTV.text

        mileageBeginET.text = LocaleFormatter.format2(reminder.currentValue)
        mileageEndET.text = LocaleFormatter.format2(reminder.checkpoint)
        mileageIntervalET.text = reminder.interval?.let { LocaleFormatter.format2(it) }

        mileageFactET.addTextChangedListener(SimpleTextWatcher { text ->
            val currentMileage = LocaleFormatter.parseInt(text) - reminder.currentValue
            if (currentMileage >= 0) {
                val interval = reminder.interval
                // When the interval is null, the derived fields keep their previous text.
                if (interval != null) {
                    mileageFactIntervalET.text = LocaleFormatter.format2(currentMileage)
                    val percent = ((currentMileage / interval.toFloat()) * 100).toInt()
                    mileageExecutionIntervalET.text = LocaleFormatter.format2(percent) + "%"

                    mileageExecutionIntervalET.setBackgroundResource(
                            if (percent > 100) R.drawable.bg_et_vehicle_spec_edit_red
                            else R.drawable.bg_et_vehicle_spec_edit_green
                    )
                }
            } else {
                // A reading below the reminder's current value clears both derived fields and
                // restores the neutral background.
                mileageExecutionIntervalET.setBackgroundResource(R.drawable.bg_et_vehicle_spec_edit)
                mileageExecutionIntervalET.text = ""
                mileageFactIntervalET.text = ""
            }
        })
        // Re-setting the text fires the mileage watcher once for the prefilled value.
        mileageFactET.text = mileageFactET.text
    }

    /**
     * Writing the text also fires the dateFactTV watcher.
     */
    private fun updateDateFact() {
        dateFactTV.text = DateTimeUtils.formatCalendar(presenter.completionDate, "d MMM yyyy")
    }

    private fun showGuestDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, so the
        // screen stays open with no prompt.
        try {
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle("")
            dialogBuilder.setMessage(getString(R.string.guest_cannot_complete_this_action))
            // The register button starts the re-login flow before closing the dialog.
            dialogBuilder.setPositiveButton(R.string.guest_register) { di, which ->
                reLoginActivity(this)
                di.dismiss()
            }
            dialogBuilder.setNegativeButton(R.string.all_cancel, DismissClickListener)
            dialogBuilder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
