/*
 * Callbacks that CommentsPresenter and ReviewCommentsPresenter use to show comment lists,
 * progress, and the results of voting, posting, replying and deleting.
 */
package com.melvania.arba.comments.presenter;

import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.api.models.ReplyModel;
import com.melvania.arba.comments.adapter.CommentItem;
import com.melvania.arba.comments.adapter.CommentsAdapter;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface CommentsView extends BaseView {
    void showComments(List<CommentItem> comments);


    /**
     * Receives the item already updated in place, with the adapter that should refresh it.
     */
    void onCommentVoted(int position, CommentItem model, CommentsAdapter adapter);

    void onCommentPosted(CommentModel model, CommentsAdapter adapter);

    void onCommentDeleted(int position);

    void onReplyPosted(ReplyModel model, CommentsAdapter adapter);
}
