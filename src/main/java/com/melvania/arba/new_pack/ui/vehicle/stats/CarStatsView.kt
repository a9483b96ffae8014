/*
 * Receives car statistics, the period label or range text, and the report currency name.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats

import com.melvania.arba.api.models.StatsModel
import com.melvania.arba.new_pack.mvp.MvpView

interface CarStatsView : MvpView
{
    fun showStats(stats: StatsModel?)
    fun showDateRange(dateRange: String)
    fun showPeriodYear(year: String?)
    fun showCurrencyName(name: String)
}
