/*
 * Collects text pieces with their spans in order and joins them into one immutable SpannedString.
 */
package com.melvania.arba.new_pack.badges

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString

class SpanBuilder {
    private val spans = ArrayList<SpanText>()
    fun addText(text: String): SpanText {
        val spanText = SpanText(text)
        spans.add(spanText)
        return spanText
    }

    fun addSpace(): SpanText = addText(" ")

    /**
     * Each piece's spans cover only that piece's range. For example, "ab" then "cd" with a colour
     * span puts the colour on 2..4. Every call builds a fresh string from the current list.
     */
    fun build(): SpannedString {
        val builder = SpannableStringBuilder()

        for (spanText in spans) {
            val spans = spanText.spans.toTypedArray()

            val length = builder.length
            builder.append(spanText.text)

            for (span in spans) {
                // INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range take the span,
                // while text inserted at its end does not.
                builder.setSpan(span, length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        return SpannedString(builder)
    }
}
