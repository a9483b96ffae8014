/*
 * Loads a company's comments with their reply trees, keeps them in load order, and shows them to
 * the view in the chosen sort order. It also sends comments, replies, votes and deletions to the
 * API. Each request is enqueued with an ArbaCallback tied to the view, and the view is told only
 * after a usable response arrives. loadComments records the company id that deleteComment2 later
 * reports to the event manager. sortOrder survives reloads, so a fresh list keeps the last chosen
 * order.
 */
package com.melvania.arba.comments.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.api.models.ReplyModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.comments.adapter.CommentItem;
import com.melvania.arba.comments.adapter.CommentsAdapter;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.vehicle_dsb.fragments.CommentSortDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;

public class CommentsPresenter extends BasePresenter<CommentsView> {
    /**
     * Company of the last loadComments call; deleteComment2 reports changes for it, so it stays 0
     * until a load has run.
     */
    private int companyId;
    /**
     * Top-level items from the last successful load, each with its reply tree levelled; while
     * null, sortComments only records the order.
     */
    private List<CommentItem> comments;
    /**
     * Last chosen order, NEW by default, reapplied to each freshly loaded list.
     */
    private CommentSortDialog.SortType sortOrder = CommentSortDialog.SortType.NEW;

    public CommentsPresenter(CommentsView view) {
        super(view);
    }

    @Override
    public void init() {

    }


    /**
     * Tells other listeners, through the app's event manager, that this company's comments
     * changed; called only after a successful post, reply or delete.
     */
    private void notifyCommentsChanged(int companyId) {
        App.getComponent().getEventManager().onCommentsChanged(companyId);
    }


    // Assigns nesting levels to the whole reply tree
    private void setLevels(List<ReplyModel> replies, int level) {
        // Recursion depth matches reply depth: a reply to a reply under a top-level comment gets
        // level 2 when loadComments starts at 1.
        for (CommentItem item: replies) {
            item.setLevel(level);
            setLevels(item.getChildren(), level + 1);
        }
    }

    /**
     * Sends a heat-up for the item; when a body comes back, it copies the server's like total and
     * the user's own vote into the item before the view redraws that position.
     */
    public void heatUpComment2(final int position, final CommentItem item, final CommentsAdapter adapter) {
        int id = 0;
        if (item instanceof CommentModel) {
            id = ((CommentModel)item).id;
        } else {
            // Any item that is not a CommentModel is cast to ReplyModel to read its id.
            id = ((ReplyModel)item).id;
        }
        App.getComponent().getApi().heatUpComment(id)
                .enqueue(new ArbaCallback<HeatUpResponse>(view) {
                    @Override
                    public void onResponse(Response<HeatUpResponse> response) {
                        HeatUpResponse body = response.body();
                        // When response.body() is null the item is left as it was and the view is not
                        // told.
                        if (body == null) {
                            return;
                        }
                        if (item instanceof CommentModel) {
                            CommentModel model = (CommentModel) item;
                            // Example: globalLikesCount 7 with currentValue true gives heatUpCount
                            // 7, heatUpMineCount 1 and dislikeMineCount 0; a heat-up always clears
                            // the user's dislike.
                            model.heatUpCount = body.globalLikesCount;
                            model.heatUpMineCount = body.currentValue ? 1 : 0;
                            model.dislikeMineCount = 0;
                        } else {
                            // Same update as the CommentModel branch, repeated because the two
                            // models have separate fields.
                            ReplyModel model = (ReplyModel)item;
                            model.heatUpCount = body.globalLikesCount;
                            model.heatUpMineCount = body.currentValue ? 1 : 0;
                            model.dislikeMineCount = 0;
                        }
                        // The item was changed in place, so the view gets the same object and
                        // position to refresh.
                        view.onCommentVoted(position, item, adapter);
                    }
                });
    }

    /**
     * The view and other listeners hear of the comment only when response.body() returns a model; a
     * null result is dropped without notice.
     */
    public void postComment(final int companyId, String commentText, final CommentsAdapter adapter) {
        App.getComponent().getApi()
                .makeComment(companyId, commentText)
                .enqueue(new ArbaCallback<CommentModel>(view) {

                    @Override
                    public void onResponse(Response<CommentModel> response) {
                        CommentModel model = response.body();
                        if (model != null) {
                            view.onCommentPosted(model, adapter);
                            notifyCommentsChanged(companyId);
                        }
                    }
                });
    }

    /**
     * Like postComment but for a reply to commentId; the view receives the created reply with the
     * adapter so it can insert it.
     */
    public void postReply(final int companyId,
                          int commentId,
                          String text,
                          final CommentsAdapter adapter) {
        App.getComponent().getApi().makeReply(companyId, commentId, text)
                .enqueue(new ArbaCallback<ReplyModel>(view) {
                    @Override
                    public void onResponse(Response<ReplyModel> response) {
                        ReplyModel model = response.body();
                        if (model != null) {
                            view.onReplyPosted(model, adapter);
                            notifyCommentsChanged(companyId);
                        }
                    }
                });
    }

    /**
     * Records sortType before the null check so a later loadComments still applies it; NEW and TOP
     * build new lists, so the stored list's order is never changed.
     */
    public void sortComments(CommentSortDialog.SortType sortType) {
        sortOrder = sortType;
        if (comments == null) {
            return;
        }


        // the stored list is in oldest-first order
        switch (sortType) {
            case NEW:
                // Copy, then reverse: a stored [a, b, c] is shown as [c, b, a].
                List<CommentItem> newArrayList = new ArrayList<>(comments);
                Collections.reverse(newArrayList);
                view.showComments(newArrayList);
                break;
            case TOP:
                List<CommentItem> topCommentsList = new ArrayList<>(comments);
                // Highest rating first; Collections.sort is stable, so ties keep stored order,
                // e.g. ratings [2, 5, 2] become [5, 2, 2] with the two 2s as before.
                Collections.sort(topCommentsList, new Comparator<CommentItem>() {
                    @Override
                    public int compare(CommentItem o1, CommentItem o2) {
                        if (o1.getRating() == o2.getRating()) return 0;
                        if (o1.getRating() > o2.getRating()) return -1;
                        else return 1;
                    }
                });
                view.showComments(topCommentsList);
                break;
            case OLDEST:
                // Passes the stored list itself, not a copy.
                view.showComments(comments);
                break;
        }
    }

    /**
     * Deletes by id and, on a successful HTTP status, tells the view to drop the row at position;
     * the body is not read.
     */
    public void deleteComment2(final int commentId, final int position) {
        App.getComponent().getApi().deleteComment(commentId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            view.onCommentDeleted(position);
                            // Uses the companyId field from the last loadComments, not a
                            // parameter.
                            notifyCommentsChanged(companyId);
                        }
                    }
                });
    }

    /**
     * Mirror of heatUpComment2: the like total still comes from globalLikesCount, but the user's
     * heat-up is cleared and currentValue sets the user's dislike to 1 or 0.
     */
    public void dislikeComment2(final int position, final CommentItem item, final CommentsAdapter adapter) {
        int id = 0;
        if (item instanceof CommentModel) {
            id = ((CommentModel)item).id;
        } else {
            id = ((ReplyModel)item).id;
        }
        App.getComponent().getApi().dislikeComment(id)
                .enqueue(new ArbaCallback<HeatUpResponse>(view) {
                    @Override
                    public void onResponse(Response<HeatUpResponse> response) {
                        HeatUpResponse body = response.body();
                        if (body == null) {
                            return;
                        }
                        if (item instanceof CommentModel) {
                            CommentModel model = (CommentModel) item;
                            model.heatUpCount = body.globalLikesCount;
                            model.heatUpMineCount = 0;
                            model.dislikeMineCount = body.currentValue ? 1 : 0;
                        } else {
                            ReplyModel model = (ReplyModel)item;
                            model.heatUpCount = body.globalLikesCount;
                            model.heatUpMineCount = 0;
                            model.dislikeMineCount = body.currentValue ? 1 : 0;
                        }
                        view.onCommentVoted(position, item, adapter);
                    }
                });
    }


    /**
     * Stores companyId for later deletes and shows progress; on a body it levels every tree and
     * hands the list to sortComments rather than to the view.
     */
    public void loadComments(int companyId) {
        this.companyId = companyId;
        view.showProgress();
        App.getComponent().getApi().getComments(companyId)
                .enqueue(new ArbaCallback<List<CommentModel>>(view) {

                    @Override
                    public void onResponse(Response<List<CommentModel>> response) {
                        // Progress is hidden before the null check, so it also goes away when
                        // response.body() is null.
                        view.hideProgress();
                        List<CommentModel> list = response.body();
                        if (list != null) {
                            // Copies into a list of CommentItem so the stored list has the type
                            // that sortComments and the view expect.
                            List<CommentItem> comments = new ArrayList<>(list);
                            for (CommentItem item: comments) {
                                item.setLevel(0);
                                setLevels(item.getChildren(), 1);
                            }
                            // Qualified because the local comments shadows the field.
                            CommentsPresenter.this.comments = comments;
                            // Shows the list through the stored order; with the default NEW it
                            // appears reversed.
                            sortComments(sortOrder);
                        }
                    }
                });
    }


}
