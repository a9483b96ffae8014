/*
 * Gates ViewPager's touch handling on one flag. While it is false, both touch hooks return false
 * without reaching ViewPager's own handling, so the pager neither takes gestures from its children
 * nor scrolls.
 */
package com.melvania.arba.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** ViewPager whose pages can be swiped only while swiping is enabled. */
public class SwipeControlViewPager extends ViewPager {

    /**
     * Starts true, so the pager acts like a plain ViewPager until disabled.
     */
    private boolean swipingEnabled = true;

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        this.swipingEnabled = swipingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onTouchEvent(event);
    }
}
