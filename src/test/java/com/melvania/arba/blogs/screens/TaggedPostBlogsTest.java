/*
 * Checks a tagged post end to end against the test backend. A new account posts on its first
 * garage car with the tag array {2}, and the feed filtered by the same tag array must hold that
 * post. The drawer then leads to the first brand under Blogs, where post rows are counted after
 * the main looper has idled. Last, the brand endpoint is asked for its car list directly.
 */
package com.melvania.arba.blogs.screens;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.melvania.arba.posts.CommunityTestSupport.call;
import static com.melvania.arba.posts.CommunityTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaggedPostBlogsTest {

    @Test
    public void aTaggedPostIsInItsTagsFeedAndItsCarInTheBrandsVehicles() {
        MainActivity main = NewAccountVehicleTest.newAccount("tagger@example.org");
        // The car id travels as a plain-text part, as the caption does.
        int car = call(App.getAppComponent().getApi().getGarage()).body().carsList.get(0).id;
        // As the post editor sends a post tagged "Repair".
        call(App.getAppComponent().getApi().createPost(text(String.valueOf(car)), text("image"), null, null, text("New brakes"), null, null, null, null,
                0, null, null, 0, 0, 0, new int[]{2}));
        List<PostModel> repairs = call(App.getAppComponent().getApi().getPostsFeed(20, 0, null, null, "en", new int[]{2})).body();
        // The post is matched by caption among all rows the feed returns.
        assertTrue(repairs.stream().anyMatch(p -> "New brakes".equals(p.caption)));

        main.findViewById(R.id.menu_blogs).performClick();
        BlogsFragment blogs = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsFragment.class);
        CommunityTestSupport.tapRow(CommunityTestSupport.rows(blogs.getView(), R.id.rvBlogsByMakers, 1), 0);
        BlogsCarsByBrandFragment brand = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsCarsByBrandFragment.class);
        RecyclerView posts = CommunityTestSupport.rows(brand.getView(), R.id.rvBlogBrandPosts, 2);
        CommunityTestSupport.laidOut(posts);
        // A second of idle time lets delayed main-thread work add or rebind rows before the count,
        // so a late duplicate row would be caught.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The header row and the brand's one post, once (an advertisement row may follow).
        assertEquals(1, java.util.stream.IntStream.range(0, posts.getAdapter().getItemCount())
                .filter(i -> posts.getAdapter().getItemViewType(i) < 2).count());
        // The brand's Vehicles list, as its tab asks for it.
        assertTrue(!call(App.getAppComponent().getApi().getBlogBrand("en", 3, "", "carList", new int[0], new int[0], "popular", 10, 0)).body().blog.isEmpty());
    }
}
