/*
 * Gson-mapped reply that carries a device token, a user id, a success flag and a message, each
 * nullable when its key is absent.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

class AuthSocialResponse(
    @SerializedName("device_token") val deviceToken: String?,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("success") var success: Boolean?,
    @SerializedName("message") var message: String?
)
