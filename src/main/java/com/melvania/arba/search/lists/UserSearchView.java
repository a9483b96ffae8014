/*
 * Callbacks a user search screen implements: replacing or appending users, result states, garage
 * display, follower removal and approval, follow messages and setting the query text.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface UserSearchView extends BaseView {

    void setUsers(List<UserModel> users);

    void addUsers(List<UserModel> users);

    void showGarage(GarageResponse garage, UserModel user, int position);

    void showPartialResults();

    void showFullResults();

    void showRemovedFollower(int position);

    void showFollowMessage(int followId, int position, String message);

    void setSearchQuery(String query);

    void showNoResults();

    void showApproved(UserModel model, int position);
}
