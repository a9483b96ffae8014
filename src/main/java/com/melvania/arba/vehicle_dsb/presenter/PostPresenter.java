/*
 * Loads one post by id and sends follow, like, dislike and delete requests for it, each as one
 * asynchronous Retrofit call on the app API. Progress and results go to the inherited presenter
 * field, and load failures go to the app error handler. The postId field keeps the last loaded id,
 * so a successful follow can clear that post in the post cache.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import retrofit2.Response;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.vehicle_dsb.view.PostView;

import retrofit2.Call;
import retrofit2.Callback;

public class PostPresenter extends FileLoadPresenter<PostView> {

    /**
     * Zero until loadPost runs. Only follow reads it, because deletePost's parameter of the same
     * name hides it.
     */
    private int postId;

    public PostPresenter(PostView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void loadPost(int mPostId) {
        postId = mPostId;

        presenter.showProgress();

        // Retrofit calls onResponse for every HTTP reply, error codes included, and calls
        // onFailure when no reply arrives.
        App.getComponent().getApi().getPost(mPostId)
                .enqueue(new Callback<PostModel>() {
                    @Override
                    public void onResponse(Call<PostModel> call, Response<PostModel> response) {
                        presenter.hideProgress();

                        // When code() equals 404, message() goes to the error handler if it is not null,
                        // and then the screen is closed.
                        if (response.code() == 404) {
                            if (response.message() != null)
                                App.getComponent().getErrorHandler().handleError(response.message());

                            presenter.close();
                        } else {
                            // For any other code(), the post is shown only when body() is non-null;
                            // otherwise the screen stays as it was.
                            PostModel post = response.body();
                            if (post != null) {
                                presenter.showPostUpdate(post);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PostModel> call, Throwable t) {
                        // On failure the progress is hidden and the error goes to the error handler.
                        // The screen stays open.
                        presenter.hideProgress();
                        // getMessage() may be null, so toString(), which names the exception
                        // class, is passed instead.
                        App.getComponent().getErrorHandler()
                                .handleError(t.getMessage() != null ? t.getMessage() : t.toString());
                    }
                });
    }

    public void follow(final int userId) {
        App.getComponent().getApi().followUser(userId).enqueue(new ArbaCallback<FollowResponse>(presenter) {

            @Override
            public void onResponse(final Response<FollowResponse> response) {
                // Only a 2xx reply shows the follow message and clears the cache, using the postId
                // field rather than userId; other codes do nothing here.
                if (response.isSuccessful()) {
                    presenter.showFollowResult(userId, response.body().message);
                    refreshPost(postId);
                }
            }
        });
    }


    public void dislike(final PostModel post) {
        App.getComponent().getApi().dislikePost(post.id).enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
            @Override
            public void onResponse(Response<HeatUpResponse> response) {
                HeatUpResponse responseBody = response.body();
                // Retrofit gives a null body for non-2xx replies, so those replies leave the post
                // untouched.
                if (responseBody != null) {
                    // Both of the user's own counts are reset first, so at most one of them ends
                    // set. Example: with likesCountMy 1, a reply whose currentValue is true gives
                    // dislikesCountMy 1 and likesCountMy 0, while currentValue false leaves both
                    // at 0.
                    post.dislikesCountMy = 0;
                    post.likesCountMy = 0;

                    if (responseBody.currentValue) {
                        post.dislikesCountMy = 1;
                    }

                    // The server's global count replaces the local one, and the same mutated
                    // object is shown.
                    post.globalLikesCount = responseBody.globalLikesCount;
                    presenter.showPostUpdate(post);
                }
            }
        });
    }

    public void like(final PostModel post) {
        App.getComponent().getApi().likePost(post.id)
                .enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
                    @Override
                    public void onResponse(Response<HeatUpResponse> response) {
                        HeatUpResponse responseBody = response.body();
                        if (responseBody != null) {
                            post.dislikesCountMy = 0;
                            post.likesCountMy = 0;

                            // Same as dislike, except that a true currentValue sets likesCountMy.
                            if (responseBody.currentValue) {
                                post.likesCountMy = 1;
                            }

                            post.globalLikesCount = responseBody.globalLikesCount;
                            presenter.showPostUpdate(post);
                        }
                    }
                });
    }

    public void deletePost(final int postId) {
        presenter.showProgress();

        App.getComponent().getApi().removePost(postId)
                .enqueue(new ArbaCallback<BaseResponse>(presenter) {
                    // No status or body check is made here: every reply that reaches this method
                    // hides progress, reports the removal and clears the cache for this id.
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        presenter.hideProgress();
                        presenter.onPostRemoved();
                        refreshPost(postId);
                    }
                });
    }

    /**
     * Only calls clearPost on the post cache; nothing is reloaded here.
     */
    private void refreshPost(int postId) {
        App.getComponent().getPostCache()
                .clearPost(postId);
    }

}
