/*
 * Shows a cancelable dialog with one button per car group plus a cancel button, and reports the
 * chosen group's id to the caller. show inflates the container layout, adds an inflated TextView
 * for each group to the groups container, wires the cancel handler, then sets the content view,
 * applies the shared dialog window layout and shows the dialog. The two nested handler classes
 * hold the dialog they dismiss; only the group listener calls the caller's callback.
 */
package com.melvania.arba.new_pack.dialog.vehicle_move

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.GroupCarModel
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.utils.ext.setOnClickHandler

class VehicleMoveDialog {
    companion object {
        /**
         * Passed to setOnClickHandler as a plain function; it only dismisses, so the caller's
         * callback is never invoked on cancel.
         */
        private class CancelClickHandler(
            private val models: Array<GroupCarModel>,
            private val inflater: LayoutInflater,
            private val dialog: Dialog,
            private val onItemClick: (Int) -> Unit,
            private val view: View
        ) : (View) -> Unit {
            override fun invoke(view: View) {
                dialog.dismiss()
            }
        }

        /**
         * Dismisses before invoking the callback, so the dialog is already closed when the caller
         * acts on the selected group id.
         */
        private class GroupClickListener(
            private val model: GroupCarModel,
            private val models: Array<GroupCarModel>,
            private val inflater: LayoutInflater,
            private val dialog: Dialog,
            private val onItemClick: (Int) -> Unit,
            private val view: View
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                onItemClick.invoke(model.id)
            }
        }

        fun show(
            context: Context,
            inflater: LayoutInflater,
            groups: Array<GroupCarModel>,
            onClick: (Int) -> Unit
        ) {
            val dialog = Dialog(context)
            // The back key can also close the dialog, and that path does not call onClick either.
            dialog.setCancelable(true)
            // Inflated without a parent; the dialog gets this view as its content later, at
            // setContentView.
            val view = inflater.inflate(R.layout.dialog_vehicle_move_to, null)
            // One button per group; clicking it closes the dialog and reports the group id
            groups.forEach { model ->
                val v = inflater.inflate(R.layout.layout_button_vehicle_dialog, null) as TextView
                v.text = model.groupName
                v.setOnClickListener(
                    GroupClickListener(
                        model,
                        groups,
                        inflater,
                        dialog,
                        onClick,
                        view
                    )
                )
                // With an empty groups array no buttons are added and only the cancel button can
                // close the dialog.
                view.findViewById<LinearLayout>(ViewIds.groupsContainer).addView(v)
            }
            val cancelButton = view.findViewById<TextView>(ViewIds.cancelButton)
            cancelButton.setOnClickHandler(
                CancelClickHandler(
                    groups,
                    inflater,
                    dialog,
                    onClick,
                    view
                )
            )
            dialog.setContentView(view)
            // Applied after setContentView and before show, so the window already holds the
            // finished view.
            DialogWindows.applyDialogLayout(dialog)
            dialog.show()
        }

    }
}
