/*
 * Keeps an input field's text to numbers no greater than a set maximum by checking the text each
 * edit would produce.
 */
package com.melvania.arba.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.melvania.arba.new_pack.badges.NumberFormatUtils;

public class DecimalInputFilter implements InputFilter {
    private double maxValue;

    public DecimalInputFilter(double max) {
        this.maxValue = max;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        try {
            // Rebuilds the text as it would read after the edit, e.g. "12" with "5" typed at the
            // end becomes "125".
            String result = dest.subSequence(0, destStart).toString() + source.subSequence(start, end) + dest.subSequence(destEnd, dest.length());
            double value = Double.parseDouble(NumberFormatUtils.prepareForNumber(result));
            if (isWithinLimit(maxValue, value)) {
                return null;
            }
        } catch (NumberFormatException ignored) {}
        // Unparseable or over-limit text ends here, and the edit is replaced with nothing.
        return "";
    }

    private boolean isWithinLimit(double limit, double number) {
        return number <= limit;
    }
}
