package com.melvania.arba.api.responses

import com.melvania.arba.api.models.MileageTimeline

import g.i.c.x.c

class TimelineMileageEditResponse {
    @c("mileage")
    var mileage: List<MileageTimeline>? = null
}
