/*
 * Shows a cancelable modal with a title and three buttons: two run a caller-supplied action, and
 * the third only closes the dialog. Each action button dismisses the dialog before running its
 * callback, so the callback runs once the dialog is closed. The view is set as content before the
 * shared layout helper is applied and the dialog is shown.
 */
package com.melvania.arba.new_pack.vehicle.blog.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.utils.ext.setOnClickHandler

class VehicleBlogDialog {

    companion object {

        @JvmStatic
        fun show(
            context: Context,
            inflater: LayoutInflater,
            title: String,
            onCreatePost: () -> Unit,
            onRecordRide: () -> Unit
        ) {
            val dialog = Dialog(context)
            // Pressing Back closes the dialog without running either callback.
            dialog.setCancelable(true)

            // With a null parent, the layout_* attributes on the layout's root view are ignored
            // when inflating.
            val view = inflater.inflate(
                R.layout.dialog_vehicle_blog,
                null
            )

            val titleTV = view.findViewById<TextView>(ViewIds.titleTV)
            titleTV.text = title

            val editButton = view.findViewById<TextView>(ViewIds.editButton)
            editButton.setOnClickHandler {
                dialog.dismiss()
                onCreatePost()
            }

            val completeButton = view.findViewById<TextView>(ViewIds.completeButton)
            completeButton.setOnClickHandler {
                dialog.dismiss()
                onRecordRide()
            }

            val cancelButton = view.findViewById<TextView>(ViewIds.cancelButton)
            cancelButton.setOnClickHandler {
                dialog.dismiss()
            }

            dialog.setContentView(view)

            DialogWindows.applyDialogLayout(dialog)
            dialog.show()
        }
    }
}
