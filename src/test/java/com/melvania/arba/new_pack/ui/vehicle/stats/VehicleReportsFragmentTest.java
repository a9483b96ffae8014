package com.melvania.arba.new_pack.ui.vehicle.stats;

import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VehicleReportsFragmentTest {
    @Test
    public void theReportShowsTheDistanceDrivenInThePeriod() throws Exception {
        int car = VehicleTestSupport.ownerWithSampleCar();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        VehicleTestSupport.api().createOrUpdateVehicleMileage(car, 12500, now, "").execute();
        VehicleReportsFragment reports = VehicleReportsFragment.FACTORY.newInstance(car);
        VehicleTestSupport.show(reports);
        TextView distance = reports.requireView().findViewById(R.id.mHeaderValueTV);
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(distance, "2500"));
    }
}
