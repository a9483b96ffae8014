/*
 * Drives the drawer's project-support page in a Robolectric MainActivity against the test backend
 * and checks the link that the Donate button opens. A signed-in user with a sample car starts the
 * main screen. The drawer entry and then the Donate button are clicked, and the started-activity
 * queue is polled for a view intent whose URL carries the user's token and a language.
 */
package com.melvania.arba.home_root.screens;

import android.content.Intent;
import android.os.Looper;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.media.MediaTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportProjectFragmentTest {
    @org.junit.After
    public void close() {
        // Runs after each test, so whatever MediaTestSupport's helpers left open does not carry
        // into the next test.
        MediaTestSupport.closeAll();
    }

    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /** Job 30: the drawer's "support the project", then Donate, opens the payment page with a fresh token. */
    @Test
    public void donatingOpensThePaymentPageWithTheUsersToken() {
        MediaTestSupport.signIn("donor@example.org");
        MediaTestSupport.addSampleCar();
        MainActivity main = MediaTestSupport.start(MainActivity.class, null);
        MediaTestSupport.click(main.findViewById(R.id.tvMenuSupportProject));
        // Idling the main looper runs the steps that opening the support page posted, so
        // but_donate exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.but_donate).performClick();

        // A one-slot array, because the lambda below can only write through an effectively final
        // local.
        Intent[] view = new Intent[1];
        ArbaTestSupport.waitUntil(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            // Other started activities are skipped and only an ACTION_VIEW intent is kept; once
            // kept, it stays even if later polls find nothing.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) view[0] = next;
            return view[0] != null;
        });
        String link = view[0].getDataString();
        // The token must be exactly 32 lowercase hex digits and lang at least one word character;
        // the link itself is the failure message.
        assertTrue(link, link.matches("https://payment\\.service\\.example/payment/create\\?userToken=[0-9a-f]{32}&lang=\\w+"));
    }
}
