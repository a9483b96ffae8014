/*
 * Posts a reply through `CommentsPresenter` to a view built as a dynamic proxy, waits for the
 * view's `onReplyPosted` callback, then reads the post's comments through the API. The check is
 * that the post still has one comment and the reply sits first in that comment's replies.
 */
package com.melvania.arba.comments.presenter;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.posts.CommunityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.melvania.arba.posts.CommunityTestSupport.api;
import static com.melvania.arba.posts.CommunityTestSupport.call;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentsPresenterTest {

    @Test
    public void aReplyIsStoredUnderItsCommentNotOnThePost() {
        CommunityTestSupport.signIn("replier");
        int postId = CommunityTestSupport.post(CommunityTestSupport.addCar().id, "Winter tyres?");
        int commentId = call(api().makeComment(postId, "Which size?")).body().id;
        AtomicBoolean posted = new AtomicBoolean();
        // Every `CommentsView` method goes to this handler. `onReplyPosted` sets the flag, boolean
        // methods return `true`, and all others return `null`. A method returning another
        // primitive type would therefore throw when `null` is unboxed.
        CommentsView view = (CommentsView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CommentsView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onReplyPosted")) posted.set(true);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        new CommentsPresenter(view).postReply(postId, commentId, "205/55 R16", null);
        // Waits on the view callback rather than polling the server.
        ArbaTestSupport.waitUntil(posted::get);
        List<CommentModel> comments = call(api().getComments(postId)).body();
        // A single top-level comment shows the reply did not become a second comment on the post.
        assertEquals(1, comments.size());
        assertEquals("205/55 R16", comments.get(0).replies.get(0).text);
    }
}
