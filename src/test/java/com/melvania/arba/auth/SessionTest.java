/*
 * Walks whole sessions on the main screen. In the first test a user opens the garage, edits the
 * profile, asks for a new password, returns and logs out, after which the splash goes to sign-in
 * again. The second test signs one user out and another in on the same app. It checks that chat
 * messages carry the new user's id and name, and that the new user sees only the report action on
 * another user's post. logOut(), started() and chatAs() are the shared steps. Because the backend
 * is set up once per class, each test registers its own accounts. The fixed screen size and native
 * graphics serve the screenshots the first test saves.
 */
package com.melvania.arba.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.SplashActivity;
import com.melvania.arba.auth.screens.AuthActivity;
import com.google.firebase.database.DataSnapshot;
import com.melvania.arba.chat.screens.ChatFragment;
import com.melvania.arba.garage.screens.EditProfileFragment;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home.screens.HomeFragment;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
        View editProfile = CommunityTestSupport.shown(main.getSupportFragmentManager(), GarageFragment.class).requireView().findViewById(R.id.tv_toolbar_next);
        // The click listener is attached only once the garage has loaded, so the test waits for it
        // before clicking.
        ArbaTestSupport.waitUntil(editProfile::hasOnClickListeners);
        ArbaTestSupport.screenshot(main, "i13-garage");
        editProfile.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        EditProfileFragment profile = CommunityTestSupport.shown(main.getSupportFragmentManager(), EditProfileFragment.class);
        EditText name = profile.requireView().findViewById(R.id.et_edit_profile_name);
        // A non-empty name field shows the profile data has arrived before the screenshot is
        // taken.
        ArbaTestSupport.waitUntil(() -> name.getText().length() > 0);
        ArbaTestSupport.screenshot(main, "i13-edit-profile");

        // A new password goes to the signed-in user's e-mail.
        profile.requireView().findViewById(R.id.tv_edit_profile_password).performClick();
        // The request is answered asynchronously; the toast marks its end.
        ArbaTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.text_new_password_sent), ShadowToast.getTextOfLatestToast());

        // The back arrow returns to the garage, still signed in.
        profile.requireView().findViewById(R.id.tv_toolbar_prev).performClick();
        ArbaTestSupport.waitUntil(() -> !profile.isAdded());
        assertFalse(main.isFinishing());
        // A non-empty device token in the preferences is what shows the user is still signed in.
        assertFalse(App.getComponent().getPreferences().getDeviceToken().isEmpty());

        logOut(main);

        // After logging out, a fresh splash finds no session and starts sign-in.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AuthActivity.class.getName(), ArbaTestSupport.nextStartedActivity(splash).getComponent().getClassName());
    }

    @Test
    public void theNextUserSignedInChatsAsThemselvesAndGetsNoModeratorMenus() {
        ArbaTestSupport.register("cleo@example.org", "secret3");
        ArbaTestSupport.register("dan@example.org", "secret4");
        MainActivity main = (MainActivity) ArbaTestSupport.startAndSignIn("cleo@example.org", "secret3");
        // The first user's sender id is kept so the second user can follow them further down.
        String cleo = (String) chatAs(main, "cleo").child("senderId").getValue();
        CommunityTestSupport.post(CommunityTestSupport.addCar().id, "First trip");
        // The sign-in screen is built from the intent logOut returns, so it starts the way the
        // logout opened it.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, logOut(main)).setup().get();
        ((EditText) auth.findViewById(R.id.et_login_email)).setText("dan@example.org");
        ((EditText) auth.findViewById(R.id.et_login_password)).setText("secret4");
        auth.findViewById(R.id.but_login).performClick();
        // started() passes over any sign-in restarts caused by the old screen's late answers and
        // builds the main screen from the intent that opens it.
        main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        DataSnapshot message = chatAs(main, "dan");
        // Comparing with the id stored in the preferences shows that the chat uses the newly
        // signed-in user, not the one before.
        assertEquals(String.valueOf(App.getComponent().getPreferences().getUserId()), message.child("senderId").getValue());
        assertEquals("dan", message.child("senderName").getValue());

        // Cleo's post in Dan's feed: Dan may report it; the police strip and the moderation menu stay hidden.
        assertEquals(View.GONE, main.findViewById(R.id.flMenuArbaPolice).getVisibility());
        // Following the first user puts their post in this user's news feed.
        CommunityTestSupport.call(CommunityTestSupport.api().followUser(Integer.parseInt(cleo)));
        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        HomeFragment feed = CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        feed.onRefresh();
        RecyclerView list = CommunityTestSupport.laidOut(CommunityTestSupport.rows(feed.getView(), R.id.rv_service_post, 2));
        View more = null;
        // Rows without a more icon are passed over; the loop stops at the first row that has one.
        for (int i = 0; more == null; i++) more = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_item_journal_post_more);
        more.performClick();
        // A report action as the positive button shows the non-moderator menu opened.
        assertEquals(main.getString(R.string.text_report),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** Logs out from the drawer, confirming the dialog: the sign-in screen opens. */
    private static Intent logOut(MainActivity main) {
        main.findViewById(R.id.tvMenuLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Asserting the start here lets every caller rely on being sent to the sign-in screen.
        Intent next = ArbaTestSupport.nextStartedActivity(main);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next start of that screen; the signed-out screen's late answers (403) may first start the sign-in screen again. */
    private static Intent started(Class<?> screen) {
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        // Each poll takes one started intent off the queue; starts of other screens are dropped
        // until the requested screen turns up.
        ArbaTestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** Names the signed-in user and sets the home country (as the profile screen does), opens a chat of a new channel and sends a line. */
    private static DataSnapshot chatAs(MainActivity main, String username) {
        CommunityTestSupport.call(CommunityTestSupport.api().updateHomeCountry(username, 1));
        // A new channel for each call has no messages before sending, so waiting for exactly one
        // message finds the line just sent.
        int channelId = com.melvania.arba.channels.CommunityTestSupport.createChannel(username + " chat", false);
        ChatFragment chat = CommunityTestSupport.open(main, ChatFragment.newInstance(channelId, username + " chat", channelId));
        // The test waits for the adapter before typing, so the chat has been set up by the time
        // the send tap arrives.
        ArbaTestSupport.waitUntil(() -> ((RecyclerView) chat.requireView().findViewById(R.id.rvMessages)).getAdapter() != null);
        ((EditText) chat.requireView().findViewById(R.id.etChatNewMessage)).setText("Hi from " + username);
        chat.requireView().findViewById(R.id.ivChatSendBtn).performClick();
        // For channel 7 the path is "channels/7/messages".
        String path = "channels/" + channelId + "/messages";
        ArbaTestSupport.waitUntil(() -> com.melvania.arba.channels.CommunityTestSupport.rtdb(path).getChildrenCount() == 1);
        return com.melvania.arba.channels.CommunityTestSupport.rtdb(path).getChildren().iterator().next();
    }
}
