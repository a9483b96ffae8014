/*
 * Shortcuts for the span builder: bold marks a segment, and buildSpanned fills a new builder and
 * builds it.
 */
package com.melvania.arba.utils

import android.graphics.Typeface
import android.text.SpannedString
import android.text.style.StyleSpan

fun StyledText.bold(): StyledText {
    addSpan(StyleSpan(Typeface.BOLD))
    return this
}

fun buildSpanned(block: SpannableBuilder.() -> Unit): SpannedString =
    SpannableBuilder().apply(block).build()
