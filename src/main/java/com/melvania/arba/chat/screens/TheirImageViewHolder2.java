/*
 * Holds the views of an image row sent by another user, which ChatAdapter fills for view type 3;
 * every view is looked up once in the constructor.
 */
package com.melvania.arba.chat.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.utils.RatingView;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

class TheirImageViewHolder2 extends RecyclerView.ViewHolder {

        RatingView ratingView;
        public TextView nameText;
        TextView dateText;
        TextView dateDividerText;
        public CircleImageView avatarView;
        public SelectableRoundedImageView imageView;

        public TheirImageViewHolder2(View v) {
            super(v);
            ratingView = v.findViewById(R.id.chatRating);
            // Indicator mode makes the rating display-only, so touches do not change the stars
            // ChatAdapter sets.
            ratingView.setIsIndicator(true);
            imageView = v.findViewById(R.id.ivChatTheirImageMessage);
            nameText = v.findViewById(R.id.tvChatTheirImageName);
            avatarView = v.findViewById(R.id.ivChatTheirImageAvatar);
            dateText = v.findViewById(R.id.tvChatTheirImageDate);
            dateDividerText = v.findViewById(R.id.tvChatDateDivider);
        }
    }
