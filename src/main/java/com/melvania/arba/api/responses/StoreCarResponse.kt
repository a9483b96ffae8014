/*
 * Reply carrying a success flag, a message, a deleted string, the car id stored as vehicleId, and
 * a user id.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

class StoreCarResponse(
    @SerializedName("success") var success: Boolean?,
    @SerializedName("message") var message: String?,
    @SerializedName("deleted") var deleted: String?,
    @SerializedName("car_id") var vehicleId: Int?,
    @SerializedName("user_id") var userId: Int?
)
