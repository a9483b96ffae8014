/*
 * Lets the presenter tell the screen that the transfer succeeded.
 */
package com.melvania.arba.new_pack.ui.vehicle.transfer

import moxy.MvpView

interface VehicleTransferView : MvpView {

    fun showSuccessDialog()
}
