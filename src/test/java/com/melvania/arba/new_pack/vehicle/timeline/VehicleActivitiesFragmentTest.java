/*
 * Opens the timeline of a new sample car, waits until its list shows the mileage 10000, then
 * checks that the list has rows.
 */
package com.melvania.arba.new_pack.vehicle.timeline;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleActivitiesFragmentTest {
    @Test
    public void theTimelineListsTheVehiclesSyncedMileage() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        VehicleActivitiesFragment timeline = VehicleActivitiesFragment.Companion.newInstance(car);
        VehicleTestSupport.show(timeline);
        RecyclerView list = timeline.requireView().findViewById(ViewIds.checklistRV);
        // Polls because the rows can arrive after the fragment is shown.
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(list, "10000"));
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
