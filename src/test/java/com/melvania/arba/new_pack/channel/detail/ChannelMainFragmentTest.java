package com.melvania.arba.new_pack.channel.detail;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.action.NewsfeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.child;
import static com.melvania.arba.channels.CommunityTestSupport.clickRow;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelMainFragmentTest {

    @Test
    public void aReaderJoinsFromTheFeedWithTheCarChosenInTheSheet() {
        signIn("owner");
        int channelId = createChannel("Rally Friends", false);
        signIn("reader");
        addCar();

        MainActivity main = mainActivity();
        ChannelMainFragment channel = show(main, ChannelFragments.newChannelFragment(channelId));
        NewsfeedFragment feed = child(channel, NewsfeedFragment.class);
        RecyclerView posts = feed.getView().findViewById(R.id.newsFeedRV);
        clickRow(posts, 0, R.id.but_channel_follow_but);

        DialogFragment[] sheet = new DialogFragment[1];
        waitUntil(() -> (sheet[0] = (DialogFragment) feed.getChildFragmentManager().findFragmentByTag("CarSelection")) != null);
        clickRow(sheet[0].getView().findViewById(R.id.rv_car_selection), 0, 0);

        waitUntil(() -> "follow".equals(call(api().getChannelWithEvents(channelId)).channel.isFollowing));
        assertEquals(2, call(api().getChannelWithEvents(channelId)).channel.membersCount);
    }

    @Test
    public void tappingAPendingRequestToAPrivateChannelWithdrawsIt() {
        signIn("owner");
        int channelId = createChannel("Closed Circle", true);
        signIn("reader");
        assertEquals("confirmation", call(api().joinToChannel(channelId, addCar())).message);

        MainActivity main = mainActivity();
        ChannelMainFragment channel = show(main, ChannelFragments.newChannelFragment(channelId));
        RecyclerView posts = child(channel, NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV);
        clickRow(posts, 0, R.id.but_channel_follow_but);

        waitUntil(() -> "unfollow".equals(call(api().getChannelWithEvents(channelId)).channel.isFollowing));
    }
}
