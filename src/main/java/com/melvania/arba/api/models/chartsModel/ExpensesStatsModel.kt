/*
 * Holds expense statistics for a date range as nested immutable data classes: a list of months,
 * each with one Stats block holding totals and a currency, and each block a list of per-category
 * groups that carry their category and its localized names. Every property is nullable with no
 * default, so readers must null-check at each level.
 */
package com.melvania.arba.api.models.chartsModel

data class ExpensesStatsModel(
    val end_date: String?,
    val month_to_month_stats: List<MonthToMonthStat>?,
    val start_date: String?
) {
    data class MonthToMonthStat(
        val month: String?,
        val stats: Stats?
    ) {
        /**
         * prev_month_total sits beside total so a month can be compared with the one before
         * without looking up another list entry; nothing here computes or checks either value.
         */
        data class Stats(
            val currency: Currency?,
            val end_date: String?,
            val grouped_items_by_categories: List<GroupedItemsByCategory>?,
            val prev_month_total: Float?,
            val start_date: String?,
            val total: Float?,
            val idle_cost: Float?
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
             * The share and amount are taken as given, and no code here keeps them consistent with
             * the enclosing total.
             */
            data class GroupedItemsByCategory(
                val category: Category?,
                val item_total_target_currency: Float?,
                val percent_of_total: Float?
            ) {
                data class Category(
                    val code: String?,
                    val color: String?,
                    val created_at: String?,
                    val group_id: Int?,
                    val id: Int?,
                    val is_extendable: Int?,
                    val localization: List<Localization>?,
                    val name: String?,
                    val parent_id: Int?,
                    val updated_at: String?,
                    val user_id: Long?
                ) {
                    /**
                     * One name per language code lets a caller pick a category label by lang.
                     */
                    data class Localization(
                        val lang: String?,
                        val name: String?
                    )
                }
            }
        }
    }
}
