package com.melvania.arba.api.responses

import g.i.c.x.c

/**
 * Both fields are nullable, and the date stays an unparsed string.
 */
data class VehicleTechnicalStatus(
    val date: String?,
    @c(value = "company_name") val companyName: String?
)
