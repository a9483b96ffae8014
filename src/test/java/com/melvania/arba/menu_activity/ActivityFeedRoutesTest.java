package com.melvania.arba.menu_activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedRoutesTest {

    @Test
    public void aCommentOnTheUsersPostIsListedAndANewFollowerOpensTheFollowersGarage() {
        NewAccountVehicleTest.newAccount("poster@example.org");
        int me = call(api().getGarage()).body().id;
        int post = CommunityTestSupport.post(call(api().getGarage()).body().carsList.get(0).id, "Road trip");
        CommunityTestSupport.signIn("fan");
        call(api().followUser(me));
        call(api().makeComment(post, "Nice trip"));

        NewAccountVehicleTest.signedIn("poster@example.org", "secret1");
        MainActivity main = NewAccountVehicleTest.restarted();
        // The drawer and the news feed's drawer button count the two unseen events until the feed is opened.
        TextView badge = main.findViewById(R.id.tvMenuUserActivityUnreadCount);
        ArbaTestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));
        main.findViewById(R.id.menu_news_feed).performClick();
        TextView button = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class).requireView()
                .findViewById(R.id.tvToolbarUnreadCount);
        ArbaTestSupport.waitUntil(() -> button.getVisibility() == View.VISIBLE && "2".contentEquals(button.getText()));
        main.findViewById(R.id.flMenuUserActivity).performClick();
        MenuActivityFragment inbox = CommunityTestSupport.shown(main.getSupportFragmentManager(), MenuActivityFragment.class);
        ArbaTestSupport.waitUntil(() -> badge.getVisibility() != View.VISIBLE);
        // The day's header, then both events.
        RecyclerView list = CommunityTestSupport.laidOut(CommunityTestSupport.rows(inbox.getView(), R.id.rvActivities, 3));
        ServicesTestSupport.row(list, "New comment");
        ServicesTestSupport.row(list, "New follower").findViewById(com.melvania.arba.ViewIds.buttonImageView).performClick();
        CommunityTestSupport.shown(main.getSupportFragmentManager(), GarageFragment.class);
    }
}
