package com.melvania.arba.multiclickabletextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class MultiClickableTextView extends AppCompatTextView {

    public MultiClickableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * For each target, the search resumes after the end of the previous match, so matches never
     * overlap. For example, "aa" in "aaaa" is found at 0 and 2.
     */
    private SpannableStringBuilder buildSpannable(String originalText, List<ClickableTarget> targets) {
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);

        for (ClickableTarget t : targets) {
            for (int index = originalText.indexOf(t.getText());
                    index != -1;
                    index = originalText.indexOf(t.getText(), index + t.getText().length())) {
                builder.setSpan(t.getSpan(), index, index + t.getText().length(), 0);
            }
        }

        return builder;

    }

    public void setClickableTexts(String text, List<ClickableTarget> targets) {
        // A transparent highlight stops the tapped span from being tinted.
        setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan clicks are only delivered when LinkMovementMethod is set.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(buildSpannable(text, targets), TextView.BufferType.SPANNABLE);
    }

    public void setClickableText(String text, List<ClickableTarget> targets) {
        setClickableTexts(text, targets);
    }
}
