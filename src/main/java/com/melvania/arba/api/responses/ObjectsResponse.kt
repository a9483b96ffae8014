package com.melvania.arba.api.responses

import com.melvania.arba.api.models.ObjectModel

import g.i.c.x.c

class ObjectsResponse {
    @c("objects")
    var objects: List<ObjectModel>? = null
}
