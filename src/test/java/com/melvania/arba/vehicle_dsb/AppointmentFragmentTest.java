/*
 * Books a workshop appointment through the add-appointment screen and checks that the backend
 * stores it. A connected car gives the ids the screen needs; index 1 is the company the booking
 * must carry. The test picks the next weekday in the calendar, selects an hour, confirms, types a
 * phone number and sends. It then polls the backend until the vehicle's appointment list is
 * filled.
 */
package com.melvania.arba.vehicle_dsb;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Appointment;
import com.melvania.arba.main.MainActivity;

import com.melvania.arba.services.ServicesTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static com.melvania.arba.services.ServicesTestSupport.call;
import static com.melvania.arba.services.ServicesTestSupport.connectedCar;
import static com.melvania.arba.services.ServicesTestSupport.main;
import static com.melvania.arba.services.ServicesTestSupport.screen;
import static com.melvania.arba.services.ServicesTestSupport.show;
import static com.melvania.arba.services.ServicesTestSupport.text;
import static com.melvania.arba.services.ServicesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AppointmentFragmentTest {
    @After
    public void settle() {
        ServicesTestSupport.settle();
    }


    /** The enabled calendar cell with the text, inside the view. */
    private static View cell(View view, String text) {
        if (view instanceof TextView && view.isEnabled() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = cell(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void theCustomerBooksAFreeHourAtTheWorkshop() {
        int[] connected = connectedCar("Spark Service");
        MainActivity main = main();
        show(main, AppointmentFragment.Companion.newAddInstance(connected[0], connected[2], connected[1]));
        // No request goes out before a day and an hour are chosen.
        assertFalse(screen(main).findViewById(R.id.btnSendAppointment).isEnabled());
        screen(main).findViewById(R.id.tvDateOfVisit).performClick();
        waitUntil(() -> screen(main).findViewById(R.id.calendarView) != null);
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfWeek().getValue() > 5) day = day.plusDays(1);
        View calendar = screen(main).findViewById(R.id.calendarView);
        // If that day falls in the next month, the calendar first moves forward with its ">" cell;
        // on the 31st, tomorrow is the 1st of the next month.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) cell(calendar, ">").performClick();
        String dayText = String.valueOf(day.getDayOfMonth());
        // The day cells may not be drawn yet after the month change, so the test waits for the
        // cell to appear before tapping it.
        waitUntil(() -> cell(calendar, dayText) != null);
        cell(calendar, dayText).performClick();
        RecyclerView hours = screen(main).findViewById(R.id.rvHours);
        waitUntil(() -> hours.getAdapter().getItemCount() > 0 && hours.getChildCount() > 0);
        // Scrolling the hour list to position 2 is how an hour is chosen here. The next wait
        // expects the date field to be filled once that choice is made.
        hours.smoothScrollToPosition(2);
        waitUntil(() -> !text(screen(main), R.id.tvDateOfVisit).isEmpty());
        screen(main).findViewById(R.id.tv_toolbar_next).performClick();
        // After the toolbar's Next, the send button has to be present and enabled before the phone
        // number is typed.
        waitUntil(() -> screen(main).findViewById(R.id.btnSendAppointment) != null && screen(main).findViewById(R.id.btnSendAppointment).isEnabled());
        ((EditText) screen(main).findViewById(R.id.etPhoneNumber)).setText("+31 600 0000");
        screen(main).findViewById(R.id.btnSendAppointment).performClick();
        int user = App.getComponent().session().getUserId();
        // The booking is sent to the backend, so the test polls the user's appointments for this
        // vehicle until one shows up, then checks its phone and company id.
        waitUntil(() -> !call(App.getAppComponent().getApi().getVehicleAppointments(user, connected[0], connected[2])).getAppointments().isEmpty());
        List<Appointment> booked = call(App.getAppComponent().getApi().getVehicleAppointments(user, connected[0], connected[2])).getAppointments();
        assertEquals("+31 600 0000", booked.get(0).getPhone());
        assertEquals(connected[1], booked.get(0).getCompanyId());
    }
}
