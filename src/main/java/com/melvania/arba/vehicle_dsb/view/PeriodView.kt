/*
 * Routes the presenter's period calls to the charts fragment's methods through default bodies. An
 * implementer therefore supplies only the four methods below the comment plus getData. A null end
 * month becomes an empty string before it is forwarded.
 */
package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.mvp2.BaseView
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment

interface PeriodView : BaseView {
    fun showPeriodError(isMaxPeriod: Boolean, monthStart: String?, monthEnd: String?) = setSecondVehicleSummary(isMaxPeriod, monthStart, monthEnd ?: "")
    fun showPeriodResult(isMaxPeriod: Boolean, monthStart: String?, monthEnd: String?) = setThirdVehicleSummary(isMaxPeriod, monthStart, monthEnd ?: "")
    /**
     * This overload takes an Int; the one below takes a PeriodType. The month count is passed on
     * as carCount.
     */
    fun setPeriod(monthPeriod: Int) = renderChartData(monthPeriod)
    /**
     * This does nothing unless an implementer overrides it.
     */
    fun clearPeriod() {}
    /**
     * The month and year arguments arrive in the other overload as startDay and endDay.
     */
    fun calculatePeriod(periodType: VehicleChartsFragment.PeriodType, month : String? = null, year : String? = null) = setPeriod(periodType, month, year)
    fun getData()

    // The names the charts fragment implements; the ones above are the presenter's.
    fun setSecondVehicleSummary(show: Boolean, value: String?, period: String)
    fun setThirdVehicleSummary(show: Boolean, value: String?, period: String)
    fun setPeriod(type: VehicleChartsFragment.PeriodType, startDay: String? = null, endDay: String? = null)
    fun renderChartData(carCount: Int)
}
