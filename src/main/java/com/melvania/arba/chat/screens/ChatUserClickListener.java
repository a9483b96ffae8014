package com.melvania.arba.chat.screens;

import com.melvania.arba.utils.ChannelActionListener;

/**
 * Channel actions plus a user tap, identified by a numeric user id.
 */
interface ChatUserClickListener extends ChannelActionListener {

    void onUserClicked(int userId);
}
