/*
 * Adapts ServiceBookAdapter's company-click listener to a Kotlin lambda, forwarding all five
 * arguments unchanged and in the same order.
 */
package com.melvania.arba.new_pack.service.details

import com.melvania.arba.vehicle_dsb.adapter.ServiceBookAdapter

class ServiceBookListener(
    private val callback: (Int, Float, Boolean, Boolean, Int) -> Unit
) : ServiceBookAdapter.OnCompanyClickListener {
    override fun onCompanyClick(id: Int, averageDistance: Float, isFromFabButton: Boolean, isPartner: Boolean, position: Int) {
        callback.invoke(id, averageDistance, isFromFabButton, isPartner, position)
    }
}
