package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleUpgrade

import g.i.c.x.a
import g.i.c.x.c

/**
 * upgrade is a nullable list, so check it for null before iterating.
 */
class VehilceUpgradeResponse {

    @a
    @c("upgrade")
    var upgrade: List<VehicleUpgrade>? = null

}
