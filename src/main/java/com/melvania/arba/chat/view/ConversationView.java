package com.melvania.arba.chat.view;

import com.melvania.arba.api.models.Conversation;
import com.melvania.arba.mvp2.BaseView;

/**
 * An interface for displaying a conversation.
 */
public interface ConversationView extends BaseView {

    void showConversation(Conversation conversation);

    /**
     * Errors arrive as a ready-made message string, separate from the empty state.
     */
    void showError(String message);

    void showEmptyState();

    /** The presenter's name for the call that hands the view the current user's id. */
    default void setCurrentUserId(String id) { showError(id); }
}
