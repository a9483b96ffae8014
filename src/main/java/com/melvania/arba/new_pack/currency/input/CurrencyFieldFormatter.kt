/*
 * Formats numeric EditText input for the current locale and links price, capacity and total fields
 * so that editing one recomputes another. Each formatted field gets a CurrencyInputFilter that
 * replaces its filters, plus a watcher that reparses the text and writes back the formatted value
 * after every edit. The currency code lives in the companion: bindPriceFields or
 * updateCurrencyCode set it, and it is read each time a value is formatted, so later changes
 * affect fields that are already attached. bindPriceFields adds three cross-field watchers that
 * detach themselves while writing a computed value and reattach afterwards.
 */
package com.melvania.arba.new_pack.currency.input

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.utils.CurrencyInputFilter
import com.melvania.arba.utils.LocaleProvider
import com.melvania.arba.utils.LocaleFormatter.FormatHelper.formatFuellingPrice

class CurrencyFieldFormatter {

    companion object {
        /**
         * Shared by every formatter in currency mode; bindPriceFields overwrites it, even with its
         * null default.
         */
        var currencyCode: String? = null

        fun updateCurrencyCode(currencyCode: String) {
            this.currencyCode = currencyCode
        }

        private class CurrencyTextWatcher(
            private val editText: EditText,
            private val currencyMode: Boolean
        ) : TextWatcher {
            /**
             * The text this watcher last wrote, used to stop the loop that its own setText causes.
             */
            private var last: String? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                // Blank text is left alone so the field can be cleared.
                if (editable == null || text.isBlank()) return

                try {
                    val separators = LocaleProvider.separators
                    // Calling last() is safe because blank text has already returned.
                    val endsWithSep = separators.any { text.last() == it }
                    val previousIsSep = separators.any { editable.dropLast(1).lastOrNull() == it }

                    // A second separator typed in a row is dropped
                    if (endsWithSep && previousIsSep) {
                        // setText runs this method again; "12,," becomes "12,", which then ends
                        // with only one separator and is formatted normally.
                        editText.setText(editable.dropLast(1))
                        editText.setSelection(editText.length())
                        return
                    }

                    val sepToken = LocaleProvider.decimalSeparator.toString()
                    val zeroToken = LocaleProvider.zeroText
                    // With "." as the separator, "12.0" ends in ".0", so after formatting 12 the
                    // code appends the separator and zeroText.
                    val hasZero = text.takeLast(2) == (sepToken + zeroToken) || text.takeLast(2) == (sepToken + "0")

                    // If parsing or formatting fails, the catch below keeps the text as typed.
                    val num = LocaleProvider.decimalFormat.parse(text)
                    var next = num?.let {
                        if (currencyMode) it.formatFuellingPrice(CurrencyFieldFormatter.currencyCode)
                        else LocaleProvider.decimalFormat.format(it)
                    }

                    // Formatting drops a trailing separator or zero fraction, so they are put back
                    next = if (endsWithSep) "${next}$sepToken" else next
                    next = if (hasZero) "${next}$sepToken$zeroToken" else next

                    // The nested call from setText sees text equal to last, and next equal to last
                    // when formatting its own output gives the same string, so the rewriting
                    // stops.
                    if (next != last || last != text) {
                        last = next
                        next?.let { editText.setText(it) }
                        // The cursor always moves to the end, including after an edit in the
                        // middle.
                        editText.setSelection(editText.length())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Attach a locale-aware formatter for numeric input.
         * [currencyMode] formats the value with the current currency code.
         */
        fun EditText.addLocaleFormatter(currencyMode: Boolean = false) {
            val filter = CurrencyInputFilter(currencyMode)
            // Replaces any filters the field already had.
            filters = arrayOf(filter)
            val watcher = CurrencyTextWatcher(this, currencyMode)
            // A second call on the same field attaches a second formatting watcher.
            addTextChangedListener(watcher)
        }

        fun EditText.attachLocaleFormatter(currencyMode: Boolean = false) = addLocaleFormatter(currencyMode)

        /**
         * Both aliases compile to attachLocaleFormatter(EditText, boolean), so this distinct JVM
         * name avoids the clash for Java callers.
         */
        @JvmName("attachLocaleFormatterTo")
        fun attachLocaleFormatter(editText: EditText, currencyMode: Boolean = false) = editText.addLocaleFormatter(currencyMode)

        /**
         * Bind price, capacity and total fields: editing price or capacity recalculates the total,
         * editing the total recalculates the price.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun bindPriceFields(
            priceET: EditText,
            capacityET: EditText,
            totalET: EditText,
            currencyCode: String? = null
        ) {
            CurrencyFieldFormatter.currencyCode = currencyCode

            // Only the price is formatted with the currency code; capacity and total use the plain
            // decimal format.
            priceET.addLocaleFormatter(currencyMode = true)
            capacityET.addLocaleFormatter()
            totalET.addLocaleFormatter()

            // The watchers start as null and are assigned before the call to addWatchers at the
            // end, so the helper functions see the real instances.
            var priceTW: SimpleTextWatcher? = null
            var totalTW: SimpleTextWatcher? = null
            var capacityTW: SimpleTextWatcher? = null

            fun removeWatchers() {
                priceET.removeTextChangedListener(priceTW)
                capacityET.removeTextChangedListener(capacityTW)
                totalET.removeTextChangedListener(totalTW)
            }

            fun addWatchers() {
                priceET.addTextChangedListener(priceTW)
                capacityET.addTextChangedListener(capacityTW)
                totalET.addTextChangedListener(totalTW)
            }

            priceTW = SimpleTextWatcher {
                // Without this, writing the total would fire totalTW, which rewrites the price,
                // which fires priceTW again.
                removeWatchers()

                // The total is written only when both values parse; otherwise it keeps its old
                // text.
                var result = "0"
                if (it.isNotBlank() &&
                    capacityET.text?.isNotBlank() == true
                ) {
                    val c: Float? = runCatching { LocaleProvider.decimalFormat.parse(it) }.getOrNull()?.toFloat()
                    val k: Float? = runCatching { LocaleProvider.decimalFormat.parse(capacityET.text.toString()) }.getOrNull()?.toFloat()

                    if (c != null && k != null) {
                        // Price 1.5 and capacity 40 give 60.0, which is then formatted by
                        // decimalFormat.
                        val resPrice = c * k
                        result = LocaleProvider.decimalFormat.format(resPrice)
                        if (result == "NaN" || result.isEmpty()) result = "0"
                        try {
                            // The total's formatting watcher stays attached, so it reformats this
                            // text as well.
                            totalET.setText(result)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                addWatchers()
            }

            // Mirrors priceTW, using the price field as the other factor.
            capacityTW = SimpleTextWatcher {
                removeWatchers()

                var result = "0"
                if (it.isNotBlank() &&
                    priceET.text?.isNotBlank() == true
                ) {
                    val k: Float? = runCatching { LocaleProvider.decimalFormat.parse(it) }.getOrNull()?.toFloat()
                    val c: Float? = runCatching { LocaleProvider.decimalFormat.parse(priceET.text.toString()) }.getOrNull()?.toFloat()

                    if (k != null && c != null) {
                        val resPrice = k * c
                        result = LocaleProvider.decimalFormat.format(resPrice)
                        if (result == "NaN" || result.isEmpty()) result = "0"
                        try {
                            totalET.setText(result)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                addWatchers()
            }

            totalTW = SimpleTextWatcher {
                removeWatchers()

                var result = "0"
                if (it.isNotBlank() &&
                    capacityET.text?.isNotBlank() == true
                ) {
                    val sum: Float? = runCatching { LocaleProvider.decimalFormat.parse(it) }.getOrNull()?.toFloat()
                    val count: Float? = runCatching { LocaleProvider.decimalFormat.parse(capacityET.text.toString()) }.getOrNull()?.toFloat()

                    if (sum != null && count != null) {
                        // Total 60 with capacity 40 gives 1.5; a capacity of 0 gives Infinity or
                        // NaN, which the check below turns into "0".
                        val resPrice = sum / count
                        // Formatted with the currency code, the same way the price field's own
                        // formatter formats it.
                        result = resPrice.formatFuellingPrice(CurrencyFieldFormatter.currencyCode)

                        if (!resPrice.isFinite() || result == "NaN" || result.isEmpty()) result = "0"
                        try {
                            priceET.setText(result)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                addWatchers()
            }

            // Attaches all three cross-field watchers for the first time.
            addWatchers()
        }
    }
}
