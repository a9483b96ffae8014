/*
 * Declares a vehicle details screen's calls for its car, feed, posts, galleries, awards, follow
 * state, loading, empty and retry handling, and load-more paging; three of the methods have
 * defaults.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.Award;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface VehicleDetailsView extends BaseView {

    default void showGallery(GalleryModel gallery) { onImageDeleted(gallery); }

    void showGalleryDetails(GalleryModel gallery);

    void showFeed(List<PostModel> feed);

    void showCar(CarModel car);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showPosts(List<PostModel> posts);

    void showGalleries(List<GalleryModel> galleries);

    /**
     * Does nothing unless overridden, so implementors can skip single-post updates.
     */
    default void showPost(PostModel post) { }

    /**
     * Boxed Boolean, so null can arrive; unboxing it without a check throws NullPointerException.
     */
    void setFollowed(Boolean followed);

    void showAwards(List<Award> awards);

    // The journal screen's names: the presenter's showGallery after a delete and removePost land here.
    void onImageDeleted(GalleryModel gallery);

    void onPostRemoved(PostModel post);

    default void removePost(PostModel post) { onPostRemoved(post); }

    void onRetryClicked();

    void resetLoadMore();

    void loadMoreComplete();

    void loadMoreEnd();
}
