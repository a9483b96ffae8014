/*
 * Input filter that caps the digits typed after the locale decimal separator: three in currency
 * mode for EUR or USD, two otherwise.
 */
package com.melvania.arba.utils

import android.text.InputFilter
import android.text.Spanned
import com.melvania.arba.new_pack.currency.input.CurrencyFieldFormatter

class CurrencyInputFilter(private val currencyMode: Boolean) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val destStr = dest.toString()
        // Find the index of the decimal separator
        val decimalIndex = destStr.indexOfLast { it == LocaleProvider.helper.decimalSeparator }
        val decimalPart = destStr.substringAfter(LocaleProvider.helper.decimalSeparator)

        // Determine the maximum number of decimal digits
        val maxDecimalDigits = if (currencyMode && CurrencyFieldFormatter.currencyCode == "EUR" ||
            currencyMode && CurrencyFieldFormatter.currencyCode == "USD") 3 else 2

        // Returning null keeps the edit and returning an empty string rejects it. With "12.34" and
        // a limit of 2, typing at position 5 is rejected, while typing before the separator
        // passes.
        return if (decimalIndex != -1 && decimalPart.length >= maxDecimalDigits && dstart > decimalIndex) "" else null
    }
}
