/*
 * Opens a sample car's page on tab 6 and finds its VehicleSpecsFragment child. It flips the switch
 * in that fragment and polls the server until the car's is_public_options differs from the
 * switch's earlier state, then checks that the switch moved too.
 */
package com.melvania.arba.new_pack.ui.vehicle.specs;

import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.new_pack.VehicleTestSupport;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleSpecsFragmentTest {
    @Test
    public void theSpecsTabSwitchPublishesTheVehiclesOptions() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        VehicleDetailsFragment page = VehicleDetailsFragment.createInstanceForTab(car, 6);
        VehicleTestSupport.show(page);
        // A one-element array lets the wait's lambda hand out the fragment it found.
        Fragment[] specs = new Fragment[1];
        ArbaTestSupport.waitUntil(() -> (specs[0] = page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VehicleSpecsFragment).findFirst().orElse(null)) != null);
        Switch publish = specs[0].requireView().findViewById(ViewIds.detailsSwitch);
        // Waiting for the toolbar to show the car's name means the car has loaded, so the switch's
        // state is read after binding.
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(page.requireView().findViewById(ViewIds.toolbarInclude), "Samplecar"));
        boolean wasPublic = publish.isChecked();

        publish.performClick();

        ArbaTestSupport.waitUntil(() -> car(car).is_public_options != wasPublic);
        assertTrue(publish.isChecked() != wasPublic);
    }

    /**
     * Fetches the car fresh from the server on each call, so the wait above sees the stored flag.
     */
    private static com.melvania.arba.api.models.CarModel car(int id) {
        try {
            return VehicleTestSupport.api().getCarByIdNew(id).execute().body().getCar();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
