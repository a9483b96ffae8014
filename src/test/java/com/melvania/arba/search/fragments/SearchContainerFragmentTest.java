package com.melvania.arba.search.fragments;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchContainerFragmentTest {

    @Test
    public void theBlogsSearchFindsAUserByName() {
        CommunityTestSupport.signIn("findme");
        CommunityTestSupport.signIn("seeker");
        MainActivity main = CommunityTestSupport.startMain();
        main.findViewById(R.id.menu_blogs).performClick();
        CommunityTestSupport.shown(main.getSupportFragmentManager(), com.melvania.arba.blogs.screens.BlogsFragment.class)
                .getView().findViewById(R.id.rightButton).performClick();
        SearchContainerFragment search = CommunityTestSupport.shown(main.getSupportFragmentManager(), SearchContainerFragment.class);
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("findme");
        // The search runs after the box's typing pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SearchUserFragment users = CommunityTestSupport.shown(search.getChildFragmentManager(), SearchUserFragment.class);
        RecyclerView list = CommunityTestSupport.rows(users.getView(), R.id.rv_lifetime, 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
