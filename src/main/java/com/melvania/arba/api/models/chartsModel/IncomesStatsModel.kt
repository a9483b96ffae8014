/*
 * Immutable nested data holders describe income statistics over a date range: a list of monthly
 * entries, each with stats carrying a currency, a total, the previous month's total and
 * per-category breakdowns. Every property is nullable, so callers must handle any missing value.
 */
package com.melvania.arba.api.models.chartsModel

data class IncomesStatsModel(
    val end_date: String?,
    val month_to_month_stats: List<MonthToMonthStat>?,
    val start_date: String?
) {
    /**
     * Month stays a plain string; nothing here parses or orders entries.
     */
    data class MonthToMonthStat(
        val month: String?,
        val stats: Stats?
    ) {
        data class Stats(
            val currency: Currency?,
            val end_date: String?,
            val grouped_items_by_categories: List<GroupedItemsByCategory>?,
            val prev_month_total: Float?,
            val start_date: String?,
            val total: Float?
        ) {
            data class Currency(
                val code: String?,
                val created_at: String?,
                val id: Int?,
                val name: String?,
                val position: Int?,
                val symbol: String?,
                val updated_at: String?
            )

            /**
             * Pairs a category with its amount in the target currency and its share of the total;
             * nothing here checks that shares add up.
             */
            data class GroupedItemsByCategory(
                val category: Category?,
                val item_total_target_currency: Float?,
                val percent_of_total: Float?
            ) {
                data class Category(
                    val color: String?,
                    val created_at: String?,
                    val id: Int?,
                    val name: String?,
                    val updated_at: String?,
                    val user_id: Long?
                )
            }
        }
    }
}
