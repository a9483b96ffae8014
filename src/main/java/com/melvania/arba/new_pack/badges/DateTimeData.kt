/*
 * Mutable date-and-time holder in java.util.Calendar field terms, where -1 marks a field as unset.
 * It feeds the picker dialogs and turns back into a Calendar.
 */
package com.melvania.arba.new_pack.badges

import java.util.Calendar

/**
 * month is zero-based, as with Calendar.MONTH, so January is 0.
 */
class DateTimeData(
    var year: Int = -1,
    var month: Int = -1,
    var day: Int = -1,
    var hour: Int = -1,
    var minute: Int = -1
) {

    companion object Factory {
        fun now(): DateTimeData {
            val calendar = Calendar.getInstance()
            return DateTimeData.fromCalendar(calendar)
        }

        fun fromCalendar(calendar: Calendar): DateTimeData {
            return DateTimeData(
                year = calendar.get(Calendar.YEAR),
                month = calendar.get(Calendar.MONTH),
                day = calendar.get(Calendar.DAY_OF_MONTH),
                hour = calendar.get(Calendar.HOUR_OF_DAY),
                minute = calendar.get(Calendar.MINUTE)
            )
        }
    }

    /**
     * Starts from the current time and overrides only non-negative fields. For example,
     * DateTimeData(hour = 9, minute = 30) gives today at 09:30, and seconds and milliseconds keep
     * their current values.
     */
    fun toCalendar(): Calendar {
        val calendar = Calendar.getInstance()

        if (year >= 0) {
            calendar.set(Calendar.YEAR, year)
        }

        if (month >= 0) {
            calendar.set(Calendar.MONTH, month)
        }

        if (day >= 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day)
        }

        if (hour >= 0) {
            calendar.set(Calendar.HOUR_OF_DAY, hour)
        }

        if (minute >= 0) {
            calendar.set(Calendar.MINUTE, minute)
        }

        return calendar
    }

}
