package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Todo

import com.google.gson.annotations.SerializedName

class RecommendedToDoResponse {
    @SerializedName("todo")
    var todo: List<Todo>? = null
}
