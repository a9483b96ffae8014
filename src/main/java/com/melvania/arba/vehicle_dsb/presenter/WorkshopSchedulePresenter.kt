/*
 * Loads a workshop's free days and free hours for a DsbFilterView. Free days arrive as
 * dash-separated strings and are turned into CalendarDay objects for the calendar. Free hours go
 * straight to the view as filter options. A missing response, body or list ends either callback
 * without calling the view.
 */
package com.melvania.arba.vehicle_dsb.presenter

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.responses.CompanyDaysResponse
import com.melvania.arba.api.responses.CompanyHoursResponse
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.vehicle_dsb.view.DsbFilterView
import com.prolificinteractive.materialcalendarview.CalendarDay
import retrofit2.Response

class WorkshopSchedulePresenter(view: DsbFilterView) :
    BasePresenter<DsbFilterView>(view) {

    override fun init() {}

    fun loadFreeDays(companyId: Int, yearMonth: String) {
        view.showLoading()
        val freeDaysCall = App.getAppComponent().repository.getWorkshopFreeDays(companyId, yearMonth)
        freeDaysCall.enqueue(object : ArbaCallback<CompanyDaysResponse>(view) {
            override fun onResponse(response: Response<CompanyDaysResponse>?) {
                val freeDays = response?.body()?.days ?: return
                // An empty list also returns early, so the calendar is not updated with an empty
                // set.
                if (freeDays.isEmpty()) {
                    return
                }
                val datesList = ArrayList<CalendarDay>()
                for (freeDay in freeDays) {
                    // The parts are read as year, month and day in that order, and toInt drops
                    // leading zeros, so "07" gives 7. A string with fewer than three parts, or
                    // with parts that are not numbers, throws.
                    val dateArray = freeDay.split("-")
                    val date = CalendarDay.from(
                        dateArray.first().toInt(),
                        dateArray[1].toInt(),
                        dateArray[2].toInt()
                    )
                    datesList.add(date)
                }

                view.showCalendarDates(datesList)
            }
        })
    }

    fun loadFreeHours(companyId: Int, yearMonthDay: String) {
        view.showLoading()
        // The current time, formatted by DateTimeUtils with a null argument, is sent along with
        // the requested day.
        val time = DateTimeUtils.formatCurrentTime(null)
        val freeTimesCall = App.getAppComponent().repository.getWorkshopFreeHours(companyId, yearMonthDay, time)
        freeTimesCall.enqueue(object : ArbaCallback<CompanyHoursResponse>(view) {
            override fun onResponse(response: Response<CompanyHoursResponse>?) {
                val freeHoursList = response?.body()?.times?.freeHours ?: return
                view.showFilterOptions(freeHoursList as MutableList<String>)
            }
        })
    }


}
