package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleLike

import g.i.c.x.a
import g.i.c.x.c

/**
 * Both like lists hold VehicleLike. The deleted field is a String, as in StoreCarResponse.
 */
class VehicleLikesResponse
{
    @c("liked_by")
    @a var likedBy: List<VehicleLike>? = null

    @c("likes")
    @a var userLike: List<VehicleLike>? = null

    @c("deleted")
    @a var deleted: String? = null
}
