package com.melvania.arba.api.responses

import g.i.c.x.c

/**
 * carId is a non-null Int, unlike most fields here. Remaining fields come from BaseResponse.
 */
class VehicleCreateResponse(
    @c("car_id") val carId: Int
) : BaseResponse()
