/*
 * Small DSL over SpanBuilder. spannable runs the block on a fresh builder and returns the built
 * string, and the colour helpers add foreground colour spans to a piece.
 */
package com.melvania.arba.new_pack.badges

import android.content.Context
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

fun spannable(block: SpanBuilder.() -> Unit): SpannedString {
    val spanBuilder = SpanBuilder()
    spanBuilder.apply(block)
    return spanBuilder.build()
}

/**
 * color takes a resolved ARGB value, while resColor takes a resource id and resolves it with the
 * given context.
 */
fun SpanText.color(color: Int): SpanText {
    this.addSpan(ForegroundColorSpan(color))
    return this
}

fun SpanText.resColor(context: Context, colorId: Int): SpanText {
    this.color(ContextCompat.getColor(context, colorId))
    return this
}
