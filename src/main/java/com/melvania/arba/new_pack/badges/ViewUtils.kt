/*
 * Toolbar and status bar colouring. ViewUtils tints a root view, its title and its left button
 * from colour resources, and the extensions forward fragments and views to these helpers.
 */
package com.melvania.arba.new_pack.badges

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.melvania.arba.R

object ViewUtils {
/**
 * background and tintColor are colour resource ids, resolved with ContextCompat.getColor. The
 * title text and the button's image tint share the same tint colour.
 */
fun applyToolbarStyle(
    root: View,
    background: Int,
    titleView: TextView,
    leftButtonImage: ImageView,
    tintColor: Int = R.color.colorWhite
) {
    root.setBackgroundColor(ContextCompat.getColor(root.context, background))
    titleView.setTextColor(ContextCompat.getColor(titleView.context, tintColor))

    val color = ContextCompat.getColor(leftButtonImage.context, tintColor)
    leftButtonImage.imageTintList = ColorStateList.valueOf(color)
}

fun setStatusBarColor(fragment: Fragment, color: Int) = fragment.setStatusBarColor(color)
}

/**
 * Does nothing while the fragment has no activity. Any Throwable, such as a missing resource, is
 * printed and ignored.
 */
fun Fragment.setStatusBarColor(color: Int) {
    try {
        activity?.let {
            it.window?.statusBarColor = ContextCompat.getColor(it, color)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * Applies the toolbar colours with the default white tint through applyToolbarStyle. No activity
 * or status bar is changed here.
 */
fun View.setBackgroundColorAndNotifyActivity(background: Int, titleView: TextView, leftButtonImage: ImageView) =
    ViewUtils.applyToolbarStyle(this, background, titleView, leftButtonImage)
