/*
 * Holds nullable expense and fuelling statistics. ExpenseStats groups three 3-month averages, and
 * each FuellingStat pairs a fuelling volume with a TankDtoIn. Fields are internal, and the
 * snake_case getters return them unchanged.
 */
package com.melvania.arba.api.models

data class CalculatorModel(
    internal val expense_stats: ExpenseStats?,
    internal val fuelling_stats: List<FuellingStat>?

) {
    /**
     * Returns the list as held, so a missing list stays null and callers must check before
     * iterating.
     */
    fun getFuelling_stats() : List<FuellingStat>? {return fuelling_stats}

    fun getExpense_stats() : ExpenseStats? {return expense_stats}

    /**
     * Each average is nullable on its own, so one figure can be absent while the others are
     * present.
     */
    data class ExpenseStats(
        internal val annual_costs_3_months_average: Float?,
        internal val depreciation_3_months_average: Float?,
        internal val routine_maintenance_3_months_average: Float?
    ) {
        fun getAnnual_costs_3_months_average() : Float? {
            return annual_costs_3_months_average
        }

        fun getDepreciation_3_months_average() : Float? {
            return depreciation_3_months_average
        }

        fun getRoutine_maintenance_3_months_average() : Float? {
            return routine_maintenance_3_months_average
        }
    }

    /**
     * Either value may be null, so callers cannot assume a volume always comes with a tank.
     */
    data class FuellingStat(
        internal val average_fuelling_volume_per_100_mileage_units: Float?,
        internal val tank: TankDtoIn?
    ) {
        fun getAverage_fuelling_volume_per_100_mileage_units(): Float? {
            return average_fuelling_volume_per_100_mileage_units
        }

        fun getTank(): TankDtoIn? {
            return tank
        }
    }
}
