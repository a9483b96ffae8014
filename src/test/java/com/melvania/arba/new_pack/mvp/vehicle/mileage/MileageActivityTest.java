package com.melvania.arba.new_pack.mvp.vehicle.mileage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MileageActivityTest {
    @Test
    public void aMileageEnteredFromTheVehiclePageIsStored() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        MainActivity main = VehicleTestSupport.vehicleTimelineDialog(car);
        Dialog choices = ShadowDialog.getLatestDialog();
        choices.findViewById(ViewIds.addMileageButton).performClick();
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MileageActivity.class.getName(), form.intent.getComponent().getClassName());

        MileageActivity mileage = Robolectric.buildActivity(MileageActivity.class, form.intent).setup().get();
        ((EditText) mileage.findViewById(ViewIds.mileageFactET)).setText("12500");
        mileage.findViewById(ViewIds.saveButton).performClick();
        assertTrue(mileage.isFinishing());
        shadowOf(main).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(mileage).getResultIntent());

        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.timeline(car).getMileages().stream()
                .anyMatch(m -> m.getValue() != null && m.getValue() == 12500));
    }
}
