package com.melvania.arba.api.responses

import g.i.c.x.c

/**
 * Every field is nullable. The deleted field is a String, not a Boolean.
 */
class StoreCarResponse(
    @c("success") var success: Boolean?,
    @c("message") var message: String?,
    @c("deleted") var deleted: String?,
    @c("car_id") var vehicleId: Int?,
    @c("user_id") var userId: Int?
)
