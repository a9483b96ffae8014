/*
 * An edit text that drops a leading mention character: when an edit that starts at index 0 leaves
 * that character first in the text, the first '@' is removed before the normal change handling
 * runs.
 */
package com.melvania.arba.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melvania.arba.utils.Constants;

import timber.log.Timber;

public class EditTextFirstSymbolControl extends AppCompatEditText {
    public EditTextFirstSymbolControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Timber.d("Start: " + start + "char: " + text);
        if (text.length() > 0 && text.charAt(0) == Constants.MENTION_CHAR && start == 0) {
            // setText fires onTextChanged again, so the check runs once more on the shortened
            // text.
            setText(text
                    .toString()
                    .replaceFirst("@", ""));
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
