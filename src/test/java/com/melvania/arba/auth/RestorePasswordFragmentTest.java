/*
 * Covers the restore-password form and the privacy link on the sign-in screen. restore() opens the
 * form from the forgot-password line, fills in the e-mail and taps the button; each test then
 * waits for the resulting dialog. A known e-mail gets a confirmation with an OK button and loses
 * its old password. An unknown one gets a dialog without that button. The privacy test taps the
 * first clickable span of the terms line and reads the URL the web view loaded.
 */
package com.melvania.arba.auth;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.garage.GarageTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Restoring a password and the terms and privacy pages, reached from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class RestorePasswordFragmentTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    private AuthActivity restore(String email) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.tv_login_forgot_pass).performClick();
        // Idling the main looper runs the fragment switch, so the e-mail field exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) auth.findViewById(R.id.et_restore_email)).setText(email);
        auth.findViewById(R.id.but_restore_password).performClick();
        return auth;
    }

    @Test
    public void restoringReplacesThePasswordAndConfirms() {
        GarageTestSupport.signIn("erin@example.org", "secret3");
        restore("erin@example.org");
        ArbaTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue("the confirmation", sent.findViewById(R.id.btn_yes) != null);
        // The test expects -1 from the session helper for the old password once the restore has
        // gone through.
        assertEquals(-1, GarageTestSupport.session("erin@example.org", "secret3"));
        // The confirmation closes with its worded button.
        assertEquals("OK", ((TextView) sent.findViewById(R.id.btn_yes)).getText().toString());
        sent.findViewById(R.id.btn_yes).performClick();
        assertFalse(sent.isShowing());
    }

    @Test
    public void anUnknownEmailGetsNoConfirmation() {
        restore("nobody@example.org");
        ArbaTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Only the confirmation has btn_yes, so its absence tells the two dialogs apart.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
    }

    /** The sign-in screen's terms line: the privacy link opens the privacy page in its language. */
    @Test
    public void thePrivacyLinkLoadsThePrivacyPage() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TextView terms = auth.findViewById(R.id.termsTV);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The span is called directly, as a tap on the linked words would call it; the looper idle
        // that follows lets the privacy page open.
        links[0].onClick(terms);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = auth.findViewById(R.id.web_view_privacy);
        assertEquals("https://arba.example/en/privacy", shadowOf(page).getLastLoadedUrl());
        assertNotEquals(0, links.length);
    }
}
