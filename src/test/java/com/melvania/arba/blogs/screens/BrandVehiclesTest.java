/*
 * Runs the app under Robolectric on a 360x640 dp screen with native graphics. A newly registered
 * account signs in, gets one car of its garage through the app's Repository, posts on it, and then
 * reaches the list of that brand's vehicles through the drawer. brandVehicles does the navigation
 * and returns the list before it is filled, so each caller polls its adapter;
 * VehicleBlogFragmentTest reuses it.
 */
package com.melvania.arba.blogs.screens;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class BrandVehiclesTest {

    @Test
    public void theVehiclesTabOfABrandListsItsCarsWithPosts() {
        ArbaTestSupport.backend();
        ArbaTestSupport.register("blogger@example.org", "secret1");
        MainActivity main = NewAccountVehicleTest.signedIn("blogger@example.org", "secret1");
        // The first garage car is read back from the API, so the post and the later name check
        // refer to the same car.
        com.melvania.arba.api.models.CarModel car = CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0);
        CommunityTestSupport.post(car.id, "Road trip");

        RecyclerView cars = brandVehicles(main);
        // One row is expected: the account's single car, which now has a post.
        ArbaTestSupport.waitUntil(() -> cars.getAdapter().getItemCount() == 1, Duration.ofMillis(100));
        ArbaTestSupport.screenshot(main, "brand-vehicles");
        ArbaTestSupport.waitUntil(() -> ServicesTestSupport.shows(CommunityTestSupport.laidOut(cars), car.name));
        // The first row's sell price view is GONE, so the row shows no price for this car.
        org.junit.Assert.assertEquals(android.view.View.GONE, cars.getChildAt(0).findViewById(R.id.tvBlogCarItemSellPrice).getVisibility());
    }

    /** From the drawer: Blogs, the first brand, its Vehicles tab; the tab's list of cars. */
    static RecyclerView brandVehicles(MainActivity main) {
        main.findViewById(R.id.menu_blogs).performClick();
        BlogsFragment blogs = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsFragment.class);
        CommunityTestSupport.tapRow(CommunityTestSupport.rows(blogs.getView(), R.id.rvBlogsByMakers, 1), 0);
        BlogsCarsByBrandFragment brand = CommunityTestSupport.shown(main.getSupportFragmentManager(), BlogsCarsByBrandFragment.class);
        brand.getView().findViewById(R.id.tvVehicles).performClick();
        return brand.getView().findViewById(R.id.rvBlogCars);
    }
}
