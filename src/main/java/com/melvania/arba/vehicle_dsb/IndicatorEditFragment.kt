/*
 * Provides the screen for adding or editing a vehicle checklist indicator: a name, an optional
 * pair of mileages and an optional pair of dates. The companion factories store the vehicle id,
 * the mode as an enum ordinal and either the indicator id or a current mileage in the arguments
 * Bundle. initViews reads them and asks ChecklistPresenter to load data, which comes back through
 * showChecklist. onViewCreated wires the toolbar, buttons and date pickers. While started, an Rx
 * pipeline validates the five fields, colours the invalid ones red and enables the save buttons;
 * save and delete go back through the presenter.
 */
package com.melvania.arba.vehicle_dsb

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.Checklist
import com.melvania.arba.main.MainActivity
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DialogDefaultCallbacks
import com.melvania.arba.utils.DialogUtils
import com.melvania.arba.vehicle_dsb.presenter.ChecklistPresenter
import com.melvania.arba.vehicle_dsb.view.ChecklistView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements ChecklistView, so the presenter fills the form through showChecklist and ends the
 * screen through close.
 */
class IndicatorEditFragment : BaseFragment<MainActivity, ChecklistPresenter>(), ChecklistView {
    enum class ScreenType {
        ADD, EDIT
    }

    /**
     * Holds a ScreenType ordinal rather than the enum, because that is how it travels in the
     * Bundle; null until initViews runs.
     */
    private var screenType: Int? = null
    private var vehicleId: Int? = -1
    private var subscription: Disposable? = null
    /**
     * Stays null in ADD mode, so the presenter gets a null id for both loading and saving a new
     * indicator.
     */
    private var indicatorId: Int? = null
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * Vehicle mileage passed to newAddInstance; 0 means none was given, because Bundle.getInt
     * returns 0 for a missing key.
     */
    private var mileage: Int = 0
    /**
     * These colours are resolved once, at construction, from the application context rather than
     * the fragment's.
     */
    private val colorGrey2 = ContextCompat.getColor(App.getComponent().context(), R.color.colorGrey_2)
    private val colorTabIndicatorGray = ContextCompat
        .getColor(App.getComponent().context(), R.color.colorTabIndicatorGray)
    private val colorRedCarouselLine = ContextCompat
        .getColor(App.getComponent().context(), R.color.colorRedCarouselLine)
    /**
     * Captured once when the fragment is constructed; the end-date picker rejects dates before
     * this instant.
     */
    private val today = Calendar.getInstance()

    override fun createPresenter(): ChecklistPresenter = ChecklistPresenter(this)

    companion object {
        private val LOG_TAG: String? = IndicatorEditFragment::class.simpleName

        fun getLogTag(): String? = LOG_TAG

        const val ARG_INDICATOR_ID = "arg_indicator_id"
        const val ARG_VEH_ID = "arg_veh_id"
        const val ARG_MILEAGE = "arg_mileage"
        private const val ARG_SCREEN_TYPE = "screen_type"

        fun newEditInstance(vehicleId: Int, indicatorId: Int): IndicatorEditFragment {
            val arguments = Bundle()
            arguments.putInt(ARG_VEH_ID, vehicleId)
            arguments.putInt(ARG_INDICATOR_ID, indicatorId)
            arguments.putInt(ARG_SCREEN_TYPE, ScreenType.EDIT.ordinal)
            val fragment = IndicatorEditFragment()
            fragment.arguments = arguments
            return fragment
        }

        // A null mileage leaves ARG_MILEAGE out of the Bundle entirely, which readArguments later
        // reads back as 0.
        fun newAddInstance(vehicleId: Int, mileage: Int?): IndicatorEditFragment {
            val arguments = Bundle()
            arguments.putInt(ARG_VEH_ID, vehicleId)
            mileage?.also {
                arguments.putInt(ARG_MILEAGE, it)
            }
            arguments.putInt(ARG_SCREEN_TYPE, ScreenType.ADD.ordinal)
            val fragment = IndicatorEditFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * ARG_INDICATOR_ID is read only in EDIT mode, so indicatorId stays null for ADD; vehicleId
     * always comes from the Bundle and replaces the -1 default.
     */
    override fun initViews(rootView: View?) {
        screenType = arguments!!.getInt(ARG_SCREEN_TYPE)
        vehicleId = arguments!!.getInt(ARG_VEH_ID)
        if (screenType == ScreenType.EDIT.ordinal) indicatorId = arguments!!.getInt(ARG_INDICATOR_ID)
        presenter.loadChecklist(vehicleId!!, indicatorId)
    }

    /**
     * Mileages are shown only when both are positive, and dates only when both strings are
     * non-empty, so a half-filled stored range leaves the pair blank. Date clicks are bound here
     * because in EDIT mode onViewCreated skips bindDateClicks.
     */
    override fun showChecklist(item: Checklist) {
        requireView().findViewById<EditText>(ViewIds.etIndicatorNameValue).setText(item.name)
        if (item.currentValue > 0 && item.checkpoint > 0) {
            requireView().findViewById<EditText>(ViewIds.etIndicatorMileageValue1).setText(item.currentValue.toString())
            requireView().findViewById<EditText>(ViewIds.etIndicatorMileageValue2).setText(item.checkpoint.toString())
        }
        item.date?.also {
            if (it.isNotEmpty() && item.checkpointDate?.isNotEmpty() == true) {
                // Keeping the parsed Calendars, not only the text, lets the pickers open on these
                // dates and compare new picks against them.
                startDate = DateTimeUtils.parseCalendarUs(item.date)
                endDate = DateTimeUtils.parseCalendarUs(item.checkpointDate)

                requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue1)?.text =
                    AppUtils.formatDate(startDate?.time, "dd.MM.yyyy")
                requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue2)?.text =
                    AppUtils.formatDate(endDate?.time, "dd.MM.yyyy")
            }
        }
        bindDateClicks()
    }

    override fun close() {
        dismiss()
    }

    /**
     * The pipeline is built before super.onStart and torn down in onStop, so the form is only
     * validated while the fragment is visible.
     */
    override fun onStart() {
        observeFormValidity()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        subscription?.dispose()
    }

    private fun removeIndicator() {
        presenter.deleteItem(indicatorId)
    }

    /**
     * Relies on initViews having set screenType: while it is still null, setupToolbar and
     * configureActionButtons take their EDIT branches and no date clicks are bound here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        configureActionButtons()
        screenType?.also {
            if (screenType == ScreenType.ADD.ordinal) {
                bindDateClicks()
            }
        }
        readArguments()
    }

    /**
     * A mileage of 0, whether absent or actually passed, is never prefilled. For example,
     * newAddInstance(7, 45000) puts "45000" in the first mileage field.
     */
    private fun readArguments() {
        arguments!!.also {
            mileage = it.getInt(ARG_MILEAGE)
        }
        screenType?.also {
            if (screenType == ScreenType.ADD.ordinal && mileage != 0) {
                requireView().findViewById<EditText>(ViewIds.etIndicatorMileageValue1).setText(mileage.toString())
            }
        }
    }

    /**
     * Sends the raw field texts; the dates go as their "dd.MM.yyyy" display strings, or as empty
     * text after a reset. A null indicatorId marks a new item.
     */
    private fun saveIndicator() {
        hideKeyboard(view)
        presenter.saveChecklistItem(
            indicatorId,
            vehicleId!!,
            requireView().findViewById<EditText>(ViewIds.etIndicatorNameValue).text.toString(),
            requireView().findViewById<EditText>(ViewIds.etIndicatorMileageValue1).text.toString(),
            requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue1).text.toString(),
            requireView().findViewById<EditText>(ViewIds.etIndicatorMileageValue2).text.toString(),
            requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue2).text.toString()
        )
    }

    /**
     * Each date field opens a picker seeded with its current date or today. The neutral button
     * clears both the label and the stored Calendar, and the empty label then makes the validator
     * treat that date as unset.
     */
    private fun bindDateClicks() {
        requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue1).setOnClickListener {
            DateTimeUtils.showDatePicker(
                activity, startDate ?: today,
                DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_NEUTRAL) {
                        requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue1).text = null
                        startDate = null
                    }
                },
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val newCalendar = Calendar.getInstance()
                    // Clearing zeroes the time fields, so the candidate is midnight of the chosen
                    // day when compared with endDate; a start equal to the end date is accepted.
                    newCalendar.clear()
                    newCalendar.set(year, monthOfYear, dayOfMonth)
                    if (endDate != null && newCalendar.after(endDate)) {
                        view?.also {
                            Snackbar.make(it, R.string.date_should_be_before, Snackbar.LENGTH_LONG).show()
                        }
                        return@OnDateSetListener
                    }
                    // A Calendar created here keeps the current time of day, since only year,
                    // month and day are overwritten.
                    startDate ?: run {
                        startDate = Calendar.getInstance()
                    }
                    startDate?.set(year, monthOfYear, dayOfMonth)
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue1).text =
                            AppUtils.formatDate(startDate?.time, "dd.MM.yyyy")
                }
            )
        }

        requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue2).setOnClickListener {
            DateTimeUtils.showDatePicker(
                activity, endDate ?: today,
                DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_NEUTRAL) {
                        requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue2).text = null
                        endDate = null
                    }
                },
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val newCalendar = Calendar.getInstance()
                    // Unlike the start picker, this Calendar is not cleared, so it carries the
                    // current time of day. Picking today's date therefore lands after `today`,
                    // captured earlier, and passes; any earlier day is rejected.
                    newCalendar.set(year, monthOfYear, dayOfMonth)
                    if (newCalendar.before(today) ||
                        (startDate != null && newCalendar.before(startDate))
                    ) {
                        view?.also {
                            Snackbar.make(it, R.string.date_should_be_after, Snackbar.LENGTH_LONG).show()
                        }
                        return@OnDateSetListener
                    }
                    // Replaces nothing until a pick passes both checks, so a rejected pick leaves
                    // the previous end date and label in place.
                    endDate ?: run {
                        endDate = Calendar.getInstance()
                    }
                    endDate?.set(year, monthOfYear, dayOfMonth)
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue2).text =
                            AppUtils.formatDate(endDate?.time, "dd.MM.yyyy")
                }
            )
        }
    }

    /**
     * ADD shows only btnAddIndicator; EDIT hides it and shows the apply and remove controls. Both
     * save buttons lead to saveIndicator, and their enabled state is later driven by
     * observeFormValidity.
     */
    private fun configureActionButtons() {
        if (screenType == ScreenType.ADD.ordinal) {
            requireView().findViewById<AppCompatButton>(ViewIds.btnAddIndicator).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    saveIndicator()
                }
            }
            AppUtils.setVisibilityAll(
                false,
                requireView().findViewById<AppCompatButton>(ViewIds.btnIndicatorApply),
                requireView().findViewById<ImageView>(ViewIds.ivIndicatorRemove)
            )
        } else {
            requireView().findViewById<AppCompatButton>(ViewIds.btnAddIndicator).visibility = View.GONE
            AppUtils.setVisibilityAll(
                true,
                requireView().findViewById<AppCompatButton>(ViewIds.btnIndicatorApply),
                requireView().findViewById<ImageView>(ViewIds.ivIndicatorRemove)
            )
            requireView().findViewById<AppCompatButton>(ViewIds.btnIndicatorApply).setOnClickListener {
                saveIndicator()
            }
            requireView().findViewById<ImageView>(ViewIds.ivIndicatorRemove).setOnClickListener {
                showRemoveConfirmation()
            }
        }
    }

    /**
     * combineLatest emits once every field has produced text; RxTextView.textChanges emits each
     * view's current text when subscribed, so the form is checked at once. The combiner also
     * recolours titles and lines, and it runs before debounce, so only the button enabling is
     * delayed by 100 ms.
     */
    private fun observeFormValidity() {
        subscription?.dispose()
        subscription = Observable.combineLatest<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>(
            RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.etIndicatorNameValue)),
            RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.etIndicatorMileageValue1)),
            RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.etIndicatorMileageValue2)),
            RxTextView.textChanges(requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue1)),
            RxTextView.textChanges(requireView().findViewById<TextView>(ViewIds.tvIndicatorDateValue2)),
            Function5 { name: CharSequence, mileage1: CharSequence, mileage2: CharSequence, date1: CharSequence, date2: CharSequence ->
                var isValid = true
                // The name is the only field that is always required.
                if (name.isEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorNameTitle).setTextColor(colorRedCarouselLine)
                    requireView().findViewById<View>(ViewIds.lineIndicatorName).setBackgroundColor(colorRedCarouselLine)
                    isValid = false
                } else {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorNameTitle).setTextColor(colorGrey2)
                    requireView().findViewById<View>(ViewIds.lineIndicatorName).setBackgroundColor(colorTabIndicatorGray)
                }

                // Branches are checked in order and only the first match applies. For example,
                // "5000" and "4000" hit the second branch because the start exceeds the target.
                // toInt throws on text that does not fit an Int, and the retry below then
                // resubscribes.
                if (mileage1.isNotEmpty() && mileage2.isEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorMileageTitle2).setTextColor(colorRedCarouselLine)
                    requireView().findViewById<View>(ViewIds.lineIndicatorMileage2).setBackgroundColor(colorRedCarouselLine)
                    isValid = false
                } else if (mileage1.isNotEmpty() && mileage2.isNotEmpty() && mileage1.toString().toInt() > mileage2.toString().toInt()) {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorMileageTitle2).setTextColor(colorRedCarouselLine)
                    requireView().findViewById<View>(ViewIds.lineIndicatorMileage2).setBackgroundColor(colorRedCarouselLine)
                    isValid = false
                } else if (mileage1.isEmpty() && mileage2.isNotEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorMileageTitle1).setTextColor(colorRedCarouselLine)
                    requireView().findViewById<View>(ViewIds.lineIndicatorMileage1).setBackgroundColor(colorRedCarouselLine)
                    isValid = false
                } else if (mileage2.isNotEmpty() && mileage2.toString().toInt() < mileage) {
                    App.getComponent().messageHelper().showMessage(
                        hostActivity.findViewById<View>(android.R.id.content),
                        String.format(Locale.getDefault(), getString(R.string.target_mileage_wrong), mileage)
                    )
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorMileageTitle2).setTextColor(colorRedCarouselLine)
                    requireView().findViewById<View>(ViewIds.lineIndicatorMileage2).setBackgroundColor(colorRedCarouselLine)
                    isValid = false
                } else {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorMileageTitle1).setTextColor(colorGrey2)
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorMileageTitle2).setTextColor(colorGrey2)
                    requireView().findViewById<View>(ViewIds.lineIndicatorMileage1).setBackgroundColor(colorTabIndicatorGray)
                    requireView().findViewById<View>(ViewIds.lineIndicatorMileage2).setBackgroundColor(colorTabIndicatorGray)
                }

                // Dates must be set as a pair. If mileage1 and both dates are empty, the form is
                // invalid without any highlight. A lone mileage2 is already caught by the mileage
                // checks above.
                if (date1.isNotEmpty() && date2.isEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorDateTitle2).setTextColor(colorRedCarouselLine)
                    requireView().findViewById<View>(ViewIds.dividerIndicatorDate2).setBackgroundColor(colorRedCarouselLine)
                    isValid = false
                } else if (date1.isEmpty() && date2.isNotEmpty()) {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorDateTitle1).setTextColor(colorRedCarouselLine)
                    requireView().findViewById<View>(ViewIds.dividerIndicatorDate1).setBackgroundColor(colorRedCarouselLine)
                    isValid = false
                } else if (mileage1.isEmpty() && date1.isEmpty() && date2.isEmpty()) {
                    // Either a mileage or a date range is required
                    isValid = false
                } else {
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorDateTitle1).setTextColor(colorGrey2)
                    requireView().findViewById<TextView>(ViewIds.tvIndicatorDateTitle2).setTextColor(colorGrey2)
                    requireView().findViewById<View>(ViewIds.dividerIndicatorDate1).setBackgroundColor(colorTabIndicatorGray)
                    requireView().findViewById<View>(ViewIds.dividerIndicatorDate2).setBackgroundColor(colorTabIndicatorGray)
                }
                isValid
            }).retry()
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both buttons are updated whatever the mode; the one hidden by
                // configureActionButtons simply stays hidden.
                requireView().findViewById<AppCompatButton>(ViewIds.btnAddIndicator).isEnabled = it
                requireView().findViewById<AppCompatButton>(ViewIds.btnIndicatorApply).isEnabled = it
            }, { it.printStackTrace() })
    }

    override fun getLayoutId(): Int = R.layout.fragment_indicator_edit

    /**
     * The title follows screenType, so any value other than the ADD ordinal, including null, shows
     * the edit title.
     */
    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_title).text =
            getString(if (screenType == ScreenType.ADD.ordinal) R.string.add_indicator else R.string.edit_indicator)
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_back)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_back).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The message's format placeholder is filled with an empty string. Only the positive button
     * deletes; cancelling goes to the shared default callback.
     */
    private fun showRemoveConfirmation() {
        DialogUtils.showConfirmWithMessage(hostActivity,
            object : DialogUtils.ConfirmListener {
                override fun onPositive() {
                    removeIndicator()
                }

                override fun onNegative() {}

                override fun onCancel() {
                    DialogDefaultCallbacks.onCancelDefault(this)
                }
            },
            getString(R.string.text_alert),
            String.format(Locale.getDefault(), getString(R.string.are_you_sure_you_want_to_remove_this_member), ""),
            getString(R.string.all_cancel),
            getString(R.string.text_remove)
        )
    }
}
