/*
 * Shows a calendar for booking a workshop visit, with an hour list beside it, and sends the chosen
 * date and time back to the target fragment. initViews asks the presenter for the free days of the
 * current month, and the presenter answers through showCalendarDates, which disables every other
 * day. Picking a day, by tap or from the "arg_date" argument, calls selectDay, which asks for that
 * day's free hours; they arrive in showFilterOptions and fill a snapping hour list.
 * selectedDateCalendar is shared state: selectDay writes its date part, the hour list writes its
 * hour and minute, and updateDateText shows it. The done button sends the result once
 * tvDateOfVisit has text.
 */
package com.melvania.arba.vehicle_dsb

import io.reactivex.disposables.Disposable

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.functions.Consumer

import io.reactivex.android.schedulers.AndroidSchedulers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.setTabLayoutVisibility
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.MetallicAdapter
import com.melvania.arba.vehicle_dsb.presenter.WorkshopSchedulePresenter
import com.melvania.arba.vehicle_dsb.view.DsbFilterView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.prolificinteractive.materialcalendarview.format.TitleFormatter
import kotlinx.android.synthetic.main.fragment_date_chooser.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateChooserFragment : BaseFragment<MainActivity, WorkshopSchedulePresenter>(), DsbFilterView {

    /**
     * Disables every day that is not in the given collection; the days are copied into a HashSet
     * so that each contains check is a hash lookup.
     */
    inner class AvailableDaysDecorator(dates: Collection<CalendarDay>) : DayViewDecorator {
        private val dates: Collection<CalendarDay> = HashSet(dates)

        override fun shouldDecorate(day: CalendarDay): Boolean {
            return !dates.contains(day)
        }

        override fun decorate(view: DayViewFacade) {
            view.setDaysDisabled(true)
        }
    }

    /**
     * Draws a light blue circle behind today; selectDay detaches it while today is the selected
     * day.
     */
    inner class TodayDecorator : DayViewDecorator {
        override fun shouldDecorate(day: CalendarDay): Boolean {
            return day == today
        }

        override fun decorate(view: DayViewFacade) {
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_light_blue_circle, context!!.theme))
        }
    }

    /**
     * Compares each day with calendarView.selectedDate only when decorators are applied, which is
     * why selectDay calls invalidateDecorators.
     */
    inner class SelectedDayDecorator : DayViewDecorator {
        override fun decorate(view: DayViewFacade) {
            view.setSelectionDrawable(resources.getDrawable(R.drawable.shape_blue_circle, context!!.theme))
        }

        override fun shouldDecorate(day: CalendarDay): Boolean {
            return day == calendarView.selectedDate
        }
    }

    private val todayDecorator: TodayDecorator = TodayDecorator()
    /**
     * Date part is set by selectDay, hour and minute by applyScrolledHour, and updateDateText
     * formats all of it.
     */
    private var selectedDateCalendar: Calendar = Calendar.getInstance()
    private val today: CalendarDay = CalendarDay.today()

    /**
     * Presenter callback with the days that have free slots for the displayed month. Each call
     * adds three new decorators, and the month-change listener clears all decorators before the
     * next month loads. If DateTimeUtils.parseCalendarUs returns null, nothing is preselected.
     */
    override fun showCalendarDates(availableDays: ArrayList<CalendarDay>) {
        calendarView.addDecorators(AvailableDaysDecorator(availableDays), todayDecorator, SelectedDayDecorator())
        calendarView.setOnDateChangedListener(object : OnDateSelectedListener {
            override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                selectDay(date)
            }
        })
        val argDate = arguments?.getString("arg_date")
        // With no date argument, nothing is preselected and the user must tap a day. A day already
        // selected in the calendar is kept when the free days reload.
        if (argDate.isNullOrEmpty() || calendarView.selectedDate != null) {
            return
        }
        val selected = DateTimeUtils.parseCalendarUs(argDate)
        if (selected != null) {
            selectedDateCalendar = selected
            // Calendar months count from 0, while CalendarDay months here count from 1, so
            // Calendar.MONTH 2 becomes month 3.
            val selectedDate = CalendarDay.from(
                selectedDateCalendar.get(Calendar.YEAR),
                selectedDateCalendar.get(Calendar.MONTH) + 1,
                selectedDateCalendar.get(Calendar.DAY_OF_MONTH)
            )
            // Fills tvDateOfVisit before selectDay so that its non-empty check refreshes the text;
            // the text watcher then enables the done button.
            updateDateText()
            calendarView.setDateSelected(selectedDate, true)
            selectDay(selectedDate)
        }
    }

    /**
     * Presenter callback with the hours of the selected day; a null or empty list is stored, but
     * the adapter keeps its old items.
     */
    override fun showFilterOptions(freeHours: MutableList<String>?) {
        this.freeHours = freeHours
        if (freeHours.isNullOrEmpty()) {
            return
        }
        // Adds an empty entry at both ends of the hour list
        if (this.freeHours!![0].isNotEmpty()) {
            // Turns ["09:00","10:00"] into ["","09:00","10:00",""], so the first and last real
            // hours can sit in the row after the first visible one, which applyScrolledHour reads.
            this.freeHours!!.add(emptyHour)
            this.freeHours!!.add(0, emptyHour)
        }
        hoursAdapter.setItems(this.freeHours as List<String>)
        // Runs after the adapter has the new items, so the scroll targets match the padded
        // indices.
        restoreHourSelection()
    }

    override fun onStop() {
        super.onStop()
        setTabLayoutVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        setTabLayoutVisibility(false)
    }

    /**
     * True while todayDecorator is attached to the calendar.
     */
    private var selectedDecoratorAttached: Boolean = true
    /**
     * Month key for loadFreeDays; the month listener rebuilds it without zero padding, so March
     * gives a month part of 3 rather than 03.
     */
    private var currentMonth: String = AppUtils.formatCurrentDate("yyyy-MM")
    private val monthFormat: SimpleDateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
    private var companyId: Int = 0
    private var freeHours: MutableList<String>? = null
    private val hoursAdapter = MetallicAdapter()

    private var hoursLayoutManager: LinearLayoutManager? = null
    /**
     * Padding entry placed at both ends of the hour list.
     */
    private val emptyHour: String = ""

    /**
     * Set by selectDay; while it is blank, stopping the hour list changes nothing.
     */
    private var selectedDateText: String = ""

    private fun setupToolbar() {
        tv_toolbar_title.text = getString(R.string.service_book_appointment)
        tv_toolbar_back.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
        tv_toolbar_back.setOnClickListener { this.dismiss() }
        tv_toolbar_next.visibility = View.VISIBLE
        tv_toolbar_next.isEnabled = false
        tv_toolbar_next.text = getString(R.string.all_done)
        tv_toolbar_next.setOnClickListener { sendResult() }
        // Disposes any earlier subscription so that a repeated setup does not leave two listeners.
        dateSubscription?.dispose()

        // The done button's state is checked 200 ms after the last text change, on the main
        // thread, and is enabled only while the visit text is non-empty.
        dateSubscription = RxTextView.textChanges(tvDateOfVisit)
            .map(CharSequence::toString)
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String> {
                override fun accept(str: String?) {
                    tv_toolbar_next.isEnabled = tvDateOfVisit.text.isNotEmpty()
                }
            })
    }

    private var dateSubscription: Disposable? = null

    override fun onDestroyView() {
        dateSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        setupHourList()
        setupCalendar()
    }

    /**
     * Converts the shown text from the default locale to the US locale through DateTimeUtils,
     * passing null for both patterns. Returns without closing when there is no target fragment.
     */
    private fun sendResult() {
        if (tvDateOfVisit.text.isEmpty()) {
            return
        }
        val target = targetFragment ?: return
        val data = Intent()
        data.putExtra(
            "ARG_STRING",
            DateTimeUtils.convertDateFormatWithLocales(
                tvDateOfVisit.text.toString(),
                null,
                null,
                Locale.getDefault(),
                Locale.US
            )
        )
        target.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        dismiss()
    }

    /**
     * Copies the day into selectedDateCalendar and keeps its earlier hour and minute.
     */
    private fun selectDay(date: CalendarDay) {
        selectedDateCalendar[Calendar.YEAR] = date.year
        selectedDateCalendar[Calendar.MONTH] = date.month - 1
        selectedDateCalendar[Calendar.DAY_OF_MONTH] = date.day
        selectedDateText =  DateFormat.format("MMMM d, yyyy", selectedDateCalendar).toString()
        if (tvDateOfVisit.text.isNotEmpty()) {
            updateDateText()
        }
        clHourPickerBlock.visibility = View.VISIBLE
        // The day key is built without zero padding, so the 5th of March gives year-3-5.
        presenter.loadFreeHours(companyId, date.year.toString() + "-" + date.month + "-" + date.day)
        // While today is selected, its light blue circle is removed so only the selection drawable
        // shows; it is added back once another day is picked.
        if (date == today) {
            calendarView.removeDecorator(todayDecorator)
            selectedDecoratorAttached = false
        } else if (!selectedDecoratorAttached) {
            calendarView.addDecorator(todayDecorator)
            selectedDecoratorAttached = true
        }
        calendarView.invalidateDecorators()
    }

    private fun updateDateText() {
        tvDateOfVisit.text = AppUtils.formatDateLocale(
            selectedDateCalendar.time,
            "HH:mm, MMMM d, yyyy",
            Locale.getDefault()
        )
    }

    /**
     * On each month change the free days are reloaded and all decorators are removed;
     * showCalendarDates adds them again.
     */
    private fun setupCalendar() {
        calendarView.setDynamicHeightEnabled(true)
        calendarView.setOnMonthChangedListener(object : OnMonthChangedListener {
            override fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay) {
                currentMonth = date.year.toString() + "-" + date.month
                presenter.loadFreeDays(companyId, currentMonth)
                calendarView.removeDecorators()
            }
        })
        calendarView.setTitleFormatter(object : TitleFormatter {
            override fun format(day: CalendarDay): CharSequence {
                // Formats the month name from a separate calendar set to the first day of the
                // displayed month.
                val monthCalendar = Calendar.getInstance()
                // Subtracts 1 because Calendar months count from 0.
                monthCalendar.set(day.year, day.month - 1, 1)
                return monthFormat.format(monthCalendar.time)
            }
        })
        calendarView.setCurrentDate(today)
        // One month ahead of now, used to read next month's year, month and length.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 1)
        val maxDaySecondMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Keeps today's day number but caps it at next month's length, so on the 31st, with a
        // 30-day next month, the last selectable day is the 30th.
        val lastDay = if (today.day <= maxDaySecondMonth) today.day else maxDaySecondMonth
        val stateBuilder = calendarView.state().edit()
        // The selectable range runs from the first of the current month to that day of next month.
        stateBuilder.setMinimumDate(CalendarDay.from(today.year, today.month, 1))
        stateBuilder.setMaximumDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, lastDay))
        stateBuilder.commit()
    }

    private fun setupHourList() {
        hoursLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvHours.layoutManager = hoursLayoutManager
        rvHours.adapter = hoursAdapter
        // Snapping makes the list settle on a whole row after a fling.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(rvHours)
        rvHours.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView's idle state, so the hour is applied only once scrolling
                // stops and a day has been chosen.
                if (newState != 0 || selectedDateText.isBlank()) {
                    return
                }
                applyScrolledHour()
            }
        })
    }

    /**
     * Reads the row after the first visible one and splits its "HH:mm" text, so "09:30" sets hour
     * 9 and minute 30.
     */
    private fun applyScrolledHour() {
        if (freeHours == null || freeHours!!.isEmpty()) {
            return
        }
        // Reads the hour in the row after the first visible one
        val hour = freeHours!![hoursLayoutManager!!.findFirstVisibleItemPosition() + 1].split(":")
        selectedDateCalendar[Calendar.HOUR_OF_DAY] = hour[0].toInt()
        selectedDateCalendar[Calendar.MINUTE] = hour[1].toInt()
        updateDateText()
    }

    private fun scrollToHour(targetPos: Int) {
        if (hoursLayoutManager == null) {
            return
        }
        val smoothScroller = computeScrollPosition(hoursLayoutManager!!.findFirstVisibleItemPosition(), targetPos)
        // The scroll is posted to rvHours with a 20 ms delay rather than run at once.
        rvHours.postDelayed(Runnable { rvHours.smoothScrollToPosition(smoothScroller) }, 20)
    }

    /**
     * Aims one row past the target in the direction of travel so the target ends up in the row
     * that applyScrolledHour reads. With first visible 2 and target 6 the result is 7; with first
     * visible 5 and target 3 it is 2; with first visible 2 and target 3 it stays 3.
     */
    private fun computeScrollPosition(firstVisiblePos: Int, targetPos: Int): Int {
        if (targetPos > firstVisiblePos + 1) {
            return targetPos + 1
        }
        if (targetPos - 1 < firstVisiblePos) {
            return targetPos - 1
        }
        return targetPos
    }

    private fun restoreHourSelection() {
        if (freeHours == null) {
            return
        }
        val text = tvDateOfVisit.text
        if (text.isNotEmpty()) {
            // The first five characters are the HH:mm part written by updateDateText; the list is
            // scrolled to every index whose hour matches them.
            val time = text.subSequence(0, 5).toString()
            freeHours!!.forEachIndexed { i, hour ->
                if (time == hour) {
                    scrollToHour(i)
                }
            }
        }
    }

    override fun createPresenter(): WorkshopSchedulePresenter {
        return WorkshopSchedulePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_date_chooser
    }

    override fun initViews(view: View?) {
        // Needs the fragment's arguments to be set, as newInstance does; without them the !!
        // throws.
        companyId = arguments!!.getInt("ARG_COMPANY_ID")
        presenter.loadFreeDays(companyId, currentMonth)
    }

    companion object {
        private val TAG = DateChooserFragment::class.simpleName

        /**
         * A null date leaves the calendar with no day preselected.
         */
        fun newInstance(date: String?, companyId: Int): DateChooserFragment {
            val bundle = Bundle()
            bundle.putString("arg_date", date)
            bundle.putInt("ARG_COMPANY_ID", companyId)
            val fragment = DateChooserFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun getTag(): String? = TAG
    }
}
