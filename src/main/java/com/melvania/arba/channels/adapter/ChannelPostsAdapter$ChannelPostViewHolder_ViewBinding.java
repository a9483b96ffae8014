/*
 * Fills the fields of a ChannelPostViewHolder from an inflated journal post row by resource id.
 * The holder's constructor triggers this through ButterKnife.bind. It then sets its row, avatar,
 * comment, like and dislike listeners, which need these fields already assigned. Every lookup is
 * required and throws, with the quoted field name, if the id is missing or the view has another
 * type. No listeners are attached here, so unbinding leaves everything in place.
 */
package com.melvania.arba.channels.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.widgets.ExpandableTextView;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChannelPostsAdapter$ChannelPostViewHolder_ViewBinding implements Unbinder {
    /**
     * Most ids match the article row binding, so both layouts must define them for the common
     * fields. The journal row adds the round avatar and lacks the article title, block list,
     * read-more text and reposted-channel views.
     */
    public ChannelPostsAdapter$ChannelPostViewHolder_ViewBinding(ChannelPostsAdapter.ChannelPostViewHolder channelPostViewHolder, View view) {
        channelPostViewHolder.tagsRecyclerView = Utils.findRequiredViewAsType(view, R.id.tags_recycler_view, "field 'tagsRecyclerView'", RecyclerView.class);
        channelPostViewHolder.userAvatar = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_avatar, "field 'userAvatar'", CircleImageView.class);
        channelPostViewHolder.userName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_name, "field 'userName'", TextView.class);
        // The adapter shows this round avatar in place of the circular user avatar when an event
        // post appears under a top-level channel.
        channelPostViewHolder.ivRoundAvatar = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_round_avatar, "field 'ivRoundAvatar'", SelectableRoundedImageView.class);
        channelPostViewHolder.carModelName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_model, "field 'carModelName'", TextView.class);
        channelPostViewHolder.butMore = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_more, "field 'butMore'", ImageView.class);
        channelPostViewHolder.postImage = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_image, "field 'postImage'", ImageView.class);
        // Typed only as View, so any view under this id is accepted.
        channelPostViewHolder.bottomDivider1 = Utils.findRequiredView(view, R.id.bottomDivider1, "field 'bottomDivider1'");
        channelPostViewHolder.likeBut = Utils.findRequiredViewAsType(view, R.id.chb_item_journal_post_heat, "field 'likeBut'", CheckBox.class);
        channelPostViewHolder.dislikeBut = Utils.findRequiredViewAsType(view, R.id.chb_item_journal_post_dislike, "field 'dislikeBut'", CheckBox.class);
        channelPostViewHolder.tvLikesCount = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_likes_count, "field 'tvLikesCount'", TextView.class);
        channelPostViewHolder.tvCommentsCount = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_comments_count, "field 'tvCommentsCount'", TextView.class);
        channelPostViewHolder.commentBut = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_comment, "field 'commentBut'", ImageView.class);
        channelPostViewHolder.shareBut = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_share, "field 'shareBut'", ImageView.class);
        channelPostViewHolder.createTime = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_creation_date, "field 'createTime'", TextView.class);
        channelPostViewHolder.caption = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_caption, "field 'caption'", ExpandableTextView.class);
        channelPostViewHolder.text = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_text, "field 'text'", ExpandableTextView.class);
        // Expenses, mileage and duration are MultiClickableTextViews because binding sets labels
        // whose value and unit are bold clickable spans.
        channelPostViewHolder.expenses = Utils.findRequiredViewAsType(view, R.id.tv_post_expenses, "field 'expenses'", MultiClickableTextView.class);
        channelPostViewHolder.mileage = Utils.findRequiredViewAsType(view, R.id.tv_post_mileage, "field 'mileage'", MultiClickableTextView.class);
        channelPostViewHolder.duration = Utils.findRequiredViewAsType(view, R.id.tv_post_duration, "field 'duration'", MultiClickableTextView.class);
        channelPostViewHolder.blockData = Utils.findRequiredViewAsType(view, R.id.block_post_data, "field 'blockData'", LinearLayout.class);
        channelPostViewHolder.ratingView = Utils.findRequiredViewAsType(view, R.id.ratingView, "field 'ratingView'", RatingView.class);
        channelPostViewHolder.rank = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_rank, "field 'rank'", TextView.class);
        channelPostViewHolder.tvFollow = Utils.findRequiredViewAsType(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        channelPostViewHolder.ivVerification = Utils.findRequiredViewAsType(view, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        channelPostViewHolder.ivPlay = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        channelPostViewHolder.ivServerVideoPlayIcon = Utils.findRequiredViewAsType(view, R.id.ivPlayIcon, "field 'ivServerVideoPlayIcon'", ImageView.class);
        channelPostViewHolder.policeBadge = Utils.findRequiredViewAsType(view, R.id.police_badge, "field 'policeBadge'", ImageView.class);
    }

    /**
     * Nothing to detach: this binding sets no listeners, and the fields stay assigned.
     */
    @Override
    public void unbind() {
    }
}
