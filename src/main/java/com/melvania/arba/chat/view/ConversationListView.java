/*
 * Defines what a conversation list screen must do: show an empty state, show a list of direct
 * messages, of users or of blocked users, and show or hide a loading indicator.
 */
package com.melvania.arba.chat.view;

import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

/**
 * An interface for managing conversations lists and their displaying.
 *
 */
public interface ConversationListView extends BaseView {

    void showEmptyState();

    void showMessages(List<DirectMsgData> conversations);

    void showUsers(List<UserModel> users);

    void showBlockedUsers(List<UserModel> users);

    void showLoading();

    void hideLoading();

}
