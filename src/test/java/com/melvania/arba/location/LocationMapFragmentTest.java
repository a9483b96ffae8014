/*
 * Exercises the channel location map and the live-community country picker in Robolectric against
 * the test backend. The first test prepares a second user who shares location in channel 31,
 * grants location permissions and puts LocationMapFragment in MainActivity's container. It then
 * feeds the fragment a fix and answers the permission request, and checks the started
 * LocationService, the sharing dialog, the server's sharing list and both markers on the map. The
 * second test registers an account with a city, opens live community from the news feed, and
 * checks that a country returned from search replaces the one shown.
 */
package com.melvania.arba.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.SharingChannelModel;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.livecommunity.LiveCommunityFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.media.MediaTestSupport;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationMapFragmentTest {
    @org.junit.After
    public void close() {
        MediaTestSupport.closeAll();
    }

    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /** Job 54: on a channel's map the user turns sharing on and sees a member who shares. */
    @Test
    public void sharingIsTurnedOnAndASharingMemberIsShownOnTheMap() {
        MediaTestSupport.signIn("bob.map@example.org");
        // Bob's position, 52.37/4.89, is the marker the map must later show for a sharing member.
        MediaTestSupport.call(MediaTestSupport.api().updateUserLocation(null, 52.37, 4.89));
        // Bob shares in channel 31, the same channel the map is opened on below.
        MediaTestSupport.call(MediaTestSupport.api().setSharingLocation(null, 31, 1700000000L, true, 1));
        MediaTestSupport.signIn("ann.map@example.org");
        MediaTestSupport.addSampleCar();
        // Granted on the shadow application, so permission checks made by the app see both
        // location permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity main = MediaTestSupport.start(MainActivity.class, null);
        LocationMapFragment map = LocationMapFragment.newInstance(31, "Club ride");
        // commitNow attaches the fragment at once, so its views and onLocationChanged can be used
        // on the next lines.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_main, map).commitNow();
        // A fix can come before the map is ready: it is kept and drawn once the map is.
        Location fix = new Location("gps");
        fix.setLatitude(52.36);
        fix.setLongitude(4.90);
        map.onLocationChanged(fix);
        // The location permission MainActivity asked for (code 100) is granted.
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Answering the request starts LocationService for the map's channel, whose id travels in
        // the extra checked below.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        assertEquals(31, service.getIntExtra("extra_location_id", -1));

        // Not sharing here yet: the app asks, and "enable" turns the switch on and tells the server.
        ArbaTestSupport.dialogButton(main, R.string.enable).performClick();
        assertTrue(map.locationSharing.isChecked());
        // Ann's id, read from preferences after her sign-in, names the user whose sharing channels
        // are polled.
        int ann = App.getComponent().getPreferences().getUserId();
        ArbaTestSupport.waitUntil(() -> {
            List<SharingChannelModel> shared = MediaTestSupport.call(MediaTestSupport.api().getUserSharingChannels(ann)).list;
            // Exactly one sharing channel, and it is 31: this shows that the enable tap reached
            // the server.
            return shared.size() == 1 && shared.get(0).channelId == 31;
        });

        GoogleMap[] shown = new GoogleMap[1];
        // getMapAsync hands over the map through the main looper, so the callback only runs once
        // the loop below idles it.
        map.mapView.getMapAsync(m -> shown[0] = m);
        ArbaTestSupport.waitUntil(() -> {
            // Each poll advances the main looper by 5 seconds, so that posted map and marker work
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            // Both markers must be present: Bob's from the server at 52.37/4.89, and the user's
            // own fix at 52.36/4.90, given before the map was ready.
            return shown[0] != null && shown[0].getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 52.37 && m.getPosition().longitude == 4.89)
                    && shown[0].getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 52.36 && m.getPosition().longitude == 4.90);
        });
    }

    /** Job 54: the country picked from location sharing's title becomes the user's, and its channel is shown there. */
    @Test
    public void aCountryPickedInLocationSharingIsTheOneShown() {
        // Registered in Northport, a city of Northmark, as the registration form sends the city.
        MainActivity main = NewAccountVehicleTest.withSampleCar("lea.map@example.org", 12);
        // The news-feed menu shows HomeRootFragment, whose location-sharing icon only gets its
        // listener after loading, so the test waits for it before clicking.
        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        ArbaTestSupport.waitUntil(() -> root.requireView().findViewById(R.id.iv_location_sharing_icon).hasOnClickListeners());
        root.requireView().findViewById(R.id.iv_location_sharing_icon).performClick();
        LiveCommunityFragment live = CommunityTestSupport.shown(main.getSupportFragmentManager(), LiveCommunityFragment.class);
        TextView country = live.requireView().findViewById(R.id.tvCountry);
        ArbaTestSupport.waitUntil(() -> country.getText().toString().equals("Northmark"));

        // Tapping the country starts an activity for result; the test takes its intent from the
        // shadow and answers it with Germany, id 2, under extra_location_model.
        country.performClick();
        // SearchActivity in country-only mode answers with the tapped country on its own intent.
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent(search).putExtra("extra_location_model", new CarCountryItem(2, "Germany")));
        // The label changes asynchronously after the result arrives, so it is polled.
        ArbaTestSupport.waitUntil(() -> country.getText().toString().equals("Germany"));
    }
}
