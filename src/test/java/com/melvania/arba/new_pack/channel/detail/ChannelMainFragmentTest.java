/*
 * Exercises a community's channel page in MainActivity against the test backend, signing in
 * different users through helpers and checking results both on screen and through API calls. Setup
 * creates channels, posts and memberships over the API. The page is then opened from the drawer's
 * My communities list or shown directly, its tabs are reached through the pager, and waits poll
 * until asynchronous loads fill the lists. Tests cover the owner's view of posts, roles and about,
 * a member adding an event, joining with a chosen car, withdrawing a pending request, opening an
 * old post after scrolling, and stopping location sharing together with LocationService.
 */
package com.melvania.arba.new_pack.channel.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.channels.adapter.ChannelFragmentPagerAdapter;
import com.melvania.arba.channels.screens.AdminsFragment;
import com.melvania.arba.channels.screens.ChannelAboutFragment;
import com.melvania.arba.channels.screens.ChannelEventsFragment;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.channels.screens.CommunitiesFragment;
import com.melvania.arba.location.LocationService;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.new_pack.channel.action.NewsfeedFragment;
import com.melvania.arba.services.ServicesTestSupport;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static com.melvania.arba.ArbaTestSupport.waitUntil;
import static com.melvania.arba.channels.CommunityTestSupport.addCar;
import static com.melvania.arba.channels.CommunityTestSupport.api;
import static com.melvania.arba.channels.CommunityTestSupport.call;
import static com.melvania.arba.channels.CommunityTestSupport.child;
import static com.melvania.arba.channels.CommunityTestSupport.clickRow;
import static com.melvania.arba.channels.CommunityTestSupport.createChannel;
import static com.melvania.arba.channels.CommunityTestSupport.mainActivity;
import static com.melvania.arba.channels.CommunityTestSupport.show;
import static com.melvania.arba.channels.CommunityTestSupport.signIn;
import static com.melvania.arba.posts.CommunityTestSupport.laidOut;
import static com.melvania.arba.posts.CommunityTestSupport.shown;
import static com.melvania.arba.posts.CommunityTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelMainFragmentTest {

    /** A community with maker and city filters, as the create form sends one. */
    private static int createCommunity(String title, boolean isPrivate) {
        // The short name gets System.nanoTime, so each call sends a different one. The new id is
        // read from the answer's channel model.
        return call(api().createChannel(title, "c" + System.nanoTime(), "About " + title, new int[]{3}, new int[]{12}, null, 0,
                "superChannel", null, null, "Be kind", false, null, 0, isPrivate, 0, null)).channelModel.id;
    }

    /** Drawer, Communities, My communities, the only row: the channel page. */
    private static ChannelMainFragment openFromMyCommunities(MainActivity main) {
        main.findViewById(R.id.menu_communities).performClick();
        CommunitiesFragment communities = shown(main.getSupportFragmentManager(), CommunitiesFragment.class);
        communities.getView().findViewById(R.id.tvMyCommunities).performClick();
        clickRow(communities.getView().findViewById(R.id.rvMyChannels), 0, R.id.channel_item_container);
        return shown(main.getSupportFragmentManager(), ChannelMainFragment.class);
    }

    /** Selects the pager's tab and answers its page once it is laid out. */
    private static <F extends androidx.fragment.app.Fragment> F tab(ChannelMainFragment page, int position, Class<F> type) {
        ViewPager pager = page.getView().findViewById(R.id.viewPager);
        // Without smooth scrolling, the current item changes at once.
        pager.setCurrentItem(position, false);
        // The fragment comes from the pager adapter's getItem for that position and is cast to the
        // requested type, so a wrong position fails with a ClassCastException.
        F shown = type.cast(((ChannelFragmentPagerAdapter) pager.getAdapter()).getItem(position));
        // Polled until the page is resumed and has its view.
        waitUntil(() -> shown.isResumed() && shown.getView() != null);
        return shown;
    }

    @Test
    public void theOwnerOpensTheCommunityWithItsCreatorCarPostsAndRoles() {
        // Each run uses a different address, so registration does not meet an earlier account.
        String email = "founder." + System.nanoTime() + "@example.org";
        // signIn returns the user id, and the expected username, "@founder" followed by that id,
        // relies on it.
        int ownerId = signIn("founder", email);
        addCar();
        int channelId = createCommunity("Rally Friends", true);
        // The community gets one text post from its owner.
        call(api().createChannelPostWithoutParent(channelId, text("text"), null, null, text("Sunday stage"), null, null, null, 0, null, null, 0, 0, 0, null));
        // A reader asks to join from the Communities list, a request that names no car.
        int readerId = signIn("reader");
        addCar();
        call(api().unfollowChannel(channelId));

        // The owner signs in through the app. Only then is the reader's request accepted, before
        // the page is opened.
        MainActivity main = NewAccountVehicleTest.signedIn(email, "secret1");
        call(api().acceptRequest(channelId, readerId));
        ChannelMainFragment page = openFromMyCommunities(main);
        RecyclerView feed = child(page, NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV);
        // Waits for three feed items, then lays them out so view holders exist at positions 0 and
        // 2.
        waitUntil(() -> feed.getAdapter().getItemCount() == 3);
        laidOut(feed);
        // The first item names the creator as "@founder" plus the owner's id. The third item's
        // model line must begin with "Drives ".
        assertEquals("@founder" + ownerId, ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_create_username)).getText().toString());
        assertTrue(((TextView) feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_item_journal_post_model)).getText().toString().startsWith("Drives "));

        RecyclerView roles = tab(page, 4, AdminsFragment.class).getView().findViewById(R.id.rv_admins);
        // Waits for the adapter to be set and hold two rows before laying them out.
        waitUntil(() -> roles.getAdapter() != null && roles.getAdapter().getItemCount() == 2);
        laidOut(roles);
        // Each role row shows its member's avatar at a real size.
        assertTrue(roles.getChildAt(0).findViewById(R.id.civ_item_admin_avatar).getHeight() > 20);
        // About: the category's readable name and the creator's username.
        android.view.View about = tab(page, 6, ChannelAboutFragment.class).getView();
        waitUntil(() -> ((TextView) about.findViewById(R.id.tvAboutCreateUsername)).length() > 1);
        // The category title and the username, joined with a space, must read "Super @founder"
        // followed by the owner's id.
        assertEquals("Super @founder" + ownerId, ((TextView) about.findViewById(R.id.tvAboutCategoryTitle)).getText() + " " + ((TextView) about.findViewById(R.id.tvAboutCreateUsername)).getText());
        // Neither the page nor its tabs (Partners is built next to Roles) report an error.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes if no dialog was ever shown or if the latest one is closed.
        assertTrue(dialog == null || !dialog.isShowing());
        // No snackbar text view in the activity means no snackbar was shown.
        assertNull(main.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void aMemberAddsAnEventFromTheEventsTab() {
        signIn("owner");
        addCar();
        int channelId = createCommunity("Track Days", false);
        String email = "member." + System.nanoTime() + "@example.org";
        // The member is registered and signed in through the app, then joined to the community
        // over the API with the first car of their garage.
        ArbaTestSupport.register(email, "secret1");
        MainActivity main = NewAccountVehicleTest.signedIn(email, "secret1");
        call(api().joinToChannel(channelId, call(api().getGarage()).carsList.get(0).id));

        ChannelMainFragment page = openFromMyCommunities(main);
        ChannelEventsFragment events = tab(page, 2, ChannelEventsFragment.class);
        // Polled until the add button is shown, before it is tapped.
        waitUntil(() -> events.getView().findViewById(R.id.addEventsButton).isShown());
        events.getView().findViewById(R.id.addEventsButton).performClick();

        // Saved without a photo: the event is stored with the default picture, and listed.
        CreatePostFragment form = shown(main.getSupportFragmentManager(), CreatePostFragment.class);
        ((TextView) form.getView().findViewById(R.id.ac_caption)).setText("Laps at noon");
        form.getView().findViewById(R.id.tv_toolbar_next).performClick();
        // The saved event appears on the server as a sub-channel of the community. Its logo must
        // be set even though no photo was given.
        waitUntil(() -> !call(api().getChannelWithEvents(channelId)).subChannels.isEmpty());
        assertNotNull(call(api().getChannelWithEvents(channelId)).subChannels.get(0).logo);
        // The channel page is looked up again after the form rather than reusing the earlier
        // reference.
        ChannelEventsFragment listed = tab(shown(main.getSupportFragmentManager(), ChannelMainFragment.class), 2, ChannelEventsFragment.class);
        RecyclerView rows = listed.getView().findViewById(R.id.rv_channels);
        waitUntil(() -> laidOut(rows).getChildCount() == 1);
        // The row shows the event's picture at a real size.
        assertTrue(rows.getChildAt(0).findViewById(R.id.riv_item_event_list_icon).getHeight() > 20);
        // The feed's events row lists it, with no location-sharing mark while nobody shares.
        RecyclerView feed = tab(shown(main.getSupportFragmentManager(), ChannelMainFragment.class), 0, NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV);
        // One-element arrays let the polled lambdas store what they find, since lambdas may only
        // read effectively final locals.
        RecyclerView[] eventRow = new RecyclerView[1];
        // Position 1 of the feed holds a nested events list, which must show exactly one event.
        waitUntil(() -> laidOut(feed).findViewHolderForAdapterPosition(1) != null
                && laidOut(eventRow[0] = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_channel_events)).getChildCount() == 1);
        assertEquals(android.view.View.GONE, eventRow[0].getChildAt(0).findViewById(R.id.iv_event_location_sharing_icon).getVisibility());
    }

    @Test
    public void aReaderJoinsFromTheFeedWithTheCarChosenInTheSheet() {
        signIn("owner");
        int channelId = createChannel("Rally Friends", false);
        signIn("reader");
        addCar();

        MainActivity main = mainActivity();
        ChannelMainFragment channel = show(main, ChannelFragments.newChannelFragment(channelId));
        NewsfeedFragment feed = child(channel, NewsfeedFragment.class);
        RecyclerView posts = feed.getView().findViewById(R.id.newsFeedRV);
        // Taps the follow button in the feed's first row, which leads to the car selection sheet.
        clickRow(posts, 0, R.id.but_channel_follow_but);

        DialogFragment[] sheet = new DialogFragment[1];
        // The sheet is found by its tag in the feed's child fragment manager once it has been
        // added.
        waitUntil(() -> (sheet[0] = (DialogFragment) feed.getChildFragmentManager().findFragmentByTag("CarSelection")) != null);
        RecyclerView cars = sheet[0].getView().findViewById(R.id.rv_car_selection);
        // Picks the reader's first car.
        clickRow(cars, 0, 0);
        // The row names the car as the garage does: its maker and model.
        assertEquals("Toyota Corolla E210", ((TextView) cars.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_car_selection_info)).getText().toString());

        // The channel reports "follow" once the join goes through, and its member count is then 2.
        waitUntil(() -> "follow".equals(call(api().getChannelWithEvents(channelId)).channel.isFollowing));
        assertEquals(2, call(api().getChannelWithEvents(channelId)).channel.membersCount);
    }

    @Test
    public void tappingAPendingRequestToAPrivateChannelWithdrawsIt() {
        signIn("owner");
        int channelId = createChannel("Closed Circle", true);
        signIn("reader");
        // Joining the private channel returns "confirmation", so the reader's request is pending
        // rather than a membership.
        assertEquals("confirmation", call(api().joinToChannel(channelId, addCar())).message);

        MainActivity main = mainActivity();
        ChannelMainFragment channel = show(main, ChannelFragments.newChannelFragment(channelId));
        RecyclerView posts = child(channel, NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV);
        clickRow(posts, 0, R.id.but_channel_follow_but);

        // The tap withdraws the request, after which the channel reports "unfollow" for the
        // reader.
        waitUntil(() -> "unfollow".equals(call(api().getChannelWithEvents(channelId)).channel.isFollowing));
    }

    @Test
    public void theCommunitysOwnPostOpensAfterScrollingPastEventPosts() {
        signIn("owner");
        addCar();
        int channelId = createCommunity("Hill Climb", false);
        // The community's own post, then newer event posts (shown with the event's logo) above it, more than a screen and a page.
        call(api().createChannelPostWithoutParent(channelId, text("text_only"), null, null, text("Own"), null, null, null, 0, null, null, 0, 0, 0, null));
        // Fifteen posts in all. The feed is waited on for 17 items, with the own post as the last,
        // at position 16.
        for (int i = 0; i < 14; i++)
            call(api().createChannelPost(channelId, text(String.valueOf(channelId)), text("text_only"), null, null, text("Event " + i), null, null, null, 0, null, null, 0, 0, 0, null));

        MainActivity main = mainActivity();
        ChannelMainFragment channel = show(main, ChannelFragments.newChannelFragment(channelId));
        RecyclerView feed = child(channel, NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV);
        // Scrolled down to the oldest post, whose row is one an event post showed before.
        waitUntil(() -> {
            if (feed.getAdapter().getItemCount() == 17 && laidOut(feed).findViewHolderForAdapterPosition(16) != null) return true;
            // Each poll scrolls 300 pixels further once the list is laid out, until position 16
            // has a holder.
            if (feed.isLaidOut()) feed.scrollBy(0, 300);
            return false;
        });
        // Clicking that row must open the full post screen.
        clickRow(feed, 16, 0);

        assertEquals(FullPostFragment.class, shown(main.getSupportFragmentManager(), FullPostFragment.class).getClass());
    }

    @Test
    public void aMemberWhoStopsSharingFromTheHeaderStopsTheLocationService() {
        signIn("owner");
        addCar();
        int channelId = createCommunity("Convoy", false);
        signIn("member");
        call(api().joinToChannel(channelId, addCar()));
        // Location permissions are granted up front, so sharing does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity main = mainActivity();
        RecyclerView posts = child(show(main, ChannelFragments.newChannelFragment(channelId)), NewsfeedFragment.class).getView().findViewById(R.id.newsFeedRV);
        // The header's layout gives the button no gray look, so the first tap only turns it gray; the second asks.
        clickRow(posts, 0, R.id.btn_channel_loc_shar_arrow);
        clickRow(posts, 0, R.id.btn_channel_loc_shar_arrow);
        // Confirms with the dialog button labelled by the enable string.
        ArbaTestSupport.dialogButton(main, R.string.enable).performClick();
        // Sharing starts: the app starts LocationService, which the system then creates.
        Intent[] start = new Intent[1];
        // Started services are consumed one by one until one targets LocationService.
        waitUntil(() -> (start[0] = shadowOf(main).getNextStartedService()) != null
                && LocationService.class.getName().equals(start[0].getComponent().getClassName()));
        // The service is created from that intent, as the system would do on the start request.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start[0]).create();

        // Once the sharing lists that the app asked for have answered, a second tap on the (now green) button stops sharing.
        ServicesTestSupport.settle();
        clickRow(posts, 0, R.id.btn_channel_loc_shar_arrow);
        // Sharing has stopped on the server once the user's sharing channel list is empty. The
        // local sharing record for the channel must be gone too.
        waitUntil(() -> call(api().getUserSharingChannels(App.getComponent().getPreferences().getUserId())).list.isEmpty());
        assertNull(App.getAppComponent().db().getSharingChannelDao().getByChannelId(channelId));
        // The app must have asked to stop LocationService.
        Intent stopped = shadowOf(main).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
        // Destroying through the controller ends the service that was created by hand.
        service.destroy();
    }
}
