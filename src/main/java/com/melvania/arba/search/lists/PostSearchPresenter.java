/*
 * Loads filtered post pages and sends like or dislike votes, handing each response back through
 * the presenter field inherited from FileLoadPresenter. A post page either replaces or extends the
 * list. A vote rewrites the passed PostModel's own vote counters and its global count, then asks
 * for that post to be redrawn.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.utils.CarIdUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PostSearchPresenter extends FileLoadPresenter<PostSearchView> {

    public PostSearchPresenter(PostSearchView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Types and groups are merged, in that order, into one id array, with countries in a second. A
     * null body only hides progress. With clearResults the page replaces the list, even when
     * empty; otherwise a non-empty page is appended and an empty one shows no results.
     */
    public void loadPosts(boolean clearResults, ArrayList<FilterItem> carTypes, ArrayList<FilterItem> carGroups, ArrayList<FilterItem> countries,
                          final int page, int pageSize) {
        Timber.d("Limit :  " + page + "Offset: " + pageSize);
        presenter.showProgress();
        ArrayList<FilterItem> searchables = new ArrayList<>();
        searchables.addAll(carTypes);
        searchables.addAll(carGroups);

        App.getInstance().getApi().getPostsByQuery(CarIdUtils.toIdArray(searchables), CarIdUtils.toIdArray(countries), page, pageSize)
                .enqueue(new ArbaCallback<List<PostModel>>(presenter) {
                    @Override
                    public void onResponse(retrofit2.Response<List<PostModel>> response) {
                        presenter.hideProgress();
                        List<PostModel> posts = response.body();
                        if (posts != null) {
                            if (clearResults) {
                                presenter.setPosts(posts);
                            } else {
                                if (!posts.isEmpty()) presenter.addPosts(posts);
                                else presenter.showNoResults();
                            }
                        }

                    }
                });
    }

    /**
     * On a body, both of the post's own counters are reset and likesCountMy becomes 1 only when
     * currentValue is true, so a like clears an earlier dislike; currentValue false leaves both at
     * 0. The global count is then copied from the response and the post is redrawn. A null body
     * changes nothing.
     */
    public void likePost(final PostModel data) {
        App.getInstance().getApi().likePost(data.id)
                .enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
                    @Override
                    public void onResponse(retrofit2.Response<HeatUpResponse> response) {
                        HeatUpResponse value = response.body();
                        if (value != null) {
                            data.dislikesCountMy = 0;
                            data.likesCountMy = 0;
                            if (value.currentValue) data.likesCountMy = 1;
                            data.globalLikesCount = value.globalLikesCount;
                            presenter.updatePost(data);
                        }
                    }
                });
    }

    /**
     * Mirrors likePost for dislikes, and globalLikesCount is still copied from the response.
     */
    public void dislikePost(final PostModel data) {
        App.getInstance().getApi().dislikePost(data.id)
                .enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
                    @Override
                    public void onResponse(retrofit2.Response<HeatUpResponse> response) {
                        HeatUpResponse value = response.body();
                        if (value != null) {
                            data.dislikesCountMy = 0;
                            data.likesCountMy = 0;
                            if (value.currentValue) data.dislikesCountMy = 1;
                            data.globalLikesCount = value.globalLikesCount;
                            presenter.updatePost(data);
                        }
                    }
                });
    }

}
