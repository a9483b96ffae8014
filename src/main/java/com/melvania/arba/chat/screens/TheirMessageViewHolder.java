/*
 * Holds view references for a text message from another user. ChatMessagesAdapter fills the text
 * with mention formatting and makes the avatar report the sender id when tapped.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

class TheirMessageViewHolder extends RecyclerView.ViewHolder {

	ExpandableTextView messageText;
	public CircleImageView avatarView;
	TextView dateText;
	TextView dateDividerText;

	TheirMessageViewHolder(View view) {
		super(view);
		messageText = view.findViewById(R.id.tvChatTheirMessage);
		avatarView = view.findViewById(R.id.ivChatTheirAvatar);
		dateText = view.findViewById(R.id.tvChatTheirDate);
		dateDividerText = view.findViewById(R.id.tvChatDateDivider);
	}
}
