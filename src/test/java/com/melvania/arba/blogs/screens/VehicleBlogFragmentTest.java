package com.melvania.arba.blogs.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static com.melvania.arba.posts.CommunityTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleBlogFragmentTest {

    @Test
    public void aCarsBlogListsItsPosts() {
        int userId = CommunityTestSupport.signIn("blogger");
        int carId = CommunityTestSupport.addCar().id;
        CommunityTestSupport.post(carId, "Bought it");
        // Words only, as CreatePostFragment sends a post without a picture.
        call(api().createPost(text(String.valueOf(carId)), text("text_only"), null, null, text("First service"), null, null, null,
                null, 0, null, null, 0, 0, 0, new int[0]));
        MainActivity main = CommunityTestSupport.startMain();
        VehicleBlogFragment blog = CommunityTestSupport.open(main, VehicleBlogFragment.newInstance(carId, userId));
        RecyclerView list = CommunityTestSupport.rows(blog.getView(), R.id.rvVehicleBlogPosts, 3);
        // The car's header row, then its posts.
        assertEquals(3, list.getAdapter().getItemCount());
        // The words-only post's row shows (hiding its empty picture leaves the row).
        CommunityTestSupport.laidOut(list);
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ServicesTestSupport.shows(row, "First service")) shown = row.getVisibility() == View.VISIBLE && row.getHeight() > 0;
        }
        assertTrue(shown);
    }
}
