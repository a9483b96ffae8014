/*
 * Receives a member's rank data and the signal that a rank update finished.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.mvp2.BaseView;

public interface RankView extends BaseView {
    void showRank(AdminModel admin);

    void onRankUpdated();
}
