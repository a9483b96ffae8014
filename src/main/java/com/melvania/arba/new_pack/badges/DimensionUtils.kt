/*
 * Converts dp to pixels using the system display density.
 */
package com.melvania.arba.new_pack.badges

import android.content.res.Resources

/**
 * Convert dp to px
 */
fun Int.dpToPx(): Int {
    // The result is truncated, not rounded: 10 dp at density 2.75 gives 27 px.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

object DimensionUtils {
    fun dpToPx(dp: Int) = dp.dpToPx()
}
