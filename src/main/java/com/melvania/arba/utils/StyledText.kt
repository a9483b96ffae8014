/*
 * Text segment holding its spans; getSpans returns the live list, not a copy.
 */
package com.melvania.arba.utils

open class StyledText(
    val text: String
) {
    private val spanList = mutableListOf<Any>()

    fun getSpans() = spanList

    fun addSpan(span: Any): StyledText {
        spanList.add(span)
        return this
    }
}
