/*
 * Holds a statistics summary for the period between start_date and end_date, grouping expense,
 * income, mileage and fuelling figures into nested data classes. Every property at every level is
 * nullable, so a reader must check each step for null before reaching a value such as a tank's
 * last fuelling total.
 */
package com.melvania.arba.api.models

data class StatsModel(
    val end_date: String?,
    val expense_stats: ExpenseStats?,
    val fuelling_stats: List<FuellingStat>?,
    val income_stats: IncomeStats?,
    val mileage_stats: MileageStats?,
    val start_date: String?
) {
    data class FuellingStat(
        val stats: Stats?,
        val tank: StatsModelTank?
    ) {
        data class StatsModelTank(
            val last_fuelling: LastFueling?
        ) {
            data class LastFueling(
                val total: Double?
            )
        }

        data class Stats(
            val total_fuelling_volume: Double?,
            val total: Double?,
            val period_mileage: Double?,
            val fuelling_volume_per_mileage_unit: Double?
        )
    }

    data class MileageStats(
        val daily_average: Double?,
        val period_mileage: Double?
    )

    data class IncomeStats(
        val income_per_mileage_unit: Double?,
        val total: Double?
    )

    data class ExpenseStats(
        val expense_per_mileage_unit: Double?,
        val total: Double?
    )
}
