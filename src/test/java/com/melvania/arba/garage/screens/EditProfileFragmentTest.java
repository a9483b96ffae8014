/*
 * Opens EditProfileFragment in MainActivity for a newly signed-in account, and waits until the
 * name field is filled before any edit. One test changes the bio, taps save and polls the
 * backend's settings for the new bio. The other confirms deletion in the alert dialog, then checks
 * that AuthActivity is started next and that the same credentials no longer log in. main is kept
 * in a field so the deletion test can read the next started activity from it.
 */
package com.melvania.arba.garage.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The profile screen the garage's "edit profile" opens: saving the profile, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    private MainActivity main;

    private EditProfileFragment open(String email) {
        GarageTestSupport.signIn(email, "secret18");
        main = GarageTestSupport.mainActivity();
        EditProfileFragment profile = GarageTestSupport.show(main, EditProfileFragment.newInstance());
        EditText name = profile.requireView().findViewById(R.id.et_edit_profile_name);
        // A non-empty name marks the form as filled from the loaded profile, so the edits made
        // afterwards are not met by a later load.
        ArbaTestSupport.waitUntil(() -> name.getText().length() > 0);
        return profile;
    }

    @Test
    public void savingStoresTheEditedProfile() {
        EditProfileFragment profile = open("tara@example.org");
        ((EditText) profile.requireView().findViewById(R.id.et_edit_profile_bio)).setText("Drives old Volvos");
        profile.requireView().findViewById(R.id.tv_toolbar_next).performClick();
        String session = App.getAppComponent().getPreferences().getDeviceToken();
        // has is checked first because Gson's get answers null for a missing key, and getAsString
        // could not be called on that.
        ArbaTestSupport.waitUntil(() -> GarageTestSupport.settings(session).has("bio")
                && "Drives old Volvos".equals(GarageTestSupport.settings(session).get("bio").getAsString()));
    }

    @Test
    public void deletingTheAccountSignsOut() {
        EditProfileFragment profile = open("uwe@example.org");
        profile.requireView().findViewById(R.id.but_edit_profile_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = ArbaTestSupport.nextStartedActivity(main);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // session answers -1 when the login body is null, so this shows the backend refuses the
        // deleted account.
        assertEquals(-1, GarageTestSupport.session("uwe@example.org", "secret18"));
    }
}
