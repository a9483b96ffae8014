/*
 * Callbacks a posts screen implements so PostsPresenter can show paged posts, update or remove one
 * post, toggle the banner and list cars.
 */
package com.melvania.arba.posts;

import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface PostsView extends BaseView {
    void showBannerContainer();

    void showCompanyCars(int entityId);

    void showCars(List<CarModel> cars);

    void showBanner(BannerModel banner, int tagPos);

    void updatePost(PostModel post);

    /**
     * refresh arrives unchanged from loadPosts.
     */
    void showPosts(boolean refresh, List<PostModel> posts);

    void hideBanner();

    void removePost(int postId);
}
