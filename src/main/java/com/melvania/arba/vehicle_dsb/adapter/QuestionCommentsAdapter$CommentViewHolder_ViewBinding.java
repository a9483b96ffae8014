/*
 * Fills the nine view fields of QuestionCommentsAdapter.CommentViewHolder from a comment row's
 * root view: avatar, police badge, user name, verification icon, time, more button, image, play
 * icon and expandable comment text. Each view is found by resource id and cast to its widget type.
 * A missing id or a view of another type makes Utils.findRequiredViewAsType throw with the quoted
 * field name in its message. unbind does nothing.
 */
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
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.policeBadge = Utils.findRequiredViewAsType(source, R.id.police_badge, "field 'policeBadge'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'time'", TextView.class);
        target.ivButMore = Utils.findRequiredViewAsType(source, R.id.iv_but_more, "field 'ivButMore'", ImageView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivQuestionCommentImage, "field 'ivImage'", ImageView.class);
        target.ivPlayBtn = Utils.findRequiredViewAsType(source, R.id.ivPlayIcon, "field 'ivPlayBtn'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'text'", ExpandableTextView.class);
    }

    /**
     * Empty, so all nine fields stay assigned after unbinding.
     */
    @Override
    public void unbind() {
    }
}
