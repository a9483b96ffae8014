/*
 * Builds and shows a bottom-anchored dialog with one radio button per comment sort label, with the
 * current SortType already checked. The show method inflates the layout through the listener's
 * Fragment and fills the RadioGroup from a string array. It then wires SortCheckListener to report
 * the chosen type and DismissClickListener to the close button. A button's child position is read
 * as a SortType ordinal in both directions, so the enum order and the label array order must
 * match. The pre-check is applied before the change listener is attached, so it does not fire a
 * selection callback or close the dialog.
 */
package com.melvania.arba.vehicle_dsb.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melvania.arba.R
import com.melvania.arba.utils.ext.setOnClickHandler

class CommentSortDialog{

    interface SortListener {
        fun onSortSelected(sortType: SortType)
    }

    enum class SortType(val labelRes: Int) {
        NEW(R.string.sort_type_new),
        TOP(R.string.sort_type_top),
        OLDEST(R.string.sort_type_oldest)
    }

    fun show(context: Context, listener: SortListener, sortType: SortType) {
        val dialog = Dialog(context)
        dialog.setCancelable(true)
        // The listener must also be a Fragment, because any other SortListener makes this cast
        // throw ClassCastException.
        val fragment = listener as Fragment
        val view = fragment.layoutInflater.inflate(R.layout.dialog_comment_sort, null)

        val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
        val sortOptions = getSortLabels(context)

        // Buttons are appended in array order, so label i becomes child i and stands for SortType
        // ordinal i.
        for (option in sortOptions) {
            val radioButton = fragment.layoutInflater.inflate(R.layout.layout_radio_button, null) as RadioButton
            radioButton.text = option
            radioGroup.addView(radioButton)
        }

        // Set previously selected option
        (radioGroup.getChildAt(sortType.ordinal) as RadioButton).isChecked = true

        // Handle selection
        radioGroup.setOnCheckedChangeListener(
            SortCheckListener(
                dialog,
                radioGroup,
                listener
            )
        )
        "sdasd".trimIndent()
        // Close button
        val closeButton: TextView = view.findViewById(R.id.tv_dialog_more_cancel)
        closeButton.setOnClickHandler(
            DismissClickListener(
                dialog
            )
        )

        dialog.setContentView(view)

        // Set bottom gravity and width
        val layoutParams = WindowManager.LayoutParams()
        // Starts from the dialog window's current attributes, so only width, height and gravity
        // change below.
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        dialog.window?.attributes = layoutParams
        // The transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()
    }

    /**
     * If this array is shorter than SortType, getChildAt returns null at the pre-check and the
     * non-null cast throws.
     */
    private fun getSortLabels(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.comment_sort_type)
    }

}
