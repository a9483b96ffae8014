/*
 * Holds one car's ownership transfer as read from JSON; car_id has no annotation, so its JSON key
 * is the field name itself.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

data class VehicleTransferContract(
    val id: Int,
    val car_id: Int,
    @SerializedName("old_owner_id") val oldOwnerId: Int,
    @SerializedName("new_owner_id") val newOwnerId: Int
)
