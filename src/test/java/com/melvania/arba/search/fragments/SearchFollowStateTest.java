package com.melvania.arba.search.fragments;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFollowStateTest {

    @Test
    public void theSearchShowsWhomTheReaderFollowsAmongUsersAndVehicles() {
        int followed = CommunityTestSupport.signIn("zed");
        call(api().updateCar(CommunityTestSupport.addCar().id, CommunityTestSupport.text("Zed's wagon"), null, null, null, null, null, null,
                null, null, null, null, null, null));
        MainActivity main = NewAccountVehicleTest.newAccount("searcher@example.org");
        call(api().followUser(followed));
        main.findViewById(R.id.menu_blogs).performClick();
        CommunityTestSupport.shown(main.getSupportFragmentManager(), com.melvania.arba.blogs.screens.BlogsFragment.class)
                .getView().findViewById(R.id.rightButton).performClick();
        SearchContainerFragment search = CommunityTestSupport.shown(main.getSupportFragmentManager(), SearchContainerFragment.class);
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("zed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SearchUserFragment users = CommunityTestSupport.shown(search.getChildFragmentManager(), SearchUserFragment.class);
        RecyclerView userRows = CommunityTestSupport.rows(users.getView(), R.id.rv_lifetime, 1);
        assertTrue(ServicesTestSupport.shows(CommunityTestSupport.laidOut(userRows), main.getString(R.string.all_following_but)));

        ((ViewPager) search.getView().findViewById(R.id.search_pager)).setCurrentItem(1);
        SearchCarFragment cars = CommunityTestSupport.shown(search.getChildFragmentManager(), SearchCarFragment.class);
        RecyclerView carRows = CommunityTestSupport.laidOut(CommunityTestSupport.rows(cars.getView(), R.id.rv_search_posts, 1));
        // The owner is followed, so the row offers no details button.
        assertEquals(android.view.View.GONE, carRows.getChildAt(0).findViewById(R.id.ivVehicleUserDetailsBtn).getVisibility());
    }
}
