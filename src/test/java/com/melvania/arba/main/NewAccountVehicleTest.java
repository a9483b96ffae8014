package com.melvania.arba.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.carcreation.CarCreatingActivity;
import com.melvania.arba.ViewIds;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new account from the start: registered, signed in on the sign-in screen, its first car added on the first-car screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NewAccountVehicleTest {

    /** Registers a new account and signs it in with its sample car; with a city, the car is placed there first. */
    public static MainActivity withSampleCar(String email, Integer city) {
        ArbaTestSupport.backend();
        // As the registration form sends it, with the city picked (Amsterdam unless given): Splash sends an account
        // whose place is "Not Defined" back to sign-in.
        call(App.getAppComponent().getApi().registerUser(text("k"), text("s"), text(email), text("Ann"), text(String.valueOf(city == null ? 1 : city)),
                null, text("secret1"), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null));
        return signedIn(email, "secret1", city);
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static MainActivity signedIn(String email, String password) {
        return signedIn(email, password, null);
    }

    /**
     * Types the sign-in from Splash. An account without a car starts the app again: Splash sends it to the first-car
     * screen, whose "later" adds the sample car (placed in the city, if one is given). Answers the main screen once it
     * shows its first page, the car's.
     */
    static MainActivity signedIn(String email, String password, Integer city) {
        ArbaTestSupport.backend();
        // As on a device with a connection: the app has seen the network before it starts.
        ArbaTestSupport.waitUntil(App::isNetworkConnected);
        Activity first = ArbaTestSupport.startAndSignIn(email, password);
        if (first instanceof MainActivity && !call(App.getAppComponent().getApi().getGarage()).carsList.isEmpty())
            return firstPage((MainActivity) first);
        Activity creating = first instanceof CarCreatingActivity ? first : Robolectric.buildActivity(CarCreatingActivity.class,
                ArbaTestSupport.nextStartedActivity(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup().get();
        ArbaTestSupport.waitUntil(() -> creating.findViewById(R.id.laterButton) != null);
        creating.findViewById(R.id.laterButton).performClick();
        Intent next = ArbaTestSupport.nextStartedActivity(creating);
        if (city != null) {
            int car = call(App.getAppComponent().getApi().getGarage()).carsList.get(0).id;
            call(App.getAppComponent().getApi().updateCar(car, null, null, null, null, null, null, null,
                    text(String.valueOf(city)), null, null, null, null, null));
        }
        return firstPage(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    /** Waits for the main screen's first page (the garage, or the current car's page). */
    private static MainActivity firstPage(MainActivity main) {
        ArbaTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_main) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.container_main).isResumed());
        return main;
    }

    /** Starts the app again with the session: Splash opens the main screen on the current car's page. */
    public static MainActivity restarted() {
        Intent next = ArbaTestSupport.nextStartedActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        vehiclePage(main);
        // The main screen may open the page a second time, once the garage answers (a delayed replace).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shown(vehiclePage(main));
        return main;
    }

    /** A new account (registered as the registration form sends it), signed in with its sample car. */
    public static MainActivity newAccount(String email) {
        return withSampleCar(email, null);
    }

    private static <T> T call(retrofit2.Call<T> call) {
        try {
            return call.execute().body();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static VehicleDetailsFragment vehiclePage(MainActivity main) {
        ArbaTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_main) instanceof VehicleDetailsFragment);
        return (VehicleDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    /** Waits until the page shows its car (its toolbar title). */
    static void shown(Fragment page) {
        android.widget.TextView title = page.requireView().findViewById(ViewIds.toolbarInclude).findViewById(ViewIds.title);
        ArbaTestSupport.waitUntil(() -> "Sample car".contentEquals(title.getText()));
    }

    static String[] tabs(Fragment page) {
        ViewPager pager = page.requireView().findViewById(ViewIds.viewPager);
        ArbaTestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        String[] titles = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(pager.getAdapter().getPageTitle(i));
        return titles;
    }

    @Test
    public void aNewAccountGetsAUsernameSoTheNextStartOpensItsCarsPage() {
        MainActivity main = withSampleCar("ann.lee@example.org", null);
        assertEquals("annlee", com.melvania.arba.new_pack.currency.input.GarageRepository.garageResponse.username);
        // The next start opens the car's page; a car with no city is in no maintenance country: no service book tab.
        MainActivity again = restarted();
        assertTrue(java.util.Arrays.stream(tabs(vehiclePage(again))).noneMatch(main.getString(R.string.vehicle_details_tab_maintenance)::equals));
    }

    @Test
    public void aCarInAMaintenanceCountryGetsTheServiceBookWithThePlateButton() {
        withSampleCar("bob.north@example.org", 12);
        MainActivity main = restarted();
        VehicleDetailsFragment page = vehiclePage(main);
        String[] tabs = tabs(page);
        assertEquals(main.getString(R.string.vehicle_details_tab_maintenance), tabs[tabs.length - 2]);
        ViewPager pager = page.requireView().findViewById(ViewIds.viewPager);
        pager.setCurrentItem(tabs.length - 2);
        ArbaTestSupport.waitUntil(() -> main.findViewById(R.id.addLicencePlateButton) != null
                && main.findViewById(R.id.addLicencePlateButton).getVisibility() == View.VISIBLE);
        ArbaTestSupport.screenshot(main, "service-book-northmark");
    }

    @Test
    public void theServiceHistoryFiltersAllAndAPeriodAndExportsAFile() throws Exception {
        withSampleCar("cara.north@example.org", 12);
        // An expense of an earlier month: "All" counts it, the current month does not.
        int car = call(App.getAppComponent().getApi().getGarage()).carsList.get(0).id;
        call(App.getAppComponent().getApi().createExpense(car, null, null, null, null, "2020-01-15 10:00:00", null, null, null,
                80.0, null, null, null, 1, null, null, null, new java.util.HashMap<>()));
        // 90 on this month's first day against 60 on the day before: half as much again as the period before.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        for (double sum : new double[]{90.0, 60.0}) {
            call(App.getAppComponent().getApi().createExpense(car, null, null, null, null, String.format("%tF 10:00:00", day), null, null, null,
                    sum, null, null, null, 1, null, null, null, new java.util.HashMap<>()));
            day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        }
        // The maintenance tab asks for the location (the workshop card's distance): the user allows it.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = restarted();
        VehicleDetailsFragment page = vehiclePage(main);
        String[] tabs = tabs(page);
        ((ViewPager) page.requireView().findViewById(ViewIds.viewPager)).setCurrentItem(tabs.length - 2);
        ArbaTestSupport.waitUntil(() -> main.findViewById(R.id.tvVehicleMaintenanceSubmit) != null
                && main.findViewById(R.id.tvVehicleMaintenanceSubmit).hasOnClickListeners());
        main.findViewById(R.id.tvVehicleMaintenanceSubmit).performClick();
        ArbaTestSupport.waitUntil(() -> main.findViewById(R.id.totalTV) != null
                && ((android.widget.TextView) main.findViewById(R.id.totalTV)).getText().toString().endsWith("230"));
        android.widget.TextView total = main.findViewById(R.id.totalTV);
        String all = total.getText().toString();
        // The period radios are one group: "This month" unchecks "All", which then loads every expense again.
        main.findViewById(R.id.serviceHistoryR1).performClick();
        ArbaTestSupport.waitUntil(() -> !all.contentEquals(total.getText()));
        // This month spent more than the month before: a red up arrow and the rise in percent.
        android.widget.TextView arrow = main.findViewById(R.id.arrowTV), percent = main.findViewById(R.id.percentTV);
        assertEquals("\u2191", arrow.getText().toString());
        assertEquals(main.getColor(R.color.service_history_red), arrow.getCurrentTextColor());
        assertTrue(percent.getText().toString().startsWith("50%"));
        assertFalse(((android.widget.RadioButton) main.findViewById(R.id.serviceHistoryR0)).isChecked());
        main.findViewById(R.id.serviceHistoryR0).performClick();
        ArbaTestSupport.waitUntil(() -> all.contentEquals(total.getText()));
        assertFalse(com.melvania.arba.services.ServicesTestSupport.shows(main.getWindow().getDecorView(), main.getString(R.string.all_some_error)));
        main.findViewById(R.id.exportLayout).performClick();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent[] shared = new Intent[1];
        ArbaTestSupport.waitUntil(() -> (shared[0] = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()) != null
                || (shared[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, shared[0].getAction());
    }

}
