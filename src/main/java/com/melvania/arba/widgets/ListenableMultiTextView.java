/*
 * A multi-autocomplete text view that also reports the back key to its editor-action listener. It
 * keeps the listener it is given, and when a back key is released before the input method handles
 * it, calls that listener with android.R.id.closeButton as the action id.
 */
package com.melvania.arba.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

public class ListenableMultiTextView extends AppCompatMultiAutoCompleteTextView {
    private OnEditorActionListener editorActionListenerListener;

    public ListenableMultiTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release counts, so one back press produces one callback rather than two.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&
                (event.getAction() == KeyEvent.ACTION_UP)) {
            if (editorActionListenerListener != null) {
                // The listener's return value is ignored, and the event still goes on to the
                // parent class below.
                editorActionListenerListener.onEditorAction(this, android.R.id.closeButton, event);
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void setOnEditorActionListener(OnEditorActionListener l) {
        editorActionListenerListener = l;
        super.setOnEditorActionListener(l);
    }
}
