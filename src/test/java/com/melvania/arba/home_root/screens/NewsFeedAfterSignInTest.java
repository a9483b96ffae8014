package com.melvania.arba.home_root.screens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.melvania.arba.posts.CommunityTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NewsFeedAfterSignInTest {

    @Test
    public void theNewsFeedOpensWithoutAnErrorMessageShowsAPhotoPostAndPagesOn() {
        ArbaTestSupport.backend();
        // Registered as the registration form sends it, with the city (Northfield) chosen there.
        CommunityTestSupport.call(CommunityTestSupport.api().registerUser(text("k"), text("s"), text("reader@example.org"), text("Rita"),
                text("13"), null, text("secret1"), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null));
        MainActivity main = NewAccountVehicleTest.signedIn("reader@example.org", "secret1");
        int car = CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id;
        // More than one page of posts (the feed asks for 10 at a time), the newest with a 400x300 photo.
        for (int i = 1; i <= 11; i++) CommunityTestSupport.post(car, "Trip " + i);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        CommunityTestSupport.call(App.getComponent().getApi().createPost(text(String.valueOf(car)), text("default"),
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray()), null, text("Sunset"), null, null, null, null,
                0, null, null, 0, 0, 0, new int[0]));

        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        HomeFragment tab = CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        RecyclerView list = CommunityTestSupport.laidOut(CommunityTestSupport.rows(tab.getView(), R.id.rv_service_post, 10));
        ArbaTestSupport.screenshot(main, "news-feed");
        assertFalse(ServicesTestSupport.shows(main.getWindow().getDecorView(), main.getString(R.string.all_some_error)));

        // The photo takes the screen's width at its own ratio, and is drawn (the bitmap the share button sends).
        ImageView picture = ServicesTestSupport.row(list, "Sunset").findViewById(R.id.iv_item_journal_post_image);
        assertEquals(picture.getLayoutParams().width * 300 / 400, picture.getLayoutParams().height, 1);
        ArbaTestSupport.waitUntil(() -> {
            CommunityTestSupport.laidOut(list);
            return picture.getDrawable() != null;
        });

        // Scrolled on, the feed takes the next page: past 11 rows (header and a page of 10) it places an ad every ad_count posts.
        ArbaTestSupport.waitUntil(() -> {
            CommunityTestSupport.laidOut(list).scrollBy(0, 2000);
            return list.getAdapter().getItemCount() > 13;
        });
    }
}
