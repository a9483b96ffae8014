/*
 * Formats and parses numbers, currency amounts and text case for the language stored in the app
 * preferences. All formatters, the detected decimal separator and the zero text live in shared
 * mutable companion fields built from that locale, and updateLocale rebuilds them after the
 * language changes. Formatting and parsing calls catch exceptions and return an empty string, null
 * or zero instead.
 */
package com.melvania.arba.utils

import android.text.Editable
import android.widget.TextView
import com.melvania.arba.App
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class LocaleFormatter {

    companion object FormatHelper {
        /**
         * Candidate separators that findDecimalSeparator searches for; a locale whose separator is
         * not listed falls back to ','.
         */
        val separators = listOf('.', ',', '\u066b', '\u055d', '\u1808', '\u060c', '\u1808', '\u1802', '\u1363', '\u07f8')
        /**
         * Initialisation order matters: the formats read locale, and decimalSeparator and zeroText
         * read decimalFormat.
         */
        var locale = Locale(App.getAppComponent().preferences().lang.code)
        var decimalFormat = buildDecimalFormat()
        var percentFormat: NumberFormat = NumberFormat.getPercentInstance(locale)
        var currencyFormat = buildCurrencyFormat()
        var decimalSeparator = findDecimalSeparator()
        var zeroText = formatZero()
        val helper: FormatHelper get() = this

        /**
         * Plain-function wrappers over the extension functions below, taking the value as an
         * argument.
         */
        fun format2(o: Any?) = fmt2OrEmpty(o)
        fun setLocalizedText(view: TextView, o: Any?) = view.setTextLocalized(o)
        /**
         * Renamed because Double?.formatCurrency compiles to the same JVM signature,
         * formatCurrency(Double, String).
         */
        @JvmName("formatCurrencyOf") fun formatCurrency(value: Double?, currencyCode: String) = value.formatCurrency(currencyCode)
        fun parseDouble(text: CharSequence) = text.toString().parseToDouble()
        fun parseDoubleOrNull(text: CharSequence) = text.toString().parseToDoubleOrNull()
        fun parseFloatOrNull(text: CharSequence) = text.toString().parseToFloatOrNull()
        fun parseInt(text: CharSequence) = text.toString().parseToInt()
        fun parseIntOrNull(text: CharSequence) = text.toString().parseToIntOrNull()
        fun formatOrNull(o: Any?) = fmt2OrNull(o)

        /**
         * DecimalFormat throws IllegalArgumentException for null or any non-Number, which becomes
         * ""; 3.14159 gives "3.14" in an English locale.
         */
        fun fmt2OrEmpty(o: Any?): String {
            return try {
                decimalFormat.format(o)
            } catch (ex: Exception) {
                ""
            }
        }

        /**
         * Returns null on failure, so callers can tell a failed format from output.
         */
        fun fmt2OrNull(o: Any?): String? {
            var result: String? = null
            try {
                result = decimalFormat.format(o)
            } catch (ex: Exception) {
            }
            return result
        }

        /**
         * Clears the view rather than leaving stale text when formatting fails.
         */
        fun TextView.setTextLocalized(o: Any?) {
            var result = ""
            try {
                result = decimalFormat.format(o)
            } catch (ex: Exception) {
            }
            this.text = result
        }

        @JvmStatic
        fun capitalize(text: String): String {
            return text.capitalize(locale)
        }

        // USD and EUR prices are shown with three fraction digits
        fun Double.formatFuellingPrice(currency: String? = null, symbol: String? = null): String {
            return try {
                if ((currency == "USD" || symbol == "$") || (currency == "EUR" || symbol == "€")) {
                    decimalFormat.maximumFractionDigits = 3
                    decimalFormat.format(this)
                } else {
                    decimalFormat.format(this)
                }
            } catch (e: Exception) {
                ""
            }.also {
                decimalFormat.maximumFractionDigits = 2
            }
        }

        fun Float.formatFuellingPrice(currency: String? = null, symbol: String? = null): String {
            return this.toDouble().formatFuellingPrice(currency, symbol)
        }

        fun Number.formatFuellingPrice(currency: String? = null, symbol: String? = null): String {
            return this.toDouble().formatFuellingPrice(currency, symbol)
        }

        /**
         * Sets the currency on the shared currencyFormat, where it stays for later calls; null
         * formats as 0.0, and an unknown code makes Currency.getInstance throw, giving "".
         */
        fun Double?.formatCurrency(currencyCode :String) :String{
         return try {
              currencyFormat.setCurrency(Currency.getInstance(currencyCode))
               currencyFormat.format(this ?: 0.0)
            } catch (e: Exception) {
                ""
            }
        }

        fun Editable.parseToDouble(): Double {
            return this.toString().parseToDouble()
        }

        /**
         * A failed parse gives 0.0, so blank and zero input look the same.
         */
        fun String.parseToDouble(): Double {
            return this.parseToDoubleOrNull() ?: 0.0
        }

        fun Editable.parseToDoubleOrNull(): Double? {
            return this.toString().parseToDoubleOrNull()
        }

        /**
         * parse reads the leading number and ignores trailing text, so "12abc" gives 12.0; text
         * with no leading number throws ParseException and yields null.
         */
        fun String.parseToDoubleOrNull(): Double? {
            var result: Double? = null
            try {
                result = decimalFormat.parse(this)?.toDouble()
            } catch (e: Exception) {
            }
            return result
        }

        fun Editable.parseToFloatOrNull(): Float? {
            return this.toString().parseToFloatOrNull()
        }

        fun String.parseToFloatOrNull(): Float? {
            var result: Float? = null
            try {
                result = decimalFormat.parse(this)?.toFloat()
            } catch (e: Exception) {
            }
            return result
        }

        fun Editable.parseToInt(): Int {
            return this.toString().parseToInt()
        }

        fun String.parseToInt(): Int {
            return this.parseToIntOrNull() ?: 0
        }

        fun Editable.parseToIntOrNull(): Int? {
            return this.toString().parseToIntOrNull()
        }

        /**
         * Parses as a decimal then truncates, so "3.7" in a dot-decimal locale gives 3.
         */
        fun String.parseToIntOrNull(): Int? {
            var result: Int? = null
            try {
                result = decimalFormat.parse(this)?.toInt()
            } catch (e: Exception) {
            }
            return result
        }

        fun String.toLowerCase(): String {
            return this.lowercase(locale)
        }

        fun String.decapitalize(): String {
            return this.decapitalize(locale)
        }
        /**
         * Same order as the field initialisers, since the last two values depend on the new
         * decimalFormat.
         */
        private fun refreshFormats() {
            decimalFormat = buildDecimalFormat()
            percentFormat = NumberFormat.getPercentInstance(locale)
            currencyFormat = buildCurrencyFormat()
            decimalSeparator = findDecimalSeparator()
            zeroText = formatZero()
        }

        /**
         * Until this runs after a language change, every format keeps the previous locale.
         */
        fun updateLocale() {
            val preferences = App.getAppComponent().preferences()
            val lang = preferences.lang.code
            locale = Locale(lang)
            refreshFormats()
        }

        /**
         * formatFuellingPrice restores exactly this two-digit cap after each call.
         */
        private fun buildDecimalFormat(): DecimalFormat {
            val format = DecimalFormat.getInstance(locale)
            (format as DecimalFormat).maximumFractionDigits = 2
            return format
        }

        // last known separator character in a formatted sample number
        private fun findDecimalSeparator(): Char {
            return decimalFormat.format(9999.99).lastOrNull {
                separators.contains(it)
            } ?: ','
        }

        private fun buildCurrencyFormat(): NumberFormat {
            val format = NumberFormat.getCurrencyInstance(locale)
            format.minimumFractionDigits = 0;
            format.maximumFractionDigits = 2
            return format
        }

        private fun formatZero() :String {
            return decimalFormat.format(0)
        }

        /**
         * Renamed because String.decapitalize() also compiles to a static decapitalize(String).
         */
        @JvmName("decapitalizeText") fun decapitalize(text: String) = text.decapitalize()

        /**
         * Builds a new ICU transliterator per call; the rules convert any script to Latin, then
         * Latin to ASCII.
         */
        fun transliterate(text: String): String? = android.icu.text.Transliterator.getInstance("Any-Latin; Latin-ASCII").transliterate(text)
    }

}

typealias LocaleProvider = LocaleFormatter
