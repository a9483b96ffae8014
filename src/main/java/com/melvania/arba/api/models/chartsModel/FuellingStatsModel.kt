/*
 * Models a fuelling statistics JSON response as nested data classes that Gson fills in. Actual
 * per-month, per-tank figures sit beside a forecast block that carries its own month list. Every
 * property is nullable, so a key missing from the JSON leaves its field null, and callers must
 * null-check each level before reading deeper. Most properties are named exactly as their
 * snake_case JSON keys. The camelCase ones bind only through @SerializedName.
 */
package com.melvania.arba.api.models.chartsModel

import com.google.gson.annotations.SerializedName

/**
 * Pairs the actual period (start_date to end_date, broken down in month_to_month_stats) with a
 * forecast. generalStats is read from the general_stats key.
 */
data class FuellingStatsModel(val end_date: String?,
                              val forecast: Forecast?,
                              val month_to_month_stats: List<MonthToMonthStat>?,
                              val start_date: String?,
                              val additions: Additions?,
                              @SerializedName("general_stats")
                              val generalStats: List<GeneralStats>?
) {
    /**
     * Follows the top-level layout but uses its own MonthToMonthStats type, so forecast months and
     * actual months are distinct types that can't be swapped.
     */
    data class Forecast(val start_date: String?,
                        val end_date: String?,
                        @SerializedName("month_to_month_stats")
                        val monthToMonthStats: List<MonthToMonthStats>?,
                        @SerializedName("general_stats")
                        val generalStats: List<GeneralStats>?
    ) {
        data class MonthToMonthStats(val mileage: Float?,
                                     val mileage_increase: Float?,
                                     val month: String?,
                                     val stats: List<Stats>?) {
            /**
             * Each entry pairs a tank reference with that tank's forecast figures for the
             * enclosing month.
             */
            data class Stats(
                    val tank: Tank?,
                    val stats: ForecastStats?) {
                /**
                 * A forecast tank carries only an id, unlike the fuller Tank record in the
                 * actual-period stats.
                 */
                data class Tank(val id: Int?)

                data class ForecastStats(
                        val total_fuelling_volume: Float?,
                        val average_fuelling_volume_per_mileage_unit: Float?,
                        val total: Float?,
                        val total_eur: Float?,
                        val mpg: Float?,
                        @SerializedName("mpge")
                        val mpgE: Float?
                )
            }

        }
    }

    data class MonthToMonthStat(
            val month: String?,
            val stats: List<Stats>?) {
        /**
         * Shares the simple name Stats with the forecast's Stats. Code outside this file must
         * write MonthToMonthStat.Stats to pick the actual-period type.
         */
        data class Stats(val fuelling_count: Int?,
                val stats: PeriodStats?,
                val tank: Tank?) {
            /**
             * With Gson's default naming, mpgE binds to the mpge key only because of the
             * annotation; without it the field would stay null.
             */
            data class PeriodStats(val currency: Currency?,
                                   val end_date: String?,
                                   val prev_month_total_fuelling_volume: Float?,
                                   val start_date: String?,
                                   val total: Float?,
                                   val period_mileage: Float?,
                                   val total_fuelling_volume: Float?,
                                   val fuel_efficiency: Float?,
                                   val mpg: Float?,
                                   @SerializedName("mpge")
                                   val mpgE: Float?) {
                data class Currency(val code: String?,
                                    val created_at: String?,
                                    val id: Int?,
                                    val name: String?,
                                    val position: Int?,
                                    val symbol: String?,
                                    val updated_at: String?)
            }

            data class Tank(val car_id: Int?,
                            val created_at: String?,
                            val fuel_type: FuelType?,
                            val fuel_type_id: Int?,
                            val id: Int?,
                            val max_volume: Float?,
                            val updated_at: String?) {
                data class FuelType(val code: String?,
                                    val id: Int?,
                                    val name: String?)

                data class Unit(val code: String?,
                                val id: Int?,
                                val name: String?,
                                val symbol: String?)
            }
        }
    }
}
