/*
 * Tests the trip recorder from the Start tap to the event it posts. startRecording signs in a
 * fresh account with a car, opens TrackerFragment inside MainActivity, and taps the button that
 * starts SaveLocationService. It then builds that service from the recorded intent, and only after
 * that registers the test on the default EventBus. drive hands location fixes straight to the
 * service and waits until the fragment's presenter holds that many points; the tests then tap Next
 * and inspect the TrackRequest events collected in posted. stop unregisters, closes media state
 * and destroys the service after each test.
 */
package com.melvania.arba.new_pack.tracker;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.media.MediaTestSupport;
import com.melvania.arba.new_pack.e.TrackRequest;
import com.melvania.arba.new_pack.services.SaveLocationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackerFragmentTest {
    /**
     * Filled by onTrack, in the order the TrackRequest events are posted.
     */
    public final List<TrackRequest> posted = new ArrayList<>();
    /**
     * Kept so stop can destroy the service; it stays null if a test fails before the service is
     * built.
     */
    private ServiceController<SaveLocationService> service;

    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Subscribe
    public void onTrack(TrackRequest track) {
        posted.add(track);
    }

    @After
    public void stop() {
        // The default bus is process-wide, so this instance is removed before the next test
        // registers its own.
        EventBus.getDefault().unregister(this);
        MediaTestSupport.closeAll();
        if (service != null) service.destroy();
    }

    /** Opens the recorder for a new car, taps Start and runs the service the tap starts. */
    private MainActivity startRecording() {
        // nanoTime makes the address unique, so each test gets a new account.
        MediaTestSupport.signIn("tracker" + System.nanoTime() + "@example.org");
        int car = MediaTestSupport.addSampleCar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = MediaTestSupport.start(MainActivity.class, null);
        main.getSupportFragmentManager().beginTransaction().add(R.id.container_main,
                TrackerFragment.factory.newInstance(car, "Sample car", null), TrackerFragment.factory.getTag()).addToBackStack(null).commit();
        // Runs the commit so the fragment's view exists before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        recorder(main).requireView().findViewById(R.id.btnStop).performClick();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(SaveLocationService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service's intent. Building the service from that
        // intent and calling startCommand runs the code that receives fixes.
        service = Robolectric.buildService(SaveLocationService.class, start).create().startCommand(0, 1);
        EventBus.getDefault().register(this);
        return main;
    }

    private static TrackerFragment recorder(MainActivity main) {
        return (TrackerFragment) main.getSupportFragmentManager().findFragmentByTag(TrackerFragment.factory.getTag());
    }

    /** The fused provider reports fixes to the service: a short drive east, accurate to 5 m. */
    private void drive(MainActivity main, int fixes) {
        for (int i = 0; i < fixes; i++) {
            Location fix = new Location("fused");
            fix.setLatitude(52.37);
            // Each fix moves 0.001 degrees of longitude east. At latitude 52.37 that is about 68 m
            // per step, so 6 fixes span about 340 m.
            fix.setLongitude(4.89 + i * 0.001);
            fix.setAccuracy(5);
            service.get().onLocationChanged(fix);
        }
        TrackerFragment recorder = recorder(main);
        // Waits until every fix has become a track point; on timeout it prints the count reached
        // and rethrows.
        try { ArbaTestSupport.waitUntil(() -> recorder.trackerPresenter.getTrackPoints().size() == fixes); } catch (AssertionError e) {
            System.out.println("DEBUG points " + recorder.trackerPresenter.getTrackPoints().size()); throw e; }
    }

    /** Job 41: a recorded drive is sent when finished and comes back as a map picture for the post. */
    @Test
    public void aRecordedTrackComesBackAsAMapPicture() {
        MainActivity main = startRecording();
        drive(main, 6);
        recorder(main).requireView().findViewById(R.id.tv_toolbar_next).performClick();
        ArbaTestSupport.waitUntil(() -> !posted.isEmpty());
        // Six fixes were fed, so the posted event must hold six points.
        assertEquals(6, posted.get(0).points.size());
        assertTrue(posted.get(0).startTime, posted.get(0).startTime.contains("/files/"));
    }

    @Test
    public void aTrackOfFewerThanFivePointsIsNotSent() {
        MainActivity main = startRecording();
        // Four fixes are one short of the five the test's name sets as the minimum, so Next shows
        // the too-short toast instead of posting.
        drive(main, 4);
        recorder(main).requireView().findViewById(R.id.tv_toolbar_next).performClick();
        assertEquals(main.getString(R.string.the_track_is_too_short), ShadowToast.getTextOfLatestToast());
        ArbaTestSupport.waitUntil(() -> true);
        assertTrue(posted.isEmpty());
    }
}
