/*
 * Filter screen contract: it marks event days on a calendar and lists filter options, which may be
 * null.
 */
package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.mvp2.BaseView
import com.prolificinteractive.materialcalendarview.CalendarDay

interface DsbFilterView : BaseView {
    fun showCalendarDates(eventDays: ArrayList<CalendarDay>)
    fun showFilterOptions(options: MutableList<String>?)
}
