/*
 * Tests CommunitiesFragment against the test backend, with channels.CommunityTestSupport doing
 * setup through the Repository. Each signIn there makes its account the app's session, so every
 * API call after it acts as the last account signed in. The order of the signIn, createChannel and
 * joinToChannel calls therefore decides who owns a channel and who joins it. Screens are shown
 * either by replacing the drawer host's container or through the drawer menu, and lists are laid
 * out by hand before their rows are read.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static com.melvania.arba.posts.CommunityTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommunitiesFragmentTest {

    @Test
    public void aFollowedChannelIsListedAndMutedFromMyCommunities() {
        signIn("owner");
        int channelId = createChannel("Hill Climbers", false);
        // From here the reader is the session, so the join below is the reader's.
        signIn("reader");
        call(api().joinToChannel(channelId, addCar()));

        MainActivity main = mainActivity();
        CommunitiesFragment fragment = show(main, CommunitiesFragment.newInstance(true));
        RecyclerView mine = fragment.getView().findViewById(R.id.rvMyChannels);
        waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes UNSPECIFIED specs; the layout that follows gives the list a size,
        // so its first row exists as child 0.
        mine.measure(0, 0);
        mine.layout(0, 0, 1080, 1920);
        mine.getChildAt(0).findViewById(R.id.iv_item_channel_list_swipe_mute).performClick();

        // Polls the server until the channel it returns has mute set.
        waitUntil(() -> call(api().getChannelWithEvents(channelId)).channel.mute);
        assertEquals("Hill Climbers", call(api().getChannelWithEvents(channelId)).channel.title);
    }

    @Test
    public void theAllTabListsUsersCommunitiesBesideCountryOnes() {
        int owner = signIn("owner");
        // signIn gave the owner the username "owner" plus its id, so this string names that
        // account.
        call(api().updateHomeCountry("owner" + owner, 1));
        createChannel("Coast Cruisers", false);

        CommunitiesFragment fragment = show(mainActivity(), CommunitiesFragment.newInstance());
        TabLayout tabs = fragment.getView().findViewById(R.id.tab_layout_revolver);
        RecyclerView all = fragment.getView().findViewById(R.id.allChannelsRV);
        // Both lists fill as their requests return; the wait ends once a second tab exists and the
        // user's channel is listed.
        waitUntil(() -> tabs.getTabCount() > 1 && names(all).contains("Coast Cruisers"));
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertTrue(names(all).contains("Netherlands"));
        Set<String> titles = new HashSet<>();
        // Set.add returns false for a title already seen, so any repeated tab title fails.
        for (int i = 0; i < tabs.getTabCount(); i++) assertTrue(titles.add(tabs.getTabAt(i).getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCommunitiesListsEveryTypeJoinedOrOwnedAndTheTabsReadWhole() {
        signIn("founder");
        int superOne = call(api().createChannel("Super Stars", "s" + System.nanoTime(), "About", null, null, null, 0, "superChannel",
                null, null, "Be kind", false, null, 0, false, 0, null)).channelModel.id;
        int regular = call(api().createChannel("Road Friends", "r" + System.nanoTime(), "About", null, null, null, 0, "regularChannel",
                null, null, "Be kind", false, null, 0, false, 0, null)).channelModel.id;
        // The e-mail is chosen here so the member can sign in later on the app's own screen.
        String email = "member." + System.nanoTime() + "@example.org";
        // The id returned by signIn builds the member's username for the country update.
        call(api().updateHomeCountry("member" + signIn("member", email), 1));
        int car = addCar();
        call(api().joinToChannel(superOne, car));
        call(api().joinToChannel(regular, car));
        // The member creates this one, so it is a channel the member owns rather than joins.
        createChannel("Own Garage", false);

        MainActivity main = NewAccountVehicleTest.signedIn(email, "secret1");
        main.findViewById(R.id.menu_communities).performClick();
        CommunitiesFragment communities = shown(main.getSupportFragmentManager(), CommunitiesFragment.class);
        TabLayout tabs = communities.getView().findViewById(R.id.tab_layout_revolver);
        waitUntil(() -> tabs.getTabCount() > 3);
        Set<String> titles = new HashSet<>();
        // Laid out 360 px wide (360dp at the test's density): each name on one line.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tabs.layout(0, 0, 360, tabs.getMeasuredHeight());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
            // The cast takes child 1 of the tab view as its title text; the failure message lists
            // the titles read so far.
            assertEquals(titles.toString(), 1, ((TextView) ((android.view.ViewGroup) tabs.getTabAt(i).view).getChildAt(1)).getLineCount());
        }
        assertTrue(titles.toString(), titles.containsAll(List.of("Super", "Regular", "Club")));
        communities.getView().findViewById(R.id.tvMyCommunities).performClick();
        RecyclerView mine = communities.getView().findViewById(R.id.rvMyChannels);
        // Three rows: the two joined channels plus the owned one.
        waitUntil(() -> names(mine).size() == 3);
        assertTrue(names(mine).containsAll(List.of("Super Stars", "Road Friends", "Own Garage")));
    }

    /** The channel names in the list's rows, all laid out. */
    private static List<String> names(RecyclerView list) {
        // A 9000 px tall measure lets the RecyclerView create a child for every row, not just
        // those that fit a screen's height; rows without a name view are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_channel_list_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
