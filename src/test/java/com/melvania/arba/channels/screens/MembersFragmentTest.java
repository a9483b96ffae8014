/*
 * Tests the members screen with two accounts, a reader and an owner. Each account's device token
 * is captured right after its sign-in and handed to the screen callback's `onSecondText` before
 * the API calls meant for that account. The reader's join is made that way, then the owner's token
 * is handed back before `MembersFragment` is shown. One test accepts the pending request and polls
 * the members API for the reader. The other opens a member's details dialog and checks the text of
 * its remove button.
 */
package com.melvania.arba.channels.screens;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.clickRow;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MembersFragmentTest {

    @Test
    public void theOwnerAcceptsARequestToAPrivateChannel() {
        int readerId = signIn("reader");
        int carId = addCar();
        // Must be read before the next `signIn`, because the owner's token is read from the same
        // preference afterwards.
        String readerToken = App.getComponent().getPreferences().getDeviceToken();
        signIn("owner");
        // Unlike the other test's channel, this one is created with `true`. The join below must
        // answer with the message "confirmation".
        int channelId = createChannel("Quiet Club", true);
        String ownerToken = App.getComponent().getPreferences().getDeviceToken();
        // Order matters: the reader's token goes in before the join and the owner's goes back in
        // after it, so the accept click below is made with the owner's token.
        App.getComponent().getScreenCallback().onSecondText(readerToken);
        assertEquals("confirmation", call(api().joinToChannel(channelId, carId)).message);
        App.getComponent().getScreenCallback().onSecondText(ownerToken);

        MainActivity main = mainActivity();
        // With a single request pending, row 0 of this list is the reader's request.
        MembersFragment requests = show(main, MembersFragment.newInstance(channelId, "Quiet Club", MembersFragment.RequestType.CHANNEL_REQUEST));
        RecyclerView list = requests.getView().findViewById(R.id.rv_members);
        clickRow(list, 0, R.id.but_item_member_accept);

        // Each poll blocks on the first emission of the members query and passes once any member's
        // user id equals the reader's id.
        waitUntil(() -> App.getComponent().getRxApi().getChannelMembers(channelId, "", 0, 10).blockingFirst().stream()
                .anyMatch(m -> m.user.id == readerId));
    }

    @Test
    public void theAdminsMemberMenuNamesItsRemoveItem() {
        signIn("reader");
        int carId = addCar();
        String readerToken = App.getComponent().getPreferences().getDeviceToken();
        signIn("owner");
        int channelId = createChannel("Open Club", false);
        String ownerToken = App.getComponent().getPreferences().getDeviceToken();
        App.getComponent().getScreenCallback().onSecondText(readerToken);
        call(api().joinToChannel(channelId, carId));
        App.getComponent().getScreenCallback().onSecondText(ownerToken);

        MembersFragment members = show(mainActivity(), MembersFragment.newInstanceWithRoles(channelId, "Open Club", MembersFragment.RequestType.CHANNEL_MEMBERS, true, false));
        // Clicks row index 1, so the test depends on the list holding at least two rows at this
        // point.
        clickRow(members.getView().findViewById(R.id.rv_members), 1, R.id.detailsButton);

        // The details button opens a dialog, so the remove item is looked up in the latest dialog
        // rather than in the fragment's view.
        TextView remove = ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton);
        assertEquals("Remove", remove.getText().toString());
    }
}
