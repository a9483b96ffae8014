// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview), whose 2.x
// API no registry here serves (only 1.4.3, on the old support library).
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
