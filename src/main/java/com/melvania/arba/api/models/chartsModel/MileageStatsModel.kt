/*
 * Nested immutable data classes hold mileage chart data and contain no logic; the outer and
 * monthly fields are nullable, while the forecast fields are not.
 */
package com.melvania.arba.api.models.chartsModel

data class MileageStatsModel(
    val end_date: String?,
    val month_to_month_stats: List<MonthToMonthStat>?,
    val start_date: String?,
    val forecast: List<Forecast>?,
    val additions: Additions?
) {
    data class MonthToMonthStat(
        val month: String?,
        val stats: Stats?
    ) {
        /**
         * Each nullable Float here can be absent independently of the period dates, so callers
         * check every value separately.
         */
        data class Stats(
            val daily_average: Float?,
            val daily_average_deviation_ratio: Float?,
            val end_date: String?,
            val period_mileage: Float?,
            val prev_month_daily_average: Float?,
            val prev_month_mileage: Float?,
            val start_date: String?
        )
    }
    data class Forecast(
        val id : Long,
        val car_id : Long,
        val date : String,
        val value : Float
    )
}
