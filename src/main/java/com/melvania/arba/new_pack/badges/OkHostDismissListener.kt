/*
 * Dialog button listener that only dismisses its dialog, used for activity receivers.
 */
package com.melvania.arba.new_pack.badges

import android.content.DialogInterface

internal object OkHostDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) = dialog.dismiss()
}
