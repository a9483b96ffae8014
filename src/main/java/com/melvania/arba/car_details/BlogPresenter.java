/*
 * Drives a brand blog screen with two tabs: a paged, searchable list of blog cars and a
 * tag-filtered post feed. It also handles car likes, user follows and post reactions, and sends
 * every result to a BlogView. setBrand must run first, because it stores the brand id and vehicle
 * type that tag loading, model lookup and the post feed read. Tag loading and search run as RxJava
 * chains held in one CompositeDisposable that onDestroy clears. Every other request is an enqueued
 * Retrofit call whose callback updates the view or changes the passed model in place.
 */
package com.melvania.arba.car_details;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.TagsResponse;
import com.melvania.arba.api.models.VehicleLike;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.HeatUpResponse;
import com.melvania.arba.api.responses.VehicleLikesResponse;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.utils.ApiCallHelper;
import com.melvania.arba.utils.CarIdUtils;
import com.melvania.arba.utils.ListUtils;
import com.melvania.arba.widgets.tag.TagItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogPresenter extends FileLoadPresenter<BlogView> {

    /**
     * Holds the tag-loading and search subscriptions so that onDestroy can dispose them together.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * The current search chain, kept so that a new bindSearch call can drop the previous one
     * instead of running two searches on the same input.
     */
    private Disposable searchSubscription;
    /**
     * Compared with "carList" in loadModels to choose between car and moto model lookups; it is
     * null until setBrand runs.
     */
    private String vehicleType;
    /**
     * Brand used for tags, models and the post feed; blog searches take their own brandId argument
     * instead.
     */
    private int brandId;
    // 0 - blog tab, 1 - posts tab
    private int tabIndex = 0;

    public BlogPresenter(BlogView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    @Override
    public void onDestroy() {
        // clear disposes every tracked subscription, so pending tag results and debounced searches
        // never reach the view after destruction.
        subscriptions.clear();
    }

    private Single<TagsResponse> loadTags() {
        // Blog tags for the brand in the user's language, wrapped as a Single so that it can be
        // zipped with loadModels.
        return ApiCallHelper.toSingle(App.getComponent().getApi().getTagsByBrand(brandId, App.getComponent().getPreferences().getLangCode()));
    }

    private Single<List<CarGroupItem>> loadModels() {
        // Any vehicleType other than "carList" selects the moto endpoint; a null vehicleType
        // throws here.
        return ApiCallHelper.toSingle(vehicleType.equals("carList")
                ? App.getComponent().getApi().getCarModelsCondition(brandId)
                : App.getComponent().getApi().getMotoModelsCondition(brandId));
    }

    /**
     * Fetches one post and syncs the list with it: a 404 removes the post by id, any other
     * response with a body replaces it, and a failure only hides the loader.
     */
    private void loadPost(int postId) {
        presenter.showLoading();
        App.getComponent().getApi().getPost(postId).enqueue(new Callback<PostModel>() {
            @Override
            public void onFailure(Call<PostModel> call, Throwable t) {
                presenter.hideLoading();
            }

            @Override
            public void onResponse(Call<PostModel> call, Response<PostModel> httpResponse) {
                presenter.hideLoading();
                if (httpResponse.code() == 404) {
                    presenter.removePost(postId);
                } else {
                    PostModel post = httpResponse.body();
                    if (post != null) {
                        presenter.updatePost(post);
                    }
                }
            }
        });
    }


    // Tag type 0 marks blog tags, 1 marks car model tags
    private void loadFilterTags() {
        // Both requests must succeed for the zip to emit, and either error goes to showError. Blog
        // tags come first in the merged list, then car model tags; for example, 3 tags and 2
        // models give 5 items typed 0,0,0,1,1. The result is held back 3 seconds and then
        // delivered on the main thread.
        Disposable subscribe = loadTags().zipWith(
                loadModels(),
                (response, item) -> {
                    List<TagItem> tagItems = new ArrayList<TagItem>();

                    List<TagItem> blogTags = ListUtils.map(response.getTags(),
                            it -> new TagItem(it.getId(), it.getName(), 0));
                    List<TagItem> carModelTags = ListUtils.map(item,
                            it -> new TagItem(it.getId(), it.getName(), 1));

                    tagItems.addAll(blogTags);
                    tagItems.addAll(carModelTags);
                    return tagItems;
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).delay(3000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((List<TagItem> it) -> showTags(it), e -> showError());
        // Tracking this subscription lets onDestroy cancel a pending delayed emission.
        subscriptions.add(subscribe);
    }

    private void searchBlogs(int brandId,
                             String sort,
                             String models, String search) {
        // Always requests the first page of 10, so each new query replaces the list; the tags
        // string is passed in as the models filter.
        loadBlogs(brandId, search, sort, models, 10, 0);
    }

    private void showTags(List<TagItem> tags) {
        presenter.showFilterTags(tags);
    }

    private void showError() {
        App.getComponent().getNotifier().showError(R.string.all_some_error);
    }

    public void bindSearch(io.reactivex.Observable<CharSequence> charSequenceObservable,
                           int brandId,
                           String sort, String tags, boolean autocompleteAllowed) {
        // Removing the old chain from the CompositeDisposable also disposes it, so only the newest
        // bound input drives searches.
        if (searchSubscription != null && !searchSubscription.isDisposed())
            subscriptions.remove(searchSubscription);
        // With autocompleteAllowed, the first two emissions are skipped. After that, text is
        // debounced 300 ms, so only a pause in typing triggers searchBlogs with the brand, sort
        // and tags captured here. Errors are only logged, and they end the chain.
        Disposable subscribe = searchSubscription = charSequenceObservable
                .skip(autocompleteAllowed ? 2L : 0L)
                .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> searchBlogs(brandId, sort, tags, charSequence),
                        throwable -> timber.log.Timber.d(throwable, "addSearchChannelTextChanges error:"));
        subscriptions.add(subscribe);
    }


    /**
     * Reports the server's message together with the user id when the follow succeeds; non-success
     * codes show nothing here.
     */
    public void followUser(int userId){
        App.getComponent().getApi().followUser(userId).enqueue(new ArbaCallback<FollowResponse>(presenter) {
            @Override
            public void onResponse(Response<FollowResponse> httpResponse) {
                if (httpResponse.isSuccessful()) {
                    presenter.showFollowResult(userId, httpResponse.body().message);
                }
            }
        });
    }

    public void loadBlogs(int brandId, String search, String sortBy, String models, int limit, int offset) {
        // A one-character query sends no request and shows no loader; empty text is allowed and
        // loads the unfiltered list.
        if (search.length() == 1) {
            return;
        }
        presenter.showLoading();
        // An offset of 0 means the list is replaced rather than extended.
        boolean isFirstPage = offset == 0;

        // Brand and model filters share one id array, while car filters are sent as a separate
        // array.
        ArrayList<FilterItem> vehicleIds = new ArrayList<>();
        vehicleIds.addAll(presenter.getBrandFilterList());
        vehicleIds.addAll(presenter.getModelFilterList());

        App.getComponent().getApi().getBlogBrand(App.getComponent().getPreferences().getLangCode(),
                brandId, search, sortBy, CarIdUtils.toIdArray(vehicleIds), CarIdUtils.toIdArray(presenter.getCarFilterList()), models, limit, offset)
                .enqueue(new ArbaCallback<BlogsResponse>(presenter) {
                    @Override
                    public void onResponse(Response<BlogsResponse> httpResponse) {
                        if (presenter == null) {
                            return;
                        }
                        presenter.hideLoading();
                        if (httpResponse.body() != null && httpResponse.body().blog != null) {
                            List<CarModel> result = httpResponse.body().blog;

                            // A page with fewer items than limit marks the end: with limit 10, 7
                            // results call showLastPage. Exactly 10 results do not, so a next page
                            // is still requested and may come back empty.
                            if (result.isEmpty() || result.size() < limit) {
                                presenter.showLastPage();
                            }

                            // A full page on the first load with an empty query calls
                            // showEmptyBlog; a full page in any other case calls showLoadedPage.
                            if (!result.isEmpty() && result.size() >= limit) {
                                if (isFirstPage && search.isEmpty()) {
                                    presenter.showEmptyBlog();
                                } else {
                                    presenter.showLoadedPage();
                                }
                            }
                            if (isFirstPage) {
                                presenter.showBlogCars(result);
                            } else {
                                presenter.appendBlogCars(result);
                            }
                        }
                    }
                });

    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Splits the selected tags by type into blog and car model id arrays; types other than 0 and 1
     * are dropped. The page size is 10, and the loader is hidden on response even when showLoading
     * was false.
     */
    public void loadPosts(boolean isFirstPage, int offset, boolean showLoading, List<TagItem> tags) {
        if (showLoading) presenter.showLoading();
        List<Integer> blogTags = new ArrayList<>();
        List<Integer> carModelTags = new ArrayList<>();

        for (TagItem item : tags) {
            if (item.getType() == 0) {
                blogTags.add(item.getId());
            } else if (item.getType() == 1) {
                carModelTags.add(item.getId());
            }
        }

        App.getComponent().getApi().getPostsFeedByBrand(brandId, ListUtils.toIntArray(blogTags),
                ListUtils.toIntArray(carModelTags),
                App.getComponent().getPreferences().getLangCode(),
                10, offset)
                .enqueue(new ArbaCallback<List<PostModel>>(presenter) {
                    @Override
                    public void onResponse(Response<List<PostModel>> httpResponse) {
                        presenter.hideLoading();
                        List<PostModel> posts = httpResponse.body();
                        if (posts != null) {
                            presenter.showPosts(isFirstPage, posts);
                        }
                    }
                });
    }


    /**
     * Sets both fields before loadFilterTags, which reads them; each call starts a new tag load.
     */
    public void setBrand(int brandId, String type) {
        this.brandId = brandId;
        this.vehicleType = type;
        loadFilterTags();
    }

    /**
     * Flips the current user's like on a car: with no liked entry it posts a like, otherwise it
     * deletes that like by its id. The car object is changed in place, and updateLikes redraws
     * position pos.
     */
    public void toggleLike(CarModel car, int pos) {
        presenter.showLoading();
        if (car.liked == null) {
            App.getComponent().getApi().postVehicleLike(car.id, App.getComponent().getPreferences().getUserId()).enqueue(new Callback<VehicleLikesResponse>() {
                @Override
                public void onFailure(Call<VehicleLikesResponse> call, Throwable t) {
                    presenter.hideLoading();
                    showError();
                }

                @Override
                public void onResponse(Call<VehicleLikesResponse> call, Response<VehicleLikesResponse> httpResponse) {
                    presenter.hideLoading();
                    if (httpResponse != null && httpResponse.body() != null) {
                        final List<VehicleLike> newLikes = httpResponse.body().getLikedBy();
                        final List<VehicleLike> userLike = httpResponse.body().getUserLike();
                        // The server's first user like becomes car.liked, so the next toggle
                        // deletes it. likesCount is adjusted locally, while the likes list comes
                        // from the response.
                        car.liked = userLike != null && !userLike.isEmpty() ? userLike.get(0) : null;
                        car.likesCount++;
                        car.likes = newLikes;
                        presenter.updateLikes(car, pos);
                    }
                }
            });
        } else {
            App.getComponent().getApi().deleteVehicleLike(car.liked.id).enqueue(new Callback<VehicleLikesResponse>() {
                @Override
                public void onFailure(Call<VehicleLikesResponse> call, Throwable t) {
                    presenter.hideLoading();
                    showError();
                }

                @Override
                public void onResponse(Call<VehicleLikesResponse> call, Response<VehicleLikesResponse> httpResponse) {
                    presenter.hideLoading();
                    // The deletion counts only when getDeleted matches the text_ok string
                    // resource, ignoring case; any other answer leaves the car unchanged.
                    if (httpResponse != null && httpResponse.body() != null && httpResponse.body().getDeleted() != null
                            && httpResponse.body().getDeleted().equalsIgnoreCase(App.getComponent().getContext().getString(R.string.text_ok))) {
                        car.liked = null;
                        final List<VehicleLike> newLikes = httpResponse.body().getLikedBy();
                        car.likesCount--;
                        car.likes = newLikes;
                        presenter.updateLikes(car, pos);
                    }
                }
            });
        }
    }

    /**
     * Redraws the tab stored in tabIndex without calling setTabState; any other index value does
     * nothing.
     */
    public void restoreTab() {
        switch (tabIndex) {
            case 0:
                presenter.showBlogTab();
                break;
            case 1:
                presenter.showPostsTab();
                break;
        }
    }

    public void selectPostsTab() {
        // Returning early keeps setTabState from firing when this tab is already selected.
        if (tabIndex == 1) return;
        tabIndex = 1;
        presenter.setTabState(tabIndex);
    }

    /**
     * An openPostId of -1 skips all work; otherwise the post loaded is the pending one from
     * preferences, not openPostId.
     */
    public void handlePendingPost(int openPostId) {
        if (openPostId == -1) return;
        int pendingPostId = App.getComponent().getPreferences().getPendingPostId();
        if (pendingPostId == -1) return;
        // Resetting to -1 before the request means the pending post loads only once, even if the
        // request fails.
        App.getComponent().getPreferences().setPendingPostId(-1);
        loadPost(pendingPostId);
    }

    public void selectBlogTab() {
        if (tabIndex == 0) return;
        tabIndex = 0;
        presenter.setTabState(tabIndex);
    }

    /**
     * Clears both of the user's own counters, then sets dislikesCountMy to 1 only if the server
     * reports currentValue true, so a like and a dislike never show together. The total comes from
     * globalLikesCount.
     */
    public void dislikePost(PostModel post){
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
     * Mirrors dislikePost but sets likesCountMy; for example, currentValue false leaves both
     * counters at 0.
     */
    public void likePost(PostModel post){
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
}
