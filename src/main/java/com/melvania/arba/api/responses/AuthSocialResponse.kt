package com.melvania.arba.api.responses

import g.i.c.x.c

/**
 * All four fields are nullable. Check the device token and user id before using them.
 */
class AuthSocialResponse(
    @c("device_token") val deviceToken: String?,
    @c("user_id") val userId: Int?,
    @c("success") var success: Boolean?,
    @c("message") var message: String?
)
