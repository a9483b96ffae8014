/*
 * Shows a cancelable dialog with one button per tank in tanksList and reports the tapped tank
 * through callback. onCreate inflates the shell layout, then builds, labels and adds an item view
 * for each tank. It wires the cancel button, and only then sets the content view and passes the
 * dialog to DialogWindows.applyDialogLayout.
 */
package com.melvania.arba.new_pack.calculator.fuel

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.TankDtoIn
import com.melvania.arba.new_pack.dialog.DialogWindows

class TankChooserDialog(
    ctx: Context,
    private val tanksList: List<TankDtoIn>,
    val callback: (TankDtoIn) -> Unit
) : Dialog(ctx) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        val view = layoutInflater.inflate(R.layout.dialog_choose_tank, null)
        for(tank in tanksList) {
            // The container is passed as parent with attachToRoot false, so the item gets the
            // container's layout params but the item itself is returned and can be set up before
            // addView below.
            val tankView =
                layoutInflater.inflate(
                    R.layout.layout_item_fuel_tank_dialog_button,
                    view.findViewById<LinearLayout>(ViewIds.tanksContainer),
                    false
                )
            (tankView as LinearLayout?)?.let {
                // For electric tanks, every ImageView child gets the recharge icon tinted
                // toolbar_recharge. Other tanks keep the layout's icon. Every TextView child shows
                // the fuel type name.
                for (i in 0 until it.childCount) {
                    val tankChild = it.getChildAt(i)
                    if (tank.fuel_type.code == "electric") {
                        if (tankChild is ImageView) {
                            tankChild.setImageResource(R.drawable.ic_recharging_big)
                            tankChild.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.toolbar_recharge
                                )
                            )
                        }
                    }
                    if(tankChild is TextView) {
                        tankChild.text = tank.fuel_type.name
                    }
                }
            }
            // The dialog is dismissed before callback runs, so the caller reacts to a dialog that
            // is already closing.
            tankView.setOnClickListener {
                dismiss()
                callback(tank)
            }
            view.findViewById<LinearLayout>(ViewIds.tanksContainer).addView(tankView)
        }
        view.findViewById<TextView>(ViewIds.btnCancel).setOnClickListener {
            dismiss()
        }
        setContentView(view)
        DialogWindows.applyDialogLayout(this)
    }
}
