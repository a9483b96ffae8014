/*
 * Starts the splash without a session and builds the sign-in screen from the intent the splash
 * starts. It then checks that the register line and the help line each carry exactly one
 * HighlightSpan over the expected words. highlighted() reads the span's start and end to cut those
 * words out of the line.
 */
package com.melvania.arba.auth;

import android.app.Activity;
import android.text.Spanned;
import android.widget.TextView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.widgets.clicableText.HighlightSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInLinksTest {
    /** The sign-in screen's lines highlight the link words its code searches for in them. */
    @Test
    public void theRegisterAndHelpLinksAreFoundInTheirLines() {
        // The backend is set up inside this test rather than once for the class.
        ArbaTestSupport.backend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity auth = Robolectric.buildActivity(AuthActivity.class, ArbaTestSupport.nextStartedActivity(splash)).setup().get();
        assertEquals("Sign up", highlighted(auth.findViewById(R.id.tv_login_register)));
        assertEquals("Get help signing in", highlighted(auth.findViewById(R.id.tv_login_forgot_pass)));
    }

    private static String highlighted(TextView line) {
        Spanned text = (Spanned) line.getText();
        HighlightSpan[] spans = text.getSpans(0, text.length(), HighlightSpan.class);
        // A line with no span or with several fails here, before any text is cut out.
        assertEquals(1, spans.length);
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }
}
