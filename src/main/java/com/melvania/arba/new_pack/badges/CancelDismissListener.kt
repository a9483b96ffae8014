/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.melvania.arba.new_pack.badges

import android.content.DialogInterface

internal object CancelDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) = di.dismiss()
}
