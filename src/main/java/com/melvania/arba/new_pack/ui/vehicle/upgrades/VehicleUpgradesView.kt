/*
 * Lets the presenter push a loaded upgrade list to the screen.
 */
package com.melvania.arba.new_pack.ui.vehicle.upgrades

import com.melvania.arba.api.models.VehicleUpgrade

interface VehicleUpgradesView : moxy.MvpView {
    fun showUpgrades(upgrades: List<VehicleUpgrade>)
}
