/*
 * Tests the channel chat screen by showing `ChatFragment` directly and reading the realtime
 * database under `channels/<id>/messages`. The cases are a member's message and its sender id, and
 * a camera success that carries no intent. They also cover a second chat added over the first and
 * closed by its back arrow, after which the first chat must still write to its own channel. The
 * last case is a guest, who gets a dialog and stores nothing.
 */
package com.melvania.arba.chat.screens;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.rtdb;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @Test
    public void aMembersMessageGoesToTheChannelsChat() {
        signIn("owner");
        int channelId = createChannel("Night Chat", false);
        // The member's id is kept so the stored `senderId` can be checked against it.
        int memberId = signIn("member");
        call(api().joinToChannel(channelId, addCar()));

        MainActivity main = mainActivity();
        ChatFragment chat = show(main, ChatFragment.newInstance(channelId, "Night Chat", channelId));
        // The adapter being set is the readiness check used before every send in these tests.
        waitUntil(() -> ((RecyclerView) chat.getView().findViewById(R.id.rvMessages)).getAdapter() != null);
        ((EditText) chat.getView().findViewById(R.id.etChatNewMessage)).setText("Who drives tonight?");
        chat.getView().findViewById(R.id.ivChatSendBtn).performClick();

        waitUntil(() -> rtdb("channels/" + channelId + "/messages").getChildrenCount() == 1);
        // With exactly one child, `iterator().next()` is that message.
        DataSnapshot message = rtdb("channels/" + channelId + "/messages").getChildren().iterator().next();
        assertEquals("Who drives tonight?", message.child("text").getValue());
        // Both sides are compared as strings because the database value may come back as a `Long`
        // or a `String`.
        assertEquals(String.valueOf(memberId), String.valueOf(message.child("senderId").getValue()));

        // A camera app that reports success without a result intent sends nothing and keeps the chat open.
        chat.onActivityResult(com.melvania.arba.utils.Constants.REQUEST_CAPTURE_IMAGE, android.app.Activity.RESULT_OK, null);
        assertEquals(1, rtdb("channels/" + channelId + "/messages").getChildrenCount());
    }

    @Test
    public void aChatLeftOpenUnderAnotherChannelsChatStillSendsToItsOwnChannel() {
        signIn("owner");
        int nightId = createChannel("Night Chat", false);
        int dayId = createChannel("Day Chat", false);
        signIn("member");
        call(api().joinToChannel(nightId, addCar()));
        call(api().joinToChannel(dayId, addCar()));

        MainActivity main = mainActivity();
        ChatFragment night = show(main, ChatFragment.newInstance(nightId, "Night Chat", nightId));
        waitUntil(() -> ((RecyclerView) night.getView().findViewById(R.id.rvMessages)).getAdapter() != null);
        // Another channel's chat is added over this one, as a channel page's chat button does, and closed by its back arrow.
        ChatFragment day = ChatFragment.newInstance(dayId, "Day Chat", dayId);
        // Uses the same tag and a back stack entry. `executePendingTransactions` on the next line
        // runs the commit at once, so the day chat's view can be awaited.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container_main, day, ChatFragment.TAG).addToBackStack(ChatFragment.TAG).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        waitUntil(() -> ((RecyclerView) day.getView().findViewById(R.id.rvMessages)).getAdapter() != null);
        day.getView().findViewById(R.id.ivBackArrow).performClick();
        // Waits until no fragment carries `ChatFragment.TAG`, meaning the pop started by the back
        // arrow has completed.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG) == null);

        ((EditText) night.getView().findViewById(R.id.etChatNewMessage)).setText("Still up?");
        night.getView().findViewById(R.id.ivChatSendBtn).performClick();
        waitUntil(() -> rtdb("channels/" + nightId + "/messages").getChildrenCount() == 1);
        // The day channel's messages path must not exist at all, not merely be empty.
        assertFalse(rtdb("channels/" + dayId + "/messages").exists());
    }

    @Test
    public void aGuestGetsTheGuestDialogAndSendsNothing() {
        signIn("owner");
        int channelId = createChannel("Open Chat", false);
        signIn("visitor");
        MainActivity main = mainActivity();
        // The guest flag is set after sign-in and before the chat is shown.
        App.getComponent().getPreferences().setGuest(true);
        ChatFragment chat = show(main, ChatFragment.newInstance(channelId, "Open Chat", channelId));
        waitUntil(() -> ((RecyclerView) chat.getView().findViewById(R.id.rvMessages)).getAdapter() != null);
        ((EditText) chat.getView().findViewById(R.id.etChatNewMessage)).setText("Hello?");
        chat.getView().findViewById(R.id.ivChatSendBtn).performClick();

        // The guest dialog's message must match the string resource, and the channel's messages
        // path must not exist.
        assertEquals(main.getString(R.string.guest_cannot_complete_this_action),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(rtdb("channels/" + channelId + "/messages").exists());
    }
}
