/*
 * Fills the view fields of a ServicePostAdapter.ServicePostViewHolder from the post-row layout
 * that the adapter inflates. ButterKnife.bind in the holder's constructor finds this class by name
 * and runs this constructor, which assigns every field. Only after that does the holder's
 * constructor hide the data block and attach click listeners, and those steps need the fields
 * already set.
 */
package com.melvania.arba.services.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServicePostAdapter$ServicePostViewHolder_ViewBinding implements Unbinder {
  public ServicePostAdapter$ServicePostViewHolder_ViewBinding(
      ServicePostAdapter.ServicePostViewHolder target, View source) {
    // Each required lookup throws if source lacks the id or holds a view of another class, naming
    // the quoted field. A layout missing any of these ids therefore fails when the holder is
    // created rather than later, at bind time.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_name, "field 'userName'", TextView.class);
    target.carModelName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_model, "field 'carModelName'", TextView.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_image, "field 'postImage'", ImageView.class);
    target.likeBut = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_heat, "field 'likeBut'", CheckBox.class);
    target.dislikeBut = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_dislike, "field 'dislikeBut'", CheckBox.class);
    target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_likes_count, "field 'tvLikesCount'", TextView.class);
    target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_comments_count, "field 'tvCommentsCount'", TextView.class);
    target.commentBut = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_comment, "field 'commentBut'", ImageView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_creation_date, "field 'createTime'", TextView.class);
    // caption and text are bound to two different ids, both as ExpandableTextView, and the adapter
    // writes the same caption string into each.
    target.caption = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_caption, "field 'caption'", ExpandableTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_text, "field 'text'", ExpandableTextView.class);
    target.shareBut = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_share, "field 'shareBut'", ImageView.class);
    target.butMore = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_more, "field 'butMore'", ImageView.class);
    target.blockData = Utils.findRequiredViewAsType(source, R.id.block_post_data, "field 'blockData'", LinearLayout.class);
    // The three data lines use MultiClickableTextView so the adapter can give parts of their text
    // bold clickable spans.
    target.expenses = Utils.findRequiredViewAsType(source, R.id.tv_post_expenses, "field 'expenses'", MultiClickableTextView.class);
    target.mileage = Utils.findRequiredViewAsType(source, R.id.tv_post_mileage, "field 'mileage'", MultiClickableTextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_post_duration, "field 'duration'", MultiClickableTextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivServerVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivPlayIcon, "field 'ivServerVideoPlayIcon'", ImageView.class);
    // Typed as plain View, so no cast is checked, only that the id exists.
    target.bottomDivider1 = Utils.findRequiredView(source, R.id.bottomDivider1, "field 'bottomDivider1'");
  }

  /**
   * Leaves the fields set; nothing here detaches the views from the holder.
   */
  @Override
  public void unbind() {
  }
}
