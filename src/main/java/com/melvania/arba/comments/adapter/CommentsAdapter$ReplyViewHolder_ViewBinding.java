/*
 * Wires a reply row's views into its holder when the holder is built. ButterKnife.bind in the
 * ReplyViewHolder constructor finds this class by the holder's binary name plus _ViewBinding and
 * calls this constructor with the row view. Every lookup is required, so a layout missing any
 * listed id fails as soon as the holder is created, not later during binding.
 */
package com.melvania.arba.comments.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds each ReplyViewHolder field to its view by id, mirroring the CommentViewHolder binding one
 * to one. Both holder types share the item_comment layout, so an id added to or dropped from one
 * holder must change in both binding classes. The quoted field names appear only in the messages
 * Utils produces.
 */
public class CommentsAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  /**
   * target is filled in place and not stored, so this binding keeps no reference to the holder or
   * its views once construction ends.
   */
  public CommentsAdapter$ReplyViewHolder_ViewBinding(CommentsAdapter.ReplyViewHolder target,
      View source) {
    // Each field's declared type must match the view class in the layout; Utils checks this and
    // throws instead of handing back a view of the wrong type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'text'", ExpandableTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'time'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_like_counter, "field 'likeCount'", TextView.class);
    target.butReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'butReply'", TextView.class);
    target.btnDelelte = Utils.findRequiredViewAsType(source, R.id.tv_comment_delete, "field 'btnDelelte'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
    target.ivButMore = Utils.findRequiredViewAsType(source, R.id.iv_but_more, "field 'ivButMore'", ImageView.class);
    target.policeBadge = Utils.findRequiredViewAsType(source, R.id.police_badge, "field 'policeBadge'", ImageView.class);
    target.childrenRV = Utils.findRequiredViewAsType(source, R.id.childrenRV, "field 'childrenRV'", RecyclerView.class);
    target.showThreadButton = Utils.findRequiredViewAsType(source, R.id.showThreadButton, "field 'showThreadButton'", TextView.class);
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.rvLayout, "field 'rvLayout'", LinearLayout.class);
    target.likeCB = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_heat, "field 'likeCB'", CheckBox.class);
    target.dislikeCB = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_dislike, "field 'dislikeCB'", CheckBox.class);
  }

    /**
     * Nothing is stored here, so there is nothing to release, and the holder's fields stay set
     * after this call.
     */
    @Override
    public void unbind() {
    }
}
