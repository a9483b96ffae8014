/*
 * Describes one activity entry as Gson reads it. It pairs ids, titles and timestamps with the
 * nested payload stored under the JSON key data.
 */
package com.melvania.arba.api.models.activity

import com.google.gson.annotations.SerializedName

data class ActivityEvent(
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("data") val activityData: ActivityData,
    val description: String,
    val id: Int,
    var shown: Boolean,
    val title: String,
    val type: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("user_date") val userDate: String,
    @SerializedName("user_id") val userId: Int
)
