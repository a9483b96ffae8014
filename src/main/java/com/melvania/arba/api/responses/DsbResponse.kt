package com.melvania.arba.api.responses

import com.melvania.arba.api.models.DsbModel

import g.i.c.x.c

class DsbResponse {
    @c(value = "dsb", alternate = [""])
    var dsb: List<DsbModel>? = null
}
