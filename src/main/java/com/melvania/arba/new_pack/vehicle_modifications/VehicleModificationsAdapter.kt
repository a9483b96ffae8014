/*
 * Maps VehicleUpgrade items to VehicleModificationViewHolder rows, giving each holder the
 * adapter's clickable flag and listener.
 */
package com.melvania.arba.new_pack.vehicle_modifications

import com.melvania.arba.api.models.VehicleUpgrade
import com.melvania.arba.vehicle_dsb.adapter.VehicleModificationsPagerAdapter.VehicleModificationsListener
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter

class VehicleModificationsAdapter(
    val clickable: Boolean,
    val listener: VehicleModificationsListener) : BaseAdapter() {

    init {
        registerType(VehicleUpgrade::class.java) {
            // Both values are fixed vals, so every holder gets the same flag and listener;
            // changing either needs a new adapter.
            VehicleModificationViewHolder(it, clickable, listener)
        }
    }
}
