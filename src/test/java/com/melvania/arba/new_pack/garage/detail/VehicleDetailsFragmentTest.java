/*
 * Opens a vehicle's page on its second tab and checks that the toolbar title becomes the sample
 * car's name and that the pager is on that tab.
 */
package com.melvania.arba.new_pack.garage.detail;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetailsFragmentTest {
    @Test
    public void theOwnersVehiclePageShowsTheCarAndItsTabs() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        // Tab index 1 is asked for here and checked on the pager at the end.
        VehicleDetailsFragment page = VehicleDetailsFragment.createInstanceForTab(car, 1);
        VehicleTestSupport.show(page);
        TextView title = page.requireView().findViewById(ViewIds.toolbarInclude).findViewById(ViewIds.title);
        // The title is filled after the car loads, so this polls instead of reading it at once.
        ArbaTestSupport.waitUntil(() -> "Sample car".contentEquals(title.getText()));
        ViewPager pager = page.requireView().findViewById(ViewIds.viewPager);
        assertEquals(1, pager.getCurrentItem());
    }
}
