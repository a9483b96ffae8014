package com.melvania.arba.api.responses

import com.melvania.arba.api.models.CarSearchModel
import com.melvania.arba.api.models.UserModel

import g.i.c.x.c

class UsersVehiclesResponse {
    @c("cars")
    var vehicles: List<CarSearchModel>? = null

    @c("users")
    var users: List<UserModel>? = null

    @c("car_likes_count")
    var vehicleLikesCount: Int? = 0
}
