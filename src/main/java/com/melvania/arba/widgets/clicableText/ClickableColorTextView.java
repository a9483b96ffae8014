/*
 * Shows text in which every occurrence of each listed phrase carries that phrase's clickable span.
 * setClickableText is the entry point: it sets up the view for clicks and then hands it the text
 * that buildSpannableText marks up phrase by phrase.
 */
package com.melvania.arba.widgets.clicableText;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class ClickableColorTextView extends AppCompatTextView {

    public ClickableColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SpannableStringBuilder buildSpannableText(String text, List<HighlightedText> highlightedTextList) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (HighlightedText highlightedText : highlightedTextList) {
            int thisStartIndex = 0;
            // Each search resumes at the end of the previous match, so overlapping occurrences are
            // skipped: "aa" in "aaa" is marked only from 0 to 2.
            int startIndex = text.indexOf(highlightedText.getText());
            while (startIndex != -1) {
                thisStartIndex = startIndex + highlightedText.getText().length();
                ssb.setSpan(
                        highlightedText.getSpan(),
                        startIndex,
                        thisStartIndex,
                        0);
                startIndex = text.indexOf(highlightedText.getText(), thisStartIndex);
            }
        }

        return ssb;
    }

    public void setClickableText(String text, List<HighlightedText> highlightedTextList) {
        setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
        // LinkMovementMethod passes touches on the text to the ClickableSpan under them, which the
        // spans need in order to react.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(buildSpannableText(text, highlightedTextList), TextView.BufferType.SPANNABLE);
    }

}
