/*
 * Pairs a user id with a single count read from JSON.
 */
package com.melvania.arba.api.models.activity

import com.google.gson.annotations.SerializedName

data class ActivityUnshownModel(
    @SerializedName("user_id") val userId: Int,
    val count: Int
)
