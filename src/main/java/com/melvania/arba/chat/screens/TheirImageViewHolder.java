/*
 * Holds view references for a photo message from another user. avatarView is public because
 * ChatMessagesAdapter sets its click listener, which opens that sender's profile through the
 * avatar listener.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

class TheirImageViewHolder extends RecyclerView.ViewHolder {

	public SelectableRoundedImageView imageView;
	public CircleImageView avatarView;
	TextView dateText;
	TextView dateDividerText;

	public TheirImageViewHolder(View view) {
		super(view);
		imageView = view.findViewById(R.id.ivChatTheirImageMessage);
		avatarView = view.findViewById(R.id.ivChatTheirImageAvatar);
		dateText = view.findViewById(R.id.tvChatTheirImageDate);
		dateDividerText = view.findViewById(R.id.tvChatDateDivider);
	}
}
