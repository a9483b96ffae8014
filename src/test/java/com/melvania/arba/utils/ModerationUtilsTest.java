/*
 * Checks that a reader can report another user's post. One user posts, a second user opens that
 * post's full view, and the post's more icon is used. The first dialog is a confirmation; its
 * positive button leads to a second dialog listing reasons. Choosing the first reason must give a
 * thank-you toast and no snackbar.
 */
package com.melvania.arba.utils;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModerationUtilsTest {

    /**
     * Waits for a dialog other than the one given, one that is not null and is showing, and
     * returns it. The one-element array lets the lambda hand the dialog it found back out. Passing
     * null accepts the first showing dialog.
     */
    private static AlertDialog nextDialog(AlertDialog previous) {
        AlertDialog[] next = new AlertDialog[1];
        ArbaTestSupport.waitUntil(() -> (next[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != previous && next[0] != null && next[0].isShowing());
        return next[0];
    }

    @Test
    public void aReaderReportsAnotherUsersPostForAReason() {
        CommunityTestSupport.signIn("author");
        int postId = CommunityTestSupport.post(CommunityTestSupport.addCar().id, "Cheap parts, call me");
        CommunityTestSupport.signIn("reader");
        MainActivity main = CommunityTestSupport.startMain();
        main.openPost(call(api().getPost(postId)).body());
        FullPostFragment full = CommunityTestSupport.shown(main.getSupportFragmentManager(), FullPostFragment.class);
        full.getView().findViewById(R.id.iv_item_journal_post_more).performClick();
        AlertDialog confirm = nextDialog(null);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is passed in, so the wait ignores it and returns only once the reasons
        // list is up.
        AlertDialog reasons = nextDialog(confirm);
        assertEquals("Spam", reasons.getListView().getAdapter().getItem(0));
        // Picks list position 0, "Spam"; no row view is needed for the click, so null is passed.
        reasons.getListView().performItemClick(null, 0, 0);
        ArbaTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you, the moderators will look into it.", ShadowToast.getTextOfLatestToast());
        // The notice must come only as a toast, so no snackbar text view may exist in the
        // activity.
        assertNull(main.findViewById(com.google.android.material.R.id.snackbar_text));
    }
}
