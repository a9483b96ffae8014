/*
 * Walks the transfer action for an account without the Premium pack. The vehicle page opens on a
 * new car, and its right toolbar button opens a dialog. That dialog's transfer button must open a
 * PaywallDialog mentioning Premium, while the vehicle page stays in the main container.
 */
package com.melvania.arba.new_pack.ui.vehicle.transfer;

import android.app.Dialog;
import android.os.Looper;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.currency.input.PaywallDialog;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfer from the vehicle menu: behind the Premium pack's paywall. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTransferTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void withoutThePremiumPackTransferStopsAtThePaywall() {
        GarageTestSupport.signIn("lena@example.org", "secret10");
        int car = GarageTestSupport.addCar("Silver Opel", "2016");
        MainActivity main = GarageTestSupport.startApp();
        VehicleDetailsFragment page = GarageTestSupport.show(main, VehiclePageFragment.specsById(car, false));
        // Waits for the repository's live car value, so the menu opened next works on a loaded
        // car.
        ArbaTestSupport.waitUntil(() -> GarageRepository.INSTANCE.getCarModelLive(car) != null && GarageRepository.INSTANCE.getCarModelLive(car).getValue() != null);
        page.requireView().findViewById(R.id.rightButton).performClick();
        // The latest dialog at this point is the one the right button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.transferToButton).performClick();
        // Runs posted main-thread work so the next dialog has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PaywallDialog);
        assertTrue(GarageTestSupport.shows(shown.getWindow().getDecorView(), "Premium"));
        // The same instance is still in the container, so the tap navigated nowhere.
        assertSame(page, main.getSupportFragmentManager().findFragmentById(R.id.container_main));
    }
}
