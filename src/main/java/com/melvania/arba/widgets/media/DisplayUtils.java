package com.melvania.arba.widgets.media;

import android.content.res.Resources;

/**
 * Utility methods around screen density and scaling of pixel values.
 */
public class DisplayUtils {

    /**
     * Converts density-independent pixels (dips) to raw display pixels, based on the density scale
     * for the current device's display.
     *
     * @param dips The number of dips to be converted to pixels.
     * @return The number of pixels corresponding to the number of dips for the current device.
     */
    public static int dpToPx(int dips) {
        // System resources give the default display's density, not a per-context one. For example,
        // 24 dips at density 2.75 gives 66 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dips * scale);
    }

}
