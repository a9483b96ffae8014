/*
 * A text view that shows long text cut short with a grey "...more" suffix and switches between the
 * short and full forms on each tap. Every setText call stores the text as the full form, builds
 * the short form from trimLength, and then refreshText draws whichever form the collapsed flag
 * selects. setSpannedText first places each highlight's span over its first match in the linked
 * text, then passes that result through the same setText path. An optional highlight prefix is
 * drawn bold in the primary text colour over the first characters of whatever is shown.
 */
package com.melvania.arba.widgets;

import timber.log.Timber;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvania.arba.AttributeIds;
import com.melvania.arba.R;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import java.util.List;

public class ExpandableTextView extends AppCompatTextView {
    /**
     * Starts true, so new text is shown in its short form until the first tap.
     */
    private boolean collapsed = true;
    private CharSequence originalText;
    private CharSequence trimmedText;
    /**
     * Only read by refreshText, so a new value shows after the next setText, tap or setTrimLength
     * call.
     */
    private CharSequence highlightText;
    private BufferType bufferType;
    /**
     * Largest number of characters shown before the suffix; texts no longer than this are never
     * cut.
     */
    private int trimLength;
    private SpannableString moreText;
    private int highlightColor;

    public ExpandableTextView(Context context, AttributeSet attr) {
        super(context, attr);

        TypedArray typedArray = context.obtainStyledAttributes(attr, AttributeIds.singleAttrIds);
        // Reads the first attribute in AttributeIds.singleAttrIds, falling back to 240 when the
        // layout does not set it.
        trimLength = typedArray.getInt(0, 240);
        typedArray.recycle();

        moreText = new SpannableString("...more");
        moreText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorGrey_4)), 0, "...more".length(), 0);
        highlightColor = context.getResources().getColor(R.color.colorPrimaryText);
        // A tap anywhere on the view flips between the short and full text.
        setOnClickListener(v -> toggle(v));
    }

    /**
     * Searches for each highlight's text from where the previous match ended, so highlights must
     * be listed in the order they appear. A highlight that is not found gets no span and does not
     * move the search position.
     */
    private SpannableStringBuilder applySpans(String linked, List<HighlightedText> highlights, int firstIndex) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(linked);

        int scan = 0;

        // A negative firstIndex counts as 0. Entries before firstIndex get no span.
        for (int i = Math.max(firstIndex, 0); i < highlights.size(); i++) {
            HighlightedText highlight = highlights.get(i);

            int pos = linked.indexOf(highlight.getText(), scan);
            if (pos != -1) {
                // The match end becomes the new search start, so two equal highlight texts mark
                // two separate matches rather than the same one twice.
                scan = pos + highlight.getText().length();
                spannable.setSpan(highlight.getSpan(), pos, scan, 0);
            }
        }

        return spannable;
    }

    private void toggle(View v) {
        collapsed = !collapsed;
        refreshText();
    }

    /**
     * Either form can be null before any text is set; refreshText handles that by showing an empty
     * string.
     */
    private CharSequence getDisplayableText() {
        return collapsed ? trimmedText : originalText;
    }

    /**
     * For example, a 300-character text with trimLength 240 becomes 240 characters plus the
     * 7-character suffix, 247 in all, while a text of exactly 240 characters is returned as it is.
     */
    private CharSequence getTrimmedText() {
        if (originalText != null && originalText.length() > trimLength) {
            // Keeps trimLength characters before the suffix; with the default of 240, indices
            // 0 to 239 (240 characters) are kept.
            return new SpannableStringBuilder(originalText, 0, trimLength)
                    .append(moreText);
        } else {
            return originalText;
        }
    }

    private void refreshText() {

        // Builds a fresh spannable on every call, so the bold highlight is added to this copy only
        // and never stacks up on the stored text.
        SpannableStringBuilder spannable = new SpannableStringBuilder(getDisplayableText() == null ? "" : getDisplayableText());

        // The bold span covers the first highlightText.length() characters without searching for
        // them, so the shown text is expected to begin with highlightText and to be at least that
        // long.
        if (highlightText != null) {
            spannable.setSpan(new BoldColorSpan(highlightColor),
                    0,
                    highlightText.length(),
                    0);
        }

        // Calls the parent setText directly, because this class's own setText would overwrite
        // originalText with the displayed form.
        super.setText(spannable, bufferType);
    }

    public void setHighlightText(String v) {
        highlightText = v;
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    /**
     * A transparent highlight colour hides the press highlight on links, and LinkMovementMethod
     * lets spans in the text receive taps.
     */
    public void setSpannedText(String linked, List<HighlightedText> highlights, int firstIndex) {
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());

        // The SPANNABLE type passed here is not kept, because the overridden setText always stores
        // NORMAL.
        setText(applySpans(linked, highlights, firstIndex), BufferType.SPANNABLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only logs the height, line height and line count after each draw; nothing is measured or
        // changed.
        Timber.d("Height: " + getHeight());
        Timber.d("Height get line: " + getLineHeight());
        Timber.d("Height get line: " + getLineCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every external setText lands here, so the given text becomes the full form and the short
        // form is rebuilt from it.
        originalText = text;
        trimmedText = getTrimmedText();
        // The type argument is dropped on purpose, so refreshText always passes NORMAL.
        bufferType = BufferType.NORMAL;
        refreshText();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        // The short form depends on trimLength, so it is rebuilt before the text is redrawn.
        trimmedText = getTrimmedText();
        refreshText();
    }


    /**
     * Colours the text like its parent span, then turns underlining off and fake bold on at draw
     * time.
     */
    private class BoldColorSpan extends ForegroundColorSpan {
        public BoldColorSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
        }
    }
}
