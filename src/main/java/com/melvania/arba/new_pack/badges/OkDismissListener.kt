/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.melvania.arba.new_pack.badges

import android.content.DialogInterface

internal object OkDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) = dialog.dismiss()
}
