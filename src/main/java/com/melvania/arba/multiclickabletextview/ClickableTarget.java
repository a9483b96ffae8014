/*
 * Pairs a literal text with the span that MultiClickableTextView attaches to every occurrence of
 * that text.
 */
package com.melvania.arba.multiclickabletextview;

import android.text.style.ClickableSpan;

public class ClickableTarget {

    private ClickableSpan span;
    private String text;

    public ClickableTarget(String text, ClickableSpan span) {
        this.text = text;
        this.span = span;
    }



    public ClickableSpan getSpan() {
        return span;
    }

    public String getText() {
        return text;
    }

    /**
     * Calls with a BoldClickableSpan pick this more specific overload; it stores the same two
     * fields as the other constructor.
     */
    public ClickableTarget(String text, BoldClickableSpan span) {
        this.text = text;
        this.span = span;
    }
}
