/*
 * Loads one company and pages of its posts from the API and passes the results to the
 * CompanyPostsView held in presenter. It also sends like and dislike requests and rewrites the
 * affected post in place. Every request is enqueued asynchronously through an ArbaCallback built
 * with presenter, and each onResponse acts only when the reply body is non-null. The caller drives
 * paging through limit, offset and replace, and replace is passed straight on to the view.
 */
package com.melvania.arba.services.presenter;

import retrofit2.Response;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.download.FileLoadPresenter;

import java.util.List;

public class CompanyPostsPresenter extends FileLoadPresenter<CompanyPostsView> {
    public CompanyPostsPresenter(CompanyPostsView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void loadCompany(int companyId) {
        presenter.showLoading();

        App.getComponent().api()
                .getCompany(companyId)
                .enqueue(new ArbaCallback<CompanyResponse>(presenter) {
                    @Override
                    public void onResponse(Response<CompanyResponse> result) {
                        presenter.hideLoading();
                        // A null body and a body with a null company both end here with nothing
                        // shown, but the loading indicator is hidden first in either case.
                        CompanyModel company = result.body() != null ? result.body().company : null;
                        if (company != null) {
                            presenter.showCompany(company);
                        }
                    }
                });

    }

    public void loadCompanyPosts(int companyId, int limit, int offset, boolean replace) {
        presenter.showLoading();

        App.getComponent().api()
                .getCompanyPosts(companyId, limit, offset)
                .enqueue(new ArbaCallback<List<PostModel>>(presenter) {
                    @Override
                    public void onResponse(Response<List<PostModel>> result) {
                        // A null result.body() leaves the screen untouched, and the loading indicator
                        // is not hidden on this path.
                        List<PostModel> posts = result.body();
                        if (posts != null) {
                            if(!posts.isEmpty()) {
                                // replace is passed through unchanged, so the view decides whether
                                // this page overwrites or extends the list it already shows.
                                presenter.showPosts(posts, replace);
                            }
                            else {
                                // An empty but non-null list reaches showNoPosts on any page,
                                // including a later one, so the view gets this call even when
                                // earlier posts are already on screen.
                                presenter.showNoPosts();
                            }

                        }
                    }
                });
    }

    public void dislikePost(int position, final PostModel post) {
        App.getComponent().api()
                .dislikePost(post.id)
                .enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
                    @Override
                    public void onResponse(Response<HeatUpResponse> result) {

                        HeatUpResponse response = result.body();
                        if (response != null) {
                            // Both of the user's own counters are cleared before one is set, so at
                            // most one of likesCountMy and dislikesCountMy ends at 1, and
                            // currentValue false leaves both at 0.
                            post.dislikesCountMy = post.likesCountMy = 0;

                            if (response.currentValue) {
                                post.dislikesCountMy = 1;
                            }
                            // globalLikesCount is copied from the reply rather than adjusted
                            // locally, and the same post object, now mutated, is handed back with
                            // its list position.
                            post.globalLikesCount = response.globalLikesCount;
                            presenter.onPostHeatUpdated(position, post);
                        }
                    }
                });
    }
    public void likePost(int position, final PostModel post) {
        App.getComponent().api()
                .likePost(post.id)
                .enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
                    @Override
                    public void onResponse(Response<HeatUpResponse> result) {

                        HeatUpResponse response = result.body();
                        if (response != null) {
                            post.dislikesCountMy = post.likesCountMy = 0;

                            // This mirrors dislikePost: currentValue true sets likesCountMy to 1
                            // and leaves dislikesCountMy at 0.
                            if (response.currentValue) {
                                post.likesCountMy = 1;
                            }
                            post.globalLikesCount = response.globalLikesCount;
                            presenter.onPostHeatUpdated(position, post);
                        }
                    }
                });
    }
}
