/*
 * Callbacks that BlogPresenter uses to page blog cars, show the post feed and filter tags, switch
 * tabs, and update likes and follows.
 */
package com.melvania.arba.car_details;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.widgets.tag.TagItem;

import java.util.ArrayList;
import java.util.List;

public interface BlogView extends BaseView {

    /**
     * Called when a page returns fewer items than were requested.
     */
    void showLastPage();

    void showLoadedPage();

    void showEmptyBlog();

    void updatePost(PostModel post);

    void showFollowResult(int userId, String message);

    void setTabState(int tabState);

    void showBlogTab();

    void showPosts(boolean isFirstPage, List<PostModel> posts);

    void updateLikes(CarModel car, int pos);

    /**
     * Combined with getModelFilterList into one vehicle id array for each blog query.
     */
    ArrayList<FilterItem> getBrandFilterList();

    ArrayList<FilterItem> getModelFilterList();

    ArrayList<FilterItem> getCarFilterList();

    void showPostsTab();

    void showFilterTags(List<TagItem> tags);

    void showBlogCars(List<CarModel> cars);

    void appendBlogCars(List<CarModel> cars);

    void removePost(int postId);
}
