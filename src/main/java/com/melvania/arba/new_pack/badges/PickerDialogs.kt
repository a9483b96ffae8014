/*
 * Factories for the platform date and time pickers, built around a shared DateTimeData. Each
 * picker writes its fields into the same instance it was given and passes it to the callback, and
 * showDatePicker chains the date dialog into the time dialog.
 */
package com.melvania.arba.new_pack.badges

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context

object PickerDialogs {
/**
 * Preset from data.hour and data.minute. The callback receives the same mutated data object, not a
 * copy.
 */
fun createTimePicker(
    context: Context,
    data: DateTimeData = DateTimeData.now(),
    is24HourView: Boolean = true,
    onPicked: (DateTimeData) -> Unit
): TimePickerDialog {
    return TimePickerDialog(
        context,
        TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            data.hour = hour
            data.minute = minute

            onPicked(data)
        },
        data.hour,
        data.minute,
        is24HourView
    )
}

/**
 * Preset from data's year, month and day. Month is zero-based on both input and output.
 */
fun createDatePicker(
    context: Context,
    data: DateTimeData,
    onPicked: (DateTimeData) -> Unit
): DatePickerDialog {
    return DatePickerDialog(
        context,
        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            data.year = year
            data.month = month
            data.day = day

            onPicked(data)
        },
        data.year,
        data.month,
        data.day
    )
}

/**
 * After a date is chosen, the time picker opens on the same object, so onPicked sees both date and
 * time set. If the date dialog is dismissed, onPicked is never called.
 */
fun showDatePicker(
    context: Context,
    data: DateTimeData = DateTimeData.now(),
    is24HourView: Boolean = true,
    onPicked: (DateTimeData) -> Unit
) {
    createDatePicker(context, data) { pickedData ->
        createTimePicker(context, pickedData, is24HourView, onPicked).show()
    }.show()
}

}
