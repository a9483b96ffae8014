/*
 * Lists the activity kinds Gson reads from the lowercase JSON strings. The last two have no
 * @SerializedName, so they match only their constant names. Checklist's display logic depends on
 * EXPENSES and INCOME.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

enum class ChecklistActivityType {
    @SerializedName("upcoming_indicator")
    UPCOMING_INDICATOR,

    @SerializedName("mileage_update")
    MILEAGE_UPDATE,

    @SerializedName("completed_indicator")
    COMPLETED_INDICATOR,

    @SerializedName("system")
    SYSTEM,

    @SerializedName("expenses")
    EXPENSES,

    @SerializedName("fuelling")
    FUELLING,

    @SerializedName("income")
    INCOME,

    @SerializedName("checklist")
    CHECKLIST,

    CAR_FIRST_PURCHASE,

    REGISTRATION_ON_ARBA
}
