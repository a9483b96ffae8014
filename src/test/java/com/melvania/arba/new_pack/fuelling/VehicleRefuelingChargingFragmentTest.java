/*
 * Drives the refuelling form from the vehicle timeline's choice dialog. Each test makes an owner
 * with a sample car, opens the timeline dialog and taps its first button to put the form into
 * MainActivity's container. The tests then check three things: a stored total, a total filled from
 * capacity times price, and a battery level that survives being typed over.
 */
package com.melvania.arba.new_pack.fuelling;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VehicleRefuelingChargingFragmentTest {
    @Test
    public void aRefuellingFromTheTankButtonIsStored() {
        // Returns the id of the sample car, which every later lookup of the timeline uses.
        int car = VehicleTestSupport.ownerWithSampleCar();
        MainActivity main = VehicleTestSupport.vehicleTimelineDialog(car);
        // The latest dialog is the timeline's choice dialog; the first child of its buttons layout
        // opens the refuelling form.
        Dialog choices = ShadowDialog.getLatestDialog();
        ((ViewGroup) choices.findViewById(ViewIds.buttonsLayout)).getChildAt(0).performClick();
        // Runs the pending replace, so that findFragmentById returns the form and not the screen
        // it replaced.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.container_main);

        ((EditText) form.requireView().findViewById(R.id.priceET)).setText("2");
        ((EditText) form.requireView().findViewById(R.id.totalAmountET)).setText("60");
        // Price 2 with total 60; only the total is asserted after the save.
        form.requireView().findViewById(R.id.btn_done_mileage).performClick();

        // The save is asynchronous, so this polls until the timeline holds an entry; get(0) is
        // then the one just stored.
        ArbaTestSupport.waitUntil(() -> !VehicleTestSupport.timeline(car).getFuelling().isEmpty());
        // A tolerance of 0.001 allows for floating-point storage of 60.0.
        assertEquals(60.0, VehicleTestSupport.timeline(car).getFuelling().get(0).getTotal(), 0.001);
    }

    @Test
    public void aPriceBegunWithTheSeparatorIsTypedOn() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        MainActivity main = VehicleTestSupport.vehicleTimelineDialog(car);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(ViewIds.buttonsLayout)).getChildAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.container_main);

        ((EditText) form.requireView().findViewById(R.id.capacityET)).setText("30");
        EditText price = form.requireView().findViewById(R.id.priceET);
        // A lone separator is no price yet: the total waits, and the price typed next still fills it.
        price.setText(".");
        // After the lone separator is replaced by 2, the total is 30 × 2 = 60.
        price.setText("2");
        assertEquals("60", ((EditText) form.requireView().findViewById(R.id.totalAmountET)).getText().toString());
    }

    /** A battery level typed over the preset 100, as a keyboard replaces the selected text, is kept. */
    @Test
    public void aBatteryLevelTypedOverThePresetIsKept() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        // The sample car's tank becomes an electric one, as the edit form saves it.
        int tank = VehicleTestSupport.api().getGarage().execute().body().carsList.get(0).tanks.get(0).getId();
        // Tank fields are sent in the indexed form the edit form uses, keyed by the tank id read
        // just above.
        VehicleTestSupport.api().updateCar(car, new java.util.HashMap<>(), java.util.Map.<String, Object>of(
                "tanks_update[0][id]", tank, "tanks_update[0][fuel_type_id]", 5, "tanks_update[0][unit_id]", 3)).execute();
        // The timeline is opened only after the update, so the form reads the changed tank.
        MainActivity main = VehicleTestSupport.vehicleTimelineDialog(car);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(ViewIds.buttonsLayout)).getChildAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.container_main);

        EditText level = form.requireView().findViewById(R.id.batteryLevelET);
        // The form starts with 100 already in the field.
        assertEquals("100", level.getText().toString());
        // Replacing the whole text and then appending mimics typing 8 over a selected 100 and then
        // typing 0; if the field reset to its preset, this would fail.
        level.getText().replace(0, level.length(), "8");
        level.getText().append("0");
        assertEquals("80", level.getText().toString());
    }
}
