/*
 * Connects an article post screen's layout to its fragment: each widget is found by resource id
 * under the given root view and stored in a field of the fragment, and five views get click
 * handlers that call fragment methods. All of the work happens once, in the constructor, so the
 * layout must already be inflated, and the fragment must not read these fields before this object
 * is built. If an id is missing or a view has an unexpected class, Butter Knife's Utils throws,
 * and the quoted description names the field or method involved.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.utils.RatingView;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds references to the views that received click listeners; the fragment's own fields are
 * filled directly in the constructor.
 */
public class ArticlePostFragment_ViewBinding implements Unbinder {
    /**
     * Each of these five fields keeps the view whose listener was set below, one field per
     * clickable view.
     */
    private View avatarView;

    private View likeView;
    private View sendView;
    private View replyBlockView;
    private View commentView;

    /**
     * Lookups and listener setup run in source order, and the first required view that cannot be
     * found stops the constructor with an exception. Any fragment fields assigned before that
     * point stay set.
     */
    public ArticlePostFragment_ViewBinding(final ArticlePostFragment fragment, View view) {

        fragment.ivChannelAvatar = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_channel_avatar, "field 'ivChannelAvatar'", SelectableRoundedImageView.class);
        fragment.tvChannelName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_channel_name, "field 'tvChannelName'", TextView.class);

        fragment.blocksRecyclerView = Utils.findRequiredViewAsType(view, R.id.blocks_recycler_view, "field 'blocksRecyclerView'", RecyclerView.class);
        fragment.articleTitle = Utils.findRequiredViewAsType(view, R.id.article_title, "field 'articleTitle'", TextView.class);
        fragment.ratingView = Utils.findRequiredViewAsType(view, R.id.ratingView, "field 'ratingView'", RatingView.class);

        fragment.rank = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_rank, "field 'rank'", TextView.class);
        fragment.policeBadge = Utils.findRequiredViewAsType(view, R.id.police_badge, "field 'policeBadge'", ImageView.class);
        // The avatar is looked up as a plain View first, so that the same reference can hold a
        // click listener and also be cast to CircleImageView for the fragment field.
        View ivAvatar = Utils.findRequiredView(view, R.id.iv_item_journal_post_avatar, "field 'ivAvatar' and method 'showLogBook'");
        fragment.ivAvatar = Utils.castView(ivAvatar, R.id.iv_item_journal_post_avatar, "field 'ivAvatar'", CircleImageView.class);
        avatarView = ivAvatar;
        // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still
        // pending, so showLogBook is not triggered twice by a quick double tap.
        ivAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.showLogBook();
            }
        });

        fragment.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_name, "field 'tvUserName'", TextView.class);
        fragment.tvCarModelName = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_model, "field 'tvCarModelName'", TextView.class);
        // A CheckBox normally toggles its checked state on a click, and this listener calls
        // onHeatUp in addition to that toggle.
        View likeBut = Utils.findRequiredView(view, R.id.chb_item_journal_post_heat, "field 'likeBut' and method 'onHeatUp'");
        fragment.likeBut = Utils.castView(likeBut, R.id.chb_item_journal_post_heat, "field 'likeBut'", CheckBox.class);
        this.likeView = likeBut;
        likeBut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onHeatUp();
            }

        });
        // Unlike likeBut, the dislike checkbox is only bound to a field here and gets no click
        // handler, so any reaction to it has to be wired by the fragment itself.
        fragment.dislikeBut = Utils.findRequiredViewAsType(view, R.id.chb_item_journal_post_dislike, "field 'dislikeBut'", CheckBox.class);
        fragment.tvLikesCount = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_likes_count, "field 'tvLikesCount'", TextView.class);

        fragment.tvCommentsCount = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_comments_count, "field 'tvCommentsCount'", TextView.class);
        fragment.tvCreationDate = Utils.findRequiredViewAsType(view, R.id.tv_item_journal_post_creation_date, "field 'tvCreationDate'", TextView.class);
        fragment.shareBut = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_share, "field 'shareBut'", ImageView.class);
        fragment.moreBut = Utils.findRequiredViewAsType(view, R.id.iv_item_journal_post_more, "field 'moreBut'", ImageView.class);
        fragment.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        fragment.tvFollow = Utils.findRequiredViewAsType(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        fragment.ivToolbarLogo = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_logo, "field 'ivToolbarLogo'", ImageView.class);
        fragment.ivVerification = Utils.findRequiredViewAsType(view, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        fragment.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollViewFullPost, "field 'scrollView'", NestedScrollView.class);
        fragment.etComment = Utils.findRequiredViewAsType(view, R.id.et_comment, "field 'etComment'", MultiAutoCompleteTextView.class);
        // Tapping the send icon calls sendComment. The comment text itself lives in etComment,
        // which is bound just above.
        View ivSend = Utils.findRequiredView(view, R.id.iv_comments_send, "field 'ivSend' and method 'sendComment'");
        fragment.ivSend = Utils.castView(ivSend, R.id.iv_comments_send, "field 'ivSend'", ImageView.class);

        this.sendView = ivSend;
        ivSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.sendComment();
            }
        });
        fragment.commentsRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_comments, "field 'commentsRecyclerView'", RecyclerView.class);
        // The reply block is a TextView bound both as a field and as a click target for
        // onReplyingBlockClick.
        View blockReplyingComment = Utils.findRequiredView(view, R.id.tv_comment_respond, "field 'blockReplyingComment' and method 'onReplyingBlockClick'");
        fragment.blockReplyingComment = Utils.castView(blockReplyingComment, R.id.tv_comment_respond, "field 'blockReplyingComment'", TextView.class);
        this.replyBlockView = blockReplyingComment;
        this.replyBlockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onReplyingBlockClick();
            }
        });
        fragment.tagsRecyclerView = Utils.findRequiredViewAsType(view, R.id.tags_recycler_view, "field 'tagsRecyclerView'", RecyclerView.class);
        // The divider is kept as an untyped View because only generic View operations are needed
        // on it.
        fragment.bottomDivider2 = Utils.findRequiredView(view, R.id.bottomDivider2, "field 'bottomDivider2'");
        fragment.commentsSortLayout = Utils.findRequiredViewAsType(view, R.id.commentsSortLayout, "field 'commentsSortLayout'", RelativeLayout.class);
        fragment.commentsSortTV = Utils.findRequiredViewAsType(view, R.id.commentsSortTV, "field 'commentsSortTV'", TextView.class);
        // The comment icon gets no fragment field; it is found only so that tapping it calls
        // onCommentClick, and the reference is kept in commentView.
        commentView = Utils.findRequiredView(view, R.id.iv_item_journal_post_comment, "method 'onCommentClick'");
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onCommentClick();
            }
        });
    }

    /**
     * The body is empty, so calling unbind leaves every fragment field and click listener in
     * place.
     */
    @Override
    public void unbind() {
    }
}
