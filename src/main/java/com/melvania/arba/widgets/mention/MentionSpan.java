/*
 * A foreground colour span in the app's accent colour that marks a mention and carries the
 * mention's entity type index.
 */
package com.melvania.arba.widgets.mention;

import android.text.style.ForegroundColorSpan;

import com.melvania.arba.App;
import com.melvania.arba.R;

public class MentionSpan extends ForegroundColorSpan {
    private static final int accentColor;

    static {
        // Read once, when the class is first used, so the app component must be ready before any
        // MentionSpan is created.
        accentColor = App
                .getComponent()
                .getContext()
                .getResources()
                .getColor(R.color.colorAccent);
    }

    /**
     * The EntityType index that MentionTokenizer turns back into a type tag when the text is
     * saved.
     */
    public int index;

    public MentionSpan(int index) {
        super(accentColor);
        this.index = index;
    }
}
