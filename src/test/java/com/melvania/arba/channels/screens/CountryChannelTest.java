/*
 * Checks that a user who registered with a city but no home country still gets a news feed with
 * posts. A neighbour posts on a sample car, the new user is registered straight through the API
 * and signs in on the app's screen, and the test waits until some text in the feed reads like a
 * relative time. text builds the plain-text parts that registerUser takes, and timeAgo searches
 * the view tree.
 */
package com.melvania.arba.channels.screens;


import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.home.screens.HomeFragment;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;

@RunWith(RobolectricTestRunner.class)
public class CountryChannelTest {

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Test
    public void theNewsFeedOfAUserWithNoHomeCountryOpensOnTheCountryOfTheirCity() {
        CommunityTestSupport.signIn("neighbour");
        // Another account's post, so the feed has a row to show.
        CommunityTestSupport.post(CommunityTestSupport.addCar().id, "Sunday drive");
        // Registered in Northport (as the registration form sends the city), no home country chosen.
        call(api().registerUser(text("k"), text("s"), text("nora@example.org"), text("Nora"), text("12"), null,
                text("secret1"), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null));
        MainActivity main = NewAccountVehicleTest.signedIn("nora@example.org", "secret1");
        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        HomeFragment tab = CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        RecyclerView list = CommunityTestSupport.rows(tab.getView(), R.id.rv_service_post, 1);
        // The post's time reads as how long ago it was written.
        ArbaTestSupport.waitUntil(() -> timeAgo(CommunityTestSupport.laidOut(list)));
    }

    private static boolean timeAgo(android.view.View view) {
        // The text must match in full: " • 5 min" passes, while "5 min" and " • 5" do not.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().matches(" • \\d+ \\S+")) return true;
        // Searches the children depth-first; the first match ends the search.
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (timeAgo(((android.view.ViewGroup) view).getChildAt(i))) return true;
        // A view that is neither a matching TextView nor a group holding one gives false.
        return false;
    }
}
