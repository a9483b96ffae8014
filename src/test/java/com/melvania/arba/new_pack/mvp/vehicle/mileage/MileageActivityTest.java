package com.melvania.arba.new_pack.mvp.vehicle.mileage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MileageActivityTest {
    @Test
    public void aMileageEnteredFromTheVehiclePageIsStored() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        // A reminder from the car's 10,000 to 30,000 km, and the car's 10,000 dated back so that the reading below (14 h device
        // time) is its latest; both a second older than the app's first sync (the changes feed counts seconds).
        VehicleTestSupport.api().createVehicleChecklist(car, "Tyres", 10000, "2026-01-01", 30000, null, null, 20000, 0, "", null, null, null).execute();
        VehicleTestSupport.api().editVehicleChecklistItemMileage(VehicleTestSupport.timeline(car).getMileages().get(0).getId(),
                10000, "2026-01-01 00:00:00", null).execute();
        Thread.sleep(1000);
        MainActivity main = VehicleTestSupport.vehicleTimelineDialog(car);
        Dialog choices = ShadowDialog.getLatestDialog();
        choices.findViewById(ViewIds.addMileageButton).performClick();
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MileageActivity.class.getName(), form.intent.getComponent().getClassName());

        // The form opens at two in the afternoon: the device's zone is set so that now reads 14 h.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((50 - LocalTime.now(ZoneOffset.UTC).getHour()) % 24 - 12)));
        MileageActivity mileage;
        try {
            mileage = Robolectric.buildActivity(MileageActivity.class, form.intent).setup().get();
        } finally {
            TimeZone.setDefault(zone);
        }
        // A new reading has nothing to delete.
        assertFalse(mileage.findViewById(ViewIds.removeButton).isShown());
        ((EditText) mileage.findViewById(ViewIds.mileageFactET)).setText("12500");
        mileage.findViewById(ViewIds.saveButton).performClick();
        assertTrue(mileage.isFinishing());
        shadowOf(main).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(mileage).getResultIntent());

        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.timeline(car).getMileages().stream()
                .anyMatch(m -> m.getValue() != null && m.getValue() == 12500));
        // It is stored with the 24-hour hour, not twelve hours early.
        assertTrue(VehicleTestSupport.timeline(car).getMileages().stream()
                .anyMatch(m -> Integer.valueOf(12500).equals(m.getValue()) && Integer.parseInt(m.getDatetime().substring(11, 13)) >= 12));
        // The sync after the reading brings the reminder's row on with it: 2,500 of 20,000 km is 12%.
        RecyclerView list = main.findViewById(ViewIds.checklistRV);
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(list, "12%"));
    }
}
