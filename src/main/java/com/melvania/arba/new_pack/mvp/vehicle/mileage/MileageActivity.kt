/*
 * Edits or creates one mileage entry, or edits a registration timeline item, for a vehicle. The
 * entry comes in as a VehicleActivitiesModel intent extra, and setupViews fills the date, mileage
 * and notes fields from it. Save and remove answer the calling screen with RESULT_OK and extras
 * whose key tells which case happened. The save path differs for registration items, and remove is
 * shown only when an existing entry is edited.
 */
package com.melvania.arba.new_pack.mvp.vehicle.mileage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.ChecklistDeletedModel
import com.melvania.arba.api.models.ChecklistEditedMileageModel
import com.melvania.arba.new_pack.badges.ActivityUtils
import com.melvania.arba.new_pack.badges.DateTimeData
import com.melvania.arba.new_pack.badges.PickerDialogs
import com.melvania.arba.new_pack.badges.ViewUtils
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.currency.input.base.BaseActivity
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.VehicleActivitiesModel
import com.melvania.arba.utils.DateUtils2.Companion.convertToString
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ext.visible
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MileageActivity : BaseActivity() {

    /**
     * The same pattern parses the incoming mileageDateTime and formats the saved one, so the
     * change check compares strings of one form. The locale comes from the app's language
     * preference.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
        Locale(App.getAppComponent().preferences().lang.code))

    /**
     * Holds the chosen date. It keeps the current time when a mileage entry is being created and
     * is overwritten by the parsed date when one is edited.
     */
    private var calendar: Calendar = Calendar.getInstance(Locale(App.getAppComponent().preferences().lang.code))

    override fun getLayoutId() = R.layout.activity_mileage

    /**
     * The extra is read again on each access, so setupViews copies it once into a local.
     */
    private val vehicleActivitiesModel: VehicleActivitiesModel?
        get() = intent.getParcelableExtra("arg_vehicle_activities_add_edit_model")

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // Throws if the screen was started without the extra.
        val vehicleActivitiesModel = vehicleActivitiesModel!!
        findViewById<View>(ViewIds.toolbar).apply {
            findViewById<TextView>(ViewIds.title).also {
                it.text = getString(R.string.edit_profile_mileage_label) + ", " + GarageRepository.getMileageUnitNameForCar(vehicleActivitiesModel.vehicleId)
            }
        }

        findViewById<TextView>(ViewIds.odometerTV).also {
            it.text = getString(R.string.vehicle_expenses_odometer) + ", " + GarageRepository.getMileageUnitNameForCar(vehicleActivitiesModel.vehicleId)
        }

        // Back closes the screen without calling setResult, so the caller gets RESULT_CANCELED.
        findViewById<View>(ViewIds.toolbar).apply {
            findViewById<FrameLayout>(ViewIds.leftButton).also {
                it.setOnClickListener {
                    finish()
                }
            }
        }

        ViewUtils.applyToolbarStyle(
            findViewById(ViewIds.toolbar),
            R.color.toolbar_mileage,
            findViewById<View>(ViewIds.toolbar).findViewById<TextView>(ViewIds.title),
            findViewById<View>(ViewIds.toolbar).findViewById<ImageView>(ViewIds.leftButtonImage)
        )

        ActivityUtils.setStatusBarColor(this, R.color.toolbar_mileage)

        if (!vehicleActivitiesModel.creatingMileageForReg) {
            // Throws if an edited entry has no date, and dateFormat.parse throws on a string that
            // does not match the pattern.
            calendar.time = dateFormat.parse(vehicleActivitiesModel.mileageDateTime!!)!!
        }

        findViewById<TextView>(ViewIds.lastUpdateDateTV).also {
            it.text = calendar.time.convertToString()
        }

        findViewById<TextView>(ViewIds.lastUpdateDateTV).also {
            it.setOnClickListener {
                // The picker's result replaces the calendar's time, and the label is then
                // refreshed from it.
                PickerDialogs.showDatePicker(this, DateTimeData.fromCalendar(calendar)) { newDate ->
                    calendar.time = newDate.toCalendar().time
                    findViewById<TextView>(ViewIds.lastUpdateDateTV).text = calendar.time.convertToString()
                }
            }
        }

        CurrencyFieldFormatter.attachLocaleFormatter(findViewById(ViewIds.mileageFactET))

        // Only a positive stored mileage is prefilled, so a null or zero mileage leaves the field
        // empty.
        vehicleActivitiesModel.mileage?.toInt().also {
            if (it != null) {
                if (it > 0) {
                    LocaleFormatter.helper.setLocalizedText(findViewById(ViewIds.mileageFactET), it)
                }
            }
        }

        vehicleActivitiesModel.notes.also {
            if (it != null) {
                findViewById<EditText>(ViewIds.et_notes).setText(it)
            }
        }

        // Clears mileage and notes but keeps the chosen date.
        findViewById<TextView>(ViewIds.clearButton).setOnClickListener {
            findViewById<EditText>(ViewIds.mileageFactET).text = null
            findViewById<EditText>(ViewIds.et_notes).text = null
        }

        findViewById<AppCompatButton>(ViewIds.saveButton).setOnClickListener {
            if (!vehicleActivitiesModel.isRegistrationItem) {
                // Any exception while parsing or building the result shows invalid_data and keeps
                // the screen open.
                try {
                    // Elvis binds tighter than the comparison, so a missing old mileage counts as
                    // 0. For example, with old mileage 12000 and unchanged notes, typing 11900 is
                    // rejected. Typing 12000 with a new date is saved. Clearing previously
                    // non-empty notes is also saved by the last clause.
                    val mileage = LocaleFormatter.helper.parseInt(findViewById<EditText>(ViewIds.mileageFactET).text)
                    // Save only if the mileage grew or the date or the notes changed
                    if (mileage > vehicleActivitiesModel.mileage?.toInt() ?: 0 ||
                        (vehicleActivitiesModel.mileage?.toInt() ?: 0 > 0 &&
                        mileage == vehicleActivitiesModel.mileage?.toInt() &&
                        vehicleActivitiesModel.mileageDateTime != dateFormat.format(calendar.time)) ||
                        findViewById<EditText>(ViewIds.et_notes).text.toString().isNotEmpty() &&
                        findViewById<EditText>(ViewIds.et_notes).text.toString() != vehicleActivitiesModel.notes ||
                        vehicleActivitiesModel.notes != null && vehicleActivitiesModel.notes!!.isNotEmpty() && findViewById<EditText>(ViewIds.et_notes).text.toString() != vehicleActivitiesModel.notes
                    ) {
                        val intent = Intent()
                        val extraActivitySingle: String
                        // Only the extra key differs between a new and an edited entry, and the
                        // caller tells them apart by that key.
                        if (vehicleActivitiesModel.creatingMileageForReg) {
                            extraActivitySingle = "arg_added_mileage_checklist_model"
                        } else {
                            extraActivitySingle = "arg_edited_mileage_checklist_model"
                        }
                        // The date is sent in dateFormat's pattern, the same form that is parsed
                        // when the entry is edited again.
                        intent.putExtra(extraActivitySingle,
                            ChecklistEditedMileageModel(
                                vehicleActivitiesModel.checklistId,
                                mileage,
                                dateFormat.format(calendar.time),
                                findViewById<EditText>(ViewIds.et_notes).text.toString()))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        App.getAppComponent().toaster().show(R.string.invalid_data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    App.getAppComponent().toaster().show(R.string.invalid_data)
                }
            } else {
                // Registration items need only a positive mileage. The chosen date is not
                // returned, only the mileage and the notes text.
                val mileage = LocaleFormatter.helper.parseInt(findViewById<EditText>(ViewIds.mileageFactET).text)
                val extraValue = findViewById<EditText>(ViewIds.et_notes).text.toString()
                if (mileage > 0) {
                    val intent = Intent()
                    intent.putExtra("arg_changed_timeline_registration_item", mileage)
                    intent.putExtra("arg_changed_timeline_registration_note", extraValue)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    App.getAppComponent().toaster().show(R.string.invalid_data)
                }
            }
        }

        // Remove exists only when an existing entry is edited.
        if (!vehicleActivitiesModel.creatingMileageForReg) {
            findViewById<TextView>(ViewIds.removeButton).also {
                it.visible()
            }

            findViewById<TextView>(ViewIds.removeButton).setOnClickListener {
                val intent = Intent()
                if (vehicleActivitiesModel.isRegistrationItem) {
                    // A registration item is removed by sending mileage 0 under the save key. Save
                    // never sends that value, because it requires a mileage above 0.
                    intent.putExtra("arg_changed_timeline_registration_item", 0)
                } else {
                    intent.putExtra("arg_deleted_checklist_model",
                        ChecklistDeletedModel(vehicleActivitiesModel.checklistId!!))
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
