/*
 * Dialog button listener that dismisses whichever dialog delivered the click, if any.
 */
package com.melvania.arba.vehicle_dsb

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
