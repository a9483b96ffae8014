// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview), whose 2.x
// API no registry here serves (only 1.4.3, on the old support library): a month grid, a title
// with arrows to the months between the minimum and maximum dates, and single day selection.
// Decorators mark days (disabled, background, selection drawable); disabled days can't be picked.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Draws the current month as a weekday header and a grid of day TextViews, rebuilt from scratch by
 * render() after each state change. The arrows and setCurrentDate move by whole months, kept
 * within the months of the minimum and maximum dates. Each day cell runs every decorator on a
 * fresh DayViewFacade; out-of-range or disabled days are dimmed and unclickable, and clicking any
 * other day selects it alone and calls the date listener.
 */
public class MaterialCalendarView extends LinearLayout {

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final LinearLayout grid;
    private CalendarDay currentMonth = CalendarDay.from(CalendarDay.today().getYear(), CalendarDay.today().getMonth(), 1);
    private CalendarDay selectedDate;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private boolean dynamicHeight;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private TitleFormatter titleFormatter;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        previous = cell(context, "<");
        title = cell(context, "");
        next = cell(context, ">");
        top.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        top.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(top);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        // Months change here only through these arrow taps, whereas the library also lets the user
        // swipe between months.
        previous.setOnClickListener(v -> showMonth(currentMonth.getYear(), currentMonth.getMonth() - 1));
        next.setOnClickListener(v -> showMonth(currentMonth.getYear(), currentMonth.getMonth() + 1));
        render();
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setText(text);
        return view;
    }

    public void setCurrentDate(CalendarDay day) {
        showMonth(day.getYear(), day.getMonth());
    }

    private void showMonth(int year, int month) {
        CalendarDay first = CalendarDay.from(year, month, 1);
        if (first.equals(currentMonth)) return;
        if (minimumDate != null && monthKey(first) < monthKey(minimumDate)) return;
        if (maximumDate != null && monthKey(first) > monthKey(maximumDate)) return;
        currentMonth = first;
        render();
        if (monthListener != null) monthListener.onMonthChanged(this, currentMonth);
    }

    private static int monthKey(CalendarDay day) {
        return day.getYear() * 100 + day.getMonth();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /**
     * Only one day can be selected in this stub, whereas the library also offers no, multiple and
     * range selection modes.
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) selectedDate = day;
        else if (day.equals(selectedDate)) selectedDate = null;
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    /** With dynamic height the grid has as many week rows as the month needs, else always six. */
    public void setDynamicHeightEnabled(boolean enabled) {
        dynamicHeight = enabled;
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        this.decorators.addAll(Arrays.asList(decorators));
        render();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public State state() {
        return new State();
    }

    private boolean inRange(CalendarDay day) {
        return (minimumDate == null || day.key() >= minimumDate.key())
                && (maximumDate == null || day.key() <= maximumDate.key());
    }

    private void render() {
        if (grid == null) return;
        title.setText(titleFormatter != null ? titleFormatter.format(currentMonth)
                : new DateFormatSymbols().getMonths()[currentMonth.getMonth() - 1] + " " + currentMonth.getYear());
        grid.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(currentMonth.getYear(), currentMonth.getMonth() - 1, 1);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        int lead = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int rows = dynamicHeight ? (lead + days + 6) / 7 : 6;
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout header = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            header.addView(cell(getContext(), weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        grid.addView(header);
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < 7; c++) {
                int dayOfMonth = r * 7 + c - lead + 1;
                View view = dayOfMonth >= 1 && dayOfMonth <= days
                        ? dayCell(CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), dayOfMonth))
                        : cell(getContext(), "");
                row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            grid.addView(row);
        }
    }

    private View dayCell(CalendarDay day) {
        TextView view = cell(getContext(), String.valueOf(day.getDay()));
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) decorator.decorate(facade);
        }
        boolean enabled = inRange(day) && !facade.daysDisabled;
        boolean selected = day.equals(selectedDate);
        Drawable background = selected && facade.selectionDrawable != null ? facade.selectionDrawable
                : facade.backgroundDrawable;
        view.setBackground(background == null ? null : background.getConstantState() == null
                ? background : background.getConstantState().newDrawable());
        view.setSelected(selected);
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.3f);
        if (enabled) {
            view.setOnClickListener(v -> {
                setDateSelected(day, true);
                if (dateListener != null) dateListener.onDateSelected(this, day, true);
            });
        }
        return view;
    }

    public class State {

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {

        private CalendarDay minimum = minimumDate;
        private CalendarDay maximum = maximumDate;

        public StateBuilder setMinimumDate(CalendarDay day) {
            minimum = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maximum = day;
            return this;
        }

        public void commit() {
            minimumDate = minimum;
            maximumDate = maximum;
            render();
        }
    }
}
