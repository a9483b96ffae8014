/*
 * Gson-mapped chart entry with a color, id, name, integer data, month labels and a user_id of any
 * JSON type.
 */
package com.melvania.arba.api.responses.servicehistory.modelfilter

import com.google.gson.annotations.SerializedName

data class ChartModel(
    val color: String?,
    val data: List<Int>,
    val id: Int,
    val month: List<String>,
    val name: String,
    @SerializedName("user_id") val userId: Any?
)
