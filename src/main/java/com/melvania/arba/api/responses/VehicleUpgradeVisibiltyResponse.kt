/*
 * Reads the JSON list under upgradeCarVisibility into vehicle specs; the list stays null when that
 * key is absent.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleSpec

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleUpgradeVisibiltyResponse {

    @Expose
    @SerializedName("upgradeCarVisibility")
    var upgradeCarVisibility: List<VehicleSpec>? = null
}
