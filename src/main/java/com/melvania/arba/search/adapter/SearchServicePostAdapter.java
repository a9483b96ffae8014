/*
 * Shows service posts in a RecyclerView, one inflated item_journal_post row per PostModel, and
 * passes the actions in each row to a PostAdapterListener. bindPost fills a row from the post at
 * its position and sets the more, info, follow and like handlers; the holder's constructor sets
 * its own handlers once per holder. Most click handlers look the post up in the shared posts list
 * by the holder's adapter position at click time. removePost, updateCommentCount and
 * updateFollowState change that list in place and notify only the rows they touch, while setPosts
 * and clear redraw every row.
 */
package com.melvania.arba.search.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.PostUpdateListener;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;
import com.melvania.arba.widgets.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchServicePostAdapter extends BaseRecyclerAdapter<SearchServicePostAdapter.ServicePostViewHolder> {

    private Activity activity;
    /**
     * Passed on unchanged to AppUtils.bindPost for each row; this adapter calls nothing on it
     * itself.
     */
    private BasePresenter postActions;
    /**
     * Empty until setPosts runs, so the counts start at zero. After setPosts it is the caller's
     * own list, not a copy, and clear() and the update methods change it in place.
     */
    private List<PostModel> posts = new ArrayList<>();
    /**
     * Application context from the App component, used for strings, colors and Glide, so image
     * loads are not tied to the activity.
     */
    private Context appContext;
    private PostAdapterListener listener;
    /**
     * Read once in the constructor; a later change to the preference does not reach this adapter.
     */
    private boolean canEdit;
    /**
     * May be null, so each owner check tests it for null before comparing.
     */
    private Integer currentUserId;

    public SearchServicePostAdapter(Activity activity, BasePresenter postActions, PostAdapterListener listener, AdapterConfig config) {
        super(config);
        this.appContext = App.getComponent().getContext();
        this.activity = activity;
        this.postActions = postActions;

        canEdit = App.getComponent().getPreferences().canEditPosts();
        this.listener = listener;
        currentUserId = App.getComponent().getPreferences().getUserId();
    }

    /**
     * Hides the label on the current user's own posts. A follow of null or "unfollow" gives an
     * accent follow label that calls onFollowClicked. "follow" and "confirmation" give a black
     * label with no click handler. The listener set here replaces the one the holder's constructor
     * attached, and the null listener removes it, so a followed row ignores taps until it is
     * rebound in another state.
     */
    private void bindFollowButton(ServicePostViewHolder holder, int position) {
        PostModel post = posts.get(position);
        if (currentUserId != null)
            if (currentUserId == posts.get(position).userId) {
                holder.tvFollow.setVisibility(GONE);
                return;
            }
        if (post.follow == null || post.follow.equals("unfollow")) {
            holder.tvFollow.setTextColor(ContextCompat.getColor(appContext, R.color.colorAccent));
            holder.tvFollow.setVisibility(VISIBLE);
            holder.tvFollow.setText(appContext.getString(R.string.text_follow));
            holder.tvFollow.setOnClickListener(v -> {
                onFollowClicked(holder, v);
            });
        } else {
            if (post.follow.equals("follow")) {
                holder.tvFollow.setTextColor(ContextCompat.getColor(appContext, android.R.color.black));
                holder.tvFollow.setVisibility(VISIBLE);
                holder.tvFollow.setText(appContext.getString(R.string.text_following));
                holder.tvFollow.setOnClickListener(null);
            }
            if (post.follow.equals("confirmation")) {
                holder.tvFollow.setText(appContext.getString(R.string.text_requested));
                holder.tvFollow.setVisibility(VISIBLE);
                holder.tvFollow.setTextColor(ContextCompat.getColor(appContext, android.R.color.black));
                holder.tvFollow.setOnClickListener(null);
            }
        }
        if (currentUserId != null)
            if (currentUserId == posts.get(position).userId) {
                holder.tvFollow.setVisibility(GONE);
                return;
            }
    }

    /**
     * The post is looked up again through holder.getAdapterPosition() when clicked, not captured when bound.
     */
    private void onFollowClicked(ServicePostViewHolder holder, View v) {
        int positionPost = holder.getAdapterPosition();
        PostModel post = posts.get(positionPost);
        listener.onFollow(post, holder.getAdapterPosition());
    }

    @Override
    protected int getDataCount() {
        return posts.size();
    }

    /**
     * Removes only the first post whose id equals postId and animates just that row out; when
     * nothing matches, the list and the screen stay as they are. Example: ids [5, 9, 9] with
     * postId 9 removes index 1 only.
     */
    public void removePost(int postId) {
        Integer postPosition = null;
        for (int i = 0; i < posts.size(); i++) {
            if (postId == posts.get(i).id) {
                postPosition = i;
                break;
            }
        }
        if (postPosition != null) {
            // The (int) cast unboxes the index so List.remove(int) runs; passing the Integer would
            // call remove(Object), which looks for an element equal to it instead.
            posts.remove((int) postPosition);
            notifyItemRemoved(postPosition);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(ServicePostViewHolder holder, int position) {
        bindPost(holder, position);
    }

    /**
     * Inflates one row with attachToRoot false because RecyclerView attaches the view itself,
     * while parent still supplies the layout params; the elapsed milliseconds are only logged.
     */
    @Override
    public ServicePostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        long start = System.currentTimeMillis();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_journal_post, parent, false);

        timber.log.Timber.d("OnCreateServicePostViewHolder: %s", System.currentTimeMillis() - start);
        return new ServicePostViewHolder(view);
    }

    /**
     * Opens the owner menu when the current user owns the post's car. Otherwise canEdit chooses
     * between the edit menu with the position and the other-users menu with just the id. Example:
     * currentUserId 7 and car.user.id 7 give showOwnPostMenu whatever canEdit is. pos is the
     * bind-time position captured in bindPost.
     */
    private void onMoreClicked(PostModel post, int pos, View view) {
        if (currentUserId != null) {
            if (currentUserId == post.car.user.id) {
                listener.showOwnPostMenu(post);
                return;
            }
        }
        if (canEdit)
            listener.showPostMenu(post, pos);
        else listener.showOtherPostMenu(post.id);
    }

    private void onPostInfoClicked(PostModel post, View v) {
        listener.showHeatUps(post.id);
    }

    /**
     * Fills a recycled row from posts.get(position). The holder keeps whatever an earlier post
     * set, so text, visibility and checked state are written here on every bind. post.car and
     * post.car.user are read with no null check, so both must be present.
     */
    private void bindPost(ServicePostViewHolder holder, int position) {
        timber.log.Timber.d("ServicePostViewHolder: " + posts.get(position).car.user.name + ":" + posts.get(position).car.user.id);
        PostModel post = posts.get(position);
        long start = System.currentTimeMillis();

        // Captures post and the bind-time position; unlike the holder's handlers, this one does
        // not look the post up again on click.
        holder.butMore.setOnClickListener(v -> onMoreClicked(post, position, v));
        AppUtils.setVerifiedBadge(holder.ivVerification, post.car.user.verified, post.car.user.verified_special);
        bindFollowButton(holder, position);
        String url = post.car.user.avatarUrl;

        // ic_avatar_normal shows while the url loads and when it fails to load.
        com.bumptech.glide.Glide
                .with(appContext)
                .load(url)
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                .apply(com.bumptech.glide.request.RequestOptions.errorOf(R.drawable.ic_avatar_normal))
                .into(holder.userAvatar);

        holder.userName.setText(post.car.user.name);
        // With an author name, both caption views get the name, a space and the caption, with the
        // name highlighted. Example: "ann" and "hi" give "ann hi".
        if (post.car.user != null && post.car.user.name != null) {
            String text = post.car.user.name + " " + post.caption;
            holder.caption.setHighlightText(post.car.user.name);
            holder.text.setHighlightText(post.car.user.name);
            holder.caption.setText(text);
            holder.text.setText(text);
        } else {
            holder.caption.setHighlightText(null);
            holder.text.setHighlightText(null);
            holder.caption.setText(post.caption);
            holder.text.setText(post.caption);
        }
        holder.likeBut.setChecked(post.fired);
        holder.postInfo.setOnClickListener(v -> onPostInfoClicked(post, v));

        // The media, play icons, share button and bottom divider are set up inside
        // AppUtils.bindPost, not in this method.
        AppUtils.bindPost(activity, postActions, holder.caption, holder.text, holder.ivPlay, holder.ivServerVideoPlayIcon, holder.postImage, post, true, listener, holder.shareBut, holder.bottomDivider1);

        // getCreatedTime() must contain a space. The part before the first space goes on the first
        // line and the next part on the second; anything after a second space is dropped, so "a b
        // c" shows "a" over "b".
        String[] date = post.getCreatedTime().split(" ");
        holder.createTime.setText(date[0] + "\n" + date[1]);

        // Empty when the car has no location, so the format string still gets all three arguments.
        String location = post.car.locationModel != null ? post.car.locationModel.getName() : "";

        holder.carModelName.setText(appContext.getString(R.string.text_company_post, post.role, post.comapnyName, location));

        // With a nonzero count, the all-comments button shows the count, and post.comments must be
        // non-null. The preview shows only when comments.user is set, as its at_username text
        // highlighted before the comment text. With a zero count both are hidden.
        if (post.commentsCount != 0) {
            String textComments;
            if (post.comments.user != null) {
                textComments = appContext.getString(R.string.at_username, post.comments.user.username);
                String text = textComments + " " + post.comments.text;
                holder.tvUserComment.setHighlightText(textComments);
                holder.tvUserComment.setText(text);
                holder.tvUserComment.setVisibility(VISIBLE);
            } else holder.tvUserComment.setVisibility(GONE);
            holder.butShowComments.setVisibility(View.VISIBLE);
            holder.butShowComments.setText(appContext.getString(R.string.logbook_post_all_comments, post.commentsCount));

        } else {
            holder.butShowComments.setVisibility(View.GONE);
            holder.tvUserComment.setVisibility(View.GONE);
        }

        // The data block is hidden only when expenses, mileage and duration are all null; each
        // value that is present then shows its own line.
        if (post.expenses == null && post.mileage == null && post.duration == null)
            holder.blockData.setVisibility(View.GONE);
        else holder.blockData.setVisibility(View.VISIBLE);
        if (post.expenses != null) {
            String currency = App.getComponent().getPreferences().getCurrency();
            String expensesText = appContext.getString(R.string.post_expenses, post.expenses, currency);
            // The bold targets use the same number and unit that go into the format string:
            // String.valueOf(post.expenses) and the currency preference.
            ClickableTarget targetNumber = new ClickableTarget(String.valueOf(post.expenses), new BoldClickableSpan());
            ClickableTarget targetCurrency = new ClickableTarget(currency, new BoldClickableSpan());
            holder.expenses.setClickableTexts(expensesText, Arrays.asList(targetNumber, targetCurrency));
            holder.expenses.setVisibility(VISIBLE);
        } else holder.expenses.setVisibility(GONE);

        if (post.mileage != null) {
            // Same pattern as expenses, with the mileage unit preference as the second bold
            // target.
            String currency = App.getComponent().getPreferences().getMileageUnit();
            String mileageText = appContext.getString(R.string.post_mileage, post.mileage, currency);
            ClickableTarget targetNumber = new ClickableTarget(String.valueOf(post.mileage), new BoldClickableSpan());
            ClickableTarget targetCurrency = new ClickableTarget(currency, new BoldClickableSpan());
            holder.mileage.setClickableTexts(mileageText, Arrays.asList(targetNumber, targetCurrency));
            holder.mileage.setVisibility(VISIBLE);
        } else holder.mileage.setVisibility(GONE);

        if (post.duration != null) {
            String durationText = appContext.getString(R.string.post_duration, post.duration);
            ClickableTarget targetNumber = new ClickableTarget(String.valueOf(post.duration), new BoldClickableSpan());
            // Duration has no unit, so only the number becomes a target.
            holder.duration.setClickableTexts(durationText, Collections.singletonList(targetNumber));
            holder.duration.setVisibility(VISIBLE);
        } else holder.duration.setVisibility(GONE);

        // A count of 0 hides the line. A count of 1 shows the self-heating text with heatUps.name,
        // or the stored user name when heatUps is null. Above 1, the others are counted as
        // heatCount - 1: 3 gives heat 2 and post_heat_info, while 2 gives heat 1 and
        // post_heat_one_info.
        int heatCount = post.heatUpCount;
        if (heatCount == 0) holder.postInfo.setVisibility(GONE);
        else if (heatCount == 1) {
            holder.postInfo.setVisibility(VISIBLE);
            if (post.heatUps != null)
                holder.postInfo.setText(appContext.getString(R.string.post_self_heating, post.heatUps.name));
            else holder.postInfo.setText(appContext.getString(R.string.post_self_heating, App.getComponent().getPreferences().getUserName()));
        } else {
            int heat = heatCount - 1;

            if (post.heatUps != null) {
                holder.postInfo.setVisibility(VISIBLE);
                if (heat == 1) holder.postInfo.setText(appContext.getString(R.string.post_heat_one_info, post.heatUps.name));
                else holder.postInfo.setText(appContext.getString(R.string.post_heat_info, post.heatUps.name, heat));
            }
        }

        // A new listener is built on every bind. On click it reads the post at the holder's
        // current adapter position.
        holder.likeBut.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // NO_POSITION (-1) means the holder no longer maps to an item, for example after
                // its row was removed, and posts.get(-1) would throw.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                listener.onLikeClicked(pos, posts.get(pos));
            }
        });
        timber.log.Timber.d("OnBindPostTimeExecution: %s", System.currentTimeMillis() - start);
    }

    /**
     * Keeps the given list itself and redraws every row; later changes the caller makes to that
     * list reach the screen only through a notify call.
     */
    public void setPosts(List<PostModel> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    /** Empties the shared list in place, so the host's list is emptied too. */
    public void clear() {
        posts.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches the decimal string of each id, so id 42 matches "42" but not "042". Each matching
     * row gets the new count and its own notifyItemChanged, which rebinds it and refreshes the
     * all-comments text.
     */
    public void updateCommentCount(int commentCount, String postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (String.valueOf(posts.get(i).id).equals(postId)) {
                posts.get(i).commentsCount = commentCount;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Handlers set in the constructor look the post up through getAdapterPosition() at click time, so they stay
     * valid across rebinds.
     */
    public class ServicePostViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private because the binding class assigns them directly.
         */
        @BindView(R.id.iv_item_journal_post_avatar)
        CircleImageView userAvatar;

        @BindView(R.id.tv_item_journal_post_name)
        TextView userName;
        @BindView(R.id.tv_item_journal_post_model)
        TextView carModelName;
        @BindView(R.id.iv_item_journal_post_image)
        ImageView postImage;

        @BindView(R.id.chb_item_journal_post_heat)
        CheckBox likeBut;
        @BindView(R.id.iv_item_journal_post_comment)
        ImageView commentBut;

        @BindView(R.id.tv_item_journal_post_creation_date)
        TextView createTime;
        @BindView(R.id.tv_item_journal_post_info)
        TextView postInfo;

        @BindView(R.id.tv_item_journal_post_caption)
        ExpandableTextView caption;
        @BindView(R.id.tv_item_journal_post_text)
        ExpandableTextView text;
        @BindView(R.id.tv_item_journal_post_comments)
        TextView butShowComments;

        @BindView(R.id.iv_item_journal_post_share)
        ImageView shareBut;
        @BindView(R.id.iv_item_journal_post_more)
        ImageView butMore;
        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.block_post_data)
        LinearLayout blockData;
        @BindView(R.id.tv_post_expenses)
        MultiClickableTextView expenses;
        @BindView(R.id.tv_post_mileage)
        MultiClickableTextView mileage;
        @BindView(R.id.tv_post_duration)
        MultiClickableTextView duration;
        @BindView(R.id.tv_post_user_comment)
        ExpandableTextView tvUserComment;

        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.iv_verification)
        ImageView ivVerification;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.ivPlayIcon)
        ImageView ivServerVideoPlayIcon;
        @BindView(R.id.bottomDivider1)
        View bottomDivider1;

        /**
         * ButterKnife.bind must run first, because the fields used below stay null until it
         * assigns them. These listeners are attached once per holder, and bindFollowButton later
         * replaces the one on tvFollow.
         */
        public ServicePostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden until the first bind decides from the post's data.
            blockData.setVisibility(GONE);
            userAvatar.setOnClickListener(this::onAvatarClick);
            userName.setOnClickListener(this::onUserNameClick);
            itemView.setOnClickListener(this::onRootClick);
            butShowComments.setOnClickListener(this::onShowCommentsClick);
            tvFollow.setOnClickListener(this::onFollowClick);
            commentBut.setOnClickListener(this::onCommentClick);
            divider.setVisibility(View.VISIBLE);
        }

        private void onAvatarClick(View v) {
            // Each handler returns on NO_POSITION, so a tap on a row that is being removed never
            // indexes posts with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.openUserProfile(posts.get(getAdapterPosition()).car.user.id);
        }

        private void onUserNameClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.openUserProfile(posts.get(getAdapterPosition()).car.user.id);
        }

        private void onRootClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A tap elsewhere on the row hands its post to onPostUpdated, which PostUpdateListener
            // declares.
            listener.onPostUpdated(posts.get(getAdapterPosition()), true);
        }

        private void onShowCommentsClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.openComments(posts.get(getAdapterPosition()).id);
        }

        private void onFollowClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onFollow(posts.get(getAdapterPosition()), getAdapterPosition());
        }

        private void onCommentClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.openComments(posts.get(getAdapterPosition()).id);
        }


    }

    /**
     * The position arguments are adapter indexes into posts at the time of the call, except the
     * one showPostMenu gets, which is the position from when the row was bound.
     */
    public interface PostAdapterListener extends PostUpdateListener {
        void showOwnPostMenu(PostModel post);

        void showPostMenu(PostModel post, int position);

        void showOtherPostMenu(int postId);

        void showHeatUps(int postId);

        void openUserProfile(int userId);

        void openComments(int postId);

        void onLikeClicked(int position, PostModel post);

        void onFollow(PostModel post, int position);
    }

    /**
     * Changes every post by this user, not only the first, and calls notifyItemChanged once per changed index.
     */
    public void updateFollowState(int userId, String followState) {
        for (int i = 0; i < posts.size(); i++) {
            if (userId == posts.get(i).userId) {
                // The next bind of the row reads follow in bindFollowButton. For example, "follow"
                // gives the black following label with no click handler.
                posts.get(i).follow = followState;
                notifyItemChanged(i);
            }
        }
    }
}
