/*
 * Adds the car id from "car_id" to the fields inherited from BaseResponse.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

class VehicleCreateResponse(
    @SerializedName("car_id") val carId: Int
) : BaseResponse()
