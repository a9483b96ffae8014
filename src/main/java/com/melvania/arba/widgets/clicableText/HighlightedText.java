/*
 * Pairs a phrase with its span and color. getSpan writes the stored color into the span each time
 * it returns it, so the color given here overrides the span's own.
 */
package com.melvania.arba.widgets.clicableText;

import com.melvania.arba.App;
import com.melvania.arba.R;

public class HighlightedText {

    private HighlightSpan span;
    public String text;
    private int color = App.getComponent().getContext().getResources().getColor(R.color.colorAccent);

    public HighlightedText(String text, int color, HighlightSpan span) {
        this.text = text;
        this.span = span;
        this.color = color;
    }

    public HighlightSpan getSpan() {
        span.setColor(color);
        return span;
    }

    public String getText(){
        return text;
    }

}
