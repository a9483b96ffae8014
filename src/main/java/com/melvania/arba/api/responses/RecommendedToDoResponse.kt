package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Todo

import g.i.c.x.c

class RecommendedToDoResponse {
    @c("todo")
    var todo: List<Todo>? = null
}
