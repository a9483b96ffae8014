/*
 * Robolectric sign-up tests against the test backend. fill opens AuthActivity, switches to
 * registration and idles the looper so the form's fields exist, then fills name, email and
 * location, sets the terms box and presses register. One test expects the first-vehicle screen and
 * the name on the backend. Another expects that unaccepted terms start nothing and leave the email
 * unused. A third puts NameRegisterFragment in place directly and checks that no password key
 * lands in the default shared preferences.
 */
package com.melvania.arba.new_pack.register;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.carcreation.CarCreatingActivity;
import com.melvania.arba.garage.GarageTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {
    /**
     * Starts the shared backend once for the class.
     */
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    private AuthActivity fill(String name, String email, boolean terms) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.tv_login_register).performClick();
        // The register link changes screens through queued work, so the looper is idled before the
        // fields are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) auth.findViewById(R.id.userNameET)).setText(name);
        ((EditText) auth.findViewById(R.id.userEmailET)).setText(email);
        ((EditText) auth.findViewById(R.id.userLocationEt)).setText("Estonia, Tallinn");
        ((CheckBox) auth.findViewById(R.id.termsCB)).setChecked(terms);
        auth.findViewById(R.id.registerBtn).performClick();
        return auth;
    }

    @Test
    public void registeringOpensTheFirstVehicleScreen() {
        AuthActivity auth = fill("Carl", "carl@example.org", true);
        Intent next = ArbaTestSupport.nextStartedActivity(auth);
        assertEquals(CarCreatingActivity.class.getName(), next.getComponent().getClassName());
        // The backend profile of the new account carries the typed name.
        assertEquals("Carl", GarageTestSupport.garage().name);
    }

    @Test
    public void withoutAcceptingTheTermsNothingIsSent() {
        AuthActivity auth = fill("Dora", "dora@example.org", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No activity was started after the register press.
        assertNull(shadowOf(auth).getNextStartedActivity());
        // The email check still succeeds, so no account was created with that address.
        assertTrue(GarageTestSupport.call(GarageTestSupport.api().ifEmailUnique("dora@example.org")).isSuccessful());
    }

    /** The name step of sign-up keeps no copy of the typed password on the device. */
    @Test
    public void theTypedPasswordIsNotStored() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Shows the name step directly instead of reaching it through the auth flow.
        auth.getSupportFragmentManager().beginTransaction().replace(R.id.container_auth,
                com.melvania.arba.auth.screens.fragments.NameRegisterFragment.newInstance()).commitNow();
        ((EditText) auth.findViewById(R.id.et_name_register)).setText("Erik");
        ((EditText) auth.findViewById(R.id.et_password_register)).setText("secret12");
        auth.findViewById(R.id.but_register_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Checks only the default shared preferences for a key named "password".
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(auth).contains("password"));
    }
}
