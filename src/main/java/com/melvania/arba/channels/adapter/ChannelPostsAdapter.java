/*
 * Feeds a channel screen's RecyclerView. Position 0 is a header built from the channel, and
 * position 1 is a strip of the channel's non-archived events. Each later position is a post, drawn
 * as a journal row or, when the post has blocks, as an article row. The posts list holds empty
 * PostModel placeholders at indexes 0 and 1, put there by setChannel and setEvents, so a list
 * index always equals the adapter position. For that reason real posts must be added with addPosts
 * only after both setters have run. Taps become calls on the ChannelCallbacks, ChannelActions and
 * PostActions given to the constructor, and the header's location and map buttons keep their
 * on/off state in the views' backgrounds.
 */
package com.melvania.arba.channels.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.home.adapters.HomePostAdapter;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.new_pack.channel.action.NewsfeedFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.LocaleFormatter;
import com.melvania.arba.utils.PostUpdateListener;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.paging.AdapterConfig;
import com.melvania.arba.utils.paging.BaseRecyclerAdapter;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.blocks.BlockAdapter;
import com.melvania.arba.widgets.tag.TagItem;
import com.melvania.arba.widgets.tag.adapter.TagsAdapter;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The paging base class reads getDataCount, and trimPosts restarts its load-more state through
 * resetLoadMore.
 */
public class ChannelPostsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * The header, every journal row and most click handlers read this without a null check, so
     * setChannel must run before those rows bind or are tapped.
     */
    private ChannelModel channel;
    /**
     * The full events list from setEvents. It is handed unchanged, archived entries included, to
     * showChannelEvents.
     */
    private List<ChannelModel> channels;
    /**
     * The non-archived subset of channels. A null or empty value collapses the events row.
     */
    private List<ChannelModel> activeChannels;
    /**
     * Indexes 0 and 1 hold placeholders for the header and events row, and real posts start at
     * index 2. Click handlers index this list with the holder's current adapter position.
     */
    private List<PostModel> posts = new ArrayList<>();
    private Activity activity;
    private BasePresenter mediaHelper;

    /**
     * Set by loadFonts. The bold face marks the actionable follow button; the regular face marks
     * the passive requested and read-only states.
     */
    private Typeface boldTypeface, regularTypeface;
    private Context context;
    private final ChannelCallbacks channelCallbacks;
    private ChannelActions channelActions;
    private PostActions postActions;
    private int screenWidth = 0;
    private boolean isMemberView = false;
    /**
     * Both refer to the buttons of the most recently created header holder. Until a header holder
     * exists, setChatButtonEnabled and setMapButtonAnimated do nothing.
     */
    private Button chatButton;
    private Button mapButton;
    private int viewType = 0;
    /**
     * The fragment given to EasyPermissions, so the permission result is delivered there rather
     * than to this adapter.
     */
    private NewsfeedFragment permissionHost;
    /**
     * Read once at construction. Later preference changes do not affect which open call the
     * more-buttons make.
     */
    private boolean locationEnabled;
    /**
     * The coarse and fine pair is used both to check permission before location sharing and to
     * request it.
     */
    String[] locationPermissions =
            {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    String[] backgroundLocationPermissions =
            {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    private AnimationDrawable loadingAnimation;
    /**
     * One horizontal decoration instance, added to the tag list of every post holder when that
     * holder is created.
     */
    private DividerItemDecoration divider;
    /**
     * When non-null, this wins over channel.membersCount for the header number. setChannel does
     * not clear it, so a count set once also applies to a later channel object.
     */
    private Integer membersCountOverride = null;
    /**
     * The signed-in user's id. The more-buttons compare it with a post author's id to choose
     * openCarPost for the user's own posts.
     */
    private Integer userId = App.getAppComponent().getPreferences().getUserId();

    /**
     * All three action interfaces must be non-null, since the click handlers call them without
     * checks.
     */
    public ChannelPostsAdapter(
            Activity activity,
            BasePresenter mediaHelper,
            boolean isMemberView,
            ChannelCallbacks channelCallbacks,
            ChannelActions channelActions,
            PostActions postActions,
            AdapterConfig config,
            NewsfeedFragment permissionHost
    ) {
        // Hands the paging configuration to BaseRecyclerAdapter before any field of this class is
        // set.
        super(config);
        this.activity = activity;
        this.mediaHelper = mediaHelper;
        this.isMemberView = isMemberView;
        this.channelCallbacks = channelCallbacks;
        this.channelActions = channelActions;
        this.postActions = postActions;
        // The application context serves resources, fonts and image loading. The activity is kept
        // separately for drawables, dialogs, toasts and the snackbar root view.
        this.context = App.getAppComponent().getContext();
        this.permissionHost = permissionHost;
        locationEnabled = App.getAppComponent().getPreferences().isLocationEnabled();

        // The field initializer already read this id. The constructor overwrites the field only
        // when the stored value is positive.
        int sessionUserId = App.getAppComponent().getPreferences().getUserId();
        if (sessionUserId > 0) {
            this.userId = sessionUserId;
        }

        loadFonts(); // загружаем шрифты
        indicateScreenSizes(); //определяем размеры экрана
        // The drawable resource must be an AnimationDrawable or this cast throws. A null result
        // just skips start.
        loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading); //анимация загрузки
        if (loadingAnimation != null) loadingAnimation.start();

        // The divider drawable sets the gap between tags. onCreateViewHolder adds it to each
        // horizontal tag list.
        this.divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_5dp));
    }

    /**
     * Tag taps in article rows land here and are forwarded to onTagSelected. Returning
     * Unit.INSTANCE satisfies the Kotlin function type that TagsAdapter takes.
     */
    private Unit onArticleTagClick(TagItem tagItem) {
        onTagSelected(tagItem);
        return Unit.INSTANCE;
    }

    /**
     * The owner check comes first. When the post's car belongs to the signed-in user, openCarPost
     * gets the holder's current position, which stays correct if rows moved after binding.
     * Otherwise pos, captured when the row was bound, goes to openPostWithLocation when location
     * is enabled; with location off, only the post id goes to openPostById. Example: with userId
     * 7, a post by user 7 calls openCarPost; the same post seen by user 9 with location off calls
     * openPostById.
     */
    private void onArticleMoreClick(PostModel post, ArticleViewHolder holder, int pos, View view) {
        if (userId != null && post.car != null && userId == post.car.user.id) {
            postActions.openCarPost(post, holder.getAdapterPosition());
            return;
        }
        if (locationEnabled) {
            postActions.openPostWithLocation(post, pos);
        } else {
            postActions.openPostById(post.id);
        }
    }

    /**
     * Passes the channel name exactly as shown in the row, the string built by
     * HomePostAdapter.formatChannelName, not a channel id.
     */
    private void onChannelNameClick(ArticleViewHolder holder, View view) {
        postActions.onItemSelected(holder.tvChannelName.getText().toString());
    }

    /**
     * Counts the placeholder entries too. Once both are present, the result is the real post count
     * plus two.
     */
    @Override
    protected int getDataCount() {
        return posts.size();
    }

    /**
     * Holder for posts with blocks, built from the article layout. Its taps look up the post at
     * the holder's current adapter position, so they act on the row's present post even after
     * insertions or removals above it.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.article_title)
        TextView articleTitle;

        @BindView(R.id.blocks_recycler_view)
        RecyclerView blocksRecyclerView;

        @BindView(R.id.read_more_text_view)
        TextView readMoreTextView;

        @BindView(R.id.tags_recycler_view)
        RecyclerView tagsRecyclerView;

        @BindView(R.id.iv_item_journal_channel_avatar)
        SelectableRoundedImageView ivChannelAvatar;

        @BindView(R.id.tv_item_journal_channel_name)
        TextView tvChannelName;

        @BindView(R.id.iv_repost_arrow)
        ImageView ivRepostArrow;

        @BindView(R.id.bottomDivider1)
        View bottomDivider1;

        @BindView(R.id.iv_item_journal_post_avatar)
        CircleImageView userAvatar;

        @BindView(R.id.tv_item_journal_post_name)
        TextView userName;

        @BindView(R.id.ratingView)
        RatingView ratingView;

        @BindView(R.id.tv_item_journal_post_rank)
        TextView rank;

        @BindView(R.id.iv_verification)
        ImageView ivVerification;

        @BindView(R.id.police_badge)
        ImageView policeBadge;

        @BindView(R.id.tv_item_journal_post_model)
        TextView carModelName;

        @BindView(R.id.iv_item_journal_post_image)
        ImageView postImage;

        @BindView(R.id.chb_item_journal_post_heat)
        CheckBox likeBut;

        @BindView(R.id.chb_item_journal_post_dislike)
        CheckBox dislikeBut;

        @BindView(R.id.tv_item_journal_post_likes_count)
        TextView tvLikesCount;

        @BindView(R.id.tv_item_journal_post_comments_count)
        TextView tvCommentsCount;

        @BindView(R.id.iv_item_journal_post_comment)
        ImageView commentBut;

        @BindView(R.id.iv_item_journal_post_share)
        ImageView shareBut;

        @BindView(R.id.tv_item_journal_post_creation_date)
        TextView createTime;

        @BindView(R.id.tv_item_journal_post_caption)
        ExpandableTextView caption;

        @BindView(R.id.tv_item_journal_post_text)
        ExpandableTextView text;

        @BindView(R.id.iv_item_journal_post_more)
        ImageView butMore;

        @BindView(R.id.block_post_data)
        LinearLayout blockData;

        @BindView(R.id.tv_post_expenses)
        MultiClickableTextView expenses;

        @BindView(R.id.tv_post_mileage)
        MultiClickableTextView mileage;

        @BindView(R.id.tv_post_duration)
        MultiClickableTextView duration;



        @BindView(R.id.tv_follow)
        TextView tvFollow;

        @BindView(R.id.iv_play)
        ImageView ivPlay;

        @BindView(R.id.ivPlayIcon)
        ImageView ivServerVideoPlayIcon;


        public ArticleViewHolder(View itemView) {
            super(itemView);
            // Must run before any listener is attached, since the view fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            // Row taps, comment taps and read-more taps all report the post through onPostUpdated
            // with showComments set to true.
            itemView.setOnClickListener(this::onItemClick);
            userAvatar.setOnClickListener(this::onAvatarClick);
            userName.setOnClickListener(this::onNameClick);
            commentBut.setOnClickListener(this::onCommentClick);

            // Debounced so a fast double tap sends one like. The position goes along so the caller
            // can write the result back with updatePost.
            this.likeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // NO_POSITION means the row is no longer part of the data, for instance during
                    // a removal animation. Indexing posts with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    postActions.likePost(getAdapterPosition(), posts.get(getAdapterPosition()));
                }
            });
            this.dislikeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    postActions.dislikePost(getAdapterPosition(), posts.get(getAdapterPosition()));
                }
            });

            readMoreTextView.setOnClickListener(this::onReadMoreClick);
        }

        private void onReadMoreClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            postActions.onPostUpdated(posts.get(getAdapterPosition()), true);
        }

        private void onItemClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            postActions.onPostUpdated(posts.get(getAdapterPosition()), true);
        }

        /**
         * Avatar and name taps both open the author's profile. They do nothing for a post without
         * a car or user.
         */
        private void onAvatarClick(View view) {
            onNameClick(view);
        }

        private void onNameClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            PostModel post = posts.get(getAdapterPosition());
            if (post.car == null || post.car.user == null) return;
            postActions.openProfile(post.car.user.id);
        }

        private void onCommentClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            postActions.onPostUpdated(posts.get(getAdapterPosition()), true);
        }

    }

    /**
     * Placeholders count as rows, and a null list gives zero rows.
     */
    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    /**
     * Positions 0 and 1 are fixed to the header and events row. Later positions pick the article
     * or journal layout from hasBlocks. The chosen layout is returned as the type and is also kept
     * in the viewType field.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            viewType = 0;
        } else if (position == 1) {
            viewType = 1;
        } else if (posts.get(position).hasBlocks) {
            viewType = 3;
        } else {
            viewType = 2;
        }

        return viewType;
    }

    /**
     * Only swaps the chat button's background: the selector when isGroup is true, gray otherwise.
     * The click listener set during binding is unchanged.
     */
    public void setChatButtonEnabled(boolean isGroup) {
        if (chatButton == null) return;

        chatButton.setBackground(
                activity.getDrawable(isGroup
                        ? R.drawable.selector_but
                        : R.drawable.bg_gray_round_btn));
    }

    /**
     * pos is both the list index and the adapter position. Indexes 0 and 1 are the placeholders,
     * so a real post belongs at 2 or above.
     */
    public void updatePost(int pos, PostModel post) {
        posts.set(pos, post);
        notifyItemChanged(pos);
    }

    /**
     * Fades the map button between half and full opacity every 1.5 seconds, reversing without end.
     * While this runs, isAnimationIdle is false, so location code stops resetting the map
     * background. Passing false leaves any running animation and background as they are.
     */
    public void setMapButtonAnimated(boolean animated) {
        if (mapButton == null) return;

        if (animated) {
            mapButton.setBackground(activity.getDrawable(R.drawable.bg_green_round_button));
            Animation locSharingAnim = new AlphaAnimation(0.5f, 1.0f);
            locSharingAnim.setDuration(1500);
            locSharingAnim.setRepeatMode(Animation.REVERSE);
            locSharingAnim.setRepeatCount(Animation.INFINITE);
            mapButton.startAnimation(locSharingAnim);
        }
    }

    /**
     * Stores the count in the override and in channel, so the header's number and its singular or
     * plural label agree. With no channel, nothing is stored, but row 0 is still refreshed.
     */
    public void setMembersCount(int count) {
        if (channel != null) {
            membersCountOverride = count;
            channel.membersCount = count;
        }
        notifyItemChanged(0);
    }

    /**
     * Besides storing both lists, this guarantees the events placeholder at index 1. An empty list
     * gets two placeholders, and a one-entry list gets one inserted after the header. A longer
     * list has index 1 replaced, so posts must not be added before this call. In every case, only
     * row 1 is reported as changed.
     */
    public void setEvents(List<ChannelModel> channels) {
        this.channels = channels;
        if (channels != null) {
            Log.d("ChannelPostsAdapter", "addEvents: " + channels.size());
        }
        this.activeChannels = filterActiveChannels(channels);
        if (activeChannels != null && this.channels != null) {

            Log.d("ChannelPostsAdapter", "addEvents: " + activeChannels.size() + " " + this.channels.size());
        }
        if (posts != null) {
            if (posts.isEmpty()) {
                posts.add(new PostModel());
                posts.add(new PostModel());
            } else if (posts.size() == 1) {
                posts.add(1, new PostModel());
            } else {
                posts.set(1, new PostModel());
            }
        }

        notifyItemChanged(1);
    }



    /**
     * Ensures a placeholder at index 0: it is added to an empty list, otherwise it replaces
     * whatever sits at index 0. Posts are therefore expected only after this call.
     */
    public void setChannel(ChannelModel channel) {
        this.channel = channel;
        if (posts != null) {
            if (posts.isEmpty()) {
                posts.add(0, new PostModel());
            } else {
                posts.set(0, new PostModel());
            }
            notifyItemChanged(0);
        }
    }

    /**
     * New posts are appended after everything present, and the inserted range starts at the old
     * size. Example: with the two placeholders present, adding 3 posts gives size 5 and notifies
     * positions 2 to 4.
     */
    public void addPosts(List<PostModel> posts) {
        this.posts.addAll(posts);
        notifyItemRangeInserted(this.posts.size() - posts.size(), posts.size());
    }

    /**
     * Returns a new list in input order without archived entries. Null input gives null, and empty
     * input gives an empty list. Removal uses removeAll, so entries are matched by equals.
     */
    public List<ChannelModel> filterActiveChannels(List<ChannelModel> channels) {
        if (channels == null) return null;

        List<ChannelModel> archive = new ArrayList<>();

        List<ChannelModel> active = new ArrayList<>(channels);

        for (ChannelModel channel : channels) {
            if (channel.isArchived) {
                archive.add(channel);
            }
        }

        active.removeAll(archive);

        return active;
    }

    /**
     * Keeps only the header and events placeholders, resets the base adapter's load-more state and
     * redraws every row. subList returns a view over the previous list, so later additions go
     * through that view into the old backing list.
     */
    public void trimPosts() {
        if (posts.size() > 2)
            posts = posts.subList(0, 2);

        resetLoadMore();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, placeholders included. Changes made through it send no adapter
     * notifications.
     */
    public List<PostModel> getPosts() {
        return posts;
    }

    /**
     * Wraps the given view itself without inflating a layout, and the holder binds its fields by
     * searching inside that view.
     */
    public ChannelPostViewHolder createChannelPostViewHolder(ViewGroup parent) {
        return new ChannelPostViewHolder(parent);
    }

    public ArticleViewHolder createArticleViewHolder(ViewGroup parent) {
        return new ArticleViewHolder(parent);
    }

    /**
     * The branch is chosen by holder class, not by position. The header and events branches never
     * read posts, while both post branches index it by position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelHeaderViewHolder) {

            ChannelHeaderViewHolder channelHolder = (ChannelHeaderViewHolder) holder;
            // Channels without a logo show the default car drawable. The Object type lets Glide
            // take either a resource id or the logo value.
            Object logo = channel.logo == null ? R.drawable.ic_car_def : channel.logo;
            Glide.with(context)
                    .load(logo)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions()) // no cross-fade: SelectableRoundedImageView throws on a TransitionDrawable
                    .into(channelHolder.rivAvatar);

            // In the member view, text, style and listener follow the follow state. Otherwise the
            // button becomes the fixed new-post button from bindFollowButton.
            if (isMemberView) {
                bindHeaderFollowState(channelHolder);
            } else {
                bindFollowButton(channelHolder);
            }

            // The creator handle appears only when the first admin entry and its user exist. It is
            // prefixed with "@" and opens that user's profile.
            if (channel.adminsIdsList != null && channel.adminsIdsList.size() > 0 && channel.adminsIdsList.get(0) != null && channel.adminsIdsList.get(0).getUser() != null) {
                channelHolder.tvCreateUsername.setText("@" + channel.adminsIdsList.get(0).getUser().getUsername());
                channelHolder.tvCreateUsername.setOnClickListener(this::onCreatorClick);
            }


            // The number uses the override set by setMembersCount, while the singular or plural
            // label follows channel.membersCount. setMembersCount writes both, so they agree; a
            // count of 1 shows "1" with the singular label.
            int membersCount = membersCountOverride != null ? membersCountOverride : channel.membersCount;
            channelHolder.tvMembersCount.setText(String.valueOf(membersCount));

            if (channel.membersCount == 1) {
                channelHolder.tvMembersLabel.setText(activity.getText(R.string.all_member_label));
            } else {
                channelHolder.tvMembersLabel.setText(activity.getText(R.string.all_members_label));
            }

            // Pending join requests are shown only to admins and only when there is at least one.
            // The singular label replaces the text only for exactly one request.
            if (channel.isAdmin) {
                int requestsCount = channel.requestsCount;

                if (requestsCount > 0) {
                    channelHolder.tvRequestsCount.setVisibility(View.VISIBLE);
                    channelHolder.tvRequestsLabel.setVisibility(View.VISIBLE);
                    channelHolder.tvRequestsCount.setText(String.valueOf(requestsCount));
                    if (requestsCount == 1) {
                        channelHolder.tvRequestsLabel.setText(context.getString(R.string.request).toLowerCase());
                    }
                } else {
                    channelHolder.tvRequestsCount.setVisibility(View.GONE);
                    channelHolder.tvRequestsLabel.setVisibility(View.GONE);
                }
            } else {
                channelHolder.tvRequestsCount.setVisibility(View.GONE);
                channelHolder.tvRequestsLabel.setVisibility(View.GONE);
            }

            // A non-null parentId marks an event inside a parent channel. Location sharing and map
            // buttons always appear, and a chat button is added when the parent is a super
            // channel.
            if (channel.parentId != null) {
                setupLocationButtons(channelHolder.btnLocationSharing, channelHolder.btnMap);

                if ("superChannel".equals(channel.parentChannelType)) {
                    channelHolder.btnChannelChat.setVisibility(View.VISIBLE);
                    channelHolder.btnChannelChat.setOnClickListener(this::onSuperChannelChatClick);

                    setupLocationButtons(channelHolder.btnLocationSharing, channelHolder.btnMap);
                } else {
                    if (channel.channelDate != null) {
                        Log.d("ChannelPostsAdapter", "onBindViewHolder: ");
                        channelHolder.tvRegisterDate.setVisibility(View.VISIBLE);
                        // channelDate holds seconds and is turned into milliseconds before
                        // formatting. Without it, the raw createdAt string is shown as is.
                        channelHolder.tvRegisterDate.setText(DateTimeUtils.formatUtcTimestamp(channel.channelDate * 1000L, null));
                    } else {
                        channelHolder.tvRegisterDate.setText(channel.createdAt);
                    }
                }
            } else {
                // Top-level super and rescue channels get chat and location buttons. The about
                // button is hidden but still given its listener.
                if (channel.channelType != null && (channel.channelType.equals("superChannel") || channel.channelType.equals("rescueChannel"))) {
                    channelHolder.tvChannelAbout.setVisibility(View.GONE);
                    channelHolder.tvChannelAbout.setOnClickListener(this::onAboutClick);
                    setupLocationButtons(channelHolder.btnLocationSharing, channelHolder.btnMap);
                    channelHolder.btnChannelChat.setVisibility(View.VISIBLE);
                    channelHolder.btnChannelChat.setOnClickListener(this::onChannelChatClick);
                } else {
                    channelHolder.tvChannelAbout.setVisibility(View.GONE);
                    channelHolder.btnChannelChat.setVisibility(View.GONE);
                    // Other top-level channels lose the chat button, so the follow button's end
                    // edge is re-anchored to the parent's end. The ConstraintSet is cloned from
                    // the current layout and applied again on each bind.
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(channelHolder.cl);
                    constraintSet.connect(R.id.but_channel_follow_but, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    constraintSet.applyTo(channelHolder.cl);

                    // The created-by line appears only for these plain channels and only when the
                    // first admin's user is known.
                    if (channel.adminsIdsList != null && channel.adminsIdsList.size() > 0 && channel.adminsIdsList.get(0) != null && channel.adminsIdsList.get(0).getUser() != null) {
                        channelHolder.tvCreatedBy.setVisibility(View.VISIBLE);
                        channelHolder.tvCreateUsername.setVisibility(View.VISIBLE);
                        channelHolder.tvCreateUsername.setText("@" + channel.adminsIdsList.get(0).getUser().getUsername());
                    }
                }

            }
        } else if (holder instanceof ChannelEventsViewHolder) {
            ChannelEventsViewHolder channelHolder = (ChannelEventsViewHolder) holder;
            // The row collapses when there are no active events. Otherwise every bind sets a new
            // reversed horizontal layout manager and a new EventsAdapter over a freshly filtered
            // list. The title shows the active count through MessageFormat.
            if (activeChannels != null && activeChannels.size() > 0) {
                channelHolder.eventsContainer.setVisibility(View.VISIBLE);
                channelHolder.tvEvents.setOnClickListener(this::onEventsClick);
                channelHolder.tvEvents.setText(MessageFormat.format(context.getString(R.string.events_w_msg_format), activeChannels.size()));
                channelHolder.channelArchive.setOnClickListener(this::onArchiveClick);
                channelHolder.channelEvents.setHasFixedSize(true);
                LinearLayoutManager channelLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
                channelLayoutManager.setReverseLayout(true);
                channelHolder.channelEvents.setLayoutManager(channelLayoutManager);
                channelHolder.channelEvents.setItemAnimator(null);
                channelHolder.channelEvents.setAdapter(new EventsAdapter(context, filterActiveChannels(channels), channelCallbacks));
            } else {
                channelHolder.eventsContainer.setVisibility(View.GONE);
            }
        } else if (holder instanceof ChannelPostViewHolder) {
            // position equals the posts index here, because the header and events placeholders
            // occupy indexes 0 and 1.
            PostModel post = posts.get(position);
            ChannelPostViewHolder typedHolder = (ChannelPostViewHolder) holder;
            // Verification and police badges are set only for posts with a car. For other posts
            // these views keep whatever the recycled row showed.
            if (post.car != null) {
                AppUtils.setVerifiedBadge(typedHolder.ivVerification, post.car.user.verified, post.car.user.verified_special);
                AppUtils.setVisibleOrGone(typedHolder.policeBadge, post.car.user.police);
            }

            // A new TagsAdapter is built on each bind and every tag is marked available. Rows
            // without tags hide the list.
            TagsAdapter tagsAdapter = new TagsAdapter(this::onTagClick);
            if (post.tags != null && !post.tags.isEmpty()) {
                List<TagItem> newTags = new ArrayList<>();
                for (TagModel item : post.tags) {
                    TagItem model = new TagItem(item.getId(), item.getName());
                    model.setAvailable(true);
                    newTags.add(model);
                }
                tagsAdapter.setItems(newTags);
                typedHolder.tagsRecyclerView.setAdapter(tagsAdapter);
                typedHolder.tagsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                typedHolder.tagsRecyclerView.setVisibility(View.GONE);
            }

            // The listener captures this bind's post and position. When it calls openCarPost,
            // onPostMoreClick asks the holder again for the live position.
            typedHolder.butMore.setOnClickListener(view -> onPostMoreClick(post, typedHolder, position, view));
            // A non-zero count of the user's own like or dislike checks the matching box. A
            // comment count of zero clears the text instead of showing 0.
            typedHolder.likeBut.setChecked(post.likesCountMy != 0);
            typedHolder.dislikeBut.setChecked(post.dislikesCountMy != 0);
            typedHolder.tvLikesCount.setText(String.valueOf(post.globalLikesCount));
            typedHolder.tvCommentsCount.setText(post.commentsCount == 0 ? null : String.valueOf(post.commentsCount));

            // A known user with a null avatar URL gets the default avatar resource.
            Object userAvatar = post.car != null && post.car.user != null ? post.car.user.avatarUrl : "";
            Glide.with(context)
                    .asBitmap()
                    .load(userAvatar == null ? R.drawable.ic_avatar_normal : userAvatar)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
                    .transition(new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions().crossFade())
                    .into(typedHolder.userAvatar);

            if (post.car != null && post.car.user != null && post.car.user.name != null) {
                typedHolder.userName.setText(post.car.user.name);
                if (post.caption != null && !post.caption.equals("")) {
                    // The two-character sequence of a backslash followed by n becomes the system
                    // line separator, so a caption stored that way shows on separate lines.
                    String label = post.caption.replace("\\n", System.getProperty("line.separator"));
                    typedHolder.text.setVisibility(View.VISIBLE);
                    // Captions containing "@" go through TextUtils.applyMentions. The post's
                    // clickableWords list is cleared first, so rebinding the same post does not
                    // add the mentions twice.
                    if (label.contains("@")) {
                        post.clickableWords.clear();
                        TextUtils.applyMentions(post.clickableWords, postActions, label, typedHolder.caption, typedHolder.text);
                    } else {
                        typedHolder.caption.setText(label);
                        typedHolder.text.setText(label);
                    }
                } else {
                    typedHolder.text.setVisibility(View.GONE);
                }
            }

            // The flag argument here is !channel.isAdmin, while article rows always pass true.
            AppUtils.bindPost(activity, mediaHelper, typedHolder.caption, typedHolder.text, typedHolder.ivPlay, typedHolder.ivServerVideoPlayIcon, typedHolder.postImage, post, !channel.isAdmin, postActions, typedHolder.shareBut, typedHolder.bottomDivider1);
            String createdAtTime = post.getCreatedAtRelativeTime();
            // A known relative time gets a " • " prefix. An unknown time leaves the field empty.
            typedHolder.createTime.setText(createdAtTime != null ? String.format(" • %s", createdAtTime) : "");
            String locName = post.car == null || post.car.locationModel == null ? "" : post.car.locationModel.getName();

            boolean isCompany = post.companyId != null ? true : false;
            if (!isCompany && post.car != null) {
                // The prefix format is chosen by the car's groupId, which must run from 1 to the
                // array length; groupId 1 uses the first entry. The format receives the vehicle
                // name and the location name, which is empty when unknown.
                String[] carNamePrefix = context.getResources().getStringArray(R.array.car_name_prefix);
                typedHolder.carModelName.setText(
                        String.format(
                                carNamePrefix[post.car.groupId - 1],
                                TextUtils.buildVehicleName(post.car.maker, post.car.model, post.car.child),
                                locName
                        )
                );
            }
            // Company posts show role, company name and location instead of the car line.
            if (isCompany) {
                typedHolder.carModelName.setText(context.getString(R.string.text_company_post, post.role, post.comapnyName, locName));
            }

            // Блок данных - трата, пробег, время
            if (post.expenses == null && post.mileage == null && post.duration == null) {
                typedHolder.blockData.setVisibility(View.GONE);
            } else {
                typedHolder.blockData.setVisibility(View.VISIBLE);
            }
            typedHolder.expenses.setVisibility(post.expenses != null ? View.VISIBLE : View.GONE);
            typedHolder.mileage.setVisibility(post.mileage != null ? View.VISIBLE : View.GONE);
            typedHolder.duration.setVisibility(post.duration != null ? View.VISIBLE : View.GONE);
            // The data block is hidden only when expenses, mileage and duration are all null. Each
            // part is then filled only if its value is present, and hidden otherwise.
            if (post.expenses != null) {
                String currency = App.getAppComponent().getPreferences().getCurrency();
                String label = context.getString(R.string.post_expenses, post.expenses, currency);
                typedHolder.expenses.setClickableTexts(label, Arrays.asList(
                        new ClickableTarget(String.valueOf(post.expenses), new BoldClickableSpan()),
                        new ClickableTarget(currency, new BoldClickableSpan())));
            }
            if (post.mileage != null) {
                String distanceUnit = App.getAppComponent().getPreferences().getDistanceUnit();
                String label = context.getString(R.string.post_mileage, post.mileage, distanceUnit);
                typedHolder.mileage.setClickableTexts(label, Arrays.asList(
                        new ClickableTarget(String.valueOf(post.mileage), new BoldClickableSpan()),
                        new ClickableTarget(distanceUnit, new BoldClickableSpan())));
            }
            if (post.duration != null) {
                String label = context.getString(R.string.post_duration, post.duration);
                typedHolder.duration.setClickableTexts(label, Collections.singletonList(new ClickableTarget(String.valueOf(post.duration), new BoldClickableSpan())));
            }

            // A member with both a rank and a level with stars ends with both visible: the rank
            // hides the rating view, then the level check shows it again. With only a rank, the
            // rating view stays hidden.
            AdminModel member = post.member;
            if (member != null) {
                if (member.rank != null) {
                    typedHolder.rank.setVisibility(View.VISIBLE);
                    typedHolder.rank.setText(member.rank);
                    typedHolder.ratingView.setVisibility(View.GONE);
                } else
                    typedHolder.rank.setVisibility(View.GONE);
                if (member.level != null && member.stars != null) {
                    typedHolder.ratingView.setVisibility(View.VISIBLE);
                    typedHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(member.level)));
                    typedHolder.ratingView.setRating(member.stars);
                } else typedHolder.ratingView.setVisibility(View.GONE);
            } else {
                AppUtils.setVisibilityAll(false, typedHolder.rank, typedHolder.ratingView);
            }

            // An event post seen from a top-level channel shows the event logo instead of the
            // author avatar and hides both badges. Both the row and the logo then open the event
            // sub-channel instead of the post.
            if (post.superChannelId != null && channel.parentId == null) {
                typedHolder.ivRoundAvatar.setVisibility(View.VISIBLE);
                Object channelLogo = post.channelLogo == null ? R.drawable.ic_event_default : post.channelLogo;
                Glide.with(context)
                        .asBitmap()
                        .load(channelLogo)
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
                        .transition(new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions().crossFade())
                        .into(typedHolder.ivRoundAvatar);
                typedHolder.userAvatar.setVisibility(View.INVISIBLE);
                typedHolder.policeBadge.setVisibility(View.GONE);
                typedHolder.ivVerification.setVisibility(View.GONE);
                if (post.car != null && post.car.user != null && post.car.user.name != null) {
                    // A missing maker or location throws here and is caught, which leaves the
                    // author name set earlier.
                    try {
                        typedHolder.userName.setText(String.format(context.getString(R.string.x_drives_x_in_x), post.car.user.name, post.car.maker.getName(), post.car.locationModel.getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // With a channel date, the line starts with that date as day.month.year
                    // hours:minutes, followed by the event title.
                    if (channel != null && channel.channelDate != null) {
                        typedHolder.carModelName.setText(DateTimeUtils.formatUtcTimestamp(channel.channelDate * 1000L, "dd.MM.yyyy HH:mm") + " " + post.channelTitleName);
                    } else {
                        typedHolder.carModelName.setText(post.channelTitleName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                typedHolder.ivRoundAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        channelCallbacks.openSubChannel(post.subChannelId);
                    }
                });
                typedHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        channelCallbacks.openSubChannel(post.subChannelId);
                    }
                });
            } else {
                typedHolder.ivRoundAvatar.setVisibility(View.GONE);
                typedHolder.userAvatar.setVisibility(View.VISIBLE);
                // A row an event post showed before gets its own item tap back.
                typedHolder.itemView.setOnClickListener(typedHolder::onItemClick);
            }

//-----------------------Посты MVP2-----------------------
        } else if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder typedHolder = (ArticleViewHolder) holder;
            // Reads the post through the holder's current adapter position rather than the
            // position argument.
            PostModel post = posts.get(holder.getAdapterPosition());
            typedHolder.articleTitle.setText(post.title);
            // The block list gets an adapter whose callback ignores taps and that holds no items,
            // and the list stays hidden.
            BlockAdapter blocksAdapter = new BlockAdapter((blockModel) -> Unit.INSTANCE);
            typedHolder.blocksRecyclerView.setVisibility(View.GONE);
            typedHolder.blocksRecyclerView.setAdapter(blocksAdapter);

            TagsAdapter tagsAdapter = new TagsAdapter(this::onArticleTagClick);
            if (post.tags != null && !post.tags.isEmpty()) {
                List<TagItem> newTags = new ArrayList<>();

                for (TagModel item : post.tags) {
                    TagItem model = new TagItem(item.getId(), item.getName());
                    model.setAvailable(true);
                    newTags.add(model);
                }

                tagsAdapter.setItems(newTags);
                typedHolder.tagsRecyclerView.setAdapter(tagsAdapter);
                typedHolder.tagsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                typedHolder.tagsRecyclerView.setVisibility(View.GONE);
            }

            typedHolder.butMore.setOnClickListener(view -> onArticleMoreClick(post, typedHolder, position, view));

            // The reposted-channel header shows only for posts of type "channel" that carry a
            // title. Its name becomes tappable only when channelId is set.
            if ("channel".equals(post.postType) && post.channelTitleName != null) {
                AppUtils.setVisibilityAll(true, typedHolder.ivChannelAvatar, typedHolder.tvChannelName, typedHolder.ivRepostArrow);
                Object channelLogo = post.channelLogo == null ? R.drawable.ic_avatar_normal : post.channelLogo;
                Glide.with(activity)
                        .asBitmap()
                        .load(channelLogo)
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
                        .transition(new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions().crossFade())
                        .into(typedHolder.ivChannelAvatar);
                typedHolder.tvChannelName.setText(HomePostAdapter.formatChannelName(post.channelTitleName, post.superChannelTitleName));

                if (post.channelId != null) {
                    typedHolder.tvChannelName.setOnClickListener(view -> onChannelNameClick(typedHolder, view));
                }
            } else {
                AppUtils.setVisibilityAll(false, typedHolder.ivChannelAvatar, typedHolder.tvChannelName, typedHolder.ivRepostArrow);
            }

            // Badges, avatar and name are set only when the post has a car. This avatar loads
            // without a transition.
            if (post.car != null) {
                AppUtils.setVerifiedBadge(typedHolder.ivVerification, post.car.user.verified, post.car.user.verified_special);
                AppUtils.setVisibleOrGone(typedHolder.policeBadge, post.car.user.police);
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap()
                        .load(post.car.user.avatarUrl == null
                                ? R.drawable.ic_avatar_normal : post.car.user.avatarUrl)
                        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)));
                builder.into(typedHolder.userAvatar);

                typedHolder.userName.setText(post.car.user.name);
            }
            if (post.member != null) {
                if (post.member.rank != null) {
                    typedHolder.rank.setVisibility(View.VISIBLE);
                    typedHolder.rank.setText(post.member.rank);
                    typedHolder.ratingView.setVisibility(View.GONE);
                } else typedHolder.rank.setVisibility(View.GONE);
                if (post.member.level != null && post.member.stars != null) {
                    typedHolder.ratingView.setVisibility(View.VISIBLE);
                    typedHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(post.member.level)));
                    typedHolder.ratingView.setRating(post.member.stars);
                } else typedHolder.ratingView.setVisibility(View.GONE);
            } else {
                AppUtils.setVisibilityAll(false, typedHolder.rank, typedHolder.ratingView);
            }

            if (post.car != null && post.car.user != null && post.car.user.name != null) {
                if (post.caption != null && !post.caption.equals("")) {
                    String label = post.caption.replace("\\n", System.getProperty("line.separator"));
                    typedHolder.text.setVisibility(View.VISIBLE);
                    if (label.contains("@")) {
                        post.clickableWords.clear();
                        TextUtils.applyMentions(post.clickableWords, postActions, label, typedHolder.caption, typedHolder.text);
                    } else {
                        typedHolder.caption.setText(label);
                        typedHolder.text.setText(label);
                    }
                } else typedHolder.text.setVisibility(View.GONE);
            }

            typedHolder.likeBut.setChecked(post.likesCountMy != 0);
            typedHolder.dislikeBut.setChecked(post.dislikesCountMy != 0);
            typedHolder.tvLikesCount.setText(String.valueOf(post.globalLikesCount));
            AppUtils.bindPost(activity, mediaHelper, typedHolder.caption, typedHolder.text, typedHolder.ivPlay, typedHolder.ivServerVideoPlayIcon, typedHolder.postImage, post, true, postActions, typedHolder.shareBut, typedHolder.bottomDivider1);
            // Private posts show their expiry date as day.month.year in place of the relative
            // creation time.
            if (post.isPostPrivate) {
                String privateDateStr = AppUtils.convertDateFormat(post.privateExpDate, "dd.MM.yyyy");
                typedHolder.createTime.setText(privateDateStr);
            } else {
                String createdAtTime = post.getCreatedAtRelativeTime();
                typedHolder.createTime.setText(createdAtTime != null ? String.format(" • %s", createdAtTime) : "");
            }
            typedHolder.tvCommentsCount.setText(post.commentsCount == 0 ? null : String.valueOf(post.commentsCount));

            String locName = post.car == null || post.car.locationModel == null ? "" : post.car.locationModel.getName();
            boolean isCompany = post.companyId != null ? true : false;
            // A non-company post without a car keeps the model text of the recycled row.
            if (!isCompany) {
                if (post.car != null) {
                    // Uses one label format for every car, unlike the per-group prefixes of
                    // journal rows.
                    typedHolder.carModelName.setText(context.getString(R.string.logbook_car_model_label, TextUtils.buildVehicleName(post.car.maker, post.car.model, post.car.child), locName));
                }
            } else {
                typedHolder.carModelName.setText(context.getString(R.string.text_company_post, post.role, post.comapnyName, locName));
            }

            // Блок данных - трата, пробег, время
            if (post.expenses == null && post.mileage == null && post.duration == null) {
                typedHolder.blockData.setVisibility(View.GONE);
            } else {
                typedHolder.blockData.setVisibility(View.VISIBLE);
            }
            typedHolder.expenses.setVisibility(post.expenses != null ? View.VISIBLE : View.GONE);
            typedHolder.mileage.setVisibility(post.mileage != null ? View.VISIBLE : View.GONE);
            typedHolder.duration.setVisibility(post.duration != null ? View.VISIBLE : View.GONE);
            if (post.expenses != null) {
                String currency = App.getAppComponent().getPreferences().getCurrency();
                String label = context.getString(R.string.post_expenses, post.expenses, currency);
                typedHolder.expenses.setClickableTexts(label, Arrays.asList(
                        new ClickableTarget(String.valueOf(post.expenses), new BoldClickableSpan()),
                        new ClickableTarget(currency, new BoldClickableSpan())));
            }
            if (post.mileage != null) {
                String distanceUnit = App.getAppComponent().getPreferences().getDistanceUnit();
                String label = context.getString(R.string.post_mileage, post.mileage, distanceUnit);
                typedHolder.mileage.setClickableTexts(label, Arrays.asList(
                        new ClickableTarget(String.valueOf(post.mileage), new BoldClickableSpan()),
                        new ClickableTarget(distanceUnit, new BoldClickableSpan())));
            }
            if (post.duration != null) {
                String label = context.getString(R.string.post_duration, post.duration);
                typedHolder.duration.setClickableTexts(label, Collections.singletonList(new ClickableTarget(String.valueOf(post.duration), new BoldClickableSpan())));
            }
        }
    }

    public ChannelEventsViewHolder createChannelEventsViewHolder(ViewGroup parent) {
        return new ChannelEventsViewHolder(parent);
    }

    /**
     * The layout follows the viewType argument returned by getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gives the header, 1 the events row, 3 the article row, and any other value the
        // journal row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_channel, parent, false);
            return new ChannelHeaderViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_events, parent, false);
            return new ChannelEventsViewHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_post, parent, false);
            ArticleViewHolder holder = new ArticleViewHolder(itemView);
            // Tag and block layout managers and the shared divider are set once per holder here,
            // because binding only swaps adapters.
            LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(context);
            tagsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.tagsRecyclerView.setLayoutManager(tagsLayoutManager);
            holder.tagsRecyclerView.addItemDecoration(divider);
            LinearLayoutManager blocksLayoutManager = new LinearLayoutManager(context);
            blocksLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.blocksRecyclerView.setLayoutManager(blocksLayoutManager);

            return holder;
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journal_post, parent, false);
            ChannelPostViewHolder holder = new ChannelPostViewHolder(itemView);
            LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(context);
            tagsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.tagsRecyclerView.setLayoutManager(tagsLayoutManager);
            holder.tagsRecyclerView.addItemDecoration(divider);

            return holder;
        }
    }

    /**
     * Only reachable after binding attached it, which requires the first admin and its user to be
     * present.
     */
    private void onCreatorClick(View view) {
        postActions.openProfile(channel.adminsIdsList.get(0).getUser().getId());
    }

    private void onTagSelected(TagItem item) {
    }

    /**
     * Only a "follow" state opens the chat. A null or "unfollow" state shows a members-only
     * snackbar, and any other value, such as "confirmation", does nothing.
     */
    private void onSuperChannelChatClick(View view) {
        String isUserFollowing = channel.isFollowing;

        if (isUserFollowing == null || isUserFollowing.equals("unfollow")) {
            App.getAppComponent().getSnackbarHelper().show(activity.findViewById(android.R.id.content),
                    R.string.chat_is_for_channel_members_only);
        } else if (channel.isFollowing.equals("follow")) {
            channelActions.openChat(channel.id, channel.channelName);
        }
    }

    private void onAboutClick(View view) {
        this.channelActions.openAbout(channel);
    }

    /**
     * Same membership rules as the event chat, used for top-level super and rescue channels.
     */
    private void onChannelChatClick(View view) {
        String isUserFollowing = channel.isFollowing;

        if (isUserFollowing == null || isUserFollowing.equals("unfollow")) {
            App.getAppComponent().getSnackbarHelper().show(activity.findViewById(android.R.id.content),
                    R.string.chat_is_for_channel_members_only);
        } else if (channel.isFollowing.equals("follow")) {
            channelActions.openChat(channel.id, channel.channelName);
        }
    }

    /**
     * Both event buttons pass the full list, archived entries included. The flag is true for the
     * events title and false for the archive link.
     */
    private void onEventsClick(View view) {
        channelCallbacks.showChannelEvents(channels, true);
    }

    private void onArchiveClick(View view) {
        channelCallbacks.showChannelEvents(channels, false);
    }

    private Unit onTagClick(TagItem tagModel) {
        onTagSelected(tagModel);
        return Unit.INSTANCE;
    }

    /**
     * Searches from index 1, skipping the header placeholder, and removes only the first post with
     * the id; an unknown id changes nothing. The (int) cast makes remove use the index overload
     * rather than remove(Object).
     */
    public void removePost(int id) {
        Integer pos = null;
        for (int i = 1; i < posts.size(); i++) {
            if (id == posts.get(i).id) {
                pos = i;
                break;
            }
        }
        if (pos != null) {
            posts.remove((int) pos);
            notifyItemRemoved(pos);
        }
    }


    /**
     * Unlike article rows, channel admins also get openCarPost for any post, not only their own.
     */
    private void onPostMoreClick(PostModel post, ChannelPostViewHolder holder, int pos, View view) {
        if (channel.isAdmin || (userId != null && post.car != null && userId == post.car.user.id)) {
            postActions.openCarPost(post, holder.getAdapterPosition());
        } else if (locationEnabled) {
            postActions.openPostWithLocation(post, pos);
        } else {
            postActions.openPostById(post.id);
        }
    }


    /**
     * Passes the channel's current follow state so the handler can decide the next one.
     */
    private void onFollowClick(View view) {
        this.channelActions.toggleFollow(channel, channel.id, channel.isAdmin, channel.isFollowing);
    }

    /**
     * Uses request code 100 with the foreground pair (asked together with background location,
     * Android 11+ ignores the request), and the result goes to permissionHost.
     */
    private void requestLocationPermissions() {
        String msg = LocaleFormatter.capitalize(context.getString(R.string.this_app_needs_to_use_location));
        EasyPermissions.requestPermissions(
                permissionHost,
                msg,
                100,
                locationPermissions
        );
    }

    /**
     * Public entry point, used as the OK action of the permission dialog.
     */
    public void requestLocation() {
        requestLocationPermissions();
    }

    /**
     * The wanted state comes from the button's background: if it shares the gray icon's constant
     * state, sharing is off and the tap turns it on. Users with full access skip the permission
     * check and dialogs. Without location permission, a dialog leads to the permission request and
     * nothing else changes. Turning sharing on waits for the confirm dialog, while turning it off
     * updates the icons and reports at once.
     */
    private void onLocationButtonClick(Drawable inactive, Button btnLocSharing, Button tvSpectate, Drawable inactiveSpectate,
                                       View view) {
        boolean enable = (inactive != null && inactive.getConstantState() == btnLocSharing.getBackground().getConstantState());

        if (App.getAppComponent().getPreferences().hasFullAccess()) {
            channelActions.setLocationSharing(channel.id, enable);
            return;
        }

        if (!EasyPermissions.hasPermissions(activity, locationPermissions)) {
            DialogUtils.showOneButtonDialog(activity, this::requestLocation,
                    context.getString(R.string.alert_location_permission), context.getString(R.string.text_ok));
        } else {
            if (enable) {
                showLocationBroadcastDialog(btnLocSharing, tvSpectate, enable);
            } else {
                btnLocSharing.setBackground(inactive);
                // The map background is left alone while its pulse animation runs.
                if (isAnimationIdle(tvSpectate)) {
                    tvSpectate.setBackground(inactiveSpectate);
                }
                channelActions.setLocationSharing(channel.id, enable);
            }
        }
    }

    /**
     * The map button opens subscriptions. Full access skips the membership check; otherwise only a
     * "follow" state gets through, and null or "unfollow" shows a members-only snackbar.
     */
    private void onSubscribeClick(View view) {
        if (App.getAppComponent().getPreferences().hasFullAccess()) {
            channelActions.openSubscriptions(channel.id, channel.title);
            return;
        }

        String isUserFollowing = channel.isFollowing;
        if (isUserFollowing == null || isUserFollowing.equals("unfollow")) {
            App.getAppComponent().getSnackbarHelper().show(activity.findViewById(android.R.id.content), R.string.for_members_only);
        } else if (channel.isFollowing.equals("follow")) {
            channelActions.openSubscriptions(channel.id, channel.title);
        }
    }

    /**
     * Gives the button the selected, white, bold new-post look and makes a tap toggle follow with
     * the channel's current state.
     */
    private void bindFollowButton(ChannelHeaderViewHolder channelHolder) {
        channelHolder.butFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
        channelHolder.butFollow.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        channelHolder.butFollow.setText(context.getString(R.string.journal_new_post));
        channelHolder.butFollow.setTypeface(boldTypeface);
        channelHolder.butFollow.setSelected(true);
        channelHolder.butFollow.setOnClickListener(view -> onFollowClick(view));
    }

    /**
     * Makes both buttons visible and sets their listeners on every call. The icons turn green only
     * when location sharing is active globally and the local database has a sharing entry for this
     * channel; otherwise the backgrounds stay as the layout or earlier code left them.
     */
    private void setupLocationButtons(Button btnLocationSharing, Button tvMap) {
        btnLocationSharing.setVisibility(View.VISIBLE);
        tvMap.setVisibility(View.VISIBLE);

        Drawable active = activity.getDrawable(R.drawable.ic_navigation_circle_green);
        Drawable inactive = activity.getDrawable(R.drawable.ic_navigation_circle_gray);

        Drawable greenBg = activity.getDrawable(R.drawable.bg_green_round_button);
        Drawable grayBg = activity.getDrawable(R.drawable.bg_gray_round_btn);

        // The gray icon and gray background created here are what onLocationButtonClick later
        // compares against and restores.
        btnLocationSharing.setOnClickListener(view -> onLocationButtonClick(inactive, btnLocationSharing, tvMap, grayBg, view));
        tvMap.setOnClickListener(this::onSubscribeClick);

        if (!App.getAppComponent().getPreferences().isLocationSharingActive()) return;

        if (App.getAppComponent().getDatabase().getLocationSharingDao().findByChannelId(channel.id) != null) {
            btnLocationSharing.setBackground(active);
            if (isAnimationIdle(tvMap)) {
                tvMap.setBackground(greenBg);
            }
        }

    }

    /**
     * Only the positive button changes anything: the sharing icon turns green, the map button also
     * turns green if idle, and sharing is reported as on.
     */
    private void showLocationBroadcastDialog(Button btnLocSharing, Button tvMap, boolean enable) {
        DialogUtils.showSimpleConfirm(activity, new DialogUtils.ConfirmListener() {
            @Override
            public void onPositive() {
                Drawable active = activity.getDrawable(R.drawable.ic_navigation_circle_green);
                Drawable greenBg = activity.getDrawable(R.drawable.bg_green_round_button);
                btnLocSharing.setBackground(active);
                if (isAnimationIdle(tvMap)) {
                    tvMap.setBackground(greenBg);
                }
                channelActions.setLocationSharing(channel.id, enable);
            }
        }, context.getString(R.string.text_location_broadcast), context.getString(R.string.text_cancel), context.getString(R.string.enable));
    }

    /**
     * Styles the follow button from channel.isFollowing. When not following, the button gets the
     * white selected style with join or assist text; for an event, a tap toggles follow only if
     * the user follows the parent, and otherwise shows a toast. When following, it becomes the
     * new-post button, replaced by a passive read-only label for non-admins limited to reading.
     * While awaiting confirmation, it shows a passive requested label and its listener is left
     * unchanged.
     */
    private void bindHeaderFollowState(ChannelHeaderViewHolder channelHolder) {
        String isUserFollowing = channel.isFollowing;
        if (isUserFollowing == null || isUserFollowing.equals("unfollow")) {
            channelHolder.butFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
            channelHolder.butFollow.setTextColor(ContextCompat.getColor(context, android.R.color.white));

            if (channel.parentId != null) {
                if (channel.parentChannelType != null) {
                    if (channel.parentChannelType.equals("rescueChannel")) {
                        channelHolder.butFollow.setText(context.getString(R.string.all_assist_but));
                    } else {
                        channelHolder.butFollow.setText(context.getString(R.string.all_join_but));
                    }
                }
                if (!channel.isFollowingParent) {
                    channelHolder.butFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(activity, R.string.you_must_be_a_member_to_join_event, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    channelHolder.butFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            channelActions.toggleFollow(channel, channel.id, channel.isAdmin, channel.isFollowing);
                        }
                    });
                }
            } else {
                // A top-level channel keeps the listener already on the button, which in a fresh
                // holder is the toggle set by its constructor.
                channelHolder.butFollow.setText(context.getString(R.string.all_join_but));
            }

            channelHolder.butFollow.setTypeface(boldTypeface);
            channelHolder.butFollow.setSelected(true);

        } else {
            if (channel.isFollowing.equals("follow")) {
                bindFollowButton(channelHolder);

                if (channel.userCanReadOnly && !channel.isAdmin) {
                    channelHolder.butFollow.setText(context.getString(R.string.read_only));
                    channelHolder.butFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
                    channelHolder.butFollow.setTextColor(ContextCompat.getColor(context, R.color.colorGoldPartner));
                    channelHolder.butFollow.setTypeface(regularTypeface);
                    channelHolder.butFollow.setSelected(false);
                    channelHolder.butFollow.setOnClickListener(null);
                }
            }
            if (channel.isFollowing.equals("confirmation")) {
                channelHolder.butFollow.setText(context.getString(R.string.all_requested_but));
                channelHolder.butFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_but_follow));
                channelHolder.butFollow.setTextColor(ContextCompat.getColor(context, R.color.colorGoldPartner));
                channelHolder.butFollow.setTypeface(regularTypeface);
                channelHolder.butFollow.setSelected(false);
            }
        }
    }

    /**
     * Records the display width in pixels once, at construction.
     */
    private void indicateScreenSizes() {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Math.round(screenWidth / 16F);
    }


    private void loadFonts() {
        boldTypeface = ResourcesCompat.getFont(context, R.font.font_bold);
        regularTypeface = ResourcesCompat.getFont(context, R.font.font_regular);
    }

    /**
     * A button counts as idle when it has no animation or its animation is not yet initialized.
     * The pulse from setMapButtonAnimated makes it non-idle once drawing starts.
     */
    private boolean isAnimationIdle(Button mapAnmBtn) {
        return mapAnmBtn.getAnimation() == null || !mapAnmBtn.getAnimation().isInitialized();
    }

    /**
     * Returns the position itself, so an id follows the row slot rather than the post in it.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Its constructor publishes the chat and map buttons to the adapter's fields and sets a
     * default follow toggle, which binding may replace.
     */
    public class ChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_channel_avatar)
        SelectableRoundedImageView rivAvatar;

        @BindView(R.id.btn_channel_register_date)
        Button tvRegisterDate;

        @BindView(R.id.tv_channel_followers_count)
        TextView tvMembersCount;

        @BindView(R.id.tv_channel_followers_label)
        TextView tvMembersLabel;

        @BindView(R.id.but_channel_follow_but)
        TextView butFollow;

        @BindView(R.id.tv_channel_request_count)
        TextView tvRequestsCount;

        @BindView(R.id.tv_channel_request_label)
        TextView tvRequestsLabel;

        @BindView(R.id.tv_channel_about_expanded)
        Button tvChannelAbout;

        @BindView(R.id.btn_channel_chat)
        Button btnChannelChat;

        @BindView(R.id.tv_channel_created_by)
        TextView tvCreatedBy;

        @BindView(R.id.tv_create_username)
        TextView tvCreateUsername;

        @BindView(R.id.btn_channel_loc_shar_arrow)
        Button btnLocationSharing;

        @BindView(R.id.btn_channel_map)
        Button btnMap;

        @BindView(R.id.clChannelHeader)
        ConstraintLayout cl;

        public ChannelHeaderViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);

            butFollow.setOnClickListener(this::onFollowClick);
            chatButton = btnChannelChat;
            mapButton = btnMap;
        }

        /**
         * Called by the binding class for taps on the followers count and its label.
         */
        @OnClick
        void onMembersClick() {
            channelActions.openMembers(channel.id);
        }

        @OnClick
        void onRequestsClick() {
            channelActions.openRequests(channel.id);
        }

        private void onFollowClick(View view) {
            channelActions.toggleFollow(channel, channel.id, channel.isAdmin, channel.isFollowing);
        }
    }

    /**
     * Plain holder; all of its content and listeners are set in onBindViewHolder.
     */
    public class ChannelEventsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_channel_events)
        RecyclerView channelEvents;

        @BindView(R.id.tv_channel_events)
        TextView tvEvents;

        @BindView(R.id.tv_channel_archive)
        TextView channelArchive;

        @BindView(R.id.channel_events_container)
        ConstraintLayout eventsContainer;

        public ChannelEventsViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Journal row holder. Unlike the article holder, it handles no taps on the author name, and a
     * row tap asks for comments only when the viewer is not a channel admin.
     */
    public class ChannelPostViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tags_recycler_view)
        RecyclerView tagsRecyclerView;

        @BindView(R.id.iv_item_journal_post_avatar)
        CircleImageView userAvatar;

        @BindView(R.id.iv_item_journal_post_round_avatar)
        SelectableRoundedImageView ivRoundAvatar;

        @BindView(R.id.tv_item_journal_post_name)
        TextView userName;

        @BindView(R.id.ratingView)
        RatingView ratingView;

        @BindView(R.id.tv_item_journal_post_rank)
        TextView rank;

        @BindView(R.id.iv_verification)
        ImageView ivVerification;

        //почетный значок полиции
        @BindView(R.id.police_badge)
        ImageView policeBadge;

        @BindView(R.id.tv_item_journal_post_model)
        TextView carModelName;

        @BindView(R.id.iv_item_journal_post_image)
        ImageView postImage;

        @BindView(R.id.chb_item_journal_post_heat)
        CheckBox likeBut;

        @BindView(R.id.chb_item_journal_post_dislike)
        CheckBox dislikeBut;

        @BindView(R.id.tv_item_journal_post_likes_count)
        TextView tvLikesCount;

        @BindView(R.id.tv_item_journal_post_comments_count)
        TextView tvCommentsCount;

        @BindView(R.id.iv_item_journal_post_comment)
        ImageView commentBut;

        @BindView(R.id.iv_item_journal_post_share)
        ImageView shareBut;

        @BindView(R.id.tv_item_journal_post_creation_date)
        TextView createTime;

        @BindView(R.id.tv_item_journal_post_caption)
        ExpandableTextView caption;

        @BindView(R.id.tv_item_journal_post_text)
        ExpandableTextView text;

        @BindView(R.id.iv_item_journal_post_more)
        ImageView butMore;

        @BindView(R.id.block_post_data)
        LinearLayout blockData;

        @BindView(R.id.tv_post_expenses)
        MultiClickableTextView expenses;

        @BindView(R.id.tv_post_mileage)
        MultiClickableTextView mileage;

        @BindView(R.id.tv_post_duration)
        MultiClickableTextView duration;

        @BindView(R.id.bottomDivider1)
        View bottomDivider1;

        @BindView(R.id.tv_follow)
        TextView tvFollow;

        @BindView(R.id.iv_play)
        ImageView ivPlay;

        @BindView(R.id.ivPlayIcon)
        ImageView ivServerVideoPlayIcon;

        public ChannelPostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onItemClick);
            userAvatar.setOnClickListener(this::onAvatarClick);
            commentBut.setOnClickListener(this::onCommentClick);

            this.likeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    postActions.likePost(getAdapterPosition(), posts.get(getAdapterPosition()));
                }
            });
            this.dislikeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    postActions.dislikePost(getAdapterPosition(), posts.get(getAdapterPosition()));
                }
            });
        }

        private void onItemClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // showComments is !channel.isAdmin, so an admin's row tap opens the post without the
            // comments flag, while the comment button always sets it.
            postActions.onPostUpdated(posts.get(getAdapterPosition()), !channel.isAdmin);
        }

        private void onAvatarClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            PostModel post = posts.get(getAdapterPosition());
            if (post.car == null || post.car.user == null) return;
            postActions.openProfile(post.car.user.id);
        }

        private void onCommentClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            postActions.onPostUpdated(posts.get(getAdapterPosition()), true);
        }
    }

    /**
     * Navigation the adapter asks of its host: showing the events list and opening an event
     * sub-channel.
     */
    public interface ChannelCallbacks {

        void showChannelEvents(List<ChannelModel> events, boolean isCurrent);

        void openSubChannel(int id);

        void openChannel(ChannelModel channel);

    }

    /**
     * Channel-level actions from the header. Each takes the channel id or model explicitly rather
     * than reading adapter state.
     */
    public interface ChannelActions {

        void openMembers(int channelId);

        void toggleFollow(ChannelModel channel, int channelId, boolean isAdmin, String isFollowing);

        void openRequests(int channelId);

        void openChat(int channelId, String channelName);

        void openAbout(ChannelModel channel);

        void setLocationSharing(int channelId, boolean enable);

        void openSubscriptions(int id, String channelName);
    }

    /**
     * Post-level callbacks. onItemSelected comes from ChannelActionListener and receives the
     * displayed channel name from article rows.
     */
    public interface PostActions extends ChannelActionListener, PostUpdateListener {
        @Override
        void onPostUpdated(PostModel post, boolean showComments);

        void openCarPost(PostModel post, int pos);

        void openPostById(int id);

        void openProfile(int id);

        void openPostWithLocation(PostModel post, int pos);

        void likePost(int position, PostModel post);

        void dislikePost(int position, PostModel post);

    }

}
