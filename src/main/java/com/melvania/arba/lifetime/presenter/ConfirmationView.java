/*
 * Callbacks that ConfirmationPresenter uses to show pending follow requests and to report a
 * removed or approved request by row position.
 */
package com.melvania.arba.lifetime.presenter;

import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ConfirmationView extends BaseView {
    void showConfirmations(List<LifetimeModel> confirmModels);

    void onFollowerRemoved(int position);

    void onFollowerApproved(LifetimeModel model,int position);
}
