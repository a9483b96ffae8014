// Stand-in for MaterialCalendarView 2.x (com.prolificinteractive:material-calendarview), whose 2.x
// API no registry here serves (only 1.4.3, on the old support library): what decorators set on
// a day cell.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

public class DayViewFacade {

    boolean daysDisabled;
    Drawable backgroundDrawable;
    Drawable selectionDrawable;

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }
}
