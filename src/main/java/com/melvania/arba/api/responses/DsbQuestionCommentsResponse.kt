/*
 * Holds question comments read from the "comments" key.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.QuestionsCommentModel

import com.google.gson.annotations.SerializedName

class DsbQuestionCommentsResponse {
    @SerializedName("comments")
    var comments: List<QuestionsCommentModel>? = null
}
