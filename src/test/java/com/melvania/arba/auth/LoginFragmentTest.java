package com.melvania.arba.auth;

import android.content.Intent;
import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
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
        ArbaTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Wrong e-mail or password.", message.getText().toString());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }
}
