/*
 * Holds a list of date strings read from the "dates" key.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.SerializedName

class CompanyDaysResponse {
    @SerializedName("dates")
    var days: List<String>? = null
}
