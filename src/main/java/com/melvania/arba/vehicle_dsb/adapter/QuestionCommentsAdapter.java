/*
 * Shows one question and its comments in a single RecyclerView: position 0 is the question, bound
 * from the post field, and every later position is a comment. The comments list keeps an empty
 * QuestionsCommentModel at index 0, so list indices equal adapter positions and comment handlers
 * can read comments.get(getAdapterPosition()) directly. setPost and setComments put that
 * placeholder in place, addComment and removeComment change the list and notify single rows, and
 * setCollapsed hides all comment rows by rebinding them as gone. Taps on avatars, names, the
 * collapse button and more buttons are passed to CommentsListener.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.QuestionsCommentModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.ImageLoader2;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import de.hdodenhof.circleimageview.CircleImageView;

import com.ablanco.zoomy.Zoomy;

import java.util.ArrayList;
import java.util.List;

public class QuestionCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header holder for position 0; its avatar and name taps read the adapter's post field rather
     * than a list position.
     */
    class PostQuestionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivQuestionsUserAvatar) CircleImageView userAvatar;
        @BindView(R.id.tvQuestionsUserName) TextView userName;
        @BindView(R.id.ivQuestionsDotsMoreBtn) ImageView butMore;
        @BindView(R.id.ivQuestionsUserVehicleImage) ImageView postImage;

        @BindView(R.id.tvQuestionsDate) TextView createTime;
        @BindView(R.id.tvQuestionsCaption) ExpandableTextView caption;
        @BindView(R.id.ivQuestionsCommentBtn) ImageView ivCommentsBtn;
        @BindView(R.id.tvQuestionsCommentsCount) TextView tvCommentsCount;

        @BindView(R.id.clCommentsCollapseBtn) ConstraintLayout collapseBtn;
        @BindView(R.id.tvQuestionsNewCommentsArrowUp) ImageView tvCommentsArrowUp;

        @BindView(R.id.tvQuestionsUserVerification) ImageView ivVerification;
        @BindView(R.id.tvQuestionsUserInfo) TextView carModelName;

        /**
         * Kept per holder and starts true, so a newly created header counts as expanded.
         */
        private boolean expanded = true;

        PostQuestionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            collapseBtn.setVisibility(View.VISIBLE);
            collapseBtn.setOnClickListener(this::onCollapseClick);
            userAvatar.setOnClickListener(this::onAvatarClick);
            userName.setOnClickListener(this::onNameClick);
            butMore.setOnClickListener(this::onMoreClick);
        }

        private void onCollapseClick(View v) {
            // The listener gets the state from before the toggle: the first tap passes true and
            // sets the arrow to 0 degrees, the next passes false and sets 180, and expanded flips
            // after each. The adapter's own collapsed flag changes only through setCollapsed.
            listener.onCollapseToggled(expanded);

            tvCommentsArrowUp.setRotation(expanded ? 0 : 180);

            expanded = !expanded;
        }

        private void onAvatarClick(View v) {
            // Ignored until setPost has run.
            if(post == null) return;

            listener.openUserProfile(post.getUserId());
        }

        private void onNameClick(View v) {
            if(post == null) return;

            listener.openUserProfile(post.getUserId());
        }

        private void onMoreClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCommentReport(comments.get(getAdapterPosition()).getId(), post.getDsbId());
        }
    }

    /**
     * Comment row holder; its handlers read comments at the current adapter position, which the
     * slot-0 placeholder keeps aligned with the list.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_comment_avatar) CircleImageView ivAvatar;
        @BindView(R.id.police_badge) ImageView policeBadge;
        @BindView(R.id.tv_user_name) TextView tvUserName;
        @BindView(R.id.iv_verification) ImageView ivVerification;
        @BindView(R.id.tv_comment_time) TextView time;
        @BindView(R.id.iv_but_more) ImageView ivButMore;
        @BindView(R.id.ivQuestionCommentImage) ImageView ivImage;
        @BindView(R.id.ivPlayIcon) ImageView ivPlayBtn;
        @BindView(R.id.tv_comment) ExpandableTextView text;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ivAvatar.setOnClickListener(this::onAvatarClick);
            tvUserName.setOnClickListener(this::onNameClick);
            ivButMore.setOnClickListener(this::onMoreClick);
        }

        private void onAvatarClick(View v) {
            // NO_POSITION during removal or before layout; returning avoids comments.get(-1).
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.openUserProfile(comments.get(getAdapterPosition()).getUserId());
        }

        private void onNameClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.openUserProfile(comments.get(getAdapterPosition()).getUserId());
        }

        private void onMoreClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Sends the comment id together with the position, which is also its index in comments
            // and so fits removeComment.
            listener.onCommentMenu(comments.get(getAdapterPosition()).getId(), getAdapterPosition());
        }
    }

    private static final int TYPE_POST = 0;
    private static final int TYPE_COMMENT = 1;

    /**
     * When true, every comment row is bound as gone; only setCollapsed changes it.
     */
    private boolean collapsed;
    private CommentsListener listener;
    private Activity activity;
    /**
     * Compared with each comment's user id to decide whether its more button shows.
     */
    private int currentUserId;

    /**
     * Never null; index 0 holds the placeholder once setPost or setComments has run.
     */
    private List<QuestionsCommentModel> comments = new ArrayList<>();
    /**
     * Null until setPost is called.
     */
    private DsbQuestion post;
    private List<HighlightedText> mentions = new ArrayList<>();

    public QuestionCommentsAdapter(CommentsListener listener, MainActivity activity) {
        this.listener = listener;
        this.activity = activity;

        currentUserId = App.getComponent().getUserManager().getCurrentUserId();
        App.getComponent().getUserManager().getCurrentUser();
    }

    // The first list slot is reserved for the question itself
    private void addPlaceholderComment() {
        // An entry at index 0 with user id 0 is taken as the existing placeholder and replaced; an
        // empty list or a real comment at 0 gets one inserted. E.g. [] becomes [P], [c7] becomes
        // [P, c7], and [P, c7] stays two entries with P replaced, so repeated calls never stack
        // placeholders.
        if(comments.isEmpty() || comments.get(0).getUserId() != 0)
            comments.add(0, new QuestionsCommentModel());
        else
            comments.set(0, new QuestionsCommentModel());
    }

    /**
     * Appends after the last comment and notifies that one new position.
     */
    public void addComment(QuestionsCommentModel comment) {
        comments.add(comment);

        notifyItemInserted(comments.size()-1);
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;

        // Rebinds positions 1 to size-1 only, leaving the header alone; e.g. four entries give a
        // range of three starting at 1. With only the placeholder there is nothing to rebind.
        if(comments.size() > 1) notifyItemRangeChanged(1, comments.size()-1);
    }

    /**
     * Same value as getLastPosition, since getItemCount is the list size including the
     * placeholder; -1 for an empty list.
     */
    public int getLastIndex() {
        return comments.size()-1;
    }

    public void removeComment(int index) {
        // index is an adapter position and equally a list index because of the placeholder.
        comments.remove(index);

        notifyItemRemoved(index);
    }

    public int getLastPosition() {
        return getItemCount() - 1;
    }

    public void setPost(DsbQuestion post) {
        // The placeholder goes in before post is set and before row 0 is announced, so the header
        // position exists when it is bound.
        addPlaceholderComment();

        this.post = post;

        notifyItemInserted(0);
    }

    public void setComments(List<QuestionsCommentModel> comments) {
        // Rebuilds the list as placeholder plus the given comments; e.g. three comments give four
        // entries. post is left as it was.
        this.comments.clear();

        addPlaceholderComment();

        this.comments.addAll(comments);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // TYPE_COMMENT inflates the comment layout; any other type inflates the same question
        // layout PostQuestionsAdapter uses.
        if(TYPE_COMMENT == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question_comment,
                    viewGroup, false);
            return new CommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question_post,
                    viewGroup, false);
            return new PostQuestionsViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position > 0 ? TYPE_COMMENT : TYPE_POST;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommentViewHolder) {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;

            // Collapsed rows return before any data is bound; setCollapsed(false) rebinds them
            // through its range notify.
            if(collapsed){
                commentHolder.itemView.setVisibility(View.GONE);
                return;
            } else {
                commentHolder.itemView.setVisibility(View.VISIBLE);
            }

            QuestionsCommentModel comment = comments.get(position);

            // The more button shows only on comments written by the current user.
            commentHolder.ivButMore.setVisibility(currentUserId == comment.getUserId() ? View.VISIBLE : View.GONE);

            // Stays empty for a comment without a user; otherwise the name is followed by a line
            // break.
            String username = "";

            if (comment.getUser() != null) {
                ImageLoader2.INSTANCE.loadImage(comment.getUser().avatarUrl, commentHolder.ivAvatar, R.drawable.ic_avatar_normal);
                username = comment.getUser().name.concat("\n");
                AppUtils.setVerifiedBadge(commentHolder.ivVerification, comment.getUser().verified, comment.getUser().verified_special);
            }
            commentHolder.tvUserName.setText(username);

            String text = comment.getText();
            if(text != null) {
                // Text containing "@" goes through TextUtils.setMentionText with the shared
                // mentions list; other text is set as is.
                if( text.contains("@")) {
                    TextUtils.setMentionText(mentions, listener, comment.getText(), commentHolder.text);
                } else {
                    commentHolder.text.setText(comment.getText());
                }
            }

            String timeStr = comment.getCreatedAtRelativeTime();
            commentHolder.time.setText(timeStr != null ? timeStr : "");

            // Runs last with the text view, play icon and image view, after the text and time are
            // set.
            AppUtils.bindQuestionComment(activity, commentHolder.text, commentHolder.ivPlayBtn, commentHolder.ivImage, comment);
        } else {
            PostQuestionsViewHolder postHolder = (PostQuestionsViewHolder) holder;

            // Without a post the header row stays as inflated.
            final DsbQuestion post = this.post;
            if(post == null) return;

            // Same subtitle rule as PostQuestionsAdapter, except that with no company id and no
            // car the subtitle is left unchanged.
            if( post.getCompanyId() == null){
                if(post.getDsb() != null && post.getDsb().getCar() != null) {
                    CarModel carModel = post.getDsb().getCar();

                    String location = "";
                    if(carModel.locationModel != null)
                        location = carModel.locationModel.getName();

                    // The view's own context supplies the string, as this adapter keeps no
                    // Context.
                    postHolder.carModelName.setText(postHolder.carModelName.getContext().getString(R.string.logbook_car_model_label, TextUtils.buildCarName(carModel.makerModel, carModel.model, carModel.childModel), location));
                }
            } else {
                postHolder.carModelName.setText(post.getRole());
            }

            if(post.getImageUrl() != null && !post.getImageUrl().isEmpty()) {
                postHolder.postImage.setVisibility(View.VISIBLE);
                AppUtils.setImageSizeByRatio(postHolder.postImage, post.getWidth(), post.getHeight());
                ImageLoader2.INSTANCE.loadImage(post.getImageUrl(), postHolder.postImage,
                        R.drawable.anim_square_loading_0);

                // Zoomy is registered on the image each time the header binds with an image.
                Zoomy.Builder builder = new Zoomy.Builder(activity);
                builder.target(postHolder.postImage);
                builder.register();
            } else {
                postHolder.postImage.setVisibility(View.GONE);
            }

            String timeStr = post.getCreatedAtRelativeTime();
            // E.g. "5m" is shown as " • 5m"; null gives an empty field.
            postHolder.createTime.setText(
                    timeStr != null ? String.format(" \u2022 %s", timeStr) : ""
            );

            // Badge, avatar, name and caption are bound only when the question has a user.
            if( post.getUser() != null ) {
                AppUtils.setVerifiedBadge(postHolder.ivVerification, post.getUser().verified, post.getUser().verified_special);

                ImageLoader2.INSTANCE.loadImage(post.getUser().avatarUrl, postHolder.userAvatar, R.drawable.ic_avatar_normal);
                postHolder.userName.setText(post.getUser().name);

                String caption = post.getCaption();
                if(caption != null) {
                    if( caption.contains("@")){
                        TextUtils.setMentionText(mentions, listener, caption, postHolder.caption);
                    } else {
                        postHolder.caption.setText(caption);
                    }
                }
            }

            // The count comes from the question, not from the number of comments loaded here.
            postHolder.tvCommentsCount.setText(String.valueOf(post.getCommentsCount()));
        }
    }

    /**
     * onCollapseToggled is called with the header holder's expanded value as it was before the
     * tap.
     */
    public interface CommentsListener extends ChannelActionListener {
        void onCommentMenu(int commentId, int position);
        void openUserProfile(int userId);
        void onCollapseToggled(boolean collapsed);
        void onCommentReport(int commentId, int dsbId);
    }
}
