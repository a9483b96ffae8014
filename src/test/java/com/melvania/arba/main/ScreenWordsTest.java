/*
 * Checks that the sign-in screen and the main screen's drawer show controls a user can read or
 * press. Buttons and drawer entries need non-blank text, fields need non-blank hints, and images
 * need a size and a drawable. The backend is prepared once for the class. The sign-in test needs
 * no account. The drawer test registers one, signs in and opens the drawer.
 */
package com.melvania.arba.main;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.auth.screens.AuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screen and the drawer show their controls with words or shapes a user can see and press. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScreenWordsTest {
    /**
     * Runs once for the class, ahead of every test in it, so both tests share the same backend
     * setup.
     */
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void signInShowsWordedButtonsHintedFieldsAndSocialImages() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Runs the posts queued during setup, so the views are bound and laid out before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.but_login, R.id.but_login_guest}) {
            Button button = auth.findViewById(id);
            assertTrue(button.isShown());
            // trim makes a text of only spaces count as empty, so a blank label fails too.
            assertFalse(button.getText().toString().trim().isEmpty());
        }
        assertFalse(((EditText) auth.findViewById(R.id.et_login_email)).getHint().toString().trim().isEmpty());
        // The password field's hint is shown by the layout around it.
        assertFalse(((TextInputLayout) auth.findViewById(R.id.text_input_layout)).getHint().toString().trim().isEmpty());
        for (int id : new int[]{R.id.googleButton, R.id.facebookButton}) {
            ImageView image = auth.findViewById(id);
            // Width and height are above zero only after layout, so each image must be measured as
            // well as visible and holding a drawable.
            assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0 && image.getDrawable() != null);
        }
    }

    @Test
    public void theDrawerOpensWithWordedEntries() {
        ArbaTestSupport.register("words@example.org", "secret1");
        Activity next = ArbaTestSupport.startAndSignIn("words@example.org", "secret1");
        MainActivity main = (MainActivity) next;
        // toggleDrawer starts an animated slide, and idling the main looper for a second of clock
        // time lets it run.
        main.toggleDrawer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the window moves the drawer's slide on.
        ArbaTestSupport.screenshot(main, "drawer");
        // isDrawerVisible is true once any part of the start drawer is on screen, not only when it
        // is fully open.
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerVisible(GravityCompat.START));
        for (int id : new int[]{R.id.menu_news_feed, R.id.menu_communities, R.id.menu_blogs, R.id.menu_companies,
                R.id.flMenuDirectMessages, R.id.flMenuUserActivity, R.id.tvMenuUserGuide, R.id.tvMenuWhatsNew,
                R.id.tvMenuShareApp, R.id.tvMenuAboutProject, R.id.tvMenuSupportProject, R.id.tvMenuLogout}) {
            TextView entry = main.findViewById(id);
            assertFalse(entry.getText().toString().trim().isEmpty());
            // A height above zero shows the entry was laid out and not collapsed to nothing.
            assertTrue(entry.getHeight() > 0);
        }
    }
}
