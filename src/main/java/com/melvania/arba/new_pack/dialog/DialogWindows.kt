/*
 * Stretches a dialog's window to full width with wrap-content height, can pin it to the screen
 * bottom, and clears its background; the dialog must already have a window.
 */
package com.melvania.arba.new_pack.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager

class DialogWindows {

    companion object {
        fun applyDialogLayout(dialog: Dialog, atBottom: Boolean = true) {
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window!!.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // With atBottom false the window keeps the gravity copied from its current attributes.
            if (atBottom) {
                lp.gravity = Gravity.BOTTOM
            }
            dialog.window!!.attributes = lp
            dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }
}
