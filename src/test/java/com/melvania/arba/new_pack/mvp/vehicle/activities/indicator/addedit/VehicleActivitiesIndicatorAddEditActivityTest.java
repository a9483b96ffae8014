package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.addedit;

import android.content.Intent;
import android.widget.EditText;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;
import com.melvania.arba.new_pack.vehicle.timeline.VehicleActivitiesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleActivitiesIndicatorAddEditActivityTest {
    private int car;

    /** Opens the reminder form the way the timeline's "add event" does. */
    private VehicleActivitiesIndicatorAddEditActivity openForm() {
        car = VehicleTestSupport.ownerWithSampleCar();
        VehicleActivitiesFragment timeline = VehicleActivitiesFragment.Companion.newInstance(car);
        MainActivity main = VehicleTestSupport.show(timeline);
        timeline.openReminderEditor(null);
        Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VehicleActivitiesIndicatorAddEditActivity.class, form).setup().get();
    }

    @Test
    public void aNewReminderIsStoredForTheVehicle() {
        VehicleActivitiesIndicatorAddEditActivity form = openForm();
        ((EditText) form.findViewById(ViewIds.nameET)).setText("Oil change");
        ((EditText) form.findViewById(ViewIds.mileageIntervalET)).setText("15000");
        form.findViewById(ViewIds.saveButton).performClick();
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.timeline(car).getReminders().stream()
                .anyMatch(r -> "Oil change".equals(r.getName())));
        ArbaTestSupport.waitUntil(form::isFinishing);
    }

    @Test
    public void aReminderWithoutANameIsNotSent() {
        VehicleActivitiesIndicatorAddEditActivity form = openForm();
        form.findViewById(ViewIds.saveButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        assertFalse(VehicleTestSupport.timeline(car).getReminders().iterator().hasNext());
    }
}
