/*
 * Chat tests that run against a backend through the real screens. In the first, a writer creates a
 * channel and sends two texts and a red camera photo. The writer then logs out through the drawer
 * and signs in again as a reader. The reader joins and opens the same chat, and the test checks
 * that each text appears once and the picture draws red. The second test goes back from the chat
 * to the channel page twice and compares the size of the Firebase listener list after each return.
 * The private helpers open the chat from the channel page's header button, type and send, fake the
 * camera result, and walk the view tree for text and pixel checks.
 */
package com.melvania.arba.chat.screens;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.action.NewsfeedFragment;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.melvania.arba.ArbaTestSupport.nextStartedActivity;
import static com.melvania.arba.ArbaTestSupport.register;
import static com.melvania.arba.ArbaTestSupport.startAndSignIn;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.child;
import static com.melvania.arba.channels.CommunityTestSupport.clickRow;
import static com.melvania.arba.channels.CommunityTestSupport.rtdb;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ChannelChatTest {

    @Test
    public void theOtherMemberSeesEachTextOnceAndThePicture() {
        ArbaTestSupport.backend();
        // The `nanoTime` suffixes give each run fresh e-mails, usernames and channel handles.
        String writer = "writer." + System.nanoTime() + "@example.org";
        String reader = "reader." + System.nanoTime() + "@example.org";
        register(writer, "secret1");
        register(reader, "secret1");

        MainActivity main = (MainActivity) startAndSignIn(writer, "secret1");
        call(api().updateProfileAfterSocialReg("Wren", writer, "wren" + System.nanoTime(), null, null));
        // The returned `channelModel.id` is the key used below in the realtime database path
        // `channels/<id>/messages`.
        int channelId = call(api().createChannel("Dock Talk", "docktalk" + System.nanoTime(), "About docks", null, null, null, 0,
                "superChannel", null, null, "Be kind", false, null, 0, false, 0, null)).channelModel.id;
        ChatFragment chat = openChat(main, channelId);
        send(chat, "Dock 4 at noon");
        send(chat, "Bring the jack");
        sendPicture(main, chat);
        // Three children means both texts and the picture are stored before the writer logs out.
        waitUntil(() -> rtdb("channels/" + channelId + "/messages").getChildrenCount() == 3);

        // `signOutAndIn` builds a new `MainActivity`, so `main` is reassigned and later steps act
        // in the reader's session.
        main = signOutAndIn(main, reader);
        call(api().updateProfileAfterSocialReg("Rhea", reader, "rhea" + System.nanoTime(), null, null));
        call(api().joinToChannel(channelId, addCar()));
        RecyclerView list = openChat(main, channelId).getView().findViewById(R.id.rvMessages);
        // Passes only once an image row has been laid out and its drawn centre is red, which also
        // means the list has bound its rows.
        waitUntil(() -> red(list));
        ArbaTestSupport.screenshot(main, "channel-chat");

        // Tall enough for every row to be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 4000);
        // Three rows are expected: two texts and the picture. If a text were bound twice there
        // would be four rows, and `count` would return 2 for that text.
        assertEquals(3, list.getChildCount());
        assertEquals(1, count(list, "Dock 4 at noon"));
        assertEquals(1, count(list, "Bring the jack"));
    }

    /** The chat opens over the channel's page and back returns to it: the feed listens for new messages once again. */
    @Test
    public void aTripToTheChatAndBackLeavesOneNewMessageListener() throws Exception {
        ArbaTestSupport.backend();
        String owner = "owner." + System.nanoTime() + "@example.org";
        register(owner, "secret1");
        MainActivity main = (MainActivity) startAndSignIn(owner, "secret1");
        call(api().updateProfileAfterSocialReg("Odin", owner, "odin" + System.nanoTime(), null, null));
        int channelId = call(api().createChannel("Pit Lane", "pitlane" + System.nanoTime(), "About pits", null, null, null, 0,
                "superChannel", null, null, "Be kind", false, null, 0, false, 0, null)).channelModel.id;
        // Starts inside the chat, so each loop trip begins with a back press and ends with the
        // chat open again.
        openChat(main, channelId);
        int[] listeners = new int[2];
        // Two trips: the listener count after the first return must equal the count after the
        // second. If each return added a listener, the counts would read n and then n + 1.
        for (int trip = 0; trip < 2; trip++) {
            main.getOnBackPressedDispatcher().onBackPressed();
            ChannelMainFragment channel = (ChannelMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_main);
            waitUntil(() -> child(channel, NewsfeedFragment.class).isResumed());
            // Counted while the chat is closed and the channel page is resumed, before the chat
            // button is clicked again.
            listeners[trip] = firebaseListeners();
            clickRow(child(channel, NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV), 0, R.id.btn_channel_chat);
            // The next back press only makes sense once the chat fragment is back in the manager.
            waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG) != null);
        }
        assertEquals(listeners[0], listeners[1]);
    }

    /**
     * Returns the size of the list held in the declared field `registrations` of the
     * `FirebaseDatabase` instance. `setAccessible` lets the read work whatever the field's
     * visibility, and a missing field throws `NoSuchFieldException`.
     */
    private static int firebaseListeners() throws ReflectiveOperationException {
        Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        return ((List<?>) registrations.get(FirebaseDatabase.getInstance())).size();
    }

    /**
     * Delegates to the shared `waitUntil`, always passing a fixed 100 ms duration.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) {
        ArbaTestSupport.waitUntil(done, Duration.ofMillis(100));
    }

    /** The channel's page, then the chat button in its header. */
    private static ChatFragment openChat(MainActivity main, int channelId) {
        ChannelMainFragment channel = show(main, ChannelFragments.newChannelFragment(channelId));
        // The chat button sits in row 0 of the newsfeed list.
        RecyclerView feed = child(channel, NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV);
        clickRow(feed, 0, R.id.btn_channel_chat);
        // A one-element array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals.
        ChatFragment[] chat = new ChatFragment[1];
        // Waits for the tagged fragment, its view and its list adapter. `send` and the callers use
        // all three without further checks.
        waitUntil(() -> (chat[0] = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG)) != null
                && chat[0].getView() != null && ((RecyclerView) chat[0].getView().findViewById(R.id.rvMessages)).getAdapter() != null);
        return chat[0];
    }

    private static void send(ChatFragment chat, String text) {
        ((EditText) chat.getView().findViewById(R.id.etChatNewMessage)).setText(text);
        // No wait follows the click. Callers confirm delivery through the database count.
        chat.getView().findViewById(R.id.ivChatSendBtn).performClick();
    }

    /** The attach button, "from camera", and the camera's answer: a small red photo. */
    private static void sendPicture(MainActivity main, ChatFragment chat) {
        // All three permissions are granted before the attach click, so the flow runs with them
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.getView().findViewById(R.id.ivChatAttach).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item index 1 is the "from camera" entry of the attach dialog.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The intent started for a result is passed back into `receiveResult`, so the answer is
        // delivered as the result of that same request.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        // A 120 by 90 bitmap filled with pure red, returned under the `"data"` extra. `red()`
        // later looks for this colour on screen.
        Bitmap red = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", red));
    }

    /** Drawer, log out, the sign-in screen it opens, typed e-mail and password. */
    private static MainActivity signOutAndIn(MainActivity main, String email) {
        main.findViewById(R.id.tvMenuLogout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logging out starts an activity. Building `AuthActivity` from that captured intent
        // follows the app's own navigation instead of starting a fresh screen.
        Intent toAuth = nextStartedActivity(main);
        com.melvania.arba.auth.screens.AuthActivity auth =
                org.robolectric.Robolectric.buildActivity(com.melvania.arba.auth.screens.AuthActivity.class, toAuth).setup().get();
        ((EditText) auth.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) auth.findViewById(R.id.et_login_password)).setText("secret1");
        auth.findViewById(R.id.but_login).performClick();
        Intent next = nextStartedActivity(auth);
        // The intent started after login is used to build and set up a new `MainActivity` for the
        // reader.
        return org.robolectric.Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Whether the chat picture shows the sent red at its centre. */
    private static boolean red(RecyclerView list) {
        for (View view : views(list)) {
            // Only image views with a non-zero size are drawn, since `createBitmap` rejects a zero
            // width or height. The method answers from the first such view and never looks
            // further.
            if ((view.getId() == R.id.ivChatTheirImageMessage || view.getId() == R.id.ivChatMyImageMessage) && view.getWidth() > 0 && view.getHeight() > 0) {
                Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(drawn));
                // Samples the centre pixel. For a 300 by 200 view that is the pixel at (150, 100).
                int pixel = drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
                // The margins of more than 200 for red and less than 60 for green and blue allow
                // for scaling and filtering of the sent photo.
                return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
            }
        }
        return false;
    }

    private static int count(RecyclerView list, String text) {
        int n = 0;
        // Counts `TextView`s whose text matches exactly. `contentEquals` compares character
        // content, so a styled `CharSequence` still matches.
        for (View view : views(list)) if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) n++;
        return n;
    }

    /**
     * Collects the root and every descendant in depth-first pre-order, with the root first.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.addAll(views(((ViewGroup) root).getChildAt(i)));
        return all;
    }
}
