/*
 * Carries the payload of a single activity as Gson fills it from JSON. SerializedName maps each
 * snake_case key to its camelCase property. The nullable properties are the ones that may come
 * back missing or null, so callers must check them before use.
 */
package com.melvania.arba.api.models.activity

import com.google.gson.annotations.SerializedName

data class ActivityData(
    val debug: String,
    @SerializedName("post_id") val postId: Int,
    val text: String,
    val title: String,
    val type: String?,
    @SerializedName("user_id_to") val userIdTo: Int?,
    @SerializedName("user_id_from") val userIdFrom: Int?,
    @SerializedName("user_name_to") val userNameTo: String?,
    @SerializedName("user_name_from") val userNameFrom: String?,
    @SerializedName("channel_id") val channelId: Int?,
    @SerializedName("company_id") val companyId: Int?,
    @SerializedName("car_id") val carId: Int?,
    @SerializedName("username") val username: String?,
    @SerializedName("question_id") val questionId: Int?,
    @SerializedName("dsb_id") val dsbId: Int?
)
