/*
 * Reads and changes a member's rank through the API and reports to a RankView. loadMemberRank
 * shows the fetched member. updateRank2 sends the new rank, channel and reason, then signals that
 * it is done.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.mvp2.BasePresenter;

public class RankPresenter extends BasePresenter<RankView> {

    public RankPresenter(RankView view) {
        super(view);
    }

    @Override
    public void init() {

    }


    public void loadMemberRank(int userId) {
        App.getComponent().getApi().getMemberRank(userId)
            .enqueue(new ArbaCallback<AdminModel>(view) {
                @Override
                public void onResponse(retrofit2.Response<AdminModel> response) {
                    // The response body itself is the member with its rank; a null body shows
                    // nothing.
                    AdminModel admin = response.body();
                    if (admin == null) {
                        return;
                    }

                    view.showRank(admin);
                }
            });
    }


    /**
     * Unlike loadMemberRank, this wraps the call in showLoading2 and hideLoading2, and calls
     * onRankUpdated on any response passed to onResponse.
     */
    public void updateRank2(int userId, String rank, int channelId, String reason) {
        view.showLoading2();
        App.getComponent().getApi().updateRank(userId, rank, channelId,  reason)
            .enqueue(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(retrofit2.Response<BaseResponse> response) {
                    view.hideLoading2();
                    view.onRankUpdated();
                }
            });
    }
}
