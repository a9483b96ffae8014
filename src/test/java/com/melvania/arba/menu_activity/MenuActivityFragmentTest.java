/*
 * Checks that a new follower appears in the drawer's activity feed and that showing the feed
 * brings the backend's unshown count to zero. One account is followed by a second, the session is
 * switched back to the first, and MainActivity is started with its feed entry clicked.
 */
package com.melvania.arba.menu_activity;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityFragmentTest {

    @Test
    public void theDrawersActivityShowsANewFollowerAndMarksItSeen() {
        // signIn returns the account's id, which the second account needs in order to follow it.
        int ann = CommunityTestSupport.signIn("followed");
        CommunityTestSupport.signIn("follower");
        call(api().followUser(ann));
        // Switches the session back to the followed account, so the feed shown is the one that
        // received the event.
        CommunityTestSupport.use(ann);
        MainActivity main = CommunityTestSupport.startMain();
        main.findViewById(R.id.flMenuUserActivity).performClick();
        MenuActivityFragment inbox = CommunityTestSupport.shown(main.getSupportFragmentManager(), MenuActivityFragment.class);
        // The day's header, then the event.
        RecyclerView list = CommunityTestSupport.rows(inbox.getView(), R.id.rvActivities, 2);
        assertTrue(ServicesTestSupport.shows(CommunityTestSupport.laidOut(list), "New follower"));
        // Polls the backend until its unshown count is zero, as the marking does not complete with
        // the click.
        ArbaTestSupport.waitUntil(() -> call(api().getActivityUnshownCount()).body().getCount() == 0);
    }
}
