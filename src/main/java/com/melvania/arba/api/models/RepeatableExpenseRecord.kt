/*
 * Gson-mapped settings of a repeating expense: its period string and value, an Int active flag,
 * and its origin expense id.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

class RepeatableExpenseRecord(
    val id: Long?, @field:SerializedName("expense_origin_id") val expenseOriginId: Long?,
    val period: String,
    @field:SerializedName("period_value") val periodValue: Int,
    @field:SerializedName("is_active") val isActive: Int
)
