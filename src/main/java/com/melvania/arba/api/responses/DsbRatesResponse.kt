package com.melvania.arba.api.responses

import g.i.c.x.c

/**
 * Only id is non-null, defaulting to 0. The value and the other ids are kept as strings.
 */
class DsbRatesResponse {
    @c("value")
    var value: String? = null
    @c("id")
    var id = 0
    @c("company_id")
    var companyId: String? = null
    @c("dsb_id")
    var dsbId: String? = null
    @c("updated_at")
    var updatedAt: String? = null
    @c("created_at")
    var createdAt: String? = null
}
