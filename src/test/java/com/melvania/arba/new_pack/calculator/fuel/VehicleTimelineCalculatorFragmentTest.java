/*
 * Records two refuellings for a sample car's tank on the server, opens the fuel calculator screen
 * for that tank, and checks the consumption and price fields it fills from them.
 */
package com.melvania.arba.new_pack.calculator.fuel;

import android.widget.EditText;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.TankDtoIn;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleTimelineCalculatorFragmentTest {
    @Test
    public void theCalculatorShowsTheTanksConsumptionAndLastPrice() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        // The tank is taken from the first car of the garage as the server returns it.
        TankDtoIn tank = VehicleTestSupport.api().getGarage().execute().body().carsList.get(0).tanks.get(0);
        // Two refuellings 500 km apart by odometer (10000, then 10500). The second adds 35 at a
        // price of 2.5, the figures the fields are checked against.
        VehicleTestSupport.api().createFuelling(car, tank.getId(), "2026-11-01 10:00:00", 40.0, 2.0, 1, 80.0, 10000, "", 0, null,
                null, null, null, null, null, null, null, null, null, null).execute();
        VehicleTestSupport.api().createFuelling(car, tank.getId(), "2026-11-20 10:00:00", 35.0, 2.5, 1, 87.5, 10500, "", 0, null,
                null, null, null, null, null, null, null, null, null, null).execute();

        // The timeline's calculator entry opens this screen for the vehicle's only tank (onCalculatorClick).
        VehicleTimelineCalculatorFragment calculator = VehicleTimelineCalculatorFragment.Companion.newInstance(car, tank);
        VehicleTestSupport.show(calculator);
        EditText consumption = calculator.requireView().findViewById(R.id.et_average_consumption);
        EditText price = calculator.requireView().findViewById(R.id.et_price);
        // Polled because the fields fill asynchronously. 35 over 500 km is 7 per 100 km, hence the
        // leading 7.
        ArbaTestSupport.waitUntil(() -> consumption.getText().toString().startsWith("7"));
        // The price may be formatted with either decimal separator, depending on the locale.
        assertTrue(price.getText().toString().startsWith("2.5") || price.getText().toString().startsWith("2,5"));
    }
}
