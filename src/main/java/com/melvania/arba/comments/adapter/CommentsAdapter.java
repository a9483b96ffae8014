/*
 * Renders a list of comments and replies in a RecyclerView, where each row can hold its own nested
 * list of replies. getItemViewType takes the type from the item. onCreateViewHolder turns type 0
 * into a CommentViewHolder and any other value into a ReplyViewHolder, and onBindViewHolder casts
 * the item to CommentModel or ReplyModel to match. Each holder owns a child CommentsAdapter that
 * shares the same CommentActionListener and is refilled from the item's replies on every bind, so
 * the structure repeats one level per row. Clicks go to the listener along with the adapter that
 * holds the affected row, and the overflow button opens a bottom dialog for report, hiding the
 * thread and delete.
 */
package com.melvania.arba.comments.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.api.models.ReplyModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: setItems stores the caller's list and getItems hands the same list back,
     * so changes made through either side reach this adapter without any notify call.
     */
    private List<CommentItem> items = new ArrayList<>();
    private final Context context;
    /**
     * One list shared by every text this adapter binds that contains a mention; it is handed to
     * TextUtils.applyMentions on each such bind.
     */
    private List<HighlightedText> clickableTexts = new ArrayList<>();
    private CommentActionListener listener;
    /**
     * Read once in the constructor, then compared with an item's user id to decide whether the
     * delete option appears.
     */
    private int currentUserId;

    /**
     * Each adapter reads the session user id and the context when it is created, including every
     * child adapter a holder builds.
     */
    public CommentsAdapter(@NonNull CommentActionListener listener) {
        this.listener = listener;
        this.currentUserId = App.getComponent().getUserSession().getUserId();
        App.getComponent().getUserSession().getUserName();
        context = App.getComponent().getContext();
    }

    /**
     * Appends the item and announces only the new last index. For example, with 3 rows the item
     * lands at index 3 and rows 0 to 2 are not rebound.
     */
    public void addItem(CommentItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public List<CommentItem> getItems() {
        return items;
    }

    /**
     * position must be within 0..size-1, or List.remove throws before notifyItemRemoved runs.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces the list reference and redraws every row; passing null would make getItemCount
     * throw.
     */
    public void setItems(List<CommentItem> commentItemList) {
        this.items = commentItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item names its own view type, which onCreateViewHolder maps to a holder class.
        CommentItem item = items.get(position);
        return item.getItemViewType();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows above it are inserted
        // or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            // The holder class decides the cast. An item whose getItemViewType returns 0 must be a
            // CommentModel and any other item a ReplyModel, or this throws ClassCastException.
            CommentModel model = (CommentModel) items.get(position);
            CommentViewHolder vh = ((CommentViewHolder) holder);
            showMoreButton(vh.ivButMore, model.getUserId());

            // Stays empty when there is no user, so a recycled row does not keep the previous
            // author's name.
            String name = "";
            if (model.user != null) {
                RequestBuilder request = com.bumptech.glide.Glide.with(App.getComponent().getContext())
                        .asBitmap()
                        .load(model.user.avatarUrl)
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal));
                BitmapTransitionOptions transition = new BitmapTransitionOptions();
                transition.crossFade();
                request.transition(transition)
                        .into(vh.ivAvatar);
                // The name gets a trailing newline before it is shown; a non-null user with a null
                // name throws here.
                name = model.user.name.concat("\n");
                AppUtils.setVerifiedBadge(vh.ivVerification,
                        model.user.verified,
                        model.user.verified_special);
            } else {
                // Cancels any Glide load still pending for this recycled view, so it cannot later
                // replace the placeholder set next.
                com.bumptech.glide.Glide.with(App.getComponent().getContext()).clear(vh.ivAvatar);
                vh.ivAvatar.setImageResource(R.drawable.ic_avatar_normal);
                vh.ivVerification.setVisibility(GONE);
            }
            // Shown only when there is a user and that user is marked police; checking for null
            // first keeps the no-user case from throwing.
            AppUtils.setVisibleOrGone(vh.policeBadge, model.user != null && model.user.police);

            vh.tvUserName.setText(name);
            bindCommentText(model.text, vh.text);
            vh.time.setText(model.commentTime);

            vh.likeCount.setText(String.valueOf(model.heatUpCount));
            // Only this user's own reactions set the boxes: a count above 0 checks a box and 0
            // unchecks it.
            vh.likeCB.setChecked(model.heatUpMineCount > 0);
            vh.dislikeCB.setChecked(model.dislikeMineCount > 0);
            // CommentViewHolder rows always bind expanded, which also undoes a thread that was
            // hidden through the dialog before this holder was recycled.
            vh.rvLayout.setVisibility(VISIBLE);
            vh.showThreadButton.setVisibility(GONE);
            // The replies are copied into a new list, so the child adapter's own add and remove
            // calls never change model.replies; a null list becomes an empty child list.
            final ArrayList<CommentItem> list;
            if(model.replies != null) {
                list = new ArrayList<>(model.replies);
            } else {
                list = new ArrayList<>();
            }
            vh.childrenAdapter.setItems(list);
            // Restores a thread hidden through the dialog: clicking shows the nested list and
            // hides the button.
            vh.showThreadButton.setOnClickListener(v->{
                vh.rvLayout.setVisibility(VISIBLE);
                vh.showThreadButton.setVisibility(GONE);
            });
            // Set on every bind so the dialog receives the model this holder currently shows, not
            // one from an earlier bind.
            vh.ivButMore.setOnClickListener(v -> onCommentMoreClick(vh, model, v));
        } else {
            ReplyModel model = (ReplyModel) items.get(position);
            ReplyViewHolder vh = ((ReplyViewHolder) holder);
            showMoreButton(vh.ivButMore, model.getUserId());

            String name = "";
            if (model.user != null) {
                RequestBuilder request = com.bumptech.glide.Glide.with(App.getComponent().getContext())
                        .asBitmap()
                        .load(model.user.avatarUrl)
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal));
                BitmapTransitionOptions transition = new BitmapTransitionOptions();
                transition.crossFade();
                request.transition(transition)
                        .into(vh.ivAvatar);
                name = model.user.name.concat("\n");
                String userName = model.user.name;
                AppUtils.setVerifiedBadge(vh.ivVerification,
                        model.user.verified,
                        model.user.verified_special);
            } else {
                com.bumptech.glide.Glide.with(App.getComponent().getContext()).clear(vh.ivAvatar);
                vh.ivAvatar.setImageResource(R.drawable.ic_avatar_normal);
                vh.ivVerification.setVisibility(GONE);
            }
            AppUtils.setVisibleOrGone(vh.policeBadge, model.user != null && model.user.police);

            vh.tvUserName.setText(name);
            bindCommentText(model.text, vh.text);
            vh.time.setText(model.commentTime);

            vh.likeCount.setText(String.valueOf(model.heatUpCount));
            vh.likeCB.setChecked(model.heatUpMineCount > 0);
            vh.dislikeCB.setChecked(model.dislikeMineCount > 0);
            // Only a level 2 reply with at least one child starts collapsed. For example, level 2
            // with 3 children binds with rvLayout GONE and the button VISIBLE, while level 1 with
            // 3 children, or level 2 with none, binds expanded.
            final boolean hasChildrenReplies = model.getLevel() == 2 && model.getChildren() != null && !model.getChildren().isEmpty();
            if (hasChildrenReplies) {
                vh.rvLayout.setVisibility(GONE);
                vh.showThreadButton.setVisibility(VISIBLE);
                vh.showThreadButton.setOnClickListener(v->{
                    vh.rvLayout.setVisibility(VISIBLE);
                    vh.showThreadButton.setVisibility(GONE);
                });
            } else {
                vh.rvLayout.setVisibility(VISIBLE);
                vh.showThreadButton.setVisibility(GONE);
                // Cleared in the expanded case so a recycled holder keeps no listener left over
                // from a collapsed row.
                vh.showThreadButton.setOnClickListener(null);
            }
            // Copied for the same reason as in the comment branch; when there are no replies, the
            // empty list clears whatever the recycled child adapter held.
            if(model.replies != null) {
                final ArrayList<CommentItem> list = new ArrayList<>(model.replies);
                vh.childrenAdapter.setItems(list);
            } else {
                vh.childrenAdapter.setItems(new ArrayList<>());
            }
            vh.ivButMore.setOnClickListener(v -> onReplyMoreClick(model, vh, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types inflate the same layout. Only the holder class differs, and it decides which
        // model type onBindViewHolder casts to.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            return new CommentViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            return new ReplyViewHolder(view);
        }
    }

    /**
     * Inner rather than static, so its click handlers read the enclosing adapter's items and
     * listener, which are the rows at this adapter's level.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_avatar) CircleImageView ivAvatar;
        @BindView(R.id.tv_comment) ExpandableTextView text;
        @BindView(R.id.tv_comment_time) TextView time;
        @BindView(R.id.tv_comment_like_counter) TextView likeCount;
        @BindView(R.id.tv_comment_reply) TextView butReply;
        @BindView(R.id.tv_comment_delete) TextView btnDelelte;
        @BindView(R.id.tv_user_name) TextView tvUserName;
        @BindView(R.id.iv_verification) ImageView ivVerification;
        @BindView(R.id.iv_but_more) ImageView ivButMore;
        @BindView(R.id.police_badge) ImageView policeBadge;
        @BindView(R.id.childrenRV) RecyclerView childrenRV;
        @BindView(R.id.showThreadButton) TextView showThreadButton;
        @BindView(R.id.rvLayout) LinearLayout rvLayout;
        @BindView(R.id.chb_item_journal_post_heat) CheckBox likeCB;
        @BindView(R.id.chb_item_journal_post_dislike) CheckBox dislikeCB;
        /**
         * Created once per holder and reused across binds; it shows the replies of whichever item
         * is currently bound.
         */
        CommentsAdapter childrenAdapter;

        public ReplyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Listeners are set once per holder; the index is read through getAdapterPosition() when clicked, not
            // fixed at construction.
            ivAvatar.setOnClickListener(v -> onAvatarClick(v));
            butReply.setOnClickListener(v -> onReplyClick(v));
            likeCB.setOnClickListener(this::onLikeClick);
            dislikeCB.setOnClickListener(this::onDislikeClick);
            // The nested list lays out vertically, using the context the enclosing adapter took
            // from the App component.
            childrenRV.setLayoutManager(new LinearLayoutManager(context));
            childrenRV.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            // The child gets the same listener, so actions at any depth reach one handler.
            childrenAdapter = new CommentsAdapter(listener);
            childrenRV.setAdapter(childrenAdapter);
        }

        private void onAvatarClick(View view) {
            // Does nothing when model.user is null, which binding also accepts.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // getAdapterPosition indexes this adapter's items, so the clicked row is looked up in
            // the list this holder belongs to.
            ReplyModel model = (ReplyModel) items.get(getAdapterPosition());
            if (model.user == null) return;
            listener.openUserProfile(model.user.id);
        }

        /**
         * Sends the row position, the reply's id, the author's name plus a space (or an empty
         * string when there is no user) and this holder's child adapter, which holds the replies
         * under this row.
         */
        private void onReplyClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.replyToComment(
                    getAdapterPosition(),
                    ((ReplyModel) items.get( getAdapterPosition())).id,
                    ((ReplyModel) items.get(getAdapterPosition())).user != null
                            ? ((ReplyModel) items.get(getAdapterPosition())).user.name.concat(" ") : "",
                    childrenAdapter);
        }

        /**
         * Passes the item and the enclosing adapter rather than childrenAdapter, because the liked
         * item lives in the enclosing list.
         */
        private void onLikeClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.likeComment(getAdapterPosition(), items.get(getAdapterPosition()), CommentsAdapter.this);
        }

        private void onDislikeClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.dislikeComment(getAdapterPosition(), items.get(getAdapterPosition()), CommentsAdapter.this);
        }
    }

    /**
     * Mirrors ReplyViewHolder but casts its item to CommentModel. Both classes must keep the same
     * view ids because they share item_comment.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_avatar) CircleImageView ivAvatar;
        @BindView(R.id.tv_comment) ExpandableTextView text;
        @BindView(R.id.tv_comment_time) TextView time;
        @BindView(R.id.tv_comment_like_counter) TextView likeCount;
        @BindView(R.id.tv_comment_reply) TextView butReply;
        @BindView(R.id.tv_comment_delete) TextView btnDelelte;
        @BindView(R.id.tv_user_name) TextView tvUserName;
        @BindView(R.id.iv_verification) ImageView ivVerification;
        @BindView(R.id.iv_but_more) ImageView ivButMore;
        @BindView(R.id.police_badge) ImageView policeBadge;
        @BindView(R.id.childrenRV) RecyclerView childrenRV;
        @BindView(R.id.showThreadButton) TextView showThreadButton;
        @BindView(R.id.rvLayout) LinearLayout rvLayout;
        @BindView(R.id.chb_item_journal_post_heat) CheckBox likeCB;
        @BindView(R.id.chb_item_journal_post_dislike) CheckBox dislikeCB;
        CommentsAdapter childrenAdapter;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivAvatar.setOnClickListener(v -> onAvatarClick(v));
            butReply.setOnClickListener(v -> onReplyClick(v));
            likeCB.setOnClickListener(this::onLikeClick);
            dislikeCB.setOnClickListener(this::onDislikeClick);
            childrenRV.setLayoutManager(new LinearLayoutManager(context));
            childrenRV.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            childrenAdapter = new CommentsAdapter(listener);
            childrenRV.setAdapter(childrenAdapter);

        }

        /**
         * Same as the reply version but casts to CommentModel; clicking a row that has no user
         * does nothing.
         */
        private void onAvatarClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            CommentModel model = (CommentModel) items.get(getAdapterPosition());
            if (model.user == null) return;
            listener.openUserProfile(model.user.id);
        }

        private void onReplyClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.replyToComment(
                    getAdapterPosition(),
                    ((CommentModel) items.get(getAdapterPosition())).id,
                    ((CommentModel) items.get(getAdapterPosition())).user != null
                            ? ((CommentModel) items.get(getAdapterPosition())).user.name.concat(" ") : "",
                    childrenAdapter);
        }

        private void onLikeClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.likeComment(getAdapterPosition(), items.get(getAdapterPosition()), CommentsAdapter.this);
        }

        private void onDislikeClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.dislikeComment(getAdapterPosition(), items.get(getAdapterPosition()), CommentsAdapter.this);
        }
    }

    /**
     * The button is made visible on every bind whoever the owner is; ownership only affects the
     * delete entry inside the dialog.
     */
    private void showMoreButton(ImageView moreButton, int ownerId) {
        moreButton.setVisibility(VISIBLE);
    }

    /**
     * A row counts as owned when its user id equals the id read at construction. hasReplies is
     * true for any non-empty child list, and the position is read at click time.
     */
    private void onCommentMoreClick(CommentViewHolder holder, CommentModel commentModel, View view) {
        showMoreDialog(holder.ivButMore.getContext(),
                commentModel,
                currentUserId == commentModel.getUserId(),
                (commentModel.getChildren() != null && !commentModel.getChildren().isEmpty()),
                holder.rvLayout,
                holder.showThreadButton,
                holder.getAdapterPosition());
    }

    /**
     * Unlike binding, which collapses only level 2 replies, the hide option here depends only on
     * having children, at any level.
     */
    private void onReplyMoreClick(ReplyModel replyModel, ReplyViewHolder holder, View view) {
        final boolean hasChildren = replyModel.getChildren() != null && !replyModel.getChildren().isEmpty();
        showMoreDialog(holder.ivButMore.getContext(),
                replyModel,
                currentUserId == replyModel.getUserId(),
                hasChildren,
                holder.rvLayout,
                holder.showThreadButton,
                holder.getAdapterPosition());
    }

    private void showMoreDialog(Context context,
                                CommentItem commentItem,
                                boolean isOwner,
                                boolean hasReplies,
                                LinearLayout rvLayout,
                                TextView showThreadButton,
                                int position) {
        // Guests get no dialog. The context is cast to MainActivity instead, so for a guest the
        // button must sit inside that activity or this throws ClassCastException.
        if (App.getComponent().getUserSession().isGuest()) {
            ((MainActivity) context).clearDirectMessages();
        } else {
            Dialog dialog = new Dialog(context);
            dialog.setCancelable(true);
            // The listener must be a BaseFragment because its inflater builds the dialog content;
            // any other listener type throws ClassCastException here.
            View content = ((BaseFragment) listener).getLayoutInflater().inflate(R.layout.dialog_comment_more, null);
            TextView tvReport = (TextView) content.findViewById(R.id.tv_dialog_more_report);
            TextView tvHideThread = (TextView) content.findViewById(R.id.tv_dialog_more_hide_thread);
            TextView tvDelete = (TextView) content.findViewById(R.id.tv_dialog_more_delete);
            TextView tvCancel = (TextView) content.findViewById(R.id.tv_dialog_more_cancel);
            tvReport.setOnClickListener(v -> onReportClick(dialog, commentItem, v));
            tvHideThread.setVisibility(hasReplies ? VISIBLE : GONE);
            // Fixed when the dialog opens. With the thread visible, the option reads hide_thread
            // and hides it on click; with the thread hidden, it reads show_thread and restores it.
            boolean shouldHideThread = rvLayout.getVisibility() == VISIBLE;
            tvHideThread.setText(shouldHideThread ? R.string.hide_thread : R.string.show_thread);
            tvHideThread.setOnClickListener(v -> {
                dialog.dismiss();
                if (shouldHideThread) {
                    rvLayout.setVisibility(GONE);
                    showThreadButton.setVisibility(VISIBLE);
                } else {
                    rvLayout.setVisibility(VISIBLE);
                    showThreadButton.setVisibility(GONE);
                }
            });
            // Delete is offered only to the row's own author, while report is offered on every
            // row.
            tvDelete.setVisibility(isOwner ? VISIBLE : GONE);
            // Carries the position read when the overflow button was tapped, not one read when
            // delete is chosen.
            tvDelete.setOnClickListener(v -> onDeleteClick(dialog, commentItem, position, v));
            tvCancel.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(content);
            // Copies the window's current attributes first so only width, height and gravity
            // change: the dialog spans the full width, fits its content and sits at the bottom.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    private void onReportClick(Dialog dialog, CommentItem commentItem, View view) {
        dialog.dismiss();
        // Dismisses the dialog before calling out; the second argument is always -1 from this
        // adapter.
        listener.reportComment(commentItem.getId(), -1);
    }

    private void onDeleteClick(Dialog dialog, CommentItem commentItem, int position, View view) {
        dialog.dismiss();
        // Passes this adapter, which is the one holding the row at that position.
        listener.deleteComment(commentItem.getId(), position, this);
    }

    /**
     * On null text the view is cleared.
     */
    private void bindCommentText(String text, ExpandableTextView tvCommentText) {
        if (text != null) {
            // Only text containing @ goes through mention handling; other text is set as it is.
            if (text.contains("@")) {
                TextUtils.applyMentions(clickableTexts, listener, text, tvCommentText);
            } else {
                tvCommentText.setText(text);
            }
        } else {
            tvCommentText.setText("");
        }
    }

    /**
     * Parameter names do not match every call: likeComment, dislikeComment and replyToComment get
     * the holder's getAdapterPosition() value first.
     */
    public interface CommentActionListener extends ChannelActionListener {
        void reportComment(int postId, int commentId);
        /**
         * Receives the item id and the position captured when the overflow button was tapped.
         */
        void deleteComment(int postId, int position, CommentsAdapter adapter);
        void likeComment(int commentId, CommentItem commentItem, CommentsAdapter adapter);
        void dislikeComment(int commentId, CommentItem commentItem, CommentsAdapter adapter);
        void replyToComment(int commentId, int parentId, String formattedTag, CommentsAdapter adapter);
        void openUserProfile(int userId);
    }
}
