/*
 * Parses "times" into a list of free time slot strings and the slot divider in minutes.
 */
package com.melvania.arba.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CompanyHoursResponse {
    @SerializedName("times")
    var times: Hours? = null

    inner class Hours {
        @Expose
        @SerializedName("free_times")
        var freeHours: List<String>? = null

        @Expose
        @SerializedName("divider_in_minutes")
        var dividerInMinutes = 0
    }
}
