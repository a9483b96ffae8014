/*
 * Holds views for a photo message row with a rating bar, sender name, avatar, time and date
 * divider. It looks up the same ids as MyImageViewHolder plus chatRating and tvChatMyImageName, so
 * its layout must define all of them. The rating is set to indicator mode here, so it only
 * displays a value and does not accept touches.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.utils.RatingView;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

class RatedImageViewHolder extends RecyclerView.ViewHolder {

	RatingView ratingView;
	public SelectableRoundedImageView imageView;
	public TextView nameText;
	public CircleImageView avatarView;
	TextView dateText;
	TextView dateDividerText;

	public RatedImageViewHolder(View view) {
		super(view);
		ratingView = view.findViewById(R.id.chatRating);
		ratingView.setIsIndicator(true);
		imageView = view.findViewById(R.id.ivChatMyImageMessage);
		nameText = view.findViewById(R.id.tvChatMyImageName);
		avatarView = view.findViewById(R.id.ivChatMyImageAvatar);
		dateText = view.findViewById(R.id.tvChatMyImageDate);
		dateDividerText = view.findViewById(R.id.tvChatDateDivider);
	}
}
