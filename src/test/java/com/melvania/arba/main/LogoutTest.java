/*
 * Checks logout from the drawer in Robolectric. A user signed in with a stored push token confirms
 * the logout dialog. The app must then open AuthActivity, clear the logged-in state, and have the
 * server drop the push token from the session's settings.
 */
package com.melvania.arba.main;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.garage.GarageTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void loggingOutDropsThePushTokenAndOpensSignIn() {
        // Set before sign-in; the assertion below confirms the server stored it for the session.
        App.getAppComponent().getPreferences().setFcmToken("push");
        GarageTestSupport.signIn("fred@example.org", "secret4");
        // Kept so that the session's settings can still be read on the server after logout.
        String session = App.getAppComponent().getPreferences().getDeviceToken();
        assertTrue(GarageTestSupport.settings(session).has("push_token"));
        MainActivity main = GarageTestSupport.mainActivity();

        main.findViewById(R.id.tvMenuLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = ArbaTestSupport.nextStartedActivity(main);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(App.getAppComponent().getPreferences().isLoggedIn());
        // The server removes the token asynchronously, so the settings are polled instead of
        // checked at once.
        ArbaTestSupport.waitUntil(() -> !GarageTestSupport.settings(session).has("push_token"));
    }
}
