/*
 * Robolectric tests for the VIN form. form builds VinActivity directly, with the vehicle id and an
 * empty VIN as extras, types a VIN and confirms. The first test passes the returned VIN to
 * VehicleDetailsPresenter.updateVin, as the service book would, and polls the backend through vin.
 * The second test checks that an 18-character VIN leaves the form open.
 */
package com.melvania.arba.new_pack.mvp.vehicle.vin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.new_pack.VehicleTestSupport;
import com.melvania.arba.new_pack.service.details.VehicleDetailsPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VinActivityTest {
    /** Opens the VIN form as the service book's VIN button does, prefilled with the car's VIN. */
    private VinActivity form(int car, String typed) {
        Intent intent = new Intent().putExtra("arg_veh_id", car).putExtra("arg_vin", "");
        // Sets an explicit component in the app's package, so that the intent names VinActivity.
        intent.setClassName("com.melvania.arba", VinActivity.class.getName());
        VinActivity vin = Robolectric.buildActivity(VinActivity.class, intent).setup().get();
        ((EditText) vin.findViewById(ViewIds.vinET)).setText(typed);
        vin.findViewById(ViewIds.btn_confirm).performClick();
        return vin;
    }

    @Test
    public void aConfirmedVinIsStoredForTheVehicle() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        VinActivity vin = form(car, "WVWZZZ1JZXW000001");
        // An accepted 17-character VIN ends the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(vin).getResultCode());
        // The service book hands the returned VIN to its presenter (ServiceBookFragment.onActivityResult).
        new VehicleDetailsPresenter(car).updateVin(car, shadowOf(vin).getResultIntent().getStringExtra("arg_vin"));
        ArbaTestSupport.waitUntil(() -> "WVWZZZ1JZXW000001".equals(vin(car)));
    }

    @Test
    public void aVinLongerThanSeventeenCharactersKeepsTheFormOpen() {
        // Car id 1 is used without creating an owner, because only the form's length check is
        // exercised.
        VinActivity vin = form(1, "WVWZZZ1JZXW0000012");
        assertFalse(vin.isFinishing());
    }

    /**
     * Reads the VIN from the backend.
     */
    private static String vin(int car) {
        try {
            return VehicleTestSupport.api().getCarByIdNew(car).execute().body().getCar().vin;
        } catch (java.io.IOException e) {
            // Rethrows the IOException unchecked, so vin can be called inside the waitUntil
            // lambda.
            throw new IllegalStateException(e);
        }
    }
}
