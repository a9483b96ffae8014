/*
 * Assigns each view field of a ServiceReviewAdapter.ReviewPostHolder from one inflated review row;
 * ButterKnife.bind in the holder's constructor locates this class by the holder's binary name with
 * _ViewBinding appended and calls this constructor. It runs once per holder, not per bind, so
 * every later rebind reuses the same view references.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceReviewAdapter$ReviewPostHolder_ViewBinding implements Unbinder {
    /**
     * source is the row's root view; each required lookup casts the found view to the given class
     * and throws with the quoted field description if the id is missing from the row layout.
     */
    public ServiceReviewAdapter$ReviewPostHolder_ViewBinding(ServiceReviewAdapter.ReviewPostHolder target,
                                                             View source) {
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_avatar, "field 'userAvatar'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_name, "field 'userName'", TextView.class);
        target.carModelName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_model, "field 'carModelName'", TextView.class);
        target.likeBut = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_heat, "field 'likeBut'", CheckBox.class);
        target.commentBut = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_comment, "field 'commentBut'", ImageView.class);
        target.createTime = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_creation_date, "field 'createTime'", TextView.class);
        target.postInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_info, "field 'postInfo'", TextView.class);
        // caption and tvUserComment are typed as the app's ExpandableTextView, so the row layout
        // must declare that class at those ids or the typed lookup fails.
        target.caption = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_caption, "field 'caption'", ExpandableTextView.class);
        target.butShowComments = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_comments, "field 'butShowComments'", TextView.class);
        target.butMore = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_more, "field 'butMore'", ImageView.class);
        target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", ImageView.class);
        // divider is a plain View field, so the untyped lookup is used and no cast happens.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvUserComment = Utils.findRequiredViewAsType(source, R.id.tv_post_user_comment, "field 'tvUserComment'", ExpandableTextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        // This FlexboxLayout is the row that renderServiceTags clears and refills on every bind.
        target.containerServiceList = Utils.findRequiredViewAsType(source, R.id.container_service_list, "field 'containerServiceList'", FlexboxLayout.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.titleReplyTV = Utils.findRequiredViewAsType(source, R.id.titleReplyTV, "field 'titleReplyTV'", TextView.class);
        target.replyLayout = Utils.findRequiredViewAsType(source, R.id.replyLayout, "field 'replyLayout'", RelativeLayout.class);
        target.moreReplyIV = Utils.findRequiredViewAsType(source, R.id.moreReplyIV, "field 'moreReplyIV'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
