package com.melvania.arba.new_pack.ui.vehicle.transfer

import g.c.a.h

/**
 * Called by the presenter once a transfer request succeeds.
 */
interface VehicleTransferView : h {

    fun showSuccessDialog()
}
