/*
 * Click listener that dismisses the dialog passed to its constructor.
 */
package com.melvania.arba.vehicle_dsb

import android.app.Dialog
import android.view.View

class DismissClickListener( val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
