/*
 * Opens Blogs from the drawer after posting from a new car, taps the first brand and checks that
 * the brand screen lists that post. The second test reads the brand screen's presenter
 * subscriptions by reflection and keeps the container. It then goes back and checks that the
 * container was emptied.
 */
package com.melvania.arba.blogs.screens;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.car_details.BlogPresenter;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;
import com.melvania.arba.ui.base.BaseFragment;

import java.lang.reflect.Field;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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

    /** Closing a brand's screen releases its search and filter-tag streams, which hold the screen. */
    @Test
    public void closingABrandReleasesItsStreams() throws Exception {
        CommunityTestSupport.signIn("brandclose");
        CommunityTestSupport.post(CommunityTestSupport.addCar().id, "Road trip");
        MainActivity main = CommunityTestSupport.startMain();
        main.findViewById(R.id.menu_blogs).performClick();
        BlogsFragment blogs = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsFragment.class);
        CommunityTestSupport.tapRow(CommunityTestSupport.rows(blogs.getView(), R.id.rvBlogsByMakers, 1), 0);
        BlogsCarsByBrandFragment brand = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsCarsByBrandFragment.class);
        // The field names are looked up as strings, so renaming presenter or subscriptions makes
        // this test fail with NoSuchFieldException.
        Field presenter = BaseFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field streams = BlogPresenter.class.getDeclaredField("subscriptions");
        streams.setAccessible(true);
        // The container is kept before closing, so its size can still be read after the screen has
        // gone.
        CompositeDisposable held = (CompositeDisposable) streams.get(presenter.get(brand));
        // A non-zero size here makes the later zero show that streams were actually released.
        assertTrue(held.size() > 0);

        brand.getView().findViewById(R.id.tv_toolbar_prev).performClick();
        // Going back runs asynchronously; the wait ends once the fragment has been removed.
        ArbaTestSupport.waitUntil(() -> !brand.isAdded());
        assertEquals(0, held.size());
    }
}
