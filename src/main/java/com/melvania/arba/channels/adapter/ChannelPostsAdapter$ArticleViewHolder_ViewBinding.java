/*
 * Connects an ArticleViewHolder to the views of an inflated article row by finding each view by
 * resource id and assigning it to the holder's matching field. ButterKnife.bind in the holder's
 * constructor runs this constructor, so the listeners the holder attaches right after rely on
 * these fields being filled. Every lookup is required: a missing id or a view of another type
 * stops construction with an exception that carries the quoted field description. No listeners are
 * attached here, so unbinding has nothing to undo.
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

public class ChannelPostsAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup searches below the given row view. No assignment reads a field set earlier, so
     * their order does not matter.
     */
    public ChannelPostsAdapter$ArticleViewHolder_ViewBinding(ChannelPostsAdapter.ArticleViewHolder articleViewHolder, View view) {
        // Read-more, title, block list and the reposted-channel avatar, name and arrow exist only
        // on the article layout. The journal row binding has none of these fields.
        articleViewHolder.readMoreTextView = Utils.findRequiredViewAsType(view, R.id.read_more_text_view, "field 'readMoreTextView'", TextView.class);
        articleViewHolder.articleTitle = Utils.findRequiredViewAsType(view, R.id.article_title, "field 'articleTitle'", TextView.class);
        articleViewHolder.tagsRecyclerView = Utils.findRequiredViewAsType(view, R.id.tags_recycler_view, "field 'tagsRecyclerView'", RecyclerView.class);
        articleViewHolder.blocksRecyclerView = Utils.findRequiredViewAsType(view, R.id.blocks_recycler_view, "field 'blocksRecyclerView'", RecyclerView.class);
        // The channel avatar is a SelectableRoundedImageView, which the adapter fills through
        // Glide with a bitmap cross-fade.
        articleViewHolder.ivChannelAvatar = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_channel_avatar, "field 'ivChannelAvatar'", SelectableRoundedImageView.class);
        articleViewHolder.tvChannelName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_channel_name, "field 'tvChannelName'", TextView.class);
        articleViewHolder.ivRepostArrow = Utils.findRequiredViewAsType(view, R.id.iv_repost_arrow, "field 'ivRepostArrow'", ImageView.class);
        // Only this field is looked up without a type, so any View under this id is accepted. The
        // adapter only passes it on to the shared post binder.
        articleViewHolder.bottomDivider1 = Utils.findRequiredView(view, R.id.bottomDivider1, "field 'bottomDivider1'");
        articleViewHolder.ratingView = Utils.findRequiredViewAsType(view, R.id.ratingView, "field 'ratingView'", RatingView.class);
        articleViewHolder.rank = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_rank, "field 'rank'", TextView.class);
        articleViewHolder.policeBadge = Utils.findRequiredViewAsType(view, R.id.police_badge, "field 'policeBadge'", ImageView.class);
        articleViewHolder.userAvatar = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_avatar, "field 'userAvatar'", CircleImageView.class);
        articleViewHolder.userName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_name, "field 'userName'", TextView.class);
        articleViewHolder.carModelName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_model, "field 'carModelName'", TextView.class);
        articleViewHolder.postImage = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_image, "field 'postImage'", ImageView.class);
        // Like and dislike are CheckBoxes so binding can set their checked state from the user's
        // own like and dislike counts on the post.
        articleViewHolder.likeBut = Utils.findRequiredViewAsType(view, R.id.chb_item_journal_post_heat, "field 'likeBut'", CheckBox.class);
        articleViewHolder.dislikeBut = Utils.findRequiredViewAsType(view, R.id.chb_item_journal_post_dislike, "field 'dislikeBut'", CheckBox.class);
        articleViewHolder.tvLikesCount = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_likes_count, "field 'tvLikesCount'", TextView.class);
        articleViewHolder.tvCommentsCount = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_comments_count, "field 'tvCommentsCount'", TextView.class);
        articleViewHolder.commentBut = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_comment, "field 'commentBut'", ImageView.class);
        articleViewHolder.createTime = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_creation_date, "field 'createTime'", TextView.class);
        articleViewHolder.caption = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_caption, "field 'caption'", ExpandableTextView.class);
        articleViewHolder.text = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_text, "field 'text'", ExpandableTextView.class);
        articleViewHolder.shareBut = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_share, "field 'shareBut'", ImageView.class);
        articleViewHolder.butMore = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_more, "field 'butMore'", ImageView.class);
        articleViewHolder.blockData = Utils.findRequiredViewAsType(view, R.id.block_post_data, "field 'blockData'", LinearLayout.class);
        // These three fields receive labels in which the value and the unit are made bold
        // clickable spans during binding.
        articleViewHolder.expenses = Utils.findRequiredViewAsType(view, R.id.tv_post_expenses, "field 'expenses'", MultiClickableTextView.class);
        articleViewHolder.mileage = Utils.findRequiredViewAsType(view, R.id.tv_post_mileage, "field 'mileage'", MultiClickableTextView.class);
        articleViewHolder.duration = Utils.findRequiredViewAsType(view, R.id.tv_post_duration, "field 'duration'", MultiClickableTextView.class);
        articleViewHolder.tvFollow = Utils.findRequiredViewAsType(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        articleViewHolder.ivVerification = Utils.findRequiredViewAsType(view, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        articleViewHolder.ivPlay = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        articleViewHolder.ivServerVideoPlayIcon = Utils.findRequiredViewAsType(view, R.id.ivPlayIcon, "field 'ivServerVideoPlayIcon'", ImageView.class);
    }

    /**
     * Every field stays assigned. There are no listeners here to clear.
     */
    @Override
    public void unbind() {
    }
}
