/*
 * Reports a radio selection back as a SortType. It dismisses the dialog, finds the checked button
 * by id and uses that button's child index as the enum ordinal, so the third button (index 2)
 * gives OLDEST.
 */
package com.melvania.arba.vehicle_dsb.fragments

import android.app.Dialog
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

internal class SortCheckListener(
    private val dialog: Dialog,
    private val radioGroup: RadioGroup,
    private val listener: CommentSortDialog.SortListener
) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        dialog.dismiss()
        val selectedRadioButton =
            radioGroup.findViewById<View>(
                checkedId
            ) as RadioButton
        // indexOfChild returns -1 for a view that is not a direct child, which would make the
        // array lookup throw.
        listener.onSortSelected(CommentSortDialog.SortType.values()[radioGroup.indexOfChild(selectedRadioButton)])
    }
}
