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
        int car = VehicleTestSupport.ownerWithSampleCar();
        MainActivity main = VehicleTestSupport.vehicleTimelineDialog(car);
        Dialog choices = ShadowDialog.getLatestDialog();
        ((ViewGroup) choices.findViewById(ViewIds.buttonsLayout)).getChildAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.container_main);

        ((EditText) form.requireView().findViewById(R.id.priceET)).setText("2");
        ((EditText) form.requireView().findViewById(R.id.totalAmountET)).setText("60");
        form.requireView().findViewById(R.id.btn_done_mileage).performClick();

        ArbaTestSupport.waitUntil(() -> !VehicleTestSupport.timeline(car).getFuelling().isEmpty());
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
        price.setText("2");
        assertEquals("60", ((EditText) form.requireView().findViewById(R.id.totalAmountET)).getText().toString());
    }
}
