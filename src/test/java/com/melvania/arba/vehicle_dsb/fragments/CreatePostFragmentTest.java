package com.melvania.arba.vehicle_dsb.fragments;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.ownerOnTheVehiclePage;
import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post written from the vehicle's blog tab is published to the car's blog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CreatePostFragmentTest {
    @Test
    public void aPostWrittenOnTheBlogTabIsPublished() throws Exception {
        MainActivity main = ownerOnTheVehiclePage("post1@example.org");
        Fragment page = top(main);
        ((TabLayout) page.requireView().findViewById(ViewIds.tabLayout)).getTabAt(3).select();
        ArbaTestSupport.waitUntil(() -> page.requireView().findViewById(ViewIds.bottomButton).isShown());
        page.requireView().findViewById(ViewIds.bottomButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.editButton).performClick();

        Fragment editor = top(main);
        assertTrue(editor instanceof CreatePostFragment);
        ((EditText) editor.requireView().findViewById(R.id.ac_caption)).setText("New tyres today");
        ArbaTestSupport.screenshot(main, "create_post");
        editor.requireView().findViewById(R.id.tv_toolbar_next).performClick();

        ArbaTestSupport.waitUntil(() -> !(top(main) instanceof CreatePostFragment));
        List<PostModel> mine = App.getAppComponent().getApi().getPosts(20, 0, "my").execute().body();
        assertEquals("New tyres today", mine.get(0).caption);
    }
}
