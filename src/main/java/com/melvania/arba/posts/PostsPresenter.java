/*
 * Loads feed pages, single posts, banners and garage cars through the app repository and pushes
 * the results to a PostsView, which the base class holds as presenter. setFeed must run first,
 * because feedType picks which endpoint loadPosts calls and entityId supplies the channel, company
 * or feed filter. Every list request asks for pages of 10 and passes the caller's refresh flag
 * straight through to showPosts, so the view decides whether to replace or append. Like and
 * dislike replies overwrite the post's own vote counts in place and hand the same object back
 * through updatePost.
 */
package com.melvania.arba.posts;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.BannersResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.home.screens.HomeFragment;
import com.melvania.arba.utils.ListUtils;
import com.melvania.arba.widgets.tag.TagItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostsPresenter extends FileLoadPresenter<PostsView> {
    /**
     * Channel, company or feed filter id, set by setFeed; for feed requests a value of 0 means no
     * filter and is sent as null.
     */
    private Integer entityId;
    /**
     * Selects the request branch in loadPosts and in loadCars; when it is null, loadFeedPosts
     * falls back to NEW.
     */
    private HomeFragment.ScreenType feedType;

    public PostsPresenter(PostsView view) {
        super(view);
    }

    /**
     * Requests one page of the channel's posts for entityId in the preferred language; any
     * response hides the loading indicator, and a null body shows nothing.
     */
    private void loadChannelPosts(final boolean refresh, final int page) {
        App.getInstance().getRepository().getChannelPosts(entityId, page, 10,
                App.getInstance().getPreferences().getLangCode()).enqueue(new ArbaCallback<List<PostModel>>(presenter) {
            @Override
            public void onResponse(final Response<List<PostModel>> result) {
                presenter.hideLoading2();
                final List<PostModel> posts = result.body();
                if (posts != null) {
                    presenter.showPosts(refresh, posts);
                }
            }
        });
    }

    /**
     * Sends the feed type as its lowercased enum name, so BEST becomes "best", using NEW when
     * feedType is null; entityId 0 is sent as null so the feed is unfiltered, and the tag ids are
     * forwarded as given.
     */
    private void loadFeedPosts(final boolean refresh, final int page, final int[] tags) {
        App.getInstance().getRepository().getPostsFeed(10, page, (feedType != null
                ? feedType
                : HomeFragment.ScreenType.NEW).name().toLowerCase(),
                entityId.intValue() == 0 ? null : entityId,
                App.getInstance().getPreferences().getLangCode(), tags).enqueue(new ArbaCallback<List<PostModel>>(presenter) {
            @Override
            public void onResponse(final Response<List<PostModel>> result) {
                presenter.hideLoading2();
                final List<PostModel> posts = result.body();
                if (posts != null) {
                    presenter.showPosts(refresh, posts);
                }
            }
        });
    }

    /**
     * Asks for the "my" list; the tags are not sent with this request and are only passed on to
     * the fallback.
     */
    private void loadFollowedPosts(final boolean refresh, final int page, final int[] tags) {
        App.getInstance().getRepository().getPosts(10, page, "my").enqueue(
                new ArbaCallback<List<PostModel>>(presenter) {
            @Override
            public void onResponse(final Response<List<PostModel>> result) {
                presenter.hideLoading2();
                final List<PostModel> posts = result.body();

                // An empty followed list falls back to the unfiltered list for the same page and
                // refresh flag; a null body shows nothing.
                if (posts != null && posts.isEmpty()) {
                    loadAllPosts(refresh, page, tags);
                    return;
                }

                if (posts != null) {
                    presenter.showPosts(refresh, posts);
                }
            }
        });
    }

    /**
     * Unfiltered list: the third argument is null where the followed list passes "my".
     */
    private void loadAllPosts(final boolean refresh, final int page, final int[] tags) {
        App.getInstance().getRepository().getPosts(10, page, null).enqueue(new ArbaCallback<List<PostModel>>(presenter) {
            @Override
            public void onResponse(final Response<List<PostModel>> result) {
                presenter.hideLoading2();
                final List<PostModel> posts = result.body();
                if (posts != null) {
                    presenter.showPosts(refresh, posts);
                }
            }
        });
    }

    /**
     * Refreshes one post: a 404 reply removes it from the view by id, any other reply with a body
     * replaces it, and a network failure only hides the indicator. It uses a plain Retrofit
     * Callback so it can read the status code and handle onFailure itself.
     */
    private void loadPost(final int postId) {
        presenter.showLoading2();

        App.getInstance().getRepository().getPost(postId).enqueue(new Callback<PostModel>() {

            @Override
            public void onResponse(final Call<PostModel> call, final Response<PostModel> result) {
                presenter.hideLoading2();
                if (result.code() == 404) {
                    presenter.removePost(postId);
                    return;
                }

                final PostModel post = result.body();
                if (post != null) {
                    presenter.updatePost(post);
                }
            }

            @Override
            public void onFailure(final Call<PostModel> call, final Throwable t) {
                presenter.hideLoading2();
            }
        });
    }

    /**
     * Loads the company's posts for entityId; this repository call takes the page size before the
     * page, the reverse of the order used by getChannelPosts.
     */
    public void loadCompanyPosts(final boolean refresh, final int page) {
        App.getInstance().getRepository().getCompanyPosts(
                entityId, 10, page).enqueue(new ArbaCallback<List<PostModel>>(presenter) {
            @Override
            public void onResponse(final Response<List<PostModel>> result) {
                presenter.hideLoading2();
                final List<PostModel> posts = result.body();
                if (posts != null) {
                    presenter.showPosts(refresh, posts);
                }
            }
        });
    }

    /**
     * Entry point for list loading: only firstLoad turns the indicator on, so later pages load
     * without it, while each branch's callback hides it. Tag items are reduced to an int array of
     * their ids before dispatch.
     */
    public void loadPosts(final boolean refresh, final int page, final boolean firstLoad,
                          final List<TagItem> tagItems) {
        if (firstLoad) {
            presenter.showLoading2();
        }

        final int[] tags = ListUtils.toIntArray(ListUtils.map(tagItems, TagItem::getId));
        // The four feed types share one endpoint, company and channel take no tags, and a type not
        // listed here sends no request.
        switch (feedType) {
            case NEW:
                loadFeedPosts(refresh, page, tags);
                break;
            case BEST:
                loadFeedPosts(refresh, page, tags);
                break;
            case MY_NEWSFEED:
                loadFeedPosts(refresh, page, tags);
                break;
            case COMMUNITIES:
                loadFeedPosts(refresh, page, tags);
                break;
            case ALL:
                loadAllPosts(refresh, page, tags);
                break;
            case FOLLOWED:
                loadFollowedPosts(refresh, page, tags);
                break;
            case COMPANY:
                loadCompanyPosts(refresh, page);
                break;
            case CHANNEL:
                loadChannelPosts(refresh, page);
                break;
        }
    }

    /**
     * Fetches banners with 3 as the first argument; a body that carries a banner shows the
     * container and then the banner at tagPos, and anything else, including a null body, hides it.
     */
    public void loadBanners(final int tagPos) {
        App.getInstance().getRepository().getBanners(3, App.getInstance().getPreferences().getLangCode())
                .enqueue(new ArbaCallback<BannersResponse>(presenter) {
                    @Override
                    public void onResponse(final Response<BannersResponse> result) {
                        if (result.body() != null && result.body().getBanner() != null) {
                            presenter.showBannerContainer();
                            presenter.showBanner(result.body().getBanner(), tagPos);
                        } else {
                            presenter.hideBanner();
                        }
                    }
                });
    }

    /**
     * On company screens the view loads the cars for entityId; on other screens the signed-in
     * user's garage is shown, and nothing happens when there is no garage.
     */
    public void loadCars() {
        if (this.feedType == HomeFragment.ScreenType.COMPANY) {
            presenter.showCompanyCars(entityId);
        } else {
            if (App.getInstance().getUserManager().getCurrentUser().getGarage() == null) {
                return;
            }
            final List<CarModel> cars = App.getInstance().getUserManager().getCurrentUser().getGarage().carsList;
            presenter.showCars(cars);
        }
    }

    /**
     * openedPostId only gates the call: -1 returns at once, and otherwise the post loaded is the
     * id stored in preferences, which is reset to -1 first so it is restored only once.
     */
    public void restoreLastOpenedPost(final int openedPostId) {
        if (openedPostId == -1) {
            return;
        }

        final Integer lastOpenedPostId = App.getInstance().getPreferences().getLastOpenedPostId();

        if (lastOpenedPostId != -1) {
            App.getInstance().getPreferences().setLastOpenedPostId(-1);
            loadPost(lastOpenedPostId);
        }
    }

    public void setFeed(HomeFragment.ScreenType type, Integer id) {
        feedType = type;
        entityId = id;
    }

    /**
     * After the reply, the own like count is cleared and the own dislike count is 1 only if
     * currentValue is true, so currentValue false leaves both at 0. The global count comes from
     * the reply, and the changed post is redrawn.
     */
    public void dislikePost(final PostModel post) {
        App.getInstance().getRepository().dislikePost(post.id).enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
            @Override
            public void onResponse(final Response<HeatUpResponse> result) {
                final HeatUpResponse heatUpResponse = result.body();
                if (heatUpResponse != null) {
                    post.dislikesCountMy = 0;
                    post.likesCountMy = 0;

                    if (heatUpResponse.currentValue) {
                        post.dislikesCountMy = 1;
                    }

                    post.globalLikesCount = heatUpResponse.globalLikesCount;
                    presenter.updatePost(post);
                }
            }
        });
    }

    /**
     * Mirror of dislikePost: currentValue true gives likesCountMy 1 and dislikesCountMy 0, false
     * gives 0 for both, and a null body leaves the post untouched.
     */
    public void likePost(final PostModel post) {
        App.getInstance().getRepository().likePost(post.id).enqueue(new ArbaCallback<HeatUpResponse>(presenter) {
            @Override
            public void onResponse(final Response<HeatUpResponse> result) {
                final HeatUpResponse heatUpResponse = result.body();

                if (heatUpResponse != null) {
                    post.dislikesCountMy = 0;
                    post.likesCountMy = 0;

                    if (heatUpResponse.currentValue) {
                        post.likesCountMy = 1;
                    }

                    post.globalLikesCount = heatUpResponse.globalLikesCount;
                    presenter.updatePost(post);
                }
            }
        });
    }

    @Override
    public void init() {

    }

}
