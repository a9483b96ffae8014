package com.melvania.arba.vehicle_dsb.view

import com.melvania.arba.mvp2.BaseView
import com.melvania.arba.vehicle_dsb.VehicleChartsFragment

interface PeriodView : BaseView {
    fun showPeriodError(isMaxPeriod: Boolean, monthStart: String?, monthEnd: String?)
    fun showPeriodResult(isMaxPeriod: Boolean, monthStart: String?, monthEnd: String?)
    fun setPeriod(monthPeriod: Int)
    fun clearPeriod()
    /**
     * month and year default to null, so callers may pass only the period type.
     */
    fun calculatePeriod(periodType: VehicleChartsFragment.PeriodType, month : String? = null, year : String? = null)
    fun getData()
}
