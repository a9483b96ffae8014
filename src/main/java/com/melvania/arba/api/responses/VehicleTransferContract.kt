package com.melvania.arba.api.responses

import g.i.c.x.c

/**
 * Holds the ids of the contract, the car and both owners. None of them may be null.
 */
data class VehicleTransferContract(
    val id: Int,
    val car_id: Int,
    @c("old_owner_id") val oldOwnerId: Int,
    @c("new_owner_id") val newOwnerId: Int
)
