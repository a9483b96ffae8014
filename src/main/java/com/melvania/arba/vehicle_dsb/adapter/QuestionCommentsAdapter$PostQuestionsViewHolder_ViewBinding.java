/*
 * Fills the twelve view fields of QuestionCommentsAdapter.PostQuestionsViewHolder from the
 * question header row: the ten views of the question layout plus the collapse button, a
 * ConstraintLayout, and the arrow image. Each view is found by resource id in the root view and
 * cast to its field's type. Utils.findRequiredViewAsType throws, naming the field, if the id is
 * absent or the type differs. The ten shared ids match those bound for PostQuestionsAdapter's
 * holder, since both holders inflate item_question_post.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionCommentsAdapter$PostQuestionsViewHolder_ViewBinding implements Unbinder {
    public QuestionCommentsAdapter$PostQuestionsViewHolder_ViewBinding(QuestionCommentsAdapter.PostQuestionsViewHolder target, View source) {
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.ivQuestionsUserAvatar, "field 'userAvatar'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tvQuestionsUserName, "field 'userName'", TextView.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.tvQuestionsUserVerification, "field 'ivVerification'", ImageView.class);
        target.carModelName = Utils.findRequiredViewAsType(source, R.id.tvQuestionsUserInfo, "field 'carModelName'", TextView.class);
        target.butMore = Utils.findRequiredViewAsType(source, R.id.ivQuestionsDotsMoreBtn, "field 'butMore'", ImageView.class);
        target.postImage = Utils.findRequiredViewAsType(source, R.id.ivQuestionsUserVehicleImage, "field 'postImage'", ImageView.class);
        target.createTime = Utils.findRequiredViewAsType(source, R.id.tvQuestionsDate, "field 'createTime'", TextView.class);
        target.caption = Utils.findRequiredViewAsType(source, R.id.tvQuestionsCaption, "field 'caption'", ExpandableTextView.class);
        target.ivCommentsBtn = Utils.findRequiredViewAsType(source, R.id.ivQuestionsCommentBtn, "field 'ivCommentsBtn'", ImageView.class);
        target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tvQuestionsCommentsCount, "field 'tvCommentsCount'", TextView.class);
        // The collapse button must exist in the layout as well; the holder's constructor makes it
        // visible and attaches the toggle.
        target.collapseBtn = Utils.findRequiredViewAsType(source, R.id.clCommentsCollapseBtn, "field 'collapseBtn'", ConstraintLayout.class);
        target.tvCommentsArrowUp = Utils.findRequiredViewAsType(source, R.id.tvQuestionsNewCommentsArrowUp, "field 'tvCommentsArrowUp'", ImageView.class);
    }

    /**
     * Empty, so all twelve fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
