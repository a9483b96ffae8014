/*
 * Opens the vehicle's timeline dialog and follows its service button to the expense form. It types
 * a total of 120, saves, and polls the car's timeline until the expense is stored with that sum.
 */
package com.melvania.arba.vehicle_dsb;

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
public class ReceiptEditFragmentTest {
    @Test
    public void anExpenseFromTheServiceButtonIsStored() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        MainActivity main = VehicleTestSupport.vehicleTimelineDialog(car);
        // The button belongs to the timeline dialog opened just above, so it is found through the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.serviceAndRepairingButton).performClick();
        // Runs the pending fragment change at once, so container_main holds the new form before it
        // is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.container_main);

        ((EditText) form.requireView().findViewById(ViewIds.totalAmountET)).setText("120");
        form.requireView().findViewById(ViewIds.btnAddInvoiceMakeRecord).performClick();

        ArbaTestSupport.waitUntil(() -> !VehicleTestSupport.timeline(car).getExpenses().isEmpty());
        // The typed "120" must be stored as 120f, compared with a tolerance of 0.001.
        assertEquals(120f, VehicleTestSupport.timeline(car).getExpenses().get(0).getTotal_sum(), 0.001f);
    }
}
