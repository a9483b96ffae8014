/*
 * Drives one end-to-end path from a signed-in start to the workshop card on a car's maintenance
 * tab. The Repository is called directly to build the account's state: a sample car, one update to
 * it, and a link between that car and a workshop looked up by name. The splash screen is then
 * started, and the intent it launches is replayed into MainActivity, which must land on
 * VehicleDetailsFragment. The test selects the second-to-last tab, feeds a location fix until the
 * card shows the workshop's name, and then checks the distance, the hours and the three action
 * rows.
 */
package com.melvania.arba.new_pack.service.details;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.Repository;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service book tab of a car connected to the partner workshop shows the workshop's card, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceBookWorkshopCardTest {
    @Test
    public void theMaintenanceTabFillsTheWorkshopCardWithItsCallRouteAndQuestions() {
        // Both location permissions are granted before any screen starts, so the location fix
        // delivered later can reach the card's distance row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ArbaTestSupport.backend();
        // Registering must come before the sign-in that uses the same credentials.
        ArbaTestSupport.register("card.owner@example.org", "secret1");
        ArbaTestSupport.startAndSignIn("card.owner@example.org", "secret1");
        // The account's car in Northport, connected to the partner workshop (as the car form and the workshop page's Connect send them).
        Repository api = App.getAppComponent().getApi();
        call(api.addSampleCar());
        // The first car in the garage is taken as the one added just above.
        int car = call(api.getGarage()).carsList.get(0).id;
        // Only one multipart field is sent, a text part holding "12"; every other argument is
        // null.
        call(api.updateCar(car, null, null, null, null, null, null, null, RequestBody.create(MediaType.parse("text/plain"), "12"),
                null, null, null, null, null));
        int workshop = call(api.getWorkshopByName("northport-motors", 1, null, null)).company.id;
        // Links the car to the workshop under the signed-in user's id, which is read from the
        // app's session.
        call(api.connectVehicle(App.getComponent().session().getUserId(), car, workshop));

        // The next start opens the car's page; its maintenance tab is the last but one.
        Intent next = ArbaTestSupport.nextStartedActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ArbaTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof VehicleDetailsFragment);
        // Runs a second of posted main-thread work so the page can build its pager.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        VehicleDetailsFragment page = (VehicleDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_main);
        ViewPager pager = page.requireView().findViewById(ViewIds.viewPager);
        // The adapter may still be null here. More than two pages guarantees that count - 2 is a
        // tab past the first; for example, with 5 pages the maintenance index is 3.
        ArbaTestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2);
        int maintenance = pager.getAdapter().getCount() - 2;
        // Fails early if the tab at that index is not titled as the maintenance tab.
        assertEquals(main.getString(R.string.vehicle_details_tab_maintenance), pager.getAdapter().getPageTitle(maintenance));
        ((TabLayout) page.requireView().findViewById(ViewIds.tabLayout)).getTabAt(maintenance).select();
        Location here = new Location("gps");
        here.setLatitude(52.36);
        here.setLongitude(4.88);
        // The fix is delivered again on each poll, so a location request made after the tab opens
        // still receives one. The wait ends once the card's name view shows the workshop's name.
        ArbaTestSupport.waitUntil(() -> {
            LocationServices.deliverLocation(here);
            TextView name = main.findViewById(R.id.tvServiceBookCardName);
            return name != null && "Northport Motors".contentEquals(name.getText());
        });
        // Another second of main-thread work lets the rest of the card bind before the screenshot
        // and the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ArbaTestSupport.screenshot(main, "service_book_workshop_card");
        TextView distance = main.findViewById(R.id.tvServiceBookCardDistance);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertTrue(distance.getText().length() > 0);
        assertTrue(((TextView) main.findViewById(R.id.tvServiceBookCardWorkingHours)).getText().length() > 0);
        // A height above zero shows that each of the call, route and questions rows was laid out,
        // not just given a listener.
        for (int id : new int[]{R.id.LDsbCall, R.id.LDsbMaps, R.id.LDsbQuestions})
            assertTrue(main.findViewById(id).hasOnClickListeners() && main.findViewById(id).getHeight() > 0);
    }

    /**
     * Runs the request synchronously on the test thread and answers its body without looking at
     * the status code.
     */
    private static <T> T call(retrofit2.Call<T> call) {
        try {
            return call.execute().body();
        } catch (java.io.IOException e) {
            // The IOException is wrapped unchecked so the test method needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
