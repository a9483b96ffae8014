package com.melvania.arba.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.garage.screens.EditProfileFragment;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Signing in with e-mail and password, what the signed-in user may do, and signing out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SessionTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void aSignedInUserEditsTheProfileThenLogsOutToTheSignInScreen() {
        ArbaTestSupport.register("ann@example.org", "secret1");
        MainActivity main = (MainActivity) ArbaTestSupport.startAndSignIn("ann@example.org", "secret1");

        // The garage's "edit profile" is an owner action: no guest dialog, the profile opens.
        android.view.View editProfile = fragment(main, GarageFragment.class).requireView().findViewById(R.id.tv_toolbar_next);
        ArbaTestSupport.waitUntil(editProfile::hasOnClickListeners);
        ArbaTestSupport.screenshot(main, "i13-garage");
        editProfile.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        EditProfileFragment profile = fragment(main, EditProfileFragment.class);
        EditText name = profile.requireView().findViewById(R.id.et_edit_profile_name);
        ArbaTestSupport.waitUntil(() -> name.getText().length() > 0);
        ArbaTestSupport.screenshot(main, "i13-edit-profile");

        // A new password goes to the signed-in user's e-mail.
        profile.requireView().findViewById(R.id.tv_edit_profile_password).performClick();
        ArbaTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.text_new_password_sent), ShadowToast.getTextOfLatestToast());

        // The back arrow returns to the garage, still signed in.
        profile.requireView().findViewById(R.id.tv_toolbar_prev).performClick();
        ArbaTestSupport.waitUntil(() -> !profile.isAdded());
        assertFalse(main.isFinishing());
        assertFalse(App.getComponent().getPreferences().getDeviceToken().isEmpty());

        main.findViewById(R.id.tvMenuLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(AuthActivity.class.getName(), ArbaTestSupport.nextStartedActivity(main).getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AuthActivity.class.getName(), ArbaTestSupport.nextStartedActivity(splash).getComponent().getClassName());
    }

    private static <F extends Fragment> F fragment(Activity activity, Class<F> type) {
        Object[] found = new Object[1];
        ArbaTestSupport.waitUntil(() -> {
            for (Fragment f : ((MainActivity) activity).getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
