package com.melvania.arba.api.responses

import com.melvania.arba.api.models.QuestionsCommentModel

import g.i.c.x.c

class DsbQuestionCommentsResponse {
    @c("comments")
    var comments: List<QuestionsCommentModel>? = null
}
