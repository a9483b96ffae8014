/*
 * Fills the fields of an article row holder by finding each view by id inside the inflated row.
 * ButterKnife's Utils throws with the quoted field name when an id is missing or the view has
 * another type. Most ids are the ones the journal post row uses, sometimes under different field
 * names, and an article also binds its title, its read-more link and its blocks list. The holder's
 * constructor wires clicks on these fields as soon as ButterKnife.bind returns, so every lookup
 * has to succeed first.
 */
package com.melvania.arba.home.adapters;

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

public class HomePostAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * Each assignment stands alone, so the order of lookups does not matter, but the first failed
   * lookup throws and the later ones never run.
   */
  public HomePostAdapter$ArticleViewHolder_ViewBinding(HomePostAdapter.ArticleViewHolder target, View source) {
    target.readMoreTextView = Utils.findRequiredViewAsType(source, R.id.read_more_text_view, "field 'readMoreTextView'", TextView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recycler_view, "field 'tagsRecyclerView'", RecyclerView.class);
    // The blocks list gets its layout manager in onCreateViewHolder and its adapter on bind.
    target.blocksRecyclerView = Utils.findRequiredViewAsType(source, R.id.blocks_recycler_view, "field 'blocksRecyclerView'", RecyclerView.class);
    // These channel ids are the ones the post row binds as ivRepostAvatar and tvRepostName.
    target.ivChannelAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_channel_avatar, "field 'ivChannelAvatar'", SelectableRoundedImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_channel_name, "field 'tvChannelName'", TextView.class);
    target.ivRepostArrow = Utils.findRequiredViewAsType(source, R.id.iv_repost_arrow, "field 'ivRepostArrow'", ImageView.class);
    // RatingView, ExpandableTextView and MultiClickableTextView are app widgets, so the layout
    // must declare those classes or subclasses of them, or the type check throws.
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_rank, "field 'rank'", TextView.class);
    target.policeBadge = Utils.findRequiredViewAsType(source, R.id.police_badge, "field 'policeBadge'", ImageView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_name, "field 'userName'", TextView.class);
    target.carModelName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_model, "field 'carModelName'", TextView.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_image, "field 'postImage'", ImageView.class);
    // Like and dislike must be CheckBoxes because onBindViewHolder sets their checked state from
    // the post's own counts.
    target.likeBut = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_heat, "field 'likeBut'", CheckBox.class);
    target.dislikeBut = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_dislike, "field 'dislikeBut'", CheckBox.class);
    target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_likes_count, "field 'tvLikesCount'", TextView.class);
    target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_comments_count, "field 'tvCommentsCount'", TextView.class);
    target.commentBut = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_comment, "field 'commentBut'", ImageView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_creation_date, "field 'createTime'", TextView.class);
    target.caption = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_caption, "field 'caption'", ExpandableTextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_text, "field 'text'", ExpandableTextView.class);
    target.shareBut = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_share, "field 'shareBut'", ImageView.class);
    target.butMore = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_more, "field 'butMore'", ImageView.class);
    target.blockData = Utils.findRequiredViewAsType(source, R.id.block_post_data, "field 'blockData'", LinearLayout.class);
    // These three lines feed the blockData visibility rule at bind time, which hides the block
    // only when all three values are null.
    target.expenses = Utils.findRequiredViewAsType(source, R.id.tv_post_expenses, "field 'expenses'", MultiClickableTextView.class);
    target.mileage = Utils.findRequiredViewAsType(source, R.id.tv_post_mileage, "field 'mileage'", MultiClickableTextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_post_duration, "field 'duration'", MultiClickableTextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivServerVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivPlayIcon, "field 'ivServerVideoPlayIcon'", ImageView.class);
    // Found with findRequiredView and no cast, because the field is declared as a plain View.
    target.bottomDivider1 = Utils.findRequiredView(source, R.id.bottomDivider1, "field 'bottomDivider1'");
  }

    /**
     * Empty, because the constructor adds no listeners; unbinding leaves the fields set.
     */
    @Override
    public void unbind() {
    }
}
