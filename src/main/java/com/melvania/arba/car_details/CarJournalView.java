/*
 * Screen contract for a car journal: CarJournalPresenter calls these methods to show the header,
 * the first or further posts, paging state, awards, follow state, and single-post updates or
 * removals.
 */
package com.melvania.arba.car_details;

import com.melvania.arba.api.models.Award;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface CarJournalView extends BaseView {

    void showFirstPosts(List<PostModel> result);

    void showMorePosts(List<PostModel> result);

    void removePost(PostModel post);

    /**
     * Called whenever a page holds fewer than 10 posts.
     */
    void showEmptyState();

    void showNoMore();

    void showHasMore();

    void updatePost(PostModel post);

    void showCarHeader(CarModel carModel);

    void updateFollowState(Boolean isFollowing);

    void showAwards(List<Award> awards);
}
