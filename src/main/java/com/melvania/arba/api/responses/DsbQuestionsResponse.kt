package com.melvania.arba.api.responses

import com.melvania.arba.api.models.DsbQuestion

import g.i.c.x.a
import g.i.c.x.c

class DsbQuestionsResponse {
    @a
    @c("questions")
    var questions: List<DsbQuestion>? = null
}
