// Stand-in for AutofitEdittext (com.victorminerva.widget.edittext), which no registry here serves:
// an EditText that shrinks its text size, down to a minimum, so the whole text fits on its line.
package com.victorminerva.widget.edittext;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class AutofitEdittext extends AppCompatEditText {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float maxTextSize;

    public AutofitEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    private void refit() {
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize == 0f) return;
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(getPaint());
        String text = String.valueOf(getText());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > min && paint.measureText(text) > available) {
            size = Math.max(min, size - 1f);
            paint.setTextSize(size);
        }
        if (size != getTextSize()) setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }
}
