/*
 * Filters repeated taps per view: onClick forwards to onDebouncedClick only if that view's
 * previous tap was over 500 ms earlier.
 */
package com.melvania.arba.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long debounceInterval = 500; // milliseconds
    private Map<View, Long> lastClickTimes = new WeakHashMap<>();

    @Override
    public void onClick(View view) {
        Long lastClickTime = lastClickTimes.get(view);
        long currentTime = SystemClock.uptimeMillis();
        // Stored even for ignored taps, so taps every 400 ms fire only the first.
        lastClickTimes.put(view, currentTime);
        if (lastClickTime == null || (currentTime - lastClickTime) > debounceInterval) {
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
