/*
 * Screen contract for the members list: list states (content, empty search, end of list), the main
 * and search lists, garage display, follow and removal results, request row removal and channel
 * deletion.
 */
package com.melvania.arba.channels.presenters;

import com.melvania.arba.api.models.CombinedMembersModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface MembersView extends BaseView {
    void showEmptySearch();

    void showContent();

    void showGarage(GarageResponse garage, UserModel user, int position, CombinedMembersModel item);

    void onFollowed(int userId, int position, String message);

    void showSearchResults(List<CombinedMembersModel> members);

    void showEndOfList();

    void onMemberRemoved(int position);

    void showMembers(List<CombinedMembersModel> items);

    void removeRequest(int position);

    void onChannelDeleted();
}
