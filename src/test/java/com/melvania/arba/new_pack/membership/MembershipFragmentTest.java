/*
 * Checks the vehicle's communities tab against a live backend. One user makes a channel and a
 * second channel aimed at a maker. A second user adds a car and joins only the first channel. The
 * tab, shown in MainActivity, must list the joined channel first and the maker's channel second.
 */
package com.melvania.arba.new_pack.membership;

import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.membership.adapter.MembershipAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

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
public class MembershipFragmentTest {

    @Test
    public void aVehicleShowsTheChannelsItJoinedAndThoseMadeForItsMaker() {
        signIn("owner");
        // The nanoTime suffix keeps titles and handles unique between runs against the same
        // backend.
        int joined = createChannel("Old Timers " + System.nanoTime(), false);
        String makers = "Makers " + System.nanoTime();
        // The driver never joins this channel; it is expected to show only because it was made for
        // the car's maker.
        call(api().createChannel(makers, "makers" + System.nanoTime(), "For the maker", new int[]{3}, null, null, 0, "club", null, null, null,
                false, null, 0, false, 0, null));
        signIn("driver");
        int carId = addCar();
        // Only the first channel is joined, so its place first shows joined channels come before
        // the recommended ones.
        call(api().joinToChannel(joined, carId));

        MainActivity main = mainActivity();
        MembershipFragment tab = show(main, MembershipFragment.Companion.newInstance(carId));
        MembershipAdapter adapter = (MembershipAdapter) ((androidx.recyclerview.widget.RecyclerView)
                tab.getView().findViewById(com.melvania.arba.R.id.membershipRV)).getAdapter();
        // The tab loads asynchronously; this counts only ChannelModel rows, so headers do not
        // satisfy the wait.
        waitUntil(() -> adapter.getItems().stream().filter(i -> i instanceof ChannelModel).count() >= 2);

        // Header items are filtered out, so index 0 is the first channel row, not the section
        // title.
        List<Integer> shown = adapter.getItems().stream().filter(i -> i instanceof ChannelModel).map(i -> ((ChannelModel) i).id).collect(Collectors.toList());
        assertEquals(joined, (int) shown.get(0));
        // The second channel row is matched by title, because the maker's channel id was never
        // kept.
        assertEquals(makers, ((ChannelModel) adapter.getItems().stream().filter(i -> i instanceof ChannelModel).skip(1).findFirst().get()).title);
    }
}
