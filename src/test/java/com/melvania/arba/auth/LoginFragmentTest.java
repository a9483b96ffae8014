/*
 * Drives the sign-in form through the test backend and checks three outcomes. A registered
 * password opens the main screen. A wrong password shows an error dialog and opens nothing. An
 * unreachable server shows a toast and hides the loading overlay. The connection test points the
 * API property at a closed local port for its own run and puts the old value back afterwards.
 */
package com.melvania.arba.auth;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void theRegisteredPasswordSignsIn() {
        ArbaTestSupport.register("ann@example.org", "secret1");
        Intent next = ArbaTestSupport.nextStartedActivity(ArbaTestSupport.signIn("ann@example.org", "secret1"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordStaysOnSignIn() {
        ArbaTestSupport.register("bob@example.org", "secret2");
        AuthActivity auth = ArbaTestSupport.signIn("bob@example.org", "guess99");
        // The answer arrives asynchronously, so the test waits for the dialog before reading its
        // message.
        ArbaTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Wrong e-mail or password.", message.getText().toString());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** With no connection the sign-in says so and the loading overlay goes away, so the screen stays usable. */
    @Test
    public void aSignInWithoutAConnectionDoesNotBlockTheScreen() throws java.io.IOException {
        String backend = System.getProperty("arba.api.url");
        int closedPort;
        // Port 0 lets the system pick a free port; the socket closes when the block ends, so
        // nothing listens there and the connection is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("arba.api.url", "http://127.0.0.1:" + closedPort + "/api/");
        try {
            AuthActivity auth = ArbaTestSupport.signIn("cat@example.org", "secret3");
            // The toast marks the end of the failed request; only then is the overlay checked.
            ArbaTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The loading overlay is the last view added to the content.
            ViewGroup content = auth.findViewById(android.R.id.content);
            // Not VISIBLE accepts both GONE and INVISIBLE.
            assertNotEquals(View.VISIBLE, content.getChildAt(content.getChildCount() - 1).getVisibility());
        } finally {
            // Restoring in finally keeps later tests on the real backend even when an assertion
            // above fails.
            System.setProperty("arba.api.url", backend);
        }
    }
}
