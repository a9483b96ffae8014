/*
 * Drives ArbaFirebaseMessagingService through Robolectric with pushes built as Intents. receive
 * turns alternating key/value strings into extras, starts the service and reads back the
 * notification posted under id 741. One test follows that notification's content intent through
 * SplashActivity into MainActivity and checks the map fragment it opens. The other sends a renewed
 * token and polls the backend's stored settings until the token appears. The backend is started
 * once per class, and MediaTestSupport.closeAll runs after each test.
 */
package com.melvania.arba.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.location.LocationMapFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.media.MediaTestSupport;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArbaFirebaseMessagingServiceTest {
    @org.junit.After
    public void close() {
        MediaTestSupport.closeAll();
    }

    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /**
     * data is read in pairs, so its length must be even: for example ("type", "map") becomes the
     * extra type=map.
     */
    private static Notification receive(String... data) {
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent(context, ArbaFirebaseMessagingService.class);
        for (int i = 0; i < data.length; i += 2) push.putExtra(data[i], data[i + 1]);
        // startCommand hands the Intent to the service as the incoming push. The notification is
        // then looked up by id 741, so the service must post under that id for the lookup to find
        // it.
        Robolectric.buildService(ArbaFirebaseMessagingService.class, push).create().startCommand(0, 1);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(741);
    }

    /** Job 59: a "map" push is shown; opening it goes through the start to the channel's map. */
    @Test
    public void aMapPushOpensTheChannelMapThroughTheStart() {
        MediaTestSupport.signIn("pushed@example.org");
        MediaTestSupport.addSampleCar();
        Notification shown = receive("type", "map", "channel_id", "7", "title", "Club ride", "text", "Ann shares her location");
        assertEquals("Ann shares her location", shadowOf(shown).getContentText());

        // The saved intent is what tapping the notification would launch; starting it on
        // SplashActivity follows the app's own start path.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        SplashActivity splash = MediaTestSupport.start(SplashActivity.class, open);
        Intent next = ArbaTestSupport.nextStartedActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = MediaTestSupport.start(MainActivity.class, next);
        // Idling the main looper for 100 ms lets the fragment transaction that opens the map run
        // before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LocationMapFragment map = (LocationMapFragment) main.getSupportFragmentManager().findFragmentByTag(LocationMapFragment.TAG);
        // Both values sent in the push must arrive: the channel id 7 as a fragment argument, and
        // the title in the map's toolbar.
        assertEquals(7, map.getArguments().getInt("channel_id"));
        assertEquals("Club ride", ((android.widget.TextView) map.getView().findViewById(com.melvania.arba.R.id.tv_toolbar_title)).getText().toString());
    }

    /** A token FCM renews is kept and sent to the server, so pushes keep reaching this device. */
    @Test
    public void aRenewedTokenIsSentToTheServer() {
        MediaTestSupport.signIn("renewed@example.org");
        // The NEW_TOKEN action with a token extra carries the renewed token to the service.
        Intent renewed = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-renewed-1");
        renewed.setClass(RuntimeEnvironment.getApplication(), ArbaFirebaseMessagingService.class);
        Robolectric.buildService(ArbaFirebaseMessagingService.class, renewed).create().startCommand(0, 1);
        // The session token from preferences is used only to read this account's settings from the
        // backend.
        String session = com.melvania.arba.App.getAppComponent().getPreferences().getDeviceToken();
        // The check polls, because the token reaches the backend after startCommand returns. The
        // stored push_token is turned into JSON text, and its quotes are stripped before the
        // comparison.
        ArbaTestSupport.waitUntil(() -> "fcm-renewed-1".equals(String.valueOf(com.melvania.arba.garage.GarageTestSupport.settings(session).get("push_token")).replace("\"", "")));
    }
}
