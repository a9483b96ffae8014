/*
 * Shows a bottom sheet with a date picker cut down to month and year, or to year alone, and
 * reports the picked period as a pair of calendars from its first day to its last. The caller sets
 * rangeListener before the sheet is shown. Pressing the select button builds the range, hands it
 * to the listener and dismisses the sheet.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

class DateRangeSheet(private val yearOnly: Boolean = false) : BottomSheetDialogFragment()
{
    /**
     * Must be set before the view is created, or the sheet dismisses itself at once.
     */
    var rangeListener: ((Pair<Calendar, Calendar>) -> Unit)? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View? =
            inflater.inflate(R.layout.bottom_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Made anew by the system (rotation, process restore), the sheet has lost its listener and
        // yearOnly, so it closes rather than drop the picked range.
        if (rangeListener == null) return dismiss()

        val calendar = Calendar.getInstance()
        // Capping the picker at now keeps future periods out of reach.
        requireView().findViewById<DatePicker>(ViewIds.monthSelector).maxDate = calendar.timeInMillis

        // Hide the platform day spinner so only month and year can be picked
        val daySpinnerId =
                Resources.getSystem().getIdentifier("day", "id", "android")
        if(daySpinnerId != 0)
        {
            requireView().findViewById<DatePicker>(ViewIds.monthSelector)
                .findViewById<View>(daySpinnerId).visibility =
                    View.GONE
        }

        // In year mode the month spinner is hidden as well
        if(yearOnly)
        {
            val monthSpinnerId =
                    Resources.getSystem().getIdentifier("month", "id", "android")
            if(monthSpinnerId != 0)
            {
                requireView().findViewById<DatePicker>(ViewIds.monthSelector)
                    .findViewById<View>(monthSpinnerId).visibility =
                        View.GONE
            }
        }

        requireView().findViewById<TextView>(ViewIds.selectButton).setOnClickListener {
            // Setting year, month and day leaves the time of day from getInstance unchanged in
            // both calendars.
            val calendarFrom = Calendar.getInstance()
            val calendarTo = Calendar.getInstance()
            if(yearOnly)
            {
                calendarFrom.set(
                    requireView().findViewById<DatePicker>(ViewIds.monthSelector).year,
                    0,
                    1
                                )
                // calendarFrom is January here, so its maximum day is 31, which is also the length
                // of December.
                calendarTo.set(
                    requireView().findViewById<DatePicker>(ViewIds.monthSelector).year,
                    11,
                    calendarFrom.getActualMaximum(Calendar.DAY_OF_MONTH)
                              )
            }
            else
            {
                calendarFrom.set(
                    requireView().findViewById<DatePicker>(ViewIds.monthSelector).year,
                    requireView().findViewById<DatePicker>(ViewIds.monthSelector).month,
                    1
                                )
                // calendarFrom is the first of the picked month, so its maximum gives that month's
                // length, e.g. 29 for February of a leap year, which makes calendarTo the last
                // day.
                calendarTo.set(
                    requireView().findViewById<DatePicker>(ViewIds.monthSelector).year,
                    requireView().findViewById<DatePicker>(ViewIds.monthSelector).month,
                    calendarFrom.getActualMaximum(Calendar.DAY_OF_MONTH)
                              )
            }
            // The listener gets the range before the sheet closes.
            rangeListener?.invoke(Pair(calendarFrom, calendarTo))
            dismiss()
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

}
