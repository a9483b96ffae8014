package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionCommentsAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    public QuestionCommentsAdapter$CommentViewHolder_ViewBinding(QuestionCommentsAdapter.CommentViewHolder target, View source) {
        target.ivAvatar = Utils.d(source, R.id.iv_comment_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.policeBadge = Utils.d(source, R.id.police_badge, "field 'policeBadge'", ImageView.class);
        target.tvUserName = Utils.d(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivVerification = Utils.d(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.time = Utils.d(source, R.id.tv_comment_time, "field 'time'", TextView.class);
        target.ivButMore = Utils.d(source, R.id.iv_but_more, "field 'ivButMore'", ImageView.class);
        target.ivImage = Utils.d(source, R.id.ivQuestionCommentImage, "field 'ivImage'", ImageView.class);
        target.ivPlayBtn = Utils.d(source, R.id.ivPlayIcon, "field 'ivPlayBtn'", ImageView.class);
        target.text = Utils.d(source, R.id.tv_comment, "field 'text'", ExpandableTextView.class);
    }

    /**
     * Nothing is released on unbind.
     */
    @Override
    public void unbind() {
    }
}
