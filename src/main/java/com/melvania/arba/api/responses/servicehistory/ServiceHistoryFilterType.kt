package com.melvania.arba.api.responses.servicehistory

import g.i.c.x.c

/**
 * Each constant's value equals its own name, e.g. PERIOD("PERIOD").
 */
enum class ServiceHistoryFilterType(val value: String) {
    @c("ALL")
    ALL("ALL"),
    @c("PERIOD")
    PERIOD("PERIOD")
}
