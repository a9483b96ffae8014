package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleSpec

import g.i.c.x.a
import g.i.c.x.c

/**
 * The list starts as null, so callers must tell null apart from an empty list.
 */
class VehicleUpgradeVisibiltyResponse {

    @a
    @c("upgradeCarVisibility")
    var upgradeCarVisibility: List<VehicleSpec>? = null
}
