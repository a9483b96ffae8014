package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleUpgrade

import g.i.c.x.a
import g.i.c.x.c

/**
 * Holds one page of upgrades plus its paging fields. Every Int field starts at 0.
 */
class VehicleUpgradesResponse {

    @a
    @c("current_page")
    var currentPage: Int = 0

    @a
    @c("data")
    var upgrades: List<VehicleUpgrade>? = null

    @a
    @c("first_page_url")
    var firstPageUrl: String? = null

    /**
     * from, to, nextPageUrl and prevPageUrl are typed Any?, so callers must check the runtime type
     * before using them.
     */
    @a
    @c("from")
    var from: Any? = null

    @a
    @c("last_page")
    var lastPage: Int = 0

    @a
    @c("last_page_url")
    var lastPageUrl: String? = null

    @a
    @c("next_page_url")
    var nextPageUrl: Any? = null

    @a
    @c("path")
    var path: String? = null

    @a
    @c("per_page")
    var perPage: Int = 0

    @a
    @c("prev_page_url")
    var prevPageUrl: Any? = null

    @a
    @c("to")
    var to: Any? = null

    @a
    @c("total")
    var total: Int = 0

}
