package com.melvania.arba.chat.view;

import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

/**
 * An interface for displaying the messages of a conversation.
 */
public interface MessageListView extends BaseView {

    /**
     * The current user's id is passed alongside the conversation's messages.
     */
    void showConversationMessages(List<DirectMsgData> directMsgData, String myUserId);

}
