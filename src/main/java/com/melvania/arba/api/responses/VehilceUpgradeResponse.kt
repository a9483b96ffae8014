/*
 * Reads a reply whose upgrade key holds a list of upgrades, not a single object; the list is null
 * when that key is absent.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleUpgrade

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehilceUpgradeResponse {

    @Expose
    @SerializedName("upgrade")
    var upgrade: List<VehicleUpgrade>? = null

}
