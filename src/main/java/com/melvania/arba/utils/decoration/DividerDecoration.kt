/*
 * Builds a RecyclerView item divider on ItemDividerBase with RecyclerView.VERTICAL and the
 * caller's flag, then sets a thin light drawable; a null drawable throws via !!.
 */
package com.melvania.arba.utils.decoration

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R

class DividerDecoration(private val context: Context, vertical:Boolean)
    : ItemDividerBase(context, RecyclerView.VERTICAL, vertical) {

    init {
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_thin_very_light)!!
        setDrawable(dividerDrawable)
    }
}
