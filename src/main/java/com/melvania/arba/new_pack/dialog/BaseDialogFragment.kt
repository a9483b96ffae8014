/*
 * Base for full-screen dialog fragments: on every resume the dialog window is stretched to match
 * the parent in both directions and given a transparent background, and once the view exists the
 * dialog is made cancelable.
 */
package com.melvania.arba.new_pack.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {


    override fun onResume() {
        super.onResume()
        // Throws if the fragment has no dialog window.
        val window = dialog?.window!!
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window!!.attributes = attributes
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        this.isCancelable = true


    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}
