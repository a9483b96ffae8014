/*
 * Wraps the list under "questions", and @Expose only matters if Gson is set to exclude fields
 * without it.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.DsbQuestion

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DsbQuestionsResponse {
    @Expose
    @SerializedName("questions")
    var questions: List<DsbQuestion>? = null
}
