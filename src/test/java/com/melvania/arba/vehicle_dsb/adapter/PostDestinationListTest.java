/*
 * Tests the adapter behind the list of places a post can be published to, without a RecyclerView
 * on screen. The first test registers a factory for title rows, then creates and binds a holder by
 * hand through the adapter's own methods. The second test runs DiffUtil over a list in which one
 * blog's selection has changed, and records the updates it sends out. The third fills
 * SelectPostDestinationAdapter with one blog and one community and checks where each lands in its
 * item list.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import org.robolectric.RuntimeEnvironment;

import com.melvania.arba.R;
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter;
import com.melvania.arba.vehicle_dsb.adapter.base.BoundViewHolder;
import com.melvania.arba.vehicle_dsb.adapter.base.DiffCallback;
import com.melvania.arba.vehicle_dsb.adapter.selectable.holders.TitleViewHolder;
import com.melvania.arba.vehicle_dsb.adapter.select_post_destination.SelectPostDestinationAdapter;
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem;
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem;
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.TitleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The publish-destination list: section titles get their holder, and a selection rebinds only its row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PostDestinationListTest {

    @Test
    public void titleRowIsBoundByItsHolder() {
        BaseAdapter adapter = new BaseAdapter();
        // The factory is keyed by the item's class; getItemViewType(0) then gives the view type
        // that leads back to it.
        adapter.registerFactory(TitleItem.class, parent -> new TitleViewHolder(parent));
        adapter.setItems(Arrays.asList(new TitleItem("Publish to my blog")));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creating and binding through the adapter's own methods tests the factory and the holder
        // without any layout pass.
        BoundViewHolder<Object> holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        TextView title = holder.itemView.findViewById(R.id.tv_title);
        assertEquals("Publish to my blog", title.getText().toString());
    }

    @Test
    public void selectingABlogChangesOnlyItsRow() {
        // The constructor arguments are an id, a null, a name and a count text, as with polo.
        BlogItem golf = new BlogItem(1, null, "Golf", "12 posts");
        BlogItem polo = new BlogItem(2, null, "Polo", "3 posts");
        // Rows are title at 0, golf at 1 and polo at 2, so polo's change is expected at position
        // 2.
        List<Object> rows = Arrays.asList(new TitleItem("Publish to my blog"), golf, polo);
        BaseAdapter adapter = new BaseAdapter();
        adapter.setItems(rows);

        // The presenter flips the flag on the same instance, so old and new lists hold the same items.
        polo.setSelected(true);
        List<String> updates = new ArrayList<>();
        // The old list is the adapter's items and the new one is the same rows list, so only
        // polo's flag differs.
        DiffUtil.calculateDiff(new DiffCallback(adapter.getItems(), rows)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { updates.add("inserted " + position); }
            @Override public void onRemoved(int position, int count) { updates.add("removed " + position); }
            @Override public void onMoved(int fromPosition, int toPosition) { updates.add("moved " + fromPosition); }
            // The payload is ignored, and position and count are recorded as "changed 2x1".
            @Override public void onChanged(int position, int count, Object payload) { updates.add("changed " + position + "x" + count); }
        });

        // Only one change is expected, at position 2 and covering one row, with no inserts,
        // removes or moves.
        assertEquals(Arrays.asList("changed 2x1"), updates);
    }

    @Test
    public void blogsSitUnderTheirTitleAndCommunitiesFollowTheSearchField() {
        // Blogs and communities are passed separately, and the adapter builds the full list with
        // its titles.
        SelectPostDestinationAdapter adapter = new SelectPostDestinationAdapter(RuntimeEnvironment.getApplication());
        BlogItem blog = new BlogItem(1, null, "My car", "");
        CommunityItem community = new CommunityItem(7, "Owners club", "", null);
        List<CommunityItem> communities = new ArrayList<>(Arrays.asList(community));
        adapter.setBlogs(Arrays.asList(blog));
        // The list passed in is mutable, so that the clear below can show whether the adapter
        // still holds its own copy.
        adapter.setCommunities(communities);
        communities.clear(); // the adapter keeps its own copy

        List<Object> items = adapter.getItems();
        // Five items are expected: blog title, blog, community title, a row at index 3, and the
        // community.
        assertEquals(5, items.size());
        assertEquals(TitleItem.class, items.get(0).getClass());
        assertEquals(blog, items.get(1));
        assertEquals(TitleItem.class, items.get(2).getClass());
        // Index 3 is left unchecked, and the community must come right after it, at index 4.
        assertEquals(community, items.get(4));
    }
}
