/*
 * Click span that draws its text in synthetic bold without the usual underline; clicking it does
 * nothing.
 */
package com.melvania.arba.multiclickabletextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class BoldClickableSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View view) {

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
    }
}
