/*
 * Implements the (View) -> Unit handler type, so a click on the view it is attached to dismisses
 * the given Dialog.
 */
package com.melvania.arba.vehicle_dsb.fragments

import android.app.Dialog
import android.view.View

internal class DismissClickListener(private val dialog: Dialog) :
    (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
