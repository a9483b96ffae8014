package com.melvania.arba.blogs.screens;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VehicleBlogFragmentTest {

    @Test
    public void aCarsBlogListsItsPosts() {
        int userId = CommunityTestSupport.signIn("blogger");
        int carId = CommunityTestSupport.addCar().id;
        CommunityTestSupport.post(carId, "Bought it");
        CommunityTestSupport.post(carId, "First service");
        MainActivity main = CommunityTestSupport.startMain();
        VehicleBlogFragment blog = CommunityTestSupport.open(main, VehicleBlogFragment.newInstance(carId, userId));
        RecyclerView list = CommunityTestSupport.rows(blog.getView(), R.id.rvVehicleBlogPosts, 3);
        // The car's header row, then its posts.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
