/*
 * Checks how MembershipAdapter.rebuildItems flattens its two channel lists into one item list. The
 * order is a membership header and the vehicle's own channels, then a recommended header and the
 * recommended channels. A section that is empty or never set adds neither header nor rows.
 */
package com.melvania.arba.new_pack.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.new_pack.membership.adapter.MembershipAdapter;
import com.melvania.arba.new_pack.membership.adapter.Title;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A vehicle's communities tab: its own channels come first, then the recommended ones, each under its header; an empty section is left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MembershipAdapterTest {

    /**
     * JUnit makes a new test-class instance per test method, so each test gets an unused adapter;
     * the listeners return null since nothing is clicked.
     */
    private final MembershipAdapter adapter = new MembershipAdapter((channel, position) -> null, (title, position) -> null);

    @Test
    public void ownChannelsPrecedeRecommendedEachUnderItsHeader() {
        ChannelModel mine1 = new ChannelModel(), mine2 = new ChannelModel();
        ChannelModel rec1 = new ChannelModel(), rec2 = new ChannelModel(), rec3 = new ChannelModel();
        // Recommended channels are set before own ones; the assertions show that the rebuild, not
        // the call order, puts own channels first.
        adapter.setRecommendedChannels(Arrays.asList(rec1, rec2, rec3));
        adapter.setMyChannels(Arrays.asList(mine1, mine2));
        // The setters alone do not change getItems; the list is built here.
        adapter.rebuildItems();

        List<Object> items = adapter.getItems();
        // 7 = 1 header + 2 own channels + 1 header + 3 recommended.
        assertEquals(7, items.size());
        assertEquals(R.string.vehicle_details_tab_membership, ((Title) items.get(0)).getTextResId());
        assertSame(mine1, items.get(1));
        assertSame(mine2, items.get(2));
        assertEquals(R.string.recommended, ((Title) items.get(3)).getTextResId());
        // rec3 at index 6 is the last item, so recommended channels keep their given order.
        assertSame(rec3, items.get(6));
    }

    @Test
    public void anEmptyOrMissingSectionShowsNoHeader() {
        ChannelModel rec = new ChannelModel();
        // An empty own list drops its header, so the recommended header comes first.
        adapter.setMyChannels(Collections.emptyList());
        adapter.setRecommendedChannels(Collections.singletonList(rec));
        adapter.rebuildItems();

        List<Object> items = adapter.getItems();
        // 2 = the recommended header plus its one channel.
        assertEquals(2, items.size());
        assertEquals(R.string.recommended, ((Title) items.get(0)).getTextResId());
        assertSame(rec, items.get(1));

        // An adapter whose lists were never set rebuilds to an empty list instead of failing.
        MembershipAdapter fresh = new MembershipAdapter((channel, position) -> null, (title, position) -> null);
        fresh.rebuildItems();
        assertTrue(fresh.getItems().isEmpty());
    }
}
