/*
 * Dialog button listener that only dismisses its dialog, used by the guest dialog.
 */
package com.melvania.arba.new_pack.badges

import android.content.DialogInterface

internal object CancelGuestDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) = di.dismiss()
}
