/*
 * Collects StyledText segments in order and joins them into one immutable SpannedString, attaching
 * each segment's spans to its own text range.
 */
package com.melvania.arba.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString

class SpannableBuilder {
    private val segments = mutableListOf<StyledText>()

    /**
     * Returns the segment so spans can be chained on; spans are read only at build time.
     */
    fun addText(text: String): StyledText =
        StyledText(text).apply {
            segments.add(this)
        }

    fun build(): SpannedString =
        SpannableStringBuilder().apply {
            segments.forEach { segment ->
                val spans = segment.getSpans().toTypedArray()

                val spansCopy = spans.copyOf()

                // For "Hi " followed by a bold "Bob", the bold span covers 3 to 6.
                val start = length
                append(segment.text)

                spansCopy.forEach { span ->
                    setSpan(
                        span,
                        start,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }.run(::SpannedString)
}
