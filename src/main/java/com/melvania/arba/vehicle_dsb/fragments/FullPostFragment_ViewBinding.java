/*
 * Binds the full-post fragment's views by looking up each one in `source` by resource id, checking
 * its type and assigning it to a field on `target`. Five of these views also get debounced click
 * listeners that forward to the fragment's `showLogBook`, `onHeatUp`, `sendComment`,
 * `onReplyingBlockClick` and `onCommentClick`. All the work happens in the constructor, so every
 * target field is set before the binder is returned. The `unbind` method has an empty body.
 * `Utils.findRequiredView` and `castView` throw `IllegalStateException` when an id is missing or a
 * view has the wrong type, so the fragment's layout must contain every listed id.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FullPostFragment_ViewBinding implements Unbinder {
    /**
     * Each of these fields holds a view that received a click listener in the constructor; nothing
     * else in this class reads them.
     */
    private View avatarView;
    private View likeView;
    private View sendView;
    private View replyView;
    private View commentView;

    /**
     * Lookups run in order, and a failure stops the bind at that point, so fields bound earlier
     * stay assigned while later ones stay unset.
     */
    public FullPostFragment_ViewBinding(final FullPostFragment target, View source) {



        target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_rank, "field 'rank'", TextView.class);

        target.policeBadge = Utils.findRequiredViewAsType(source, R.id.police_badge, "field 'policeBadge'", ImageView.class);

        // The description names both the field and the method, so a missing-view error covers both
        // uses of this single lookup.
        View view = Utils.findRequiredView(source, R.id.iv_item_journal_post_avatar, "field 'ivAvatar' and method 'showLogBook'");
        // `castView` reuses the view just found instead of searching again, and fails if it is not
        // a `CircleImageView`.
        target.ivAvatar = Utils.castView(view, R.id.iv_item_journal_post_avatar, "field 'ivAvatar'", CircleImageView.class);
        avatarView = view;
        // `DebouncingOnClickListener` drops repeat clicks that arrive before its re-enable runs on
        // the main thread, so a double tap calls the target method once.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.showLogBook();
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_name, "field 'tvUserName'", TextView.class);
        target.tvCarModelName = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_model, "field 'tvCarModelName'", TextView.class);
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_image, "field 'ivPoster'", ImageView.class);

        target.blockData = Utils.findRequiredViewAsType(source, R.id.block_post_data, "field 'blockData'", LinearLayout.class);
        target.tvExpenses = Utils.findRequiredViewAsType(source, R.id.tv_post_expenses, "field 'tvExpenses'", MultiClickableTextView.class);
        target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_post_mileage, "field 'tvMileage'", MultiClickableTextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_post_duration, "field 'tvDuration'", MultiClickableTextView.class);

        // The like checkbox is both a field and a click source; `onHeatUp` runs after the CheckBox
        // has already flipped its own checked state, because CompoundButton toggles before
        // notifying the listener.
        View likeBut = Utils.findRequiredView(source, R.id.chb_item_journal_post_heat, "field 'likeBut' and method 'onHeatUp'");
        target.likeBut = Utils.castView(likeBut, R.id.chb_item_journal_post_heat, "field 'likeBut'", CheckBox.class);
        likeView = likeBut;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onHeatUp();
            }
        });
        // The dislike checkbox is bound as a field only; this class attaches no listener to it.
        target.dislikeBut = Utils.findRequiredViewAsType(source, R.id.chb_item_journal_post_dislike, "field 'dislikeBut'", CheckBox.class);

        target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_likes_count, "field 'tvLikesCount'", TextView.class);
        target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_comments_count, "field 'tvCommentsCount'", TextView.class);
        target.tvCreationDate = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_creation_date, "field 'tvCreationDate'", TextView.class);
        target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_caption, "field 'tvCaption'", ExpandableTextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_journal_post_text, "field 'tvText'", ExpandableTextView.class);

        target.shareBut = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_share, "field 'shareBut'", ImageView.class);
        target.moreBut = Utils.findRequiredViewAsType(source, R.id.iv_item_journal_post_more, "field 'moreBut'", ImageView.class);
        target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.ivToolbarLogo = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_logo, "field 'ivToolbarLogo'", ImageView.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.ivServerVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivPlayIcon, "field 'ivServerVideoPlayIcon'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewFullPost, "field 'scrollView'", NestedScrollView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MultiAutoCompleteTextView.class);
        // The send icon is bound both as a field and as the trigger for `sendComment`.
        View ivSend = Utils.findRequiredView(source, R.id.iv_comments_send, "field 'ivSend' and method 'sendComment'");
        target.ivSend = Utils.castView(ivSend, R.id.iv_comments_send, "field 'ivSend'", ImageView.class);
        sendView = ivSend;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.sendComment();
            }
        });

        target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'commentsRecyclerView'", RecyclerView.class);

        // The field type here is `TextView`, even though the field name says "block".
        View replyingBlock = Utils.findRequiredView(source, R.id.tv_comment_respond, "field 'blockReplyingComment' and method 'onReplyingBlockClick'");
        target.blockReplyingComment = Utils.castView(replyingBlock, R.id.tv_comment_respond, "field 'blockReplyingComment'", TextView.class);
        replyView = replyingBlock;
        replyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onReplyingBlockClick();
            }
        });

        target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recycler_view, "field 'tagsRecyclerView'", RecyclerView.class);
        // Divider fields are typed as plain View, so `findRequiredView` is used without a cast.
        target.bottomDivider2 = Utils.findRequiredView(source, R.id.bottomDivider2, "field 'bottomDivider2'");
        target.commentsSortLayout = Utils.findRequiredViewAsType(source, R.id.commentsSortLayout, "field 'commentsSortLayout'", RelativeLayout.class);
        target.commentsSortTV = Utils.findRequiredViewAsType(source, R.id.commentsSortTV, "field 'commentsSortTV'", TextView.class);
        target.bottomDivider1 = Utils.findRequiredView(source, R.id.bottomDivider1, "field 'bottomDivider1'");

        // The comment icon is bound only for its listener; the description names a method and no
        // target field.
        commentView = Utils.findRequiredView(source, R.id.iv_item_journal_post_comment, "method 'onCommentClick'");
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onCommentClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
