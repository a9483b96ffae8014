/*
 * Text view that turns every occurrence of given substrings into clickable or styled regions.
 * setClickableTexts builds a spannable from the text and targets, then sets link movement so taps
 * reach the click spans.
 */
package com.melvania.arba.multiclickabletextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class MultiClickableTextView extends AppCompatTextView {

    public MultiClickableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private SpannableStringBuilder buildSpannable(String originalText, List<ClickableTarget> targets) {
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

        for (ClickableTarget t : targets) {
            Object original = t.getSpan();
            // A span object can cover only one range, because setting it again moves it, so the
            // first match uses the original and each later match gets a copy; the copy made after
            // the last match goes unused.
            Object span = original;
            // Matches don't overlap: for text "ab ab" and target "ab", ranges 0-2 and 3-5 are set,
            // then the search from 5 returns -1. Target text must be non-empty, or the index never
            // advances.
            for (int index = originalText.indexOf(t.getText());
                    index != -1;
                    index = originalText.indexOf(t.getText(), index + t.getText().length())) {
                builder.setSpan(span, index, index + t.getText().length(), 0);
                span = copySpan(original);
            }
        }

        return builder;

    }

    private static Object copySpan(Object span) {
        // ClickableSpan is checked before CharacterStyle because a ClickableSpan is also a
        // CharacterStyle; a wrapped copy would no longer be a ClickableSpan, and taps would not
        // reach it.
        if (span instanceof ClickableSpan) {
            final ClickableSpan source = (ClickableSpan) span;
            return new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    source.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    source.updateDrawState(ds);
                }
            };
        }
        if (span instanceof CharacterStyle) {
            return CharacterStyle.wrap((CharacterStyle) span);
        }
        return span;
    }

    public void setClickableTexts(String text, List<ClickableTarget> targets) {
        // A transparent highlight hides the tint usually shown on a pressed link.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(buildSpannable(text, targets), TextView.BufferType.SPANNABLE);
    }

    public void setClickableText(String text, List<ClickableTarget> targets) {
        setClickableTexts(text, targets);
    }
}
