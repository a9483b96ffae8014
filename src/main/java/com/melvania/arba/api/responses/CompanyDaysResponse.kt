package com.melvania.arba.api.responses

import g.i.c.x.c

class CompanyDaysResponse {
    @c("dates")
    var days: List<String>? = null
}
