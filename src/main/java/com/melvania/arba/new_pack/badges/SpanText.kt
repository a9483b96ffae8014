/*
 * Piece of text plus the span objects to apply to it. addSpan returns the same instance so calls
 * can chain.
 */
package com.melvania.arba.new_pack.badges

open class SpanText(val text: String) {

    val spans : ArrayList<Any> = arrayListOf()

    fun addSpan(span: Any): SpanText {
        this.spans.add(span)
        return this
    }

}
