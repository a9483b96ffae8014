/*
 * Dialog button listener that only dismisses its dialog, used by BaseFragment alerts.
 */
package com.melvania.arba.new_pack.badges

import android.content.DialogInterface

internal object OkGuestDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) = dialog.dismiss()
}
