/*
 * Robolectric tests of the comments under an opened post, with data created through
 * CommunityTestSupport and its API. The first test opens a post with MainActivity.openPost, sends
 * a comment, and checks both the listed row and what the backend stores. The second creates a
 * comment through the API first, opens the post as an article, replies to that comment, and checks
 * that the reply is listed inside it and not as a new top-level row.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FullPostFragmentTest {

    @Test
    public void aCommentSentOnAnOpenedPostIsStoredAndListed() {
        CommunityTestSupport.signIn("reader");
        // A car is added for the signed-in user, and the post is made on it with the caption "New
        // tyres".
        int postId = CommunityTestSupport.post(CommunityTestSupport.addCar().id, "New tyres");
        MainActivity main = CommunityTestSupport.startMain();
        // The post is fetched from the API so the screen gets the same model the backend returns.
        main.openPost(call(api().getPost(postId)).body());
        FullPostFragment full = CommunityTestSupport.shown(main.getSupportFragmentManager(), FullPostFragment.class);
        ((EditText) full.getView().findViewById(R.id.et_comment)).setText("Which brand?");
        // The send button is used only after it turns on for the typed text.
        ArbaTestSupport.waitUntil(() -> full.getView().findViewById(R.id.iv_comments_send).isEnabled());
        full.getView().findViewById(R.id.iv_comments_send).performClick();
        // The list is given an expected count of 1 before the backend is read, so the listed row
        // and the stored comment are both checked.
        CommunityTestSupport.rows(full.getView(), R.id.rv_comments, 1);
        List<CommentModel> stored = call(api().getComments(postId)).body();
        assertEquals(1, stored.size());
        assertEquals("Which brand?", stored.get(0).text);
    }

    @Test
    public void aReplyOnAnArticleIsListedUnderItsComment() {
        CommunityTestSupport.signIn("reader");
        int postId = CommunityTestSupport.post(CommunityTestSupport.addCar().id, "New tyres");
        // The comment exists before the screen opens, so the article starts with one comment to
        // reply to.
        call(api().makeComment(postId, "Which brand?"));
        MainActivity main = CommunityTestSupport.startMain();
        ArticlePostFragment article = CommunityTestSupport.open(main, ArticlePostFragment.newInstance(call(api().getPost(postId)).body(), true));
        RecyclerView comments = CommunityTestSupport.rows(article.getView(), R.id.rv_comments, 1);
        // The list is laid out first, so the first row's holder exists and its reply button can be
        // tapped.
        CommunityTestSupport.laidOut(comments).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_reply).performClick();
        ((EditText) article.getView().findViewById(R.id.et_comment)).setText("Michelin");
        ArbaTestSupport.waitUntil(() -> article.getView().findViewById(R.id.iv_comments_send).isEnabled());
        article.getView().findViewById(R.id.iv_comments_send).performClick();
        // Replies are listed in a nested list inside the first comment's row, and one reply is
        // expected there.
        RecyclerView replies = CommunityTestSupport.rows(comments.findViewHolderForAdapterPosition(0).itemView, R.id.childrenRV, 1);
        // The reply must not add a row to the top-level list, which still holds only the first
        // comment.
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals(1, replies.getAdapter().getItemCount());
    }
}
