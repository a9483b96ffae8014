/*
 * Kotlin extension helpers for enabling views, setting visibility, handling clicks and loading
 * images, plus set-prefixed aliases that forward to them.
 */
package com.melvania.arba.utils.ext

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.melvania.arba.utils.ImageLoader2

fun View.disable(){
    isEnabled = false
}

fun View.enable(){
    isEnabled = true
}

/**
 * Recurses into nested ViewGroups so every descendant gets the flag, while this group's own
 * isEnabled is left unchanged.
 */
fun ViewGroup.enable(enabled: Boolean) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        child.isEnabled = enabled
        (child as? ViewGroup)?.enable(enabled)
    }
}

fun View.gone(){
    visibility = View.GONE
}

fun View.invisible(){
    visibility = View.INVISIBLE
}

/**
 * Delegates to ImageLoader2 with this view as the target; placeholderDrawable stays null when
 * omitted.
 */
fun <T: ImageView> T.loadImage(imageUrl: String?, placeholderDrawable: Int? = null){
    ImageLoader2.loadImage(imageUrl, this, placeholderDrawable)
}

fun View.onClick(handler: (View)->Unit){
    setOnClickListener(handler)
}

fun View.visible(){
    visibility = View.VISIBLE
}

fun View.visibleOrGone(isVisible: Boolean){
    visibility = if(isVisible) View.VISIBLE else View.GONE
}

/**
 * INVISIBLE keeps the view's layout space, unlike GONE in visibleOrGone.
 */
fun View.visibleOrInvisible(isVisible: Boolean){
    visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisible() = visible()
fun View.setGone() = gone()
fun View.setInvisible() = invisible()
fun View.setVisibleOrGone(isVisible: Boolean) = visibleOrGone(isVisible)
fun View.setVisibleOrInvisible(isVisible: Boolean) = visibleOrInvisible(isVisible)
fun View.setOnClickHandler(handler: (View) -> Unit) = onClick(handler)
fun ViewGroup.setEnabledRecursive(enabled: Boolean) = enable(enabled)
@JvmName("setVisibleOf") fun setVisible(view: View) = view.visible()
@JvmName("setGoneOf") fun setGone(view: View) = view.gone()
@JvmName("setInvisibleOf") fun setInvisible(view: View) = view.invisible()
@JvmName("setVisibleOrGoneOf") fun setVisibleOrGone(view: View, isVisible: Boolean) = view.visibleOrGone(isVisible)
@JvmName("setVisibleOrInvisibleOf") fun setVisibleOrInvisible(view: View, isVisible: Boolean) = view.visibleOrInvisible(isVisible)
@JvmName("setOnClickHandlerOf") fun setOnClickHandler(view: View, handler: (View) -> Unit) = view.onClick(handler)
