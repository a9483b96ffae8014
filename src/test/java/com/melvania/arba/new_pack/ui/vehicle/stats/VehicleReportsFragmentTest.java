/*
 * Two tests of the vehicle reports screen. One records a mileage now and waits for the header to
 * show the distance driven. The other opens the month sheet, recreates the activity, and checks
 * that the rebuilt screen has no sheet.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats;

import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleReportsFragmentTest {
    @Test
    public void theReportShowsTheDistanceDrivenInThePeriod() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        VehicleTestSupport.api().createOrUpdateVehicleMileage(car, 12500, now, "").execute();
        VehicleReportsFragment reports = VehicleReportsFragment.FACTORY.newInstance(car);
        VehicleTestSupport.show(reports);
        TextView distance = reports.requireView().findViewById(R.id.mHeaderValueTV);
        // The expected 2500 is 12500 less the 10000 that the sample car's timeline lists in
        // VehicleActivitiesFragmentTest.
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(distance, "2500"));
    }

    @Test
    public void theMonthSheetMadeAnewByARotationCloses() {
        VehicleReportsFragment reports = VehicleReportsFragment.FACTORY.newInstance(VehicleTestSupport.ownerWithSampleCar());
        // The controller is kept so the activity can be recreated; the intent is the one the
        // splash starts, as on a real launch.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class,
                ArbaTestSupport.nextStartedActivity(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        // commitNow adds the fragment synchronously, so its view exists for the click.
        rotated.get().getSupportFragmentManager().beginTransaction().replace(R.id.container_main, reports).commitNow();
        reports.requireView().findViewById(R.id.selectMonthTV).performClick();
        // Flushes the child transaction that adds the sheet before the sheet is looked for.
        reports.getChildFragmentManager().executePendingTransactions();
        assertTrue(reports.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DateRangeSheet));
        // Made anew, the sheet has no listener to hand a picked month to, so it closes.
        rotated.recreate();
        // After recreation the container holds a restored fragment rather than reports, so it is
        // fetched again and its pending child transactions are run first.
        androidx.fragment.app.Fragment again = rotated.get().getSupportFragmentManager().findFragmentById(R.id.container_main);
        again.getChildFragmentManager().executePendingTransactions();
        assertTrue(again.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DateRangeSheet));
    }
}
