package com.melvania.arba.home_root.screens;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.home.screens.HomeFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.melvania.arba.posts.CommunityTestSupport.text;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NewsFeedAfterSignInTest {

    @Test
    public void theNewsFeedOpensWithoutAnErrorMessage() {
        ArbaTestSupport.backend();
        // Registered as the registration form sends it, with the city (Northfield) chosen there.
        CommunityTestSupport.call(CommunityTestSupport.api().registerUser(text("k"), text("s"), text("reader@example.org"), text("Rita"),
                text("13"), null, text("secret1"), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null));
        MainActivity main = NewAccountVehicleTest.signedIn("reader@example.org", "secret1");
        CommunityTestSupport.post(CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id, "First trip");

        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        HomeFragment tab = CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        CommunityTestSupport.rows(tab.getView(), R.id.rv_service_post, 1);
        ArbaTestSupport.screenshot(main, "news-feed");
        assertFalse(ServicesTestSupport.shows(main.getWindow().getDecorView(), main.getString(R.string.all_some_error)));
    }
}
