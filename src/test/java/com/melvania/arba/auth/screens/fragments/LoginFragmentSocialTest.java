/*
 * Covers the Google and Facebook buttons on the sign-in screen. signInWithGoogle() taps the Google
 * button and checks that Google's sign-in screen was asked for. It then feeds the login fragment a
 * result intent built from an account JSON, or an empty intent. The tests check three outcomes:
 * registration opens with the account's details, the main screen opens for an account the server
 * already knows, or an error toast appears. The Facebook test checks that its error reaches the
 * user as a toast. MediaTestSupport starts the screens, and the @After step closes what it opened
 * after each test.
 */
package com.melvania.arba.auth.screens.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.media.MediaTestSupport;
import com.melvania.arba.new_pack.register.RegistrationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentSocialTest {
    @org.junit.After
    public void close() {
        // Runs after every test, so nothing opened by one test carries into the next.
        MediaTestSupport.closeAll();
    }

    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    /** Taps the Google button and answers Google's sign-in screen with the given account (or none). */
    private static AuthActivity signInWithGoogle(String accountJson) throws Exception {
        AuthActivity auth = MediaTestSupport.start(AuthActivity.class, null);
        MediaTestSupport.click(auth.findViewById(R.id.googleButton));
        // Without Play services Google's client gives its no-implementation sign-in intent.
        assertEquals(SignInHubActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        Intent answer = new Intent();
        // With no account the intent carries no extras; the test without an account relies on this
        // to get the error toast.
        if (accountJson != null) {
            // zab receives the JSON built by account(), and its result is stored as the account
            // extra with a success status beside it.
            answer.putExtra("googleSignInAccount", GoogleSignInAccount.zab(accountJson));
            answer.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        }
        // Google's screen answers request 7645 through the fragment that started it.
        for (Fragment shown : auth.getSupportFragmentManager().getFragments())
            if (shown instanceof LoginFragment) shown.onActivityResult(7645, Activity.RESULT_OK, answer);
        return auth;
    }

    /**
     * Builds the account JSON from one id, reused as the id, the e-mail's local part, the photo's
     * file name and the last identifier field; for "g-1001" the photo URL ends in "g-1001.jpg",
     * which the registration test checks.
     */
    private static String account(String id) {
        return "{id:'" + id + "',email:'" + id + "@gmail.example',displayName:'Gil Google',photoUrl:'https://photos.example/" + id
                + ".jpg',expirationTime:'4102444800',obfuscatedIdentifier:'" + id + "',grantedScopes:[]}";
    }

    /** Job 2: a Google account the server does not know goes on to registration, carrying Google's id and photo. */
    @Test
    public void aNewGoogleAccountGoesOnToRegistration() throws Exception {
        AuthActivity auth = signInWithGoogle(account("g-1001"));
        Fragment[] form = new Fragment[1];
        ArbaTestSupport.waitUntil(() -> (form[0] = auth.getSupportFragmentManager().findFragmentByTag(RegistrationFragment.tag)) != null);
        // The Google id arrives under "arg_is_social", and the login type arrives as "G".
        assertEquals("g-1001", form[0].getArguments().getString("arg_is_social"));
        assertEquals("G", form[0].getArguments().getString("arg_login_type"));
        assertEquals("https://photos.example/g-1001.jpg", form[0].getArguments().getString("arg_photo"));
    }

    @Test
    public void aKnownGoogleAccountSignsStraightIn() throws Exception {
        // Signing this id in through the API first makes the server know it, so the later Google
        // answer finds an existing account.
        MediaTestSupport.call(MediaTestSupport.api().socialLogin("k", "s", "g-2002", "Gil", "g-2002@gmail.example", null, "G",
                "uuid", "2", "13", "7.3.5", null, "en"));
        AuthActivity auth = signInWithGoogle(account("g-2002"));
        Intent next = ArbaTestSupport.nextStartedActivity(auth);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGoogleAnswerWithoutAnAccountIsReportedAndNothingOpens() throws Exception {
        AuthActivity auth = signInWithGoogle(null);
        // Idling lets the toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Google: Something goes wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** Facebook's SDK cannot sign in here: its error must reach the user. */
    @Test
    public void aFacebookErrorIsShownToTheUser() {
        AuthActivity auth = MediaTestSupport.start(AuthActivity.class, null);
        MediaTestSupport.click(auth.findViewById(R.id.facebookButton));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Facebook login is not available", ShadowToast.getTextOfLatestToast());
        // No registration form means the error did not lead on to sign-up.
        assertNull(auth.getSupportFragmentManager().findFragmentByTag(RegistrationFragment.tag));
    }
}
