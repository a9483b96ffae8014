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


    /**
     * No loader is shown here, and a null model means showRank is not called.
     */
    public void loadMemberRank(int userId) {
        App.getComponent().getApi().getMemberRank(userId)
            .Y(new ArbaCallback<AdminModel>(view) {
                @Override
                public void onResponse(n.t<AdminModel> response) {
                    AdminModel admin = response.a();
                    if (admin == null) {
                        return;
                    }

                    view.showRank(admin);
                }
            });
    }


    /**
     * onRankUpdated follows any response that reaches onResponse. The response body is not read.
     */
    public void updateRank2(int userId, String rank, int channelId, String reason) {
        view.showLoading2();
        App.getComponent().getApi().updateRank(userId, rank, channelId,  reason)
            .Y(new ArbaCallback<BaseResponse>(view) {
                @Override
                public void onResponse(n.t<BaseResponse> response) {
                    view.hideLoading2();
                    view.onRankUpdated();
                }
            });
    }
}
