/*
 * Tests a car's blog as its owner and as another user. The owner writes two posts from the car
 * page's fourth tab: each pass opens the editor through the header's button and the dialog that
 * follows, then waits for the car page to come back on top. After that, the blog list and the news
 * feed are checked. A second account reaches another owner's car through
 * BrandVehiclesTest.brandVehicles and follows its blog, and the API confirms the follow.
 */
package com.melvania.arba.blogs.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.home.screens.HomeFragment;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VehicleBlogFragmentTest {

    /** Two posts written from the car's blog: back on the car's page the blog lists both, and the news feed each once. */
    @Test
    public void postsWrittenOnACarsBlogShowInItAndInTheNewsFeed() {
        NewAccountVehicleTest.newAccount("blogger@example.org");
        MainActivity main = NewAccountVehicleTest.restarted();
        for (String caption : new String[]{"Bought it", "First service"}) {
            // The top fragment is read again on each pass, since the editor took its place and the
            // wait at the end only ensures that some VehicleDetailsFragment is back on top.
            Fragment page = top(main);
            ((TabLayout) page.requireView().findViewById(ViewIds.tabLayout)).getTabAt(3).select();
            header(blog(page)).findViewById(R.id.btnVehicleBlogNewPost).performClick();
            // The new-post button opens a dialog; its edit button leads to the editor, which
            // becomes the top fragment.
            ShadowDialog.getLatestDialog().findViewById(ViewIds.editButton).performClick();
            Fragment editor = top(main);
            ((EditText) editor.requireView().findViewById(R.id.ac_caption)).setText(caption);
            editor.requireView().findViewById(R.id.tv_toolbar_next).performClick();
            // Posting returns to the car page; waiting for it keeps the second pass from acting on
            // the editor.
            ArbaTestSupport.waitUntil(() -> top(main) instanceof VehicleDetailsFragment);
        }
        // The car's header row, then both posts.
        RecyclerView list = blog(top(main)).requireView().findViewById(R.id.rvVehicleBlogPosts);
        ArbaTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Posts of words only (the editor sends no picture) show their rows: hiding the empty picture leaves the row.
        CommunityTestSupport.laidOut(list);
        // After layout every item must have a child view, so no row was dropped from the screen.
        assertEquals(3, list.getChildCount());
        // Index 0 is the header; only the two post rows are checked for being visible with a
        // height.
        for (int i = 1; i < 3; i++) {
            assertTrue(list.getChildAt(i).getVisibility() == View.VISIBLE && list.getChildAt(i).getHeight() > 0);
        }

        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        // The tab in sight (New).
        androidx.viewpager.widget.ViewPager pages = root.requireView().findViewById(R.id.homePages);
        // The pager's adapter is asked for the item at the current page, which yields the
        // HomeFragment shown there.
        HomeFragment tab = (HomeFragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        RecyclerView feed = tab.requireView().findViewById(R.id.rv_service_post);
        // Each post the feed holds (both new ones among them) in one row.
        java.util.List<String> held = CommunityTestSupport.call(CommunityTestSupport.api().getPostsFeed(20, 0, "new", null, "en", new int[0]))
                .body().stream().map(p -> p.caption).collect(java.util.stream.Collectors.toList());
        // Guards the count below: without both new captions in the API's answer, the row
        // comparison would not cover them.
        assertTrue(held.containsAll(java.util.Arrays.asList("Bought it", "First service")));
        // The API list sets the expected number, the wait needs at least that many post rows, and
        // the idle lets late rows arrive. The equality after it then fails on any duplicate, e.g.
        // 5 captions against 6 post rows.
        ArbaTestSupport.waitUntil(() -> feed.getAdapter() != null && postRows(feed) >= held.size());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(held.size(), postRows(feed));
    }

    /** A second user opens the first one's car from the brand's vehicles and follows its blog from the blog's header. */
    @Test
    public void anotherUsersCarBlogIsFollowedFromItsHeader() {
        CommunityTestSupport.signIn("owner");
        int car = CommunityTestSupport.addCar().id;
        // Renames the car by sending only the name part, so the reader can find its row by that
        // name.
        CommunityTestSupport.call(CommunityTestSupport.api().updateCar(car, CommunityTestSupport.text("Findme Roadster"),
                null, null, null, null, null, null, null, null, null, null, null, null));
        CommunityTestSupport.post(car, "Road trip");
        ArbaTestSupport.register("reader@example.org", "secret1");
        // The reader signs in through the app's screen, so the steps that follow act as the
        // reader, not the owner.
        MainActivity main = NewAccountVehicleTest.signedIn("reader@example.org", "secret1");
        RecyclerView cars = BrandVehiclesTest.brandVehicles(main);
        ArbaTestSupport.waitUntil(() -> cars.getAdapter().getItemCount() > 0, Duration.ofMillis(100));
        // The row is found by the car name set above; its blog button opens the car page.
        ServicesTestSupport.row(CommunityTestSupport.laidOut(cars), "Findme Roadster").findViewById(R.id.btnBlogCarItemBlogBtn).performClick();

        VehicleDetailsFragment page = CommunityTestSupport.shown(main.getSupportFragmentManager(), VehicleDetailsFragment.class);
        // For a car the user does not own, the header's new-post button carries the follow text.
        TextView follow = header(blog(page)).findViewById(R.id.btnVehicleBlogNewPost);
        assertEquals(main.getString(R.string.all_follow_but), follow.getText().toString());
        ArbaTestSupport.screenshot(main, "vehicle-blog-other-user");
        follow.performClick();
        // The header is fetched again inside the wait, because the row's view may be rebound after
        // the click.
        ArbaTestSupport.waitUntil(() -> main.getString(R.string.all_following_but).contentEquals(
                ((TextView) header(blog(page)).findViewById(R.id.btnVehicleBlogNewPost)).getText()));
        // The follow is held: the car's posts reach the reader's own feed.
        assertTrue(CommunityTestSupport.call(CommunityTestSupport.api().getPosts(20, 0, "my")).body().stream()
                .anyMatch(p -> "Road trip".equals(p.caption)));
    }

    /**
     * The blog is a child of the car page, so it is looked up in the page's child fragment manager
     * rather than the activity's.
     */
    private static VehicleBlogFragment blog(Fragment page) {
        return CommunityTestSupport.shown(page.getChildFragmentManager(), VehicleBlogFragment.class);
    }

    /** The blog's header row, once the car is shown in it. */
    private static View header(VehicleBlogFragment blog) {
        RecyclerView list = CommunityTestSupport.rows(blog.requireView(), R.id.rvVehicleBlogPosts, 1);
        // Waits until the laid-out list has a view holder at position 0, so the line after it
        // finds one.
        ArbaTestSupport.waitUntil(() -> CommunityTestSupport.laidOut(list).findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The feed's rows that are posts (not its header or an advertisement). */
    private static int postRows(RecyclerView feed) {
        int posts = 0;
        // For example, view types 0, 1, 2, 0 count 3.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) if (feed.getAdapter().getItemViewType(i) < 2) posts++;
        return posts;
    }
}
