/*
 * Drives the app's search screen under Robolectric on a 360x640dp screen. Each test first creates
 * the content to be found under one account, then registers and signs in a second account and
 * reaches search through openSearch. It then types "findme" and waits for exactly one result row.
 * The user test follows from the row's button and waits for that button's label to change. The car
 * test follows through the row's details dialog and waits for the details button to be hidden.
 */
package com.melvania.arba.search.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SearchFollowTest {

    @Test
    public void aUserFoundInTheSearchIsFollowedFromTheRow() {
        // The account to be found is created first, under its own session, so that one user
        // matches "findme" when the second account searches.
        CommunityTestSupport.signIn("findme");
        ArbaTestSupport.register("seeker@example.org", "secret1");
        // The search below runs as this newly signed-in account, not as the "findme" user created
        // above.
        MainActivity main = NewAccountVehicleTest.signedIn("seeker@example.org", "secret1");
        SearchContainerFragment search = openSearch(main);
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("findme");
        // Setting the text is what starts the search, and shown waits for the users fragment
        // before its view is read.
        SearchUserFragment users = CommunityTestSupport.shown(search.getChildFragmentManager(), SearchUserFragment.class);
        RecyclerView list = users.getView().findViewById(R.id.rv_lifetime);
        // The adapter is set and filled asynchronously, so the test waits until it holds exactly
        // the one matching user.
        ArbaTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, Duration.ofMillis(100));
        // The button is taken from the laid-out list's first child, which is the single match
        // counted above.
        TextView follow = CommunityTestSupport.laidOut(list).getChildAt(0).findViewById(R.id.but_lifetime_item_un_follow);
        ArbaTestSupport.screenshot(main, "search-users");
        follow.performClick();
        // The row and button are looked up again on every check because the list may rebind its
        // row after the follow answers. Success is the label reading the "following" string.
        ArbaTestSupport.waitUntil(() -> main.getString(R.string.all_following_but).equals(
                ((TextView) CommunityTestSupport.laidOut(list).getChildAt(0).findViewById(R.id.but_lifetime_item_un_follow)).getText().toString()));
    }

    @Test
    public void aCarFoundInTheVehiclesTabIsFollowedFromTheRow() {
        CommunityTestSupport.signIn("carowner");
        // Only the car's name is passed to updateCar, with every other argument null, so that its
        // title contains the search text.
        int car = CommunityTestSupport.addCar().id;
        CommunityTestSupport.call(CommunityTestSupport.api().updateCar(car, CommunityTestSupport.text("Findme Roadster"),
                null, null, null, null, null, null, null, null, null, null, null, null));
        ArbaTestSupport.register("spotter@example.org", "secret1");
        MainActivity main = NewAccountVehicleTest.signedIn("spotter@example.org", "secret1");
        SearchContainerFragment search = openSearch(main);
        ((com.google.android.material.tabs.TabLayout) search.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("findme");
        // The vehicles tab is selected before typing, so shown looks for the cars fragment rather
        // than the users one.
        SearchCarFragment cars = CommunityTestSupport.shown(search.getChildFragmentManager(), SearchCarFragment.class);
        RecyclerView list = cars.getView().findViewById(R.id.rv_search_posts);
        ArbaTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, Duration.ofMillis(100));
        // The details button of the only matching row opens a dialog of actions for that car.
        View details = CommunityTestSupport.laidOut(list).getChildAt(0).findViewById(R.id.ivVehicleUserDetailsBtn);
        ArbaTestSupport.screenshot(main, "search-vehicles");
        details.performClick();
        // The dialog item clicked here is the one that follows the car.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_more_new_post).performClick();
        // Once the follow is done the row hides its details button, which this test takes as
        // proof.
        ArbaTestSupport.waitUntil(() -> CommunityTestSupport.laidOut(list).getChildAt(0)
                .findViewById(R.id.ivVehicleUserDetailsBtn).getVisibility() == View.GONE);
    }

    /** Drawer -> blogs -> the search button. */
    private static SearchContainerFragment openSearch(MainActivity main) {
        main.findViewById(R.id.menu_blogs).performClick();
        // Each hop waits for its fragment to be shown, because its view is null until then.
        CommunityTestSupport.shown(main.getSupportFragmentManager(), com.melvania.arba.blogs.screens.BlogsFragment.class)
                .getView().findViewById(R.id.rightButton).performClick();
        return CommunityTestSupport.shown(main.getSupportFragmentManager(), SearchContainerFragment.class);
    }
}
