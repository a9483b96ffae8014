/*
 * Drives a vehicle's journal screen. setCarId stores the car and starts loadCarDetails, which
 * fetches the first page of blog posts and the gallery together and, in a separate request, the
 * car's awards. Post pages go through applyBlogResponse, which both the first load and loadJournal
 * use to choose between replacing and appending and to decide whether more pages can be requested.
 * The remaining methods each send one action (image upload, cover choice, deletion, follow toggle)
 * and report the response to the same view, showing progress before the request and hiding it in
 * the response handler. carId must be set before any journal load, because the loads read it.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.AddImageResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.CarAchievementsResponse;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.GalleryResponse;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.vehicle_dsb.view.VehicleDetailsView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

public class CarJournalPresenter extends FileLoadPresenter<VehicleDetailsView> {
    /**
     * Holds only the zipped posts-and-gallery load, so a repeat loadCarDetails can cancel one
     * still in flight; the awards request is not tracked here.
     */
    private Disposable subscription;
    /**
     * Car whose journal, gallery and awards are requested; it stays 0 until setCarId is called.
     */
    private int carId;

    // The typed view FileLoadPresenter keeps as presenter (BasePresenter's view is raw here).
    private final VehicleDetailsView view = presenter;

    public CarJournalPresenter(VehicleDetailsView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void addImage2(int carId, String fileName) {
        view.showProgress();
        RequestBody requestBodyFile = null;
        if (!TextUtils.isEmpty(fileName)) {
            final File file = new File(fileName);
            requestBodyFile = RequestBody.create
                    (
                            MediaType.parse("image/*"),
                            ImageUtils.compressFile(file).toByteArray()
                    );
        }
        App.getComponent().getApi().addImage(carId, requestBodyFile)
                .enqueue(new ArbaCallback<AddImageResponse>(view) {
                    @Override
                    public void onResponse(Response<AddImageResponse> result) {
                        view.hideProgress();
                        AddImageResponse response = result.body();
                        if (response != null) {
                            view.showGalleryDetails(response.image);
                        }
                    }
                });
    }

    /**
     * Starts the first-page load. Posts (10 from offset 0) and gallery images are requested on the
     * io scheduler and zipped, so the view is updated only after both have arrived; if either
     * fails, onLoadError runs instead.
     */
    public void loadCarDetails() {
        view.showProgress();
        // Cancel an earlier zip so that its late results cannot overwrite those for the current
        // carId.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        subscription = Observable.zip
                (
                        App.getComponent().getRxApi().getBlogPosts(carId, 10, 0)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        App.getComponent().getRxApi().getBlogImages(carId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        this::combineResults
                )
                .subscribe(ignored -> {}, this::onLoadError);

        // Awards are requested for this car alone, with a limit of 10 from offset 0, and
        // independently of the zip. A missing or empty list leaves the view's awards untouched.
        App.getComponent().getApi().getCarProgress(new int[]{carId}, null, null, null, 0, 10)
                .enqueue(new ArbaCallback<CarAchievementsResponse>(view) {
                    @Override
                    public void onResponse(Response<CarAchievementsResponse> result) {
                        if (result.body() != null && result.body().awards != null && !result.body().awards.isEmpty()) {
                            view.showAwards(result.body().awards);
                        }
                    }

                });
    }

    /**
     * Zip combiner that does the UI work itself on the main thread. The Integer is returned only
     * because zip must produce a value, and the subscriber ignores it. replace=true makes this
     * first page replace the car and the post list.
     */
    private Integer combineResults(BlogsResponse response, GalleryResponse galleryResponse) {
        view.hideProgress();
        applyBlogResponse(response, true);
        if (galleryResponse != null && galleryResponse.images != null) {
            view.showGalleries(galleryResponse.images);
        }

        return 0;
    }

    /**
     * Loads one page of 10 posts from offset. replace=true redraws the car and posts and resets
     * paging; false appends the page through showFeed.
     */
    public void loadJournal(final boolean replace, int offset) {
        view.showProgress();
        App.getComponent().getApi().getCarJournal(carId, 10, offset)
                .enqueue(new ArbaCallback<BlogsResponse>(view) {
                    @Override
                    public void onResponse(Response<BlogsResponse> result) {
                        view.hideProgress();
                        if (result != null) {
                            applyBlogResponse(result.body(), replace);
                        }
                    }
                });
    }

    /**
     * Reads only the first blog entry, which supplies both the car and its posts. A null response
     * or an empty blog list leaves the view unchanged, including its load-more state.
     */
    private void applyBlogResponse(BlogsResponse response, boolean replace) {
        if (response == null) {
            return;
        }

        if (response.blog != null && !response.blog.isEmpty()) {
            CarModel car = response.blog.get(0);
            List<PostModel> posts = response.blog.get(0).posts;

            // A full page means more posts may follow
            if (!posts.isEmpty() && posts.size() >= 10) {
                // Example: 10 posts make a full page, so a replacing load re-arms load-more and an
                // appending load marks the current load-more as complete.
                if (replace) {
                    view.resetLoadMore();
                } else {
                    view.loadMoreComplete();
                }
            } else {
                // Example: 7 posts mean a short page, so loadMoreEnd stops further page requests.
                view.loadMoreEnd();
            }
            // A replacing load also shows the car header; an appending load only adds posts.
            if (replace) {
                view.showCar(car);
                view.showPosts(posts);
            } else {
                view.showFeed(posts);
            }
        }
    }

    /**
     * Shared by both zipped requests: it hides progress, records the error in Crashlytics and
     * shows a generic toast.
     */
    private void onLoadError(Throwable error) {
        view.hideProgress();
        FirebaseCrashlytics.getInstance().recordException(error);
        App.getComponent().getToaster().show(R.string.all_some_error);
    }

    /**
     * The response only hides progress; the view is not told which image became the cover.
     */
    public void setCoverImage(int imageId) {
        view.showProgress();
        App.getComponent().getApi().selectImageAsCover(imageId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> result) {
                        view.hideProgress();
                    }
                });
    }

    /**
     * Setting the car always starts a fresh first-page load and cancels a zipped load still
     * running for an earlier car.
     */
    public void setCarId(int carId) {
        this.carId = carId;
        loadCarDetails();
    }

    /**
     * When the response arrives, the removed image object is passed to showGallery.
     */
    public void deleteImage(GalleryModel image) {
        view.showProgress();
        App.getComponent().getApi().removeImage(image.id).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> result) {
                view.hideProgress();
                view.showGallery(image);
            }
        });
    }

    /**
     * When the response arrives, the same post object is handed to view.removePost.
     */
    public void deletePost(PostModel post) {
        view.showProgress();
        App.getComponent().getApi().removePost(post.id).enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> result) {
                view.hideProgress();
                view.removePost(post);
            }
        });
    }

    /**
     * The follow state is read from the response's isFollowing rather than flipped locally, so the
     * view shows what the server returned.
     */
    public void toggleFollow(int LogbookId) {
        view.showProgress();
        App.getComponent().getApi().followLogbook(LogbookId).enqueue(new ArbaCallback<FollowResponse>(view) {
            @Override
            public void onResponse(Response<FollowResponse> result) {
                view.hideProgress();
                view.setFollowed(result.body().isFollowing);
            }
        });
    }

}
