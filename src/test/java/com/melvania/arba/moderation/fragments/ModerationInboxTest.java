/*
 * Checks that a moderator account from the backend's start data sees a complaint about a post,
 * with the post author's @username. The complaint is found in the moderation screen opened from
 * the drawer. The author posts on a new car and a second account files the complaint. The
 * moderator then signs in through the typed form and the app restarts. The test waits for the
 * drawer's moderation strip before clicking it.
 */
package com.melvania.arba.moderation.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.main.NewAccountVehicleTest;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.services.ServicesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModerationInboxTest {

    @Test
    public void theStartDatasModeratorSeesAComplaintAboutAPostWithItsAuthor() {
        CommunityTestSupport.signIn("author");
        int post = CommunityTestSupport.post(CommunityTestSupport.addCar().id, "For sale");
        // The username is read while still signed in as the author, since getGarage answers for
        // the current account.
        String author = call(api().getGarage()).body().username;
        // From here the complaint is filed by a different account from the post's author.
        CommunityTestSupport.signIn("reader");
        // As the post menu's complaint sends it.
        call(api().makeComplaint(post, "POST", 1));

        NewAccountVehicleTest.signedIn("moderator@arba.example", "moderator1");
        MainActivity main = NewAccountVehicleTest.restarted();
        // The strip answers once the police status is in.
        ArbaTestSupport.waitUntil(() -> main.findViewById(R.id.flMenuArbaPolice).getVisibility() == android.view.View.VISIBLE
                && main.findViewById(R.id.tvMenuArbaPolice).hasOnClickListeners());
        // A click before its listener is set would do nothing, which is why the wait above also
        // checks hasOnClickListeners.
        main.findViewById(R.id.tvMenuArbaPolice).performClick();
        ModerationFragment inbox = CommunityTestSupport.shown(main.getSupportFragmentManager(), ModerationFragment.class);
        // One row is expected, for the one complaint filed.
        RecyclerView list = CommunityTestSupport.rows(inbox.getView(), R.id.rv_moderation_complaints, 1);
        // The match is on "@" plus the author's name, so a row showing the name without the sign
        // would fail.
        assertTrue(ServicesTestSupport.shows(CommunityTestSupport.laidOut(list), "@" + author));
    }
}
