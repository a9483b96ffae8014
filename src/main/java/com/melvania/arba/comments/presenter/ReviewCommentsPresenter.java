/*
 * Reuses CommentsPresenter's voting and posting for review comments but loads and deletes them
 * through the review endpoints. It shows the loaded list directly instead of storing and sorting
 * it, and its delete sends no comments-changed event.
 */
package com.melvania.arba.comments.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.comments.adapter.CommentItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ReviewCommentsPresenter extends CommentsPresenter {


    public ReviewCommentsPresenter(CommentsView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Same flow as the parent's deleteComment2 against the review endpoint, without
     * notifyCommentsChanged.
     */
    @Override
    public void deleteComment2(final int commentId, int position) {
        App.getComponent().getApi().deleteReviewComment(commentId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            view.onCommentDeleted(position);
                        }
                    }
                });
    }

    /**
     * The id is not stored, and the list goes straight to the view without levels being set.
     */
    @Override
    public void loadComments(int companyId) {
        view.showProgress();
        App.getComponent().getApi().getReviewComments(companyId)
                .enqueue(new ArbaCallback<List<CommentModel>>(view) {
                    @Override
                    public void onResponse(Response<List<CommentModel>> response) {
                        view.hideProgress();
                        List<CommentModel> list = response.body();
                        if (list != null) {
                            // flat list: each comment followed by its replies
                            List<CommentItem> fullList = new ArrayList<>();
                            for (CommentModel model: list) {
                                // Example: comments A (replies r1, r2) and B give [A, r1, r2, B];
                                // a null replies list adds nothing.
                                fullList.add(model);
                                if (model.replies != null) {
                                    fullList.addAll(model.replies);
                                }
                            }
                            // The list is not kept in the parent's comments field, so a later
                            // sortComments only records the order.
                            view.showComments(fullList);
                        }
                    }
                });
    }

}
