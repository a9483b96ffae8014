package com.melvania.arba.channels.screens;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommunitiesFragmentTest {

    @Test
    public void aFollowedChannelIsListedAndMutedFromMyCommunities() {
        signIn("owner");
        int channelId = createChannel("Hill Climbers", false);
        signIn("reader");
        call(api().joinToChannel(channelId, addCar()));

        MainActivity main = mainActivity();
        CommunitiesFragment fragment = show(main, CommunitiesFragment.newInstance(true));
        RecyclerView mine = fragment.getView().findViewById(R.id.rvMyChannels);
        waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        mine.measure(0, 0);
        mine.layout(0, 0, 1080, 1920);
        mine.getChildAt(0).findViewById(R.id.iv_item_channel_list_swipe_mute).performClick();

        waitUntil(() -> call(api().getChannelWithEvents(channelId)).channel.mute);
        assertEquals("Hill Climbers", call(api().getChannelWithEvents(channelId)).channel.title);
    }
}
