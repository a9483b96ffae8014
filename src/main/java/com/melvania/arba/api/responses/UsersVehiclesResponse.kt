/*
 * Body with cars under "cars", users under "users" and a count of car likes.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.CarSearchModel
import com.melvania.arba.api.models.UserModel

import com.google.gson.annotations.SerializedName

class UsersVehiclesResponse {
    @SerializedName("cars")
    var vehicles: List<CarSearchModel>? = null

    @SerializedName("users")
    var users: List<UserModel>? = null

    @SerializedName("car_likes_count")
    var vehicleLikesCount: Int? = 0
}
