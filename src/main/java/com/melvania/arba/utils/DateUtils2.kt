/*
 * Formats, parses and shifts dates with SimpleDateFormat in the locale of the app's language
 * preference. That locale is captured when the companion first loads and changes only through
 * updateLocale, and each helper builds a fresh formatter from it on every call. Failed parses do
 * not throw: results fall back to the input, an empty string or the current time.
 */
package com.melvania.arba.utils

import android.text.format.DateFormat
import com.melvania.arba.App
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtils2 {

    companion object {

        var locale  = App.getAppComponent().preferences().lang.code.run(::Locale)
            private set

        /**
         * Parses the receiver with pattern, adds one calendar month and formats it back with the
         * same pattern. A 31 January date yields the last day of February, because Calendar clamps
         * the day.
         */
        fun String.addMonthToFormattedString(pattern: String): String {
            val sdf = SimpleDateFormat(pattern, locale)
            val date: Date
            date = try {
                sdf.parse(this)
            } catch (e: ParseException) {
                e.printStackTrace()
                return this // Return the original string if parsing fails
            }
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.MONTH, 1) // Add one month
            return try {
                sdf.format(calendar.time) // Format back to string
            } catch (e: Exception) {
                this // Return the original string if formatting fails
            }
        }

        /**
         * Call this after a language change; the locale is otherwise never refreshed.
         */
        fun updateLocale() {
            locale = App.getAppComponent().preferences().lang.code.run(::Locale)
        }

        @JvmStatic
        fun formatCalendar(calendar: Calendar, pattern: String?): String = calendar.convertToString(pattern)
        fun formatDate(date: Date, pattern: String?): String = date.convertToString(pattern)

        fun Calendar.convertToString(pattern: String?): String {
            return time.convertToString(pattern)
        }

        fun Date.convertToString(pattern: String? = null): String {
            return SimpleDateFormat(pattern ?: "d MMM yyyy, HH:mm", locale).format(
                this
            )
        }

        /**
         * Returns an empty string for null or empty input, or when parsing fails. With
         * useBestPattern, outPattern is treated as a skeleton and replaced by the locale's best
         * matching pattern.
         */
        fun reformatDate(dateString: String?, inPattern: String?, outPattern: String?, useBestPattern: Boolean = false): String {
            if (dateString.isNullOrEmpty()) return ""
            val sdf = SimpleDateFormat(inPattern ?: "HH:mm, MMMM d, yyyy", locale)
            var date: Date? = null
            try {
                date = sdf.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val pattern = if (useBestPattern) DateFormat.getBestDateTimePattern(locale, outPattern)
            else outPattern
            val outSdf = SimpleDateFormat(pattern ?: "yyyy-MM-dd HH:mm:ss", locale)
            return date?.let {  outSdf.format(it) } ?: ""
        }

        /**
         * Falls back to the current time when either argument is null or empty, or when the string
         * does not parse.
         */
        fun parseCalendar(dateString: String?, pattern: String?): Calendar {
            return if (pattern.isNullOrEmpty() || dateString.isNullOrEmpty()) {
                Calendar.getInstance()
            } else {
                val fmt = SimpleDateFormat(pattern, locale)
                val calendar = Calendar.getInstance()
                try {
                    fmt.parse(dateString)?.let { calendar.time = it }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                calendar
            }
        }
    }
}
