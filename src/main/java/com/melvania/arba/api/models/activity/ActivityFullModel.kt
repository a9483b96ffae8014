/*
 * Wraps a full activity response for one user: events grouped by date, plus total, shown and
 * unshown counts.
 */
package com.melvania.arba.api.models.activity

import com.google.gson.annotations.SerializedName

data class ActivityFullModel(
    val activity: List<ActivitiesWithDate>,
    val count: Int,
    @SerializedName("count_shown") val countShown: Int,
    @SerializedName("count_unshown") val countUnshown: Int,
    @SerializedName("user_id") val userId: Int
)
