/*
 * Loads one car's journal in pages of 10 posts, together with its awards, and handles likes,
 * removal, follow and visibility changes for that journal. setCarId stores the car id that later
 * requests read, then starts the first page and the awards load. Responses update the
 * CarJournalView, or change the passed PostModel in place and ask the view to redraw it. Removing
 * a post also marks the cached garage stale, so the garage list fetches it again.
 */
package com.melvania.arba.car_details;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.CarAchievementsResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.download.FileLoadPresenter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CarJournalPresenter extends FileLoadPresenter<CarJournalView> {
    /**
     * Read by loadJournal, loadAchievements and setBlogPublic; it is zero until setCarId runs.
     */
    public int carId;

    public CarJournalPresenter(CarJournalView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Only the first blog entry is used: its car fills the header and its posts form the page. A
     * null body or an empty blog list changes nothing.
     */
    private void handleJournalResponse(BlogsResponse body, boolean isFirstPage) {
        if (body != null) {
            List<CarModel> blog = body.blog;
            if (blog != null && !blog.isEmpty()) {
                final CarModel carModel = body.blog.get(0);
                final List<PostModel> result = body.blog.get(0).posts;

                // A page under 10 posts calls showEmptyState; for example, 4 posts on the second
                // page do so and are then appended by showMorePosts.
                if (result.isEmpty() || result.size() < 10) {
                    presenter.showEmptyState();
                }

                // A full page of 10 calls showHasMore on the first load and showNoMore on later
                // loads.
                if (!result.isEmpty() && result.size() >= 10) {
                    if (isFirstPage) {
                        presenter.showHasMore();
                    } else {
                        presenter.showNoMore();
                    }
                }

                if (isFirstPage) {
                    presenter.showCarHeader(carModel);
                    presenter.showFirstPosts(result);
                } else {
                    presenter.showMorePosts(result);
                }
            }
        }
    }

    /**
     * Assigns carId first because both loaders read the field.
     */
    public void setCarId(int carId) {
        this.carId = carId;
        loadJournal(true, 0);
        loadAchievements();
    }

    /**
     * Resets both of the user's own counters and sets dislikesCountMy to 1 only when the server
     * reports currentValue true; the shared total comes from globalLikesCount.
     */
    public void dislikePost(PostModel post) {
        App.getComponent().getApi().dislikePost(post.id).enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
            @Override
            public void onResponse(Response<HeatUpResponse> httpResponse) {
                HeatUpResponse body = httpResponse.body();
                if (body != null) {
                    post.dislikesCountMy = 0;
                    post.likesCountMy = 0;
                    if (body.currentValue) {
                        post.dislikesCountMy = 1;
                    }
                    post.globalLikesCount = body.globalLikesCount;
                    presenter.updatePost(post);
                }
            }
        });
    }

    /**
     * Same as dislikePost but sets likesCountMy, so the post shows at most one of the two
     * reactions.
     */
    public void likePost(PostModel post) {
        App.getComponent().getApi().likePost(post.id).enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
            @Override
            public void onResponse(Response<HeatUpResponse> httpResponse) {
                HeatUpResponse body = httpResponse.body();
                if (body != null) {
                    post.dislikesCountMy = 0;
                    post.likesCountMy = 0;
                    if (body.currentValue) {
                        post.likesCountMy = 1;
                    }
                    post.globalLikesCount = body.globalLikesCount;
                    presenter.updatePost(post);
                }
            }
        });
    }

    public void removePost(PostModel post) {
        presenter.showLoading();
        App.getComponent().getApi().removePost(post.id).enqueue(new ArbaCallback<BaseResponse>(presenter) {
            @Override
            public void onResponse(Response<BaseResponse> httpResponse) {
                // Flagging the garage stale makes GarageListPresenter.showGarage fetch fresh data
                // instead of using its cache; this runs in onResponse without checking the status
                // code.
                App.getComponent().getPreferences().setGarageStale(true);
                presenter.removePost(post);
            }
        });
    }

    /**
     * Uses the carId parameter rather than the field; the view receives the isFollowing flag from
     * the response.
     */
    public void followCarLogbook(int carId) {
        presenter.showLoading();
        App.getComponent().getApi().followLogbook(carId).enqueue(new ArbaCallback<FollowResponse>(presenter) {
            @Override
            public void onResponse(Response<FollowResponse> httpResponse) {
                presenter.hideLoading();
                presenter.updateFollowState(httpResponse.body().isFollowing);
            }
        });
    }

    /**
     * Picks the public or private endpoint by value; the response body is not used.
     */
    public void setBlogPublic(boolean value) {
        Call<BaseResponse> blogPublic;

        if (value) {
            blogPublic = App.getComponent().getApi().makeBlogPublic(carId);
        } else {
            blogPublic = App.getComponent().getApi().makeBlogPrivate(carId);
        }

        blogPublic.enqueue(new ArbaCallback<BaseResponse>(presenter) {
            @Override
            public void onResponse(Response<BaseResponse> httpResponse) {
            }
        });
    }

    public void loadAchievements() {
        // Limits the progress request to this car by wrapping carId in a one-element array; awards
        // are shown only when the list is non-empty.
        Call<CarAchievementsResponse> call = App.getComponent().getApi().getCarProgress(new int[]{carId}, null, null, null, 0, 10);
        call.enqueue(new ArbaCallback<CarAchievementsResponse>(presenter) {
            @Override
            public void onResponse(Response<CarAchievementsResponse> httpResponse) {
                if (httpResponse.body() != null && httpResponse.body().awards != null && !httpResponse.body().awards.isEmpty()) {
                    presenter.showAwards(httpResponse.body().awards);
                }
            }
        });

    }

    /**
     * Pages by offset with a fixed limit of 10; isFirstPage decides whether the result replaces or
     * extends the list.
     */
    public void loadJournal(boolean isFirstPage, int offset) {
        presenter.showLoading();
        App.getComponent().getApi().getCarJournal(carId, 10, offset).enqueue(new ArbaCallback<BlogsResponse>(presenter) {
            @Override
            public void onResponse(Response<BlogsResponse> httpResponse) {
                if (httpResponse != null) {
                    handleJournalResponse(httpResponse.body(), isFirstPage);
                }
            }
        });
    }
}
