package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostQuestionsAdapter$PostQuestionsViewHolder_ViewBinding implements Unbinder {
    public PostQuestionsAdapter$PostQuestionsViewHolder_ViewBinding(PostQuestionsAdapter.PostQuestionsViewHolder target, View source) {
        target.userAvatar = Utils.d(source, R.id.ivQuestionsUserAvatar, "field 'userAvatar'", CircleImageView.class);
        target.userName = Utils.d(source, R.id.tvQuestionsUserName, "field 'userName'", TextView.class);
        target.ivVerification = Utils.d(source, R.id.tvQuestionsUserVerification, "field 'ivVerification'", ImageView.class);
        target.carModelName = Utils.d(source, R.id.tvQuestionsUserInfo, "field 'carModelName'", TextView.class);
        target.butMore = Utils.d(source, R.id.ivQuestionsDotsMoreBtn, "field 'butMore'", ImageView.class);
        target.postImage = Utils.d(source, R.id.ivQuestionsUserVehicleImage, "field 'postImage'", ImageView.class);
        target.createTime = Utils.d(source, R.id.tvQuestionsDate, "field 'createTime'", TextView.class);
        target.caption = Utils.d(source, R.id.tvQuestionsCaption, "field 'caption'", ExpandableTextView.class);
        target.ivCommentsBtn = Utils.d(source, R.id.ivQuestionsCommentBtn, "field 'ivCommentsBtn'", ImageView.class);
        target.tvCommentsCount = Utils.d(source, R.id.tvQuestionsCommentsCount, "field 'tvCommentsCount'", TextView.class);
    }

    /**
     * Nothing is released on unbind, so the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
