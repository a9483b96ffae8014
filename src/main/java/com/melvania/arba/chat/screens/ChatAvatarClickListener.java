/*
 * Callback through which chat screens report a tapped user's numeric id.
 */
package com.melvania.arba.chat.screens;

import com.melvania.arba.utils.ChannelActionListener;

public interface ChatAvatarClickListener extends ChannelActionListener {

    void onUserClicked(int userId);
}
