package com.melvania.arba.api.responses

import g.i.c.x.a
import g.i.c.x.c

class CompanyHoursResponse {
    @c("times")
    var times: Hours? = null

    /**
     * Declared inner, so each Hours instance keeps a reference to its outer CompanyHoursResponse.
     */
    inner class Hours {
        @a
        @c("free_times")
        var freeHours: List<String>? = null

        @a
        @c("divider_in_minutes")
        var dividerInMinutes = 0
    }
}
