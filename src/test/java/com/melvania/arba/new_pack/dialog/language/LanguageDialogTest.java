/*
 * Checks that the language dialog saves the chosen language and restarts the app. Both tests share
 * one helper: sign in with Dutch as the saved and device language, open MainActivity, and poll its
 * fragments until the LanguageDialog appears. The helper then taps two buttons and, in the second
 * test, cancels the dialog first. Last it waits for a new MainActivity intent and checks that
 * English is saved and that the intent clears the task.
 */
package com.melvania.arba.new_pack.dialog.language;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.garage.GarageTestSupport;
import com.melvania.arba.language.Language;
import com.melvania.arba.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A device language other than the chosen one offers the switch; taking it saves the language and restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class LanguageDialogTest {
    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, so both tests share the backend it prepares.
        ArbaTestSupport.backend();
    }

    @Test
    public void switchingToTheDeviceLanguageSavesItAndRestarts() {
        switchAndRestart("sven@example.org", false);
    }

    /** The back key closes the dialog while the switch still loads; the late answer restarts the app, no crash. */
    @Test
    public void closingTheDialogWhileTheSwitchLoadsStillRestarts() {
        switchAndRestart("tove@example.org", true);
    }

    /**
     * Each caller passes its own address, so the two tests sign in as different accounts.
     */
    private static void switchAndRestart(String email, boolean closeWhileLoading) {
        GarageTestSupport.signIn(email, "secret17");
        App.getAppComponent().getPreferences().setLang(Language.DUTCH);
        App.getAppComponent().getPreferences().setSystemLang(Language.DUTCH);
        MainActivity main = GarageTestSupport.mainActivity();
        // A one-element array lets the lambda store the dialog it finds, since a lambda can only
        // capture effectively final locals.
        LanguageDialog[] dialog = new LanguageDialog[1];
        ArbaTestSupport.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof LanguageDialog) dialog[0] = (LanguageDialog) f;
            return dialog[0] != null;
        });
        // The two taps together must end with English saved, as the final assertion checks.
        dialog[0].requireView().findViewById(R.id.ID_LANGUAGE_BUTTON_2).performClick();
        dialog[0].requireView().findViewById(R.id.ID_LANGUAGE_BUTTON_4).performClick();
        if (closeWhileLoading) {
            // Cancel is what the back key does to a dialog; idling the main looper runs the
            // dismissal before isAdded is checked.
            dialog[0].requireDialog().cancel();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(!dialog[0].isAdded());
        }

        Intent[] next = new Intent[1];
        ArbaTestSupport.waitUntil(() -> {
            // Each call takes the next started intent off the queue; intents for other activities
            // are skipped and polling goes on.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) next[0] = started;
            return next[0] != null;
        });
        assertEquals(Language.ENGLISH, App.getAppComponent().getPreferences().getLang());
        // FLAG_ACTIVITY_CLEAR_TASK shows the restart replaces the whole task rather than stacking
        // on it.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
