/*
 * Dialog button listener that only dismisses its dialog, used for fragment hosts.
 */
package com.melvania.arba.new_pack.badges

import android.content.DialogInterface

internal object OkFragmentDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) = dialog.dismiss()
}
