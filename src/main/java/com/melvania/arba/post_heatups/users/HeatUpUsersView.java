/*
 * Screen contract for HeatUpUsersPresenter: one page of reacting users and the outcome of
 * following one of them.
 */
package com.melvania.arba.post_heatups.users;

import com.melvania.arba.api.models.UserModelHeatup;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface HeatUpUsersView extends BaseView {

    void showUsers(List<UserModelHeatup> users, boolean showNext);
    void showFollowResult(int userId, int position, String message);
}
