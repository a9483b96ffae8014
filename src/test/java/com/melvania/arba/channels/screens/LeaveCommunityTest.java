/*
 * Signs in as an owner who creates a channel, registers a second account that joins the channel
 * through the API, then leaves it through the app's communities screen. The test does not check
 * the result on screen. It reads it back through the API instead.
 */
package com.melvania.arba.channels.screens;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.clickRow;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LeaveCommunityTest {

    @Test
    public void aMemberLeavesACommunityFromMyCommunities() {
        signIn("owner");
        int channelId = createChannel("Hill Climbers", false);
        ArbaTestSupport.register("leaver@example.org", "secret1");
        MainActivity main = NewAccountVehicleTest.signedIn("leaver@example.org", "secret1");
        // The join needs a car id, so the leaver's garage must already hold a car. `get(0)` throws
        // if the garage list is empty.
        call(api().joinToChannel(channelId, call(api().getGarage()).carsList.get(0).id));

        main.findViewById(R.id.menu_communities).performClick();
        CommunitiesFragment communities = com.melvania.arba.posts.CommunityTestSupport.shown(main.getSupportFragmentManager(), CommunitiesFragment.class);
        communities.getView().findViewById(R.id.tvMyCommunities).performClick();
        RecyclerView mine = communities.getView().findViewById(R.id.rvMyChannels);
        // The list fills asynchronously. Waiting for exactly one row makes sure `clickRow` finds a
        // bound row and the screenshot shows the loaded list.
        ArbaTestSupport.waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        ArbaTestSupport.screenshot(main, "my-communities");
        // Clicks the swipe-delete view of the only row, which opens a confirmation dialog. The
        // next line presses that dialog's positive button.
        clickRow(mine, 0, R.id.tv_item_channel_list_swipe_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls the server until the channel's `isFollowing` value is anything other than the
        // string "follow".
        ArbaTestSupport.waitUntil(() -> !"follow".equals(call(api().getChannelWithEvents(channelId)).channel.isFollowing));
    }
}
