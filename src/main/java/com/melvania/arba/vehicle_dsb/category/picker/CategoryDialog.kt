/*
 * Opens a cancelable dialog pinned to the bottom of the screen that lists the given categories.
 * Picking one hands it to the listener and then dismisses the dialog, while the cancel text only
 * dismisses. The view is built first: a vertical list with a thin divider and the adapter. The
 * content is set next, then the window is widened to full width, wrapped to the list's height and
 * given a transparent background so the layout's own shape shows.
 */
package com.melvania.arba.vehicle_dsb.category.picker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.TextView
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import com.melvania.arba.utils.ext.setOnClickHandler

class CategoryDialog {
    companion object {
        @JvmStatic
        fun show(
            fragment: Fragment,
            context: Context,
            categories: List<Category>,
            invoiceCategoryChangeListener: CategorySelectListener
        ) {
            val dialog = Dialog(context)
            dialog.setCancelable(true)

            // No parent exists yet; the dialog becomes the view's parent at setContentView.
            val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_select_category, null)
            val categoriesRV = dialogView.findViewById<RecyclerView>(R.id.categoriesRV)
            categoriesRV.layoutManager = LinearLayoutManager(context)

            // divider
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The !! throws if this drawable resource cannot be loaded.
            divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_thin_very_light)!!)
            categoriesRV.addItemDecoration(divider)

            // The listener runs before dismiss, so it is called while the dialog is still showing.
            categoriesRV.adapter = CategoryAdapter(categories) { category ->
                invoiceCategoryChangeListener.onCategorySelected(category)
                dialog.dismiss()
            }

            val cancel = dialogView.findViewById<TextView>(R.id.tv_dialog_more_cancel)
            cancel.setOnClickHandler { dialog.dismiss() }

            dialog.setContentView(dialogView)

            val lp = WindowManager.LayoutParams()
            // Starting from the window's current attributes means only width, height and gravity
            // differ from the dialog's defaults.
            lp.copyFrom(dialog.window?.attributes ?: null)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT

            lp.gravity = Gravity.BOTTOM

            dialog.window?.attributes = lp

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Shown last, after its content, size and position are set.
            dialog.show()
        }
    }
}
