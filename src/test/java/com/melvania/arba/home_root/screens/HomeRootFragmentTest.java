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
        RecyclerView list = CommunityTestSupport.rows(tab.getView(), R.id.rv_service_post, 2);
        // The header row, then the post, once.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
