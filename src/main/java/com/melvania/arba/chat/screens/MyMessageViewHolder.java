/*
 * Holds view references for one of the current user's text messages: the expandable text, avatar,
 * time and date divider. ChatMessagesAdapter fills them on every bind of view type 0.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

class MyMessageViewHolder extends RecyclerView.ViewHolder {

	ExpandableTextView messageText;
	CircleImageView avatarView;
	TextView dateText;
	TextView dateDividerText;

	MyMessageViewHolder(View view) {
		super(view);
		messageText = view.findViewById(R.id.tvChatMyMessage);
		avatarView = view.findViewById(R.id.ivChatMyAvatar);
		dateText = view.findViewById(R.id.tvChatMyDate);
		dateDividerText = view.findViewById(R.id.tvChatDateDivider);
	}
}
