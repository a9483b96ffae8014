/*
 * Pages through the users who reacted to a post and lets the viewer follow one of them. Both
 * requests report back through HeatUpUsersView, passing along the position or showNext flag the
 * caller gave so the view can place the result.
 */
package com.melvania.arba.post_heatups.users;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.responses.FollowResponse;
import com.melvania.arba.api.responses.HeatUpUserListResponse;
import com.melvania.arba.mvp2.BasePresenter;

import retrofit2.Response;

public class HeatUpUsersPresenter extends BasePresenter<HeatUpUsersView> {

    public HeatUpUsersPresenter(HeatUpUsersView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * The position is passed back unchanged so that the view can update that row; non-success
     * codes show nothing.
     */
    public void followUser(int userId,int position) {
        App.getComponent().getApi().followUser(userId).enqueue(new ArbaCallback<FollowResponse>(view) {
            @Override
            public void onResponse(Response<FollowResponse> httpResponse) {
                if (httpResponse.isSuccessful()) {
                    view.showFollowResult(userId,position,httpResponse.body().message);
                }
            }
        });
    }

    public void loadHeatUpUsers(int postId, int page, int limit, boolean showNext) {
        view.showLoading();
        // The API takes limit before page, the reverse of this method's parameter order.
        App.getComponent().getApi().getHeatUpPostUsers(postId, limit, page).enqueue(new ArbaCallback<HeatUpUserListResponse>(view) {
            @Override
            public void onResponse(Response<HeatUpUserListResponse> httpResponse) {
                view.hideLoading();
                if (httpResponse.body() != null && httpResponse.body().users != null) {
                    view.showUsers(httpResponse.body().users,showNext);
                }
            }
        });
    }
}
