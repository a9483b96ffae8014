package com.melvania.arba.blogs.screens;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlogsFragmentTest {

    @Test
    public void theDrawersBlogsOpenABrandWithItsCarsPosts() {
        CommunityTestSupport.signIn("brands");
        CommunityTestSupport.post(CommunityTestSupport.addCar().id, "Road trip");
        MainActivity main = CommunityTestSupport.startMain();
        main.findViewById(R.id.menu_blogs).performClick();
        BlogsFragment blogs = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsFragment.class);
        RecyclerView brands = CommunityTestSupport.rows(blogs.getView(), R.id.rvBlogsByMakers, 1);
        CommunityTestSupport.tapRow(brands, 0);
        BlogsCarsByBrandFragment brand = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsCarsByBrandFragment.class);
        RecyclerView posts = CommunityTestSupport.rows(brand.getView(), R.id.rvBlogBrandPosts, 1);
        assertTrue(ServicesTestSupport.shows(CommunityTestSupport.laidOut(posts), "Road trip"));
    }
}
