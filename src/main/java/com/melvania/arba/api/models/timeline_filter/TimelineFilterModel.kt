/*
 * Describes one timeline filter option: a title, a type, an on/off value, optional nested child
 * options and an optional origin id.
 */
package com.melvania.arba.api.models.timeline_filter

data class TimelineFilterModel(
    val title: String,
    val type: Type,
    var value: Boolean,
    var children: ArrayList<TimelineFilterModel>? = null,
    val originId: Int? = null
) {
    /**
     * Copied from the constructor's value once, so later writes to value leave it unchanged and
     * the two can differ.
     */
    var newValue = value

    enum class Type {
        EXPENSES, INCOME, REFUELING_RECHARGING, MILEAGE_UPDATES, OTHER_EVENTS, REMINDERS, REMINDERS_CHILD
    }
}
