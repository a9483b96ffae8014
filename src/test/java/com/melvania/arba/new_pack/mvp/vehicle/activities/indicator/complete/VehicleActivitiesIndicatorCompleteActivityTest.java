package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator.complete;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;
import com.melvania.arba.new_pack.vehicle.timeline.VehicleActivitiesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleActivitiesIndicatorCompleteActivityTest {
    @Test
    public void completingATimelineReminderIsStored() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        VehicleTestSupport.api().createVehicleChecklist(car, "Tyres", 10000, "2026-01-01", 20000, null, null, 10000, 0,
                "", null, null, null).execute();
        VehicleActivitiesFragment timeline = VehicleActivitiesFragment.Companion.newInstance(car);
        MainActivity main = VehicleTestSupport.show(timeline);
        RecyclerView list = timeline.requireView().findViewById(ViewIds.checklistRV);
        View[] item = new View[1];
        ArbaTestSupport.waitUntil(() -> (item[0] = itemShowing(list, "Tyres")) != null);

        item[0].performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.layout_complete).performClick();
        android.content.Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        VehicleActivitiesIndicatorCompleteActivity complete =
                Robolectric.buildActivity(VehicleActivitiesIndicatorCompleteActivity.class, form).setup().get();
        ((EditText) complete.findViewById(ViewIds.mileageFactET)).setText("19000");
        complete.findViewById(com.melvania.arba.R.id.create_vehicle_reminder_btn).performClick();

        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.timeline(car).getReminders().stream()
                .anyMatch(r -> "Tyres".equals(r.getName()) && r.getCompletedAt() != null));
        assertEquals(19000, VehicleTestSupport.timeline(car).getReminders().get(0).getCompletedOn());
    }

    private static View itemShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (VehicleTestSupport.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }
}
