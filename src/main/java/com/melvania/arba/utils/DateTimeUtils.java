/*
 * Converts date and time strings between patterns, locales and time zones, turns dates into short
 * relative labels such as "3 min" or "a week ago", and shows date and time picker dialogs. Server
 * values are mostly read as UTC strings in the "yyyy-MM-dd HH:mm:ss" pattern and shown in the
 * device zone. updateWorkStatus is the largest flow: it picks today's entry from a company's
 * per-day hours, moves open and close calendars onto those times with setTimeOfDay, and lets
 * updateOpenState set the status text, color and remaining time. Every call builds its own
 * SimpleDateFormat, so no formatter state is shared between calls or threads.
 */
package com.melvania.arba.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DayOfWeek;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DateTimeUtils {
    /**
     * Parses with the app's chosen language as locale, so month names must be in that language; a
     * null pattern falls back to the defaults below, and a parse failure returns an empty string.
     */
    public static String convertDateFormat(String date, String oldPattern, String newPattern) {
        // The locale comes from the language code stored in app preferences, not from the device
        // setting.
        Locale locale = new Locale(App.getComponent().getPreferences().getLang().getCode());
        SimpleDateFormat sdf = new SimpleDateFormat(oldPattern == null ? "HH:mm, MMMM d, yyyy" : oldPattern, locale);
        Date newDate = null;
        try {
            newDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        sdf = new SimpleDateFormat(newPattern == null ? "yyyy-MM-dd HH:mm:ss" : newPattern, locale);
        return sdf.format(newDate);
    }

    /**
     * Same conversion, but with separate locales for reading and writing, so for example an
     * English month name can be re-rendered in another language; a null source locale means US and
     * a null target locale means the device default.
     */
    public static String convertDateFormatWithLocales(String date, String oldPattern, String newPattern, Locale from, Locale to) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldPattern == null ? "HH:mm, MMMM d, yyyy" : oldPattern, from == null ? Locale.US : from);
        Date newDate = null;
        try {
            newDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        sdf = new SimpleDateFormat(newPattern == null ? "yyyy-MM-dd HH:mm:ss" : newPattern, to == null ? Locale.getDefault() : to);
        return sdf.format(newDate);
    }

    /**
     * Both parsing and formatting use the device locale and zone; on parse failure the result is
     * an empty string.
     */
    public static String convertDateFormatDefaultLocale(String date, String oldPattern, String newPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldPattern == null ? "HH:mm, MMMM d, yyyy" : oldPattern, Locale.getDefault());
        Date newDate = null;
        try {
            newDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        sdf = new SimpleDateFormat(newPattern == null ? "yyyy-MM-dd HH:mm:ss" : newPattern, Locale.getDefault());
        return sdf.format(newDate);
    }

    /**
     * Past dates become the largest whole unit that is at least one, using 365-day years and
     * 30-day months: 400 days gives 400/365 = 1 year, 45 days gives 0 years then 45/30 = 1 month,
     * 90 seconds gives 1 minute. Dates at or after now are shown as a clock time with weekday
     * instead. A null date returns null.
     */
    public static String formatTimeAgo(Date date) {
        if (date == null) {
            return null;
        }

        Date now = new Date();

        Date compareDate = date;
        if (compareDate.before(now)) {
            int year = (int) (TimeUnit.MILLISECONDS.toDays(now.getTime() - compareDate.getTime()) / 365);
            if (year >= 1) {
                return formatCountWithUnit(year, R.string.short_year);
            }

            int month = (int) (TimeUnit.MILLISECONDS.toDays(now.getTime() - compareDate.getTime()) / 30);
            if (month >= 1) {
                return formatCountWithUnit(month, R.string.short_month);
            }

            int days = (int) TimeUnit.MILLISECONDS.toDays(now.getTime() - compareDate.getTime());
            if (days >= 1) {
                return formatCountWithUnit(days, R.string.short_day);
            }

            int hours = (int) TimeUnit.MILLISECONDS.toHours(now.getTime() - compareDate.getTime());
            if (hours >= 1) {
                return formatCountWithUnit(hours, R.string.short_hour);
            }

            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(now.getTime() - compareDate.getTime());
            if (minutes >= 1) {
                return formatCountWithUnit(minutes, R.string.short_min);
            }

            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(now.getTime() - compareDate.getTime());
            // Reached only when less than a minute has passed, so the count is 0 to 59 seconds.
            return formatCountWithUnit(seconds, R.string.short_sec);
        } else {
            // A future date or one equal to now cannot be expressed as time ago, so the absolute
            // local time is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm EEE, d MMM", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(compareDate);
        }
    }

    /**
     * Shows firstDate as a short date only when it falls on a different day from secondDate, or
     * when there is no secondDate; it hides the view when the days match or either value cannot be
     * parsed.
     */
    public static void showDateIfSameDay(String firstDate, String secondDate, TextView resultView) {
        // Hidden first so that every path leaves the view in a defined state, since a recycled
        // view may still be visible from an earlier call.
        resultView.setVisibility(View.GONE);

        if (secondDate == null) {
            resultView.setVisibility(View.VISIBLE);
            resultView.setText(DateTimeUtils.formatShortDate(firstDate));
            return;
        }

        // Both values are read as UTC, but the calendars are in the device zone, so "same day"
        // means the same local day.
        Calendar dateTime1 = DateTimeUtils.parseUtcCalendar(firstDate);
        Calendar dateTime2 = DateTimeUtils.parseUtcCalendar(secondDate);

        if (dateTime1 == null || dateTime2 == null) {
            resultView.setVisibility(View.GONE);
            return;
        }

        // Comparing the year as well as the day of year keeps the same day in different years from
        // being treated as equal.
        boolean hasSameDate = dateTime1.get(Calendar.YEAR) == dateTime2.get(Calendar.YEAR)
                && dateTime1.get(Calendar.DAY_OF_YEAR) == dateTime2.get(Calendar.DAY_OF_YEAR);

        if (hasSameDate) {
            resultView.setVisibility(View.GONE);
        } else {
            resultView.setVisibility(View.VISIBLE);
            resultView.setText(DateTimeUtils.formatShortDate(firstDate));
        }
    }

    /**
     * Splits the time left until closing into hours and leftover minutes, for example 155 minutes
     * gives 2 hours and 155 - 120 = 35 minutes; seconds are dropped.
     */
    private static String formatDuration(Context context, Calendar now, Calendar closeTime) {
        long diff = closeTime.getTimeInMillis() - now.getTimeInMillis();
        Timber.d("Timd diff:%d", diff);
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff) - (60 * diffHours);

        return String.format(Locale.getDefault(), context.getString(R.string.text_time_h_m), diffHours, diffMinutes);
    }

    /**
     * Opens a date picker preset to the calendar's date; Calendar months count from 0, which is
     * the same convention DatePickerDialog expects, so no adjustment is needed.
     */
    public static void showDatePicker(Context context, Calendar calendar, DialogInterface.OnClickListener clearListener, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog datePicker = new DatePickerDialog(
                context,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The neutral clear button is added only when a handler is given, letting the caller reset
        // the value without choosing a date.
        if (clearListener != null) {
            datePicker.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.clear), clearListener);
        }

        datePicker.show();
    }

    /**
     * Opens a time picker preset to the calendar's hour and minute, using a 24-hour clock only
     * when the device is set to it.
     */
    public static void showTimePicker(Context context, Calendar calendar, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog timePicker = new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT, listener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(context));
        timePicker.show();
    }

    /**
     * Counts whole minutes, so 60 minutes 30 seconds gives 60, which is not above 60 and is
     * treated as closing soon.
     */
    private static boolean isDurationOverHour(Calendar now, Calendar closeTime) {
        long diff = closeTime.getTimeInMillis() - now.getTimeInMillis();
        Timber.d("Timd diff:%d", diff);

        return TimeUnit.MILLISECONDS.toMinutes(diff) > 60;
    }

    /**
     * Decides open or closed from three calendars and updates the views; textView may be null,
     * statusView may not.
     */
    private static void updateOpenState(Context context, TextView textView, TextView statusView, Calendar currentTime, Calendar openTime, Calendar closeTime) {
        if (currentTime.getTime().after(openTime.getTime())) {
            Timber.d("Current time after open time: true");
        }
        if (currentTime.getTime().before(closeTime.getTime())) {
            Timber.d("Current time before close time: true");
        }

        // Both bounds are strict, so a current time equal to the open or close time counts as
        // closed.
        if (currentTime.getTime().after(openTime.getTime()) && currentTime.getTime().before(closeTime.getTime())) {
            Timber.d("Current time in service open state");
            statusView.setText(context.getString(R.string.text_opened));

            String duration = formatDuration(context, currentTime, closeTime);
            if (textView != null) {
                textView.setText(String.format(Locale.getDefault(), " %s %s", duration, context.getString(R.string.text_to_close)));
            }

            // More than an hour left shows the open color; an hour or less switches to the closing
            // color.
            boolean isOverHour = isDurationOverHour(currentTime, closeTime);

            if (isOverHour) {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.colorBackgroundGreen));
            } else {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.colorStateClosing));
            }
        } else {
            Timber.d("Service is closed");
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            statusView.setText(context.getString(R.string.text_closed));
            statusView.setTextColor(ContextCompat.getColor(context, R.color.colorStateClose));
        }
    }

    /**
     * Requires both work-time fields before doing anything; without them the duration is hidden
     * and the status is cleared.
     */
    public static void updateWorkStatus(Context context, TextView durationView, TextView statusView, CompanyModel company) {
        if (company.getWorkTimeFrom() == null || company.getWorkTimeTo() == null) {
            if (durationView != null) {
                durationView.setVisibility(View.GONE);
            }
            statusView.setText(context.getString(R.string.empty));
            return;
        }

        // Stays -1 when no work days are known; then no day entry matches and the current time is used
        int todayPosition = -1;
        String worksDays = company.worksDays;
        if (worksDays != null && !worksDays.isEmpty()) {
            // Day positions are compared to Date.getDay(), which counts 0 for Sunday through 6 for
            // Saturday.
            List<Integer> positions = collectDayPositions(company.getWorkDaysHoursList());
            if (positions != null) {
                todayPosition = findTodayPosition(positions);
                // Work days are known but today is not among them, so the company is closed all
                // day and no times are computed.
                if (todayPosition == -1) {
                    if (durationView != null) {
                        durationView.setVisibility(View.GONE);
                    }
                    statusView.setText(context.getString(R.string.text_closed));
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.colorStateClose));
                    return;
                }
            }
        }

        // Made visible again here because an earlier call on the same view may have hidden it;
        // updateOpenState can still hide it if closed.
        if (durationView != null) {
            durationView.setVisibility(View.VISIBLE);
        }
        // currentTime is created before the other two, so when no day entry matches, openTime is
        // never earlier than currentTime and the strict check in updateOpenState reports closed.
        Calendar currentTime = Calendar.getInstance();
        Calendar closeTime = Calendar.getInstance();
        Calendar openTime = Calendar.getInstance();

        List<DayOfWeek> daysHours = company.workDaysHours;
        if (daysHours != null) {
            for (DayOfWeek dayHours : daysHours) {
                if (dayHours.getDayPos() == todayPosition) {
                    // Only hour and minute are replaced; seconds and milliseconds stay from when
                    // each calendar was created.
                    setTimeOfDay(openTime, dayHours.getHourFrom());
                    setTimeOfDay(closeTime, dayHours.getHourTo());
                    break;
                }
            }
        }

        Timber.d("Current time: " + currentTime.toString());
        Timber.d("Close time: " + closeTime.toString());
        Timber.d("Open time: " + openTime.toString());

        // Must run after the open and close calendars are set, since it reads them to choose the
        // status.
        updateOpenState(context, durationView, statusView, currentTime, openTime, closeTime);

        Timber.d("Current time hours:" + currentTime.get(Calendar.HOUR_OF_DAY) + " minutes: " + currentTime.get(Calendar.MINUTE));
        Timber.d("Open time hours:" + openTime.get(Calendar.HOUR_OF_DAY) + " minutes: " + openTime.get(Calendar.MINUTE));
        Timber.d("Close time hours:" + closeTime.get(Calendar.HOUR_OF_DAY) + " minutes: " + closeTime.get(Calendar.MINUTE));
    }

    public static String formatCalendar(Calendar calendar, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format, Locale.getDefault());
        return fmt.format(calendar.getTime());
    }

    /**
     * The calendar starts at the current time, so a parse failure, including a null parse result,
     * returns now rather than null.
     */
    public static Calendar parseCalendar(String date, String format) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat(format, LocaleFormatter.FormatHelper.getLocale());
        try {
            Date curDate = fmt.parse(date);
            calendar.setTime(Objects.requireNonNull(curDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Reads the fixed server pattern with the US locale in the device zone; returns null for null,
     * empty or unparseable input.
     */
    public static Calendar parseCalendarUs(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        return dateCalendar;
    }

    /**
     * Treats the string as UTC and returns a calendar in the device zone with the same instant,
     * for example "10:00" UTC reads as 12:00 in a zone two hours ahead; null for null, empty or
     * unparseable input.
     */
    public static Calendar parseUtcCalendar(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        return dateCalendar;
    }

    public static String formatCurrentTime(String pattern) {
        if (pattern == null) {
            pattern = "HH:mm";
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(cal.getTime());
    }

    /**
     * Formats now in UTC, matching the zone that the parse methods here assume for server strings.
     */
    public static String formatCurrentUtcTime(String pattern) {
        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(cal.getTime());
    }

    /**
     * Formats the calendar's instant in UTC regardless of the calendar's own zone; a null pattern
     * uses the server pattern.
     */
    public static String formatUtcCalendar(Calendar calendar, String pattern) {
        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }

    /**
     * Returns null when the input is null, empty or unparseable; whether outPattern is null picks
     * which of the two fixed patterns is used for parsing.
     */
    public static Date parseUtcDate(String dateTime, String outPattern) {
        Date date = null;
        if (dateTime != null && !dateTime.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat(outPattern != null ? "dd.MM.yyyy HH:mm" : "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                date = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    private static String formatCountWithUnit(int amount, int unitId) {
        return String.format(Locale.getDefault(), "%d %s", amount, App.getComponent().getContext().getString(unitId));
    }

    /**
     * Reads the string as UTC with oldPattern and writes it in the device zone with newPattern,
     * both defaulting to day, month, year and time; null, empty or unparseable input gives an
     * empty string.
     */
    public static String convertUtcDate(String dateTime, String oldPattern, String newPattern) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }

        String pat1 = oldPattern != null ? oldPattern : "dd.MM.yyyy HH:mm";
        String pat2 = newPattern != null ? newPattern : "dd.MM.yyyy HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(pat1, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        sdf = new SimpleDateFormat(pat2, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    /**
     * Reduces a UTC server timestamp to a local weekday, day and short month; bad input gives an
     * empty string.
     */
    public static String formatShortDate(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        sdf = new SimpleDateFormat("EEE, d MMM", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    /**
     * Picks one label by age: today shows the local time, yesterday a word, within 6 days the
     * weekday, then weeks and months up to about six months, then a date with the year only when
     * it differs from the current year.
     */
    public static String formatRelativeDay(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }

        String pattern = null;
        String result = "";

        Context ctx = App.getComponent().getContext();
        Calendar currentTime = Calendar.getInstance();
        Calendar createdTime = DateTimeUtils.parseUtcCalendar(dateTime);

        // isToday checks the device's current local day.
        if (DateUtils.isToday(createdTime.getTimeInMillis())) {
            pattern = "HH:mm";
        } else if (DateUtils.isToday(createdTime.getTimeInMillis() + DateUtils.DAY_IN_MILLIS)) {
            result = App.getComponent().getContext().getString(R.string.yesterday);
        } else if (createdTime.getTimeInMillis() + 518400000L > currentTime.getTimeInMillis()) {
            pattern = "EEE";
        } else if (createdTime.getTimeInMillis() + 1209600000L > currentTime.getTimeInMillis()) {
            result = ctx.getString(R.string.a_week_ago);
        } else if (createdTime.getTimeInMillis() + 1814400000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_weeks_ago), 2);
        } else if (createdTime.getTimeInMillis() + 2419200000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_weeks_ago), 3);
        } else if (createdTime.getTimeInMillis() + 2764800000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_months_ago), 1);
        } else if (createdTime.getTimeInMillis() + 5356800000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_months_ago), 2);
        } else if (createdTime.getTimeInMillis() + 8035200000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_months_ago), 3);
        } else if (createdTime.getTimeInMillis() + 10627200000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_months_ago), 4);
        } else if (createdTime.getTimeInMillis() + 13219200000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_months_ago), 5);
        } else if (createdTime.getTimeInMillis() + 15897600000L > currentTime.getTimeInMillis()) {
            result = String.format(ctx.getString(R.string.x_months_ago), 6);
        } else if (currentTime.get(Calendar.YEAR) == createdTime.get(Calendar.YEAR)) {
            pattern = "d MMM";
        } else {
            pattern = "yyyy-MM-dd";
        }

        if (pattern != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(createdTime.getTime());
        }

        return result;
    }

    /**
     * Turns a UTC server timestamp into a local hour and minute, or an empty string on bad input.
     */
    public static String formatTimeOfDay(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    /**
     * A timestamp of 0 is treated as no value and gives an empty string; otherwise the
     * milliseconds are shown as UTC.
     */
    public static String formatUtcTimestamp(long timestamp, String pattern) {
        if (timestamp == 0)
            return "";

        if (pattern == null)
            pattern = "dd.MM.yyyy HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(timestamp);
    }

    /**
     * Parses with the given pattern, or day, month, year and time when it is null, in UTC; null,
     * empty or unparseable input gives null.
     */
    public static Date parseUtcDateOrDefault(String dateTime, String outPattern) {
        Date date = null;
        if (dateTime != null && !dateTime.isEmpty()) {
            String pattern = outPattern != null ? outPattern : "dd.MM.yyyy HH:mm";

            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                date = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Returns null both for no entries and when reading a position throws
     * IllegalArgumentException, which updateWorkStatus treats as no work-day data.
     */
    private static List<Integer> collectDayPositions(List<DayOfWeek> daysHours) {
        if (daysHours == null || daysHours.isEmpty()) {
            return null;
        }

        List<Integer> resultList = new ArrayList<>();

        try {
            for (DayOfWeek dayHours : daysHours) {
                resultList.add(dayHours.getDayPos());
            }
        } catch (IllegalArgumentException e) {
            return null;
        }

        return resultList;
    }

    /**
     * Returns true only when date1 is strictly later; equal dates, empty strings or a parse
     * failure give false.
     */
    public static boolean isAfterDate(String date1, String date2, String format) {
        if (date1.isEmpty() || date2.isEmpty()) {
            return false;
        }

        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // over into the next year.
        sdf.setLenient(false);
        try {
            return sdf.parse(date1).after(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns today's day number if the list has it, or -1 so the caller can tell that today is
     * not a work day.
     */
    private static int findTodayPosition(List<Integer> positions) {
        Date date = new Date();
        int currentDay = date.getDay();

        for (int day : positions) {
            if (day == currentDay) {
                return day;
            }
        }

        return -1;
    }

    /**
     * Gives today's hours as "from - to" from the first matching entry, or an empty string when
     * none match or the list is null or empty.
     */
    public static String getTodayHours(List<DayOfWeek> daysHours) {
        if (daysHours == null || daysHours.isEmpty()) {
            return "";
        }

        Date date = new Date();
        int currentDay = date.getDay();

        for (DayOfWeek dayHours : daysHours) {
            if (dayHours.getDayPos() == currentDay) {
                return String.format("%s - %s", dayHours.getHourFrom(), dayHours.getHourTo());
            }
        }

        return "";
    }

    /**
     * Moves the given calendar to the parsed hour and minute of an "HH:mm" string while keeping
     * its date; if parsing fails the calendar is left unchanged.
     */
    public static void setTimeOfDay(Calendar calendar, String time) {
        String pattern = "HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        try {
            Date date = sdf.parse(time);
            Calendar timeCal = Calendar.getInstance();
            timeCal.setTime(date);
            // Copying single fields rather than the whole parsed date keeps the calendar on its
            // own day, since the parsed value carries only a time.
            calendar.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
