/*
 * Opens the drawer's news feed in MainActivity and checks the lists of HomeRootFragment's child
 * HomeFragment and its car-of-day pager. CommunityTestSupport signs in, adds cars and posts; its
 * shown and rows helpers wait for a fragment or for a minimum row count. The ad test opens a post
 * author's garage and comes back, checking the feed still holds exactly one ad row. The pager test
 * swipes to the second page, pauses and resumes the activity, then checks each attached page.
 */
package com.melvania.arba.home_root.screens;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.home.screens.HomeFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeRootFragmentTest {

    @Test
    public void theDrawersNewsFeedListsTheNewestPost() {
        CommunityTestSupport.signIn("feed");
        CommunityTestSupport.post(CommunityTestSupport.addCar().id, "First trip");
        MainActivity main = CommunityTestSupport.startMain();
        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        HomeFragment tab = CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        // rows waits for at least 2 rows, so an exact count of 2 shows the single post was not
        // added twice.
        RecyclerView list = CommunityTestSupport.rows(tab.getView(), R.id.rv_service_post, 2);
        // The header row, then the post, once.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Back from a post's author garage, the kept feed shows its one ad, not a second. */
    @Test
    public void theFeedKeepsItsOneAdAfterBackFromAGarage() {
        CommunityTestSupport.signIn("ads");
        int car = CommunityTestSupport.addCar().id;
        // With two posts, rows waits for 4 rows: the header, the two posts and one ad.
        CommunityTestSupport.post(car, "Trip 1");
        CommunityTestSupport.post(car, "Trip 2");
        MainActivity main = CommunityTestSupport.startMain();
        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        RecyclerView list = CommunityTestSupport.rows(CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class).getView(), R.id.rv_service_post, 4);
        assertEquals(1, ads(list));
        // Position 1 is the first post after the header; tapping its author name opens
        // GarageFragment in the activity.
        CommunityTestSupport.laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_journal_post_name).performClick();
        CommunityTestSupport.shown(main.getSupportFragmentManager(), com.melvania.arba.garage.screens.GarageFragment.class);
        // Going back returns to the kept feed, and the ad count is checked again once its rows are
        // back.
        main.onBackPressed();
        HomeFragment back = CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        assertEquals(1, ads(CommunityTestSupport.rows(back.getView(), R.id.rv_service_post, 4)));
    }

    /** Rows of the ad view types (4 and 5). */
    private static int ads(RecyclerView list) {
        int ads = 0;
        // Counts over every adapter item, not only the laid-out children, so an ad scrolled off
        // screen still counts.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) >= 4) ads++;
        return ads;
    }

    /** No car won yesterday: after a swipe of the car-of-day pager and a pause, every page is still a candidate's. */
    @Test
    public void theCarOfDayPagerShowsNoWinnerAfterASwipeAndAResume() {
        CommunityTestSupport.signIn("carday");
        // Two cars give the pager at least two candidate pages to swipe between.
        CommunityTestSupport.addCar();
        CommunityTestSupport.addCar();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        androidx.viewpager.widget.ViewPager pager = root.requireView().findViewById(R.id.vpHomeCarDay);
        // The adapter's count and the attached children are both waited for, because the final
        // check walks the pager's child views.
        com.melvania.arba.ArbaTestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 2 && pager.getChildCount() >= 2);
        pager.setCurrentItem(1);
        // Pausing and resuming after the swipe makes the screen run its resume path over a pager
        // that is already filled.
        controller.pause().resume();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(pager.getChildCount() >= 2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // No car won, so every attached page must hide the award icon and show the candidate
            // info.
            assertEquals(android.view.View.GONE, pager.getChildAt(i).findViewById(R.id.ivHomeCarAwardIcon).getVisibility());
            assertEquals(android.view.View.VISIBLE, pager.getChildAt(i).findViewById(R.id.tvHomeCarDayCandidateInfo).getVisibility());
        }
    }
}
