/*
 * Tests the direct message screen, signed in as bob and writing to ann. After each send it reads
 * both `UserMessage/<ann>/<bob>` and `UserMessage/<bob>/<ann>`. It also reads the counter at
 * `userInfo/keykey/unread/count`, which should rise on ann's side and be zero on bob's.
 */
package com.melvania.arba.chat.screens;

import android.widget.EditText;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.rtdb;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DirectMsgFragmentTest {

    @Test
    public void aDirectMessageReachesBothSidesAndCountsAsUnreadForTheOther() {
        int annId = signIn("ann");
        // bob signs in last, so bob is the sender of every message here.
        int bobId = signIn("bob");

        MainActivity main = mainActivity();
        // ann's id, as a string, is passed as the first argument of `newInstance`.
        DirectMsgFragment dialog = show(main, DirectMsgFragment.newInstance(String.valueOf(annId), "Ann", null, null));
        ((EditText) dialog.getView().findViewById(R.id.etChatNewMessage)).setText("Hi Ann");
        dialog.getView().findViewById(R.id.ivDirectMsgSendBtn).performClick();

        String toAnn = "UserMessage/" + annId + "/" + bobId;
        waitUntil(() -> rtdb(toAnn + "/messages").getChildrenCount() == 1);
        assertEquals("Hi Ann", rtdb(toAnn + "/messages").getChildren().iterator().next().child("text").getValue());
        assertEquals(1, rtdb("UserMessage/" + bobId + "/" + annId + "/messages").getChildrenCount());
        // Cast to `Number` before `longValue`, so the check holds whichever numeric type the
        // database returns.
        assertEquals(1L, ((Number) rtdb(toAnn + "/userInfo/keykey/unread/count").getValue()).longValue());

        // A camera app that reports success without a result intent sends nothing and keeps the dialog open.
        dialog.onActivityResult(com.melvania.arba.utils.Constants.REQUEST_CAPTURE_IMAGE, android.app.Activity.RESULT_OK, null);
        assertEquals(1, rtdb(toAnn + "/messages").getChildrenCount());
    }

    @Test
    public void eachFurtherMessageAddsToTheOthersUnreadCountAndClearsTheSenders() {
        int annId = signIn("ann");
        int bobId = signIn("bob");
        MainActivity main = mainActivity();
        DirectMsgFragment dialog = show(main, DirectMsgFragment.newInstance(String.valueOf(annId), "Ann", null, null));
        EditText text = dialog.getView().findViewById(R.id.etChatNewMessage);
        String toAnn = "UserMessage/" + annId + "/" + bobId;
        for (String message : new String[]{"Hi Ann", "Still there?"}) {
            text.setText(message);
            dialog.getView().findViewById(R.id.ivDirectMsgSendBtn).performClick();
            // Set fresh on each pass so the lambda captures an effectively final value: "Hi Ann"
            // expects 1 stored message, then "Still there?" expects 2.
            int sent = message.startsWith("Hi") ? 1 : 2;
            waitUntil(() -> rtdb(toAnn + "/messages").getChildrenCount() == sent);
        }

        // After two sends, the counter on ann's side reads 2 and the one on bob's side reads 0.
        assertEquals(2L, ((Number) rtdb(toAnn + "/userInfo/keykey/unread/count").getValue()).longValue());
        assertEquals(0L, ((Number) rtdb("UserMessage/" + bobId + "/" + annId + "/userInfo/keykey/unread/count").getValue()).longValue());
    }
}
