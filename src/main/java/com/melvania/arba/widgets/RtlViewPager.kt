/*
 * ViewPager that mirrors itself, and each child added to it, around the Y axis when the layout is
 * right-to-left. The double flip keeps the children's content readable while the paging direction
 * appears reversed.
 */
package com.melvania.arba.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

open class RtlViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            rotationY = 180f
        }
    }

    override fun onViewAdded(child: View?) {
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            child?.rotationY = 180F;
        }
        super.onViewAdded(child)
    }
}
