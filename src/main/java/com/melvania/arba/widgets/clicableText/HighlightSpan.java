/*
 * A clickable span that only changes styling. It draws the text without an underline, in a color
 * that defaults to the app's accent color, and optionally in fake bold, while its click handler
 * does nothing.
 */
package com.melvania.arba.widgets.clicableText;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melvania.arba.App;
import com.melvania.arba.R;

public class HighlightSpan extends ClickableSpan {

    private int color = App.getComponent().getContext().getResources().getColor(R.color.colorAccent);
    private boolean bold = false;

    public HighlightSpan(){}
    public HighlightSpan(boolean bold){
        this.bold = bold;
    }

    @Override
    public void onClick(View widget) {

    }

    public void setColor(int color){
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan underlines by default, so the underline is turned off here.
        ds.setUnderlineText(false);
        ds.setColor(color);
        if(bold){
            ds.setFakeBoldText(true);
        }
    }

}
