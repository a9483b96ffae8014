package com.melvania.arba.new_pack.backup;

import android.content.Intent;
import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleBackupFragmentTest {
    private MainActivity export(int car) {
        VehicleBackupFragment backup = VehicleBackupFragment.FACTORY.newInstance(car);
        MainActivity main = VehicleTestSupport.show(backup);
        backup.requireView().findViewById(ViewIds.backup_export_button).performClick();
        return main;
    }

    @Test
    public void withoutTheExportPackTheExportStopsAtThePaywall() {
        MainActivity main = export(VehicleTestSupport.ownerWithSampleCar());
        TextView pack = ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_name);
        assertEquals("Export", pack.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withTheFreeExportPackTheBackupIsOfferedForSaving() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        // The extensions tab activates the Export pack directly, with no purchase (PluginsFragment.onBuyClick).
        VehicleTestSupport.api().activatePlugin(car, 4, null).execute();
        MainActivity main = export(car);
        ArbaTestSupport.waitUntil(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && Intent.ACTION_CREATE_DOCUMENT.equals(next.getAction());
        });
    }
}
