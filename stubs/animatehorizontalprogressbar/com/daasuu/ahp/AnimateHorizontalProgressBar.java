// Stand-in for AnimateHorizontalProgressBar (com.daasuu:animateHorizontalProgressBar), which no
// registry here serves: a horizontal progress bar; setProgress(value, true) animates to the value.
package com.daasuu.ahp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
