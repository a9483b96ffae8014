/*
 * Runs the news feed end to end on a 360x640dp screen with native graphics, so images decode and
 * screenshots render. The first test registers a reader, adds eleven text posts and one photo
 * post, and checks three things: the feed opens without the generic error text, the photo keeps
 * its ratio, and scrolling loads more rows. The second builds posts by several accounts: the
 * reader's own, a followed account's, a liked one, a channel post and one placed in another
 * country. It checks that each of four tabs lists the right ones in order, then narrows the first
 * tab to the reader's country through the header dialog.
 */
package com.melvania.arba.home_root.screens;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.melvania.arba.posts.CommunityTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NewsFeedAfterSignInTest {
    /** The posts the tabs test makes (the backend may hold other tests' too). */
    private static final List<String> POSTS = Arrays.asList("Ann's drive", "Bob's repair", "Club meet", "Dan in Berlin", "Rita's trip");

    @Test
    public void theNewsFeedOpensWithoutAnErrorMessageShowsAPhotoPostAndPagesOn() {
        ArbaTestSupport.backend();
        // Registered as the registration form sends it, with the city (Northfield) chosen there.
        CommunityTestSupport.call(CommunityTestSupport.api().registerUser(text("k"), text("s"), text("reader@example.org"), text("Rita"),
                text("13"), null, text("secret1"), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null));
        // carsList.get(0) expects the garage to hold a car after signedIn; the posts below are
        // made on that car.
        MainActivity main = NewAccountVehicleTest.signedIn("reader@example.org", "secret1");
        int car = CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id;
        // More than one page of posts (the feed asks for 10 at a time), the newest with a 400x300 photo.
        for (int i = 1; i <= 11; i++) CommunityTestSupport.post(car, "Trip " + i);
        // At 400 by 300, a photo laid out w wide should be w * 300 / 400 high; for example 360
        // wide gives 270.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Posted last, this is the newest post, the one with the photo.
        CommunityTestSupport.call(App.getComponent().getApi().createPost(text(String.valueOf(car)), text("default"),
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray()), null, text("Sunset"), null, null, null, null,
                0, null, null, 0, 0, 0, new int[0]));

        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        HomeFragment tab = CommunityTestSupport.shown(root.getChildFragmentManager(), HomeFragment.class);
        // rows waits for at least 10 rows, and laidOut lays them out before the screenshot and the
        // error check.
        RecyclerView list = CommunityTestSupport.laidOut(CommunityTestSupport.rows(tab.getView(), R.id.rv_service_post, 10));
        ArbaTestSupport.screenshot(main, "news-feed");
        // The whole window is searched for the generic error string, so an error shown anywhere
        // fails the test.
        assertFalse(ServicesTestSupport.shows(main.getWindow().getDecorView(), main.getString(R.string.all_some_error)));

        // The photo takes the screen's width at its own ratio, and is drawn (the bitmap the share button sends).
        ImageView picture = ServicesTestSupport.row(list, "Sunset").findViewById(R.id.iv_item_journal_post_image);
        // The tolerance of 1 covers the integer rounding in width * 300 / 400.
        assertEquals(picture.getLayoutParams().width * 300 / 400, picture.getLayoutParams().height, 1);
        // laidOut runs inside the poll, so the row keeps being laid out while its image loads.
        ArbaTestSupport.waitUntil(() -> {
            CommunityTestSupport.laidOut(list);
            return picture.getDrawable() != null;
        });

        // Scrolled on, the feed takes the next page: past 11 rows (header and a page of 10) it places an ad every ad_count posts.
        ArbaTestSupport.waitUntil(() -> {
            // Scrolling runs inside the poll, so each pass moves the list another 2000 px until
            // the adapter holds more than 13 items.
            CommunityTestSupport.laidOut(list).scrollBy(0, 2000);
            return list.getAdapter().getItemCount() > 13;
        });
    }

    @Test
    public void eachTabListsWhatItsNameSays() {
        ArbaTestSupport.backend();
        // signIn answers the account's user id, kept so the reader can follow this account later.
        int ann = CommunityTestSupport.signIn("ann");
        CommunityTestSupport.post(CommunityTestSupport.addCar().id, "Ann's drive");
        CommunityTestSupport.signIn("bob");
        // The post's id is kept for the reader's like.
        int repair = CommunityTestSupport.post(CommunityTestSupport.addCar().id, "Bob's repair");
        // Made while the second account is signed in, this channel post is the only entry the tab
        // at position 3 should show.
        CommunityTestSupport.call(CommunityTestSupport.api().createChannelPostWithoutParent(com.melvania.arba.channels.CommunityTestSupport.createChannel("Club", false),
                text("text"), null, null, text("Club meet"), null, null, null, 0, null, null, 0, 0, 0, null));
        // Dan posts from Berlin; the others live in the Netherlands.
        CommunityTestSupport.signIn("dan");
        // This post alone gets the extra place argument; it is the one the country filter later
        // takes out.
        CommunityTestSupport.call(CommunityTestSupport.api().createPost(text(String.valueOf(CommunityTestSupport.addCar().id)), text("image"), null, null,
                text("Dan in Berlin"), text("4"), null, null, null, 0, null, null, 0, 0, 0, new int[0]));
        // The reader signs in last, so the follow, the like and the post below are all made as the
        // reader.
        MainActivity main = NewAccountVehicleTest.withSampleCar("rita@example.org", null);
        // Rita follows Ann, likes Bob's repair and posts herself.
        CommunityTestSupport.call(CommunityTestSupport.api().followUser(ann));
        CommunityTestSupport.call(CommunityTestSupport.api().likePost(repair));
        CommunityTestSupport.post(CommunityTestSupport.call(App.getComponent().getApi().getGarage()).body().carsList.get(0).id, "Rita's trip");

        main.findViewById(R.id.menu_news_feed).performClick();
        HomeRootFragment root = CommunityTestSupport.shown(main.getSupportFragmentManager(), HomeRootFragment.class);
        // Tab 1 must list all five with the liked post first, tab 2 only the reader's own post and
        // the followed account's, and tab 3 only the channel post.
        tab(root, 1, "Bob's repair", "Rita's trip", "Dan in Berlin", "Club meet", "Ann's drive");
        tab(root, 2, "Rita's trip", "Ann's drive");
        tab(root, 3, "Club meet");
        // Tab 0 is checked last and its page is answered, so the place filter below acts on that
        // list; before filtering it shows all five.
        HomeFragment news = tab(root, 0, "Rita's trip", "Dan in Berlin", "Club meet", "Bob's repair", "Ann's drive");
        // Through the list's place header Rita keeps to her own country: Dan's post from Berlin goes.
        CommunityTestSupport.tapRow(news.getView().findViewById(R.id.rv_service_post), 0);
        Dialog place = ShadowDialog.getLatestDialog();
        place.findViewById(R.id.rbLocation).performClick();
        // Once the dialog is cancelled after choosing the location option, the same tab must lack
        // the other country's post.
        place.cancel();
        tab(root, 0, "Rita's trip", "Club meet", "Bob's repair", "Ann's drive");
    }

    /** Selects the tab and waits until its list shows those of POSTS, top to bottom; answers the tab's page. */
    private static HomeFragment tab(HomeRootFragment root, int position, String... captions) {
        ((TabLayout) root.getView().findViewById(R.id.homeTabs)).getTabAt(position).select();
        // A one-element array lets the lambda hand the matching fragment out, since a captured
        // local must be effectively final.
        HomeFragment[] page = new HomeFragment[1];
        ArbaTestSupport.waitUntil(() -> {
            for (Fragment f : root.getChildFragmentManager().getFragments())
                if (f instanceof HomeFragment && f.isResumed() && f.getArguments().getSerializable("screen_type") == HomeFragment.ScreenType.values()[position]) {
                    RecyclerView list = CommunityTestSupport.laidOut(f.getView().findViewById(R.id.rv_service_post));
                    List<String> shown = new ArrayList<>();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        // Only attached children are read, so all the expected captions must fit
                        // on screen after laidOut.
                        String caption = ServicesTestSupport.text(list.getChildAt(i), R.id.tv_item_journal_post_caption);
                        if (POSTS.contains(caption)) shown.add(caption);
                    }
                    // The order must match exactly; a page with the right posts in another order
                    // keeps the poll going.
                    if (shown.equals(Arrays.asList(captions))) page[0] = (HomeFragment) f;
                }
            return page[0] != null;
        });
        return page[0];
    }
}
