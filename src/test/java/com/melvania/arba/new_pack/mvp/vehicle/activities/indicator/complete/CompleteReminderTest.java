/*
 * Completes a stored reminder from a vehicle's timeline and checks the result. A fresh account
 * gets its first car and a "Tyres" reminder through the API. The drawer's car row opens the car
 * page, and the reminder's dialog leads to the completion form. After a mileage of 19000 is
 * submitted, the reminder must be stored as completed with that mileage. Reopened for editing, the
 * repeat's end date must be two years from today. Fixed screen size and native graphics serve the
 * two screenshots.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.new_pack.VehicleTestSupport;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit.VehicleActivitiesIndicatorAddEditActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CompleteReminderTest {

    @Test
    public void aReminderCompletedFromTheTimelineIsStoredAndShown() throws Exception {
        ArbaTestSupport.backend();
        ArbaTestSupport.register("reminded@example.org", "secret1");
        MainActivity main = NewAccountVehicleTest.signedIn("reminded@example.org", "secret1");
        // The account's first car from the garage request is the one the reminder is attached to.
        int car = CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id;
        // The reminder's start and end dates are two years apart, and that gap sets the end date
        // checked at the close.
        App.getComponent().getApi().createVehicleChecklist(car, "Tyres", 10000, "2026-01-01", 20000, "2028-01-01", 24, 10000, 1,
                "", null, null, null).execute();

        // The drawer's car opens its page anew, which syncs the timeline.
        RecyclerView drawerCars = main.findViewById(R.id.rvMenuMyGarage);
        // The drawer list fills asynchronously; exactly one row means the car has arrived.
        ArbaTestSupport.waitUntil(() -> drawerCars.getAdapter().getItemCount() == 1);
        CommunityTestSupport.tapRow(drawerCars, 0);
        VehicleDetailsFragment page = CommunityTestSupport.shown(main.getSupportFragmentManager(), VehicleDetailsFragment.class);
        View[] item = new View[1];
        // The assignment inside the lambda keeps the row found, so it can be clicked after the
        // wait.
        ArbaTestSupport.waitUntil(() -> (item[0] = itemShowing(page.requireView().findViewById(ViewIds.checklistRV), "Tyres")) != null);
        item[0].performClick();
        // The latest dialog is the one the row tap opened; its complete entry starts the
        // completion form for result.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.layout_complete).performClick();
        android.content.Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        VehicleActivitiesIndicatorCompleteActivity complete =
                Robolectric.buildActivity(VehicleActivitiesIndicatorCompleteActivity.class, form).setup().get();
        ((EditText) complete.findViewById(ViewIds.mileageFactET)).setText("19000");
        ArbaTestSupport.screenshot(complete, "complete-reminder");
        complete.findViewById(R.id.create_vehicle_reminder_btn).performClick();

        // Polls until the reminder has a completion time, since the submit is asynchronous.
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.timeline(car).getReminders().stream()
                .anyMatch(r -> "Tyres".equals(r.getName()) && r.getCompletedAt() != null));
        assertEquals(19000, VehicleTestSupport.timeline(car).getReminders().get(0).getCompletedOn());
        ArbaTestSupport.waitUntil(complete::isFinishing);

        // The car's page, opened again, draws the timeline with the completed reminder.
        CommunityTestSupport.tapRow(drawerCars, 0);
        // Identity comparison waits for a new page instance; the old one would still show the
        // earlier timeline.
        ArbaTestSupport.waitUntil(() -> CommunityTestSupport.shown(main.getSupportFragmentManager(), VehicleDetailsFragment.class) != page);
        VehicleDetailsFragment again = CommunityTestSupport.shown(main.getSupportFragmentManager(), VehicleDetailsFragment.class);
        ArbaTestSupport.waitUntil(() -> itemShowing(again.requireView().findViewById(ViewIds.checklistRV), "Tyres") != null);
        ArbaTestSupport.screenshot(main, "completed-reminder");
        // The next one, repeating, ends as far past the completion (today) as the first ended past its start: 24 months.
        itemShowing(again.requireView().findViewById(ViewIds.checklistRV), "Tyres").performClick();
        // The edit entry opens the add and edit form for the completed reminder.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.layout_edit).performClick();
        VehicleActivitiesIndicatorAddEditActivity edit = Robolectric.buildActivity(VehicleActivitiesIndicatorAddEditActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Today plus two years matches the 24-month span of the first reminder, in the form's date
        // pattern.
        assertEquals(LocalDate.now().plusYears(2).format(DateTimeFormatter.ofPattern("d MMM yyyy")),
                ((TextView) edit.findViewById(ViewIds.dateEndTV)).getText().toString());
    }

    /**
     * Scans only the list's attached children, so a row not laid out on screen is not found;
     * returns null if the list view does not exist yet, letting the waits keep polling.
     */
    private static View itemShowing(RecyclerView list, String text) {
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (VehicleTestSupport.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }
}
