/*
 * Holds view references for one of the current user's photo messages. They are looked up once from
 * the inflated layout, so ChatMessagesAdapter binds without repeated findViewById calls. The date
 * divider id is shared with the other chat row holders.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

class MyImageViewHolder extends RecyclerView.ViewHolder {

	public SelectableRoundedImageView imageView;
	CircleImageView avatarView;
	TextView dateText;
	TextView dateDividerText;

	public MyImageViewHolder(View view) {
		super(view);
		imageView = view.findViewById(R.id.ivChatMyImageMessage);
		avatarView = view.findViewById(R.id.ivChatMyImageAvatar);
		dateText = view.findViewById(R.id.tvChatMyImageDate);
		dateDividerText = view.findViewById(R.id.tvChatDateDivider);
	}
}
