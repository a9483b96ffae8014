/*
 * Holds like lists under "liked_by" and "likes" plus a deleted string, each marked for Gson
 * exposure.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleLike

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleLikesResponse
{
    @SerializedName("liked_by")
    @Expose var likedBy: List<VehicleLike>? = null

    @SerializedName("likes")
    @Expose var userLike: List<VehicleLike>? = null

    @SerializedName("deleted")
    @Expose var deleted: String? = null
}
