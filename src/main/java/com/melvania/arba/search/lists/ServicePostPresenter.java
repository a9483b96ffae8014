/*
 * Loads filtered pages of service posts and handles heat-up and follow actions, reporting back
 * through the inherited presenter field. heatUpCall keeps the latest heat-up request so that a
 * newer likePost can cancel it. Its callback adjusts the post's count and flags, then asks for the
 * row at the given position to be redrawn.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ServicePostPresenter extends FileLoadPresenter<ServicePostView> {

    /**
     * Last heat-up call, held so that a newer likePost can cancel it.
     */
    private Call<HeatUpResponse> heatUpCall;

    public ServicePostPresenter(ServicePostView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Types and groups are merged into one id array and countries into a second. A null body only
     * hides progress. With clearResults the page replaces the list; otherwise an empty page shows
     * no results and any non-empty page is appended.
     */
    public void loadServicePosts(boolean clearResults, ArrayList<FilterItem> carTypes, ArrayList<FilterItem> carGroups,
                                 ArrayList<FilterItem> countries, int page, int pageSize) {
        presenter.showProgress();
        ArrayList<FilterItem> searchables = new ArrayList<>();
        searchables.addAll(carTypes);
        searchables.addAll(carGroups);

        App.getInstance().getApi().getServicesPostByQuery(CarIdUtils.toIdArray(searchables), CarIdUtils.toIdArray(countries), page, pageSize)
                .enqueue(new ArbaCallback<List<PostModel>>(presenter) {
                    @Override
                    public void onResponse(retrofit2.Response<List<PostModel>> response) {
                        presenter.hideProgress();
                        List<PostModel> posts = response.body();
                        if (posts != null) {
                            if (clearResults) {
                                presenter.setPosts(posts);
                            } else {
                                if (posts.isEmpty() && posts.size() < 10) {
                                    presenter.showNoResults();
                                } else {
                                    presenter.addPosts(posts);
                                }
                            }
                        }
                    }
                });
    }

    public void likePost(int position, PostModel post) {
        // Only the latest heat-up request is kept
        if (heatUpCall != null && heatUpCall.isExecuted()) {
            heatUpCall.cancel();
        }
        // The new call replaces the field before it is enqueued, so the next likePost cancels this
        // one.
        heatUpCall = App.getInstance().getApi().likePost(post.id);
        heatUpCall.enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
            @Override
            public void onResponse(retrofit2.Response<HeatUpResponse> response) {
                // The count goes up when the server reports the post as heated and down otherwise,
                // and then fired and heatUps are taken from the response. The row is redrawn even
                // when the body is null, with the post left unchanged.
                HeatUpResponse value = response.body();
                if (value != null) {
                    if (value.currentValue) {
                        post.increaseHeatUpCount();
                    } else {
                        post.decreaseHeatUpCount();
                    }
                    post.fired = value.currentValue;
                    post.heatUps = value.heatUp;
                }
                presenter.updateHeatUp(position, post);
            }
        });
    }

    /**
     * The message appears only when response.isSuccessful() holds.
     */
    public void followUser(int userId) {
        App.getInstance().getApi().followUser(userId)
                .enqueue(new ArbaCallback<FollowResponse>(presenter) {
                    @Override
                    public void onResponse(retrofit2.Response<FollowResponse> response) {
                        if (response.isSuccessful())
                            ServicePostPresenter.this.presenter.showFollowMessage(userId, response.body().message);
                    }
                });
    }
}
