/*
 * Callbacks that FollowPresenter uses to show a followers or followings page and a follow result
 * message, and to report a removed or approved follower by row position.
 */
package com.melvania.arba.lifetime.presenter;

import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface FollowView extends BaseView {
    void showFollowers(List<LifetimeModel> lifetimeList, boolean append);

    void showFollowResult(int userId, int adapterPosition, String result);

    void onFollowerRemoved(int position);

    void onFollowerApproved(LifetimeModel model, int position);
}
