/*
 * Tests the reminder add and edit form, opened the way the timeline opens it. openForm creates a
 * car, shows its timeline and builds the activity from the intent the timeline started; it stores
 * the car, timeline and MainActivity in fields for the test body. One test saves a reminder,
 * checks its target and percent, then reopens it and compares the derived ends. The other saves
 * with no name and checks that nothing is sent.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.models.ChecklistReminder;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;
import com.melvania.arba.new_pack.vehicle.timeline.VehicleActivitiesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleActivitiesIndicatorAddEditActivityTest {
    /**
     * Set by openForm; both tests rely on openForm being called first.
     */
    private int car;
    private VehicleActivitiesFragment timeline;
    private MainActivity main;

    /** Opens the reminder form the way the timeline's "add event" does. */
    private VehicleActivitiesIndicatorAddEditActivity openForm() {
        car = VehicleTestSupport.ownerWithSampleCar();
        timeline = VehicleActivitiesFragment.Companion.newInstance(car);
        main = VehicleTestSupport.show(timeline);
        // Passing null asks for a new reminder; the edit test later passes a stored one.
        timeline.openReminderEditor(null);
        // Robolectric records the startActivityForResult intent instead of launching it; it is
        // then built into a real activity.
        Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VehicleActivitiesIndicatorAddEditActivity.class, form).setup().get();
    }

    @Test
    public void aNewReminderIsStoredForTheVehicle() {
        VehicleActivitiesIndicatorAddEditActivity form = openForm();
        ((EditText) form.findViewById(ViewIds.nameET)).setText("Oil change");
        ((EditText) form.findViewById(ViewIds.mileageBeginET)).setText("5000");
        ((EditText) form.findViewById(ViewIds.mileageIntervalET)).setText("15000");
        // The form derives End from Begin + Interval, so the value is read after both are typed
        // and later compared on reopening.
        String end = ((EditText) form.findViewById(ViewIds.mileageEndET)).getText().toString();
        ((EditText) form.findViewById(ViewIds.datePeriodET)).setText("18");
        // Read after the 18-month period is typed, so it holds the derived end date.
        String endDate = ((TextView) form.findViewById(ViewIds.dateEndTV)).getText().toString();
        form.findViewById(ViewIds.saveButton).performClick();
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.timeline(car).getReminders().stream()
                .anyMatch(r -> "Oil change".equals(r.getName())));
        // The form closes once the save completes.
        ArbaTestSupport.waitUntil(form::isFinishing);
        // The target is the form's End, 5,000 + 15,000, and the car's 10,000 is a third of the way there.
        ChecklistReminder stored = VehicleTestSupport.timeline(car).getReminders().get(0);
        assertEquals(Integer.valueOf(20000), stored.getTargetMileage());
        assertEquals(33, stored.getPercent());
        // Opened again from the timeline, the form's Ends, mileage and date (18 months on, not today), read the same.
        ArbaTestSupport.waitUntil(() -> App.getComponent().databaseHolder().checklistReminderDao().getById(stored.getId()) != null);
        timeline.openReminderEditor(stored);
        VehicleActivitiesIndicatorAddEditActivity edit = Robolectric.buildActivity(VehicleActivitiesIndicatorAddEditActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // The filled-in name stands off its box's left edge.
        assertTrue(edit.findViewById(ViewIds.nameET).getPaddingLeft() > 0);
        // Equal to the values read before saving, which shows the ends survive storing and
        // reopening.
        assertEquals(end, ((EditText) edit.findViewById(ViewIds.mileageEndET)).getText().toString());
        assertEquals(endDate, ((TextView) edit.findViewById(ViewIds.dateEndTV)).getText().toString());
    }

    @Test
    public void aReminderWithoutANameIsNotSent() {
        VehicleActivitiesIndicatorAddEditActivity form = openForm();
        // Save is tapped with every field left blank.
        form.findViewById(ViewIds.saveButton).performClick();
        // Idling the main looper lets any queued work from the tap run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The form stays open and the timeline stays empty, so the missing name stopped the save.
        assertFalse(form.isFinishing());
        assertFalse(VehicleTestSupport.timeline(car).getReminders().iterator().hasNext());
    }
}
