/*
 * Checks the follow-request list of a private account in Robolectric against
 * CommunityTestSupport's backend. Each test signs accounts in through the API helpers to create
 * requests, then switches the session back to the owner with use. It then opens LifeTimeFragment
 * in MainActivity, idles the main looper for 300 ms so the first load runs, and acts on the
 * RecyclerView rv_lifetime.
 */
package com.melvania.arba.lifetime;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LifeTimeFragmentTest {

    @Test
    public void aPrivateAccountApprovesAFollowRequest() {
        int ann = CommunityTestSupport.signIn("private");
        // Only the last profile field is sent; the test relies on it to make Ann's account hold
        // follow requests instead of accepting them.
        call(api().updateProfile(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1));
        int bob = CommunityTestSupport.signIn("asking");
        call(api().followUser(ann));
        CommunityTestSupport.use(ann);
        // Zero followers after Bob's follow shows that it is waiting as a request, not yet a
        // follow.
        assertEquals(0, call(api().getFollowers(ann, null, 10, 0)).body().getFollowers().size());
        MainActivity main = CommunityTestSupport.startMain();
        LifeTimeFragment requests = CommunityTestSupport.open(main, LifeTimeFragment.newInstance());
        // The search box's first text loads the requests after its 300 ms pause.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The list is laid out first, because findViewHolderForAdapterPosition returns no holder
        // for a RecyclerView that was never measured.
        RecyclerView list = CommunityTestSupport.laidOut(CommunityTestSupport.rows(requests.getView(), R.id.rv_lifetime, 1));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.but_lifetime_item_confirm).performClick();
        // The confirm reaches the server asynchronously, so the follower list is polled until it
        // has one entry.
        ArbaTestSupport.waitUntil(() -> call(api().getFollowers(ann, null, 10, 0)).body().getFollowers().size() == 1);
        assertEquals(bob, call(api().getFollowers(ann, null, 10, 0)).body().getFollowers().get(0).follower.id);
    }

    @Test
    public void aSecondPageOfRequestsIsAddedBelowTheFirst() {
        int ann = CommunityTestSupport.signIn("private");
        call(api().updateProfile(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1));
        // Twelve requests: two more than the 10-row first page the wait below expects, so a second
        // page exists.
        for (int i = 0; i < 12; i++) {
            CommunityTestSupport.signIn("asking");
            call(api().followUser(ann));
        }
        CommunityTestSupport.use(ann);
        MainActivity main = CommunityTestSupport.startMain();
        LifeTimeFragment requests = CommunityTestSupport.open(main, LifeTimeFragment.newInstance());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView list = requests.getView().findViewById(R.id.rv_lifetime);
        // Laying the first page out reaches its end, which asks for the next page.
        ArbaTestSupport.waitUntil(() -> {
            int shown = CommunityTestSupport.laidOut(list).getAdapter().getItemCount();
            // A count of 0 means nothing has loaded yet and 10 means only the first page; any
            // other count means the next page was appended, expected to be 10 + 2 = 12.
            return shown != 0 && shown != 10;
        });
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
