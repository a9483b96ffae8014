/*
 * Shows one post in full: its author, a car or company line, expense, mileage and duration
 * figures, like and dislike state, tags, and a comment thread with replies and sorting. initViews
 * takes either a parcelled post or a bare post id from the arguments, asks the PostPresenter to
 * load the post and a separate CommentsPresenter to load its comments. The presenters answer
 * through showPostUpdate, which stores the model and runs bindPost, and through showComments,
 * which fills the comments adapter. The shared post field is null until the arguments or the
 * presenter supply it. sendComment posts a reply when the reply banner is visible, using the
 * position and adapter saved by replyToComment, and a top-level comment otherwise.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import com.jakewharton.rxbinding2.widget.RxTextView;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CommentModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.ReplyModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.comments.adapter.CommentItem;
import com.melvania.arba.comments.adapter.CommentsAdapter;
import com.melvania.arba.comments.presenter.CommentsPresenter;
import com.melvania.arba.comments.presenter.CommentsView;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.utils.PostUpdateListener;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.vehicle_dsb.presenter.PostPresenter;
import com.melvania.arba.vehicle_dsb.view.PostView;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.melvania.arba.widgets.clicableText.HighlightedText;
import com.melvania.arba.widgets.tag.TagItem;
import com.melvania.arba.widgets.tag.adapter.TagsAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Implements several listener interfaces, so the post presenter, the comments presenter, the
 * comment adapters, the sort dialog and the mention and tag helpers all call back into this one
 * fragment.
 */
public class FullPostFragment extends BaseFragment<MainActivity, PostPresenter> implements PostView,
        ChannelActionListener, PostUpdateListener, CommentsView, CommentsAdapter.CommentActionListener, CommentSortDialog.SortListener {
    public static final String TAG = FullPostFragment.class.getSimpleName();

    @BindView(R.id.iv_item_journal_post_share)
    ImageView shareBut;
    @BindView(R.id.block_post_data)
    LinearLayout blockData;
    @BindView(R.id.tv_post_expenses)
    MultiClickableTextView tvExpenses;
    @BindView(R.id.tv_post_mileage)
    MultiClickableTextView tvMileage;
    @BindView(R.id.tv_post_duration)
    MultiClickableTextView tvDuration;
    @BindView(R.id.iv_item_journal_post_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_verification)
    ImageView ivVerification;
    @BindView(R.id.police_badge)
    ImageView policeBadge;
    @BindView(R.id.tv_item_journal_post_name)
    TextView tvUserName;
    @BindView(R.id.tv_item_journal_post_model)
    TextView tvCarModelName;
    @BindView(R.id.tv_item_journal_post_rank)
    TextView rank;
    @BindView(R.id.ratingView)
    RatingView ratingView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ivPlayIcon)
    ImageView ivServerVideoPlayIcon;
    @BindView(R.id.tv_item_journal_post_caption)
    ExpandableTextView tvCaption;
    @BindView(R.id.iv_item_journal_post_image)
    ImageView ivPoster;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_item_journal_post_creation_date)
    TextView tvCreationDate;
    @BindView(R.id.tv_item_journal_post_comments_count)
    TextView tvCommentsCount;
    @BindView(R.id.tv_item_journal_post_likes_count)
    TextView tvLikesCount;
    @BindView(R.id.commentsSortLayout)
    RelativeLayout commentsSortLayout;
    @BindView(R.id.commentsSortTV)
    TextView commentsSortTV;
    @BindView(R.id.chb_item_journal_post_heat)
    CheckBox likeBut;
    @BindView(R.id.chb_item_journal_post_dislike)
    CheckBox dislikeBut;
    @BindView(R.id.et_comment)
    MultiAutoCompleteTextView etComment;
    @BindView(R.id.iv_comments_send)
    ImageView ivSend;
    @BindView(R.id.tv_item_journal_post_text)
    ExpandableTextView tvText;
    @BindView(R.id.iv_toolbar_logo)
    ImageView ivToolbarLogo;
    @BindView(R.id.bottomDivider1)
    View bottomDivider1;
    @BindView(R.id.bottomDivider2)
    View bottomDivider2;
    @BindView(R.id.rv_comments)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.scrollViewFullPost)
    NestedScrollView scrollView;
    @BindView(R.id.iv_item_journal_post_more)
    ImageView moreBut;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tags_recycler_view)
    RecyclerView tagsRecyclerView;
    @BindView(R.id.tv_comment_respond)
    TextView blockReplyingComment;

    /**
     * Shared by nearly every handler. The fragment changes commentsCount on it directly when
     * comments are posted or deleted.
     */
    private PostModel post;
    /**
     * Boxed id of the signed-in user, read once in initViews. It is compared with the post owner's
     * ids to decide ownership in onMoreClick and in bindFollowButton.
     */
    private Integer currentUserId;
    private CommentsPresenter commentsPresenter;
    private CommentsAdapter commentsAdapter;
    /**
     * Set together with replyAdapter by replyToComment. sendComment reads both only while the
     * reply banner is visible.
     */
    private int replyPosition;
    private CommentsAdapter replyAdapter;
    /**
     * Built in initViews on etComment. sendComment uses it to get the comment text with mention
     * links embedded.
     */
    private MentionAutoComplete commentTextWatcher;
    /**
     * Passed to TextUtils.applyMentions when the caption holds an "@" mention.
     */
    private List<HighlightedText> tagItems = new ArrayList<>();
    private TagsAdapter tagsAdapter;
    /**
     * Starts as NEW. It drives the sort label and is handed to the sort dialog as the current
     * choice.
     */
    private CommentSortDialog.SortType commentsSortOrder = CommentSortDialog.SortType.NEW;
    private List<CommentItem> comments = new ArrayList<>();

    private int screenWidth = 0;
    /**
     * Subscription that enables the send button. It is disposed before any resubscription and
     * again in onDestroyView.
     */
    private Disposable commentTextDisposable;

    public FullPostFragment() {
        // The tags adapter is created here so that it already exists when setupTags attaches it.
        // Each tag tap goes to onTagSelected.
        tagsAdapter = new TagsAdapter(this::onTagSelected);
    }

    private void onTagClick(TagItem tagItem) {
    }


    /**
     * Closes the owner dialog, then opens CreatePostFragment in edit mode for the current post
     * inside container_main.
     */
    private void onEditPostClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        addFragment(R.id.container_main, CreatePostFragment.newEditInstance(post),
                CreatePostFragment.TAG);
    }

    private void onDeletePostClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Asks the presenter to delete the post by its id.
        presenter.deletePost(post.id);
    }

    /**
     * Picks one of three actions. If the signed-in user owns the car's user, the edit and delete
     * dialog opens. If not, a moderator gets moderation options and anyone else files a report.
     * For example, with currentUserId 5 and car owner 5 the dialog opens. A null car user always
     * falls through to moderation or report.
     */
    private void onMoreClick(View view) {
        if (currentUserId != null && post.car.user != null && currentUserId == post.car.user.id) {
            showMoreDialog();
        } else {
            if (App.getComponent().getPreferences().isModerator()) {
                requestPostAction(post);
            } else {
                reportPost(post.id);
            }
        }
    }

    private void onUserNameClick(View view) {
        showLogBook();
    }

    /**
     * Stores only the id under "arg_post_id". initViews then finds no "post_model", loads the post
     * by id, and wires the back button to closeScreen2.
     */
    public static FullPostFragment newInstanceById(int postId) {
        Bundle arguments = new Bundle();
        arguments.putInt("arg_post_id", postId);
        FullPostFragment fragment = new FullPostFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Parcels the full post and a read-only flag. initViews takes its id from the parcel and wires
     * the back button to a plain dismiss.
     */
    public static FullPostFragment newInstance(PostModel post, boolean readOnly) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("post_model", post);
        arguments.putBoolean("data_read_only", readOnly);
        FullPostFragment fragment = new FullPostFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_full;
    }

    private void showMoreDialog() {
        // The positive button edits the post and the negative button deletes it. Both handlers
        // dismiss the dialog first.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.dialog_post_more_title);
        dialogBuilder.setPositiveButton(R.string.dialog_car_more_edit, this::onEditPostClick);
        dialogBuilder.setNegativeButton(R.string.dialog_car_more_delete, this::onDeletePostClick);
        dialogBuilder.create().show();
    }

    private void setupMoreButton() {
        // The guard is needed because initViews calls this before a post-by-id has loaded.
        // bindPost calls it again once the post arrives.
        if (post == null)
            return;
        moreBut.setOnClickListener(this::onMoreClick);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void bindPost() {
        setupMoreButton();

        // Without a car owner, the avatar, name and badges keep their earlier values and a
        // snackbar-style error message is shown instead.
        if (post.car.user != null) {
            Glide.with(App.getComponent().getContext()).load(post.car.user.avatarUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(ivAvatar);

            tvUserName.setText(post.car.user.name);
            AppUtils.setVerifiedBadge(ivVerification, post.car.user.verified,
                    post.car.user.verified_special);
            AppUtils.setVisibleOrGone(policeBadge, post.car.user.police);
        } else
            App.getComponent().getMessageHelper().showMessage(activity.findViewById(android.R.id.content),
                    R.string.error_empty_vehicle_model);

        // The rank text is shown first. If both level and stars are present, the star rating
        // replaces it. For example, rank "Pro" with level and stars set ends with the rank hidden
        // and the rating visible.
        if (post.member != null) {
            String rank = post.member.rank;
            if (rank != null) {
                this.rank.setText(rank);
                this.rank.setVisibility(View.VISIBLE);
                ratingView.setVisibility(View.GONE);
            }
            if (post.member.level != null && post.member.stars != null) {
                this.rank.setVisibility(View.GONE);
                ratingView.setVisibility(View.VISIBLE);
                int starsIcon = ImageUtils.getStarIconRes(post.member.level);
                // The star drawable depends on the member level and is decoded to a Bitmap because
                // RatingView takes its filled state as a bitmap.
                Bitmap drawableFilled = BitmapFactory.decodeResource(getResources(), starsIcon);
                ratingView.setDrawableFilled(drawableFilled);
                ratingView.setRating(post.member.stars);
            }
        }

        // Take care of the media
        if (post != null)
            ivPoster.setVisibility(post.contentType.equals("text_only") ? View.GONE : View.VISIBLE);

        // A non-null companyId marks a company post. Company posts show role, company name and
        // location instead of the formatted car name and location.
        boolean corpModeFlag = post.companyId != null ? true : false;

        if (!corpModeFlag) {
            if (post.car != null && post.car.locationModel != null) {
                String locationName = post.car.locationModel.getName();
                tvCarModelName.setText(activity.getString(R.string.logbook_car_model_label,
                        TextUtils.formatCarName(post.car.maker, post.car.model, post.car.child), locationName));
            }
        }

        if (corpModeFlag && post.car != null && post.car.locationModel != null) {
            tvCarModelName.setText(getString(R.string.text_company_post, post.role, post.comapnyName, post.car.locationModel.getName()));
        }

        // A null status makes the button fall back to post.follow.
        bindFollowButton(tvFollow, null);

        // The stats block is hidden only when all three figures are missing. With any one of them
        // present it stays visible, and only the fields that have values get text.
        if (post.expenses == null && post.mileage == null && post.duration == null)
            blockData.setVisibility(View.GONE);

        if (post.expenses != null) {
            // The currency preference is used as the unit for expenses. The number and the unit
            // are each passed as targets that get a bold span inside the formatted string.
            String distanceUnit = App.getComponent().getPreferences().getCurrency();
            String distance = activity.getString(R.string.post_expenses,
                    post.expenses, distanceUnit);
            tvExpenses.setClickableText(distance, Arrays.asList(
                    new ClickableTarget(String.valueOf(post.expenses), new BoldClickableSpan()),
                    new ClickableTarget(distanceUnit, new BoldClickableSpan())));
        }
        if (post.mileage != null) {
            // Same pattern as expenses, using the mileage unit preference.
            String distanceUnit = App.getComponent().getPreferences().getMileageUnit();
            String distance = activity.getString(R.string.post_mileage,
                    post.mileage, distanceUnit);
            tvMileage.setClickableText(distance, Arrays.asList(
                    new ClickableTarget(String.valueOf(post.mileage), new BoldClickableSpan()),
                    new ClickableTarget(distanceUnit, new BoldClickableSpan())));
        }
        if (post.duration != null) {
            String distance = activity.getString(R.string.post_duration,
                    post.duration);
            tvDuration.setClickableText(distance, Collections.singletonList(
                    new ClickableTarget(String.valueOf(post.duration), new BoldClickableSpan())));
        }

        // A non-zero personal count means the current user already liked or disliked the post, so
        // the box starts checked.
        likeBut.setChecked(post.likesCountMy != 0);
        dislikeBut.setChecked(post.dislikesCountMy != 0);
        tvLikesCount.setText(String.valueOf(post.globalLikesCount));

        // Debounced so that rapid taps don't fire repeated like requests. Guests get the guest
        // dialog instead of a vote.
        likeBut.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (App.getComponent().getPreferences().isGuest()) {
                    presenter.showGuestDialog();
                    return;
                }
                presenter.like(post);
            }
        });

        dislikeBut.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (App.getComponent().getPreferences().isGuest()) {
                    presenter.showGuestDialog();
                    return;
                }
                presenter.dislike(post);
            }
        });

        String relativeTime = post.getCreatedAtRelativeTime();
        // Prefixes a bullet separator to the relative time. An unknown time leaves the label
        // empty.
        tvCreationDate.setText(relativeTime != null ? String.format(" \u2022 %s", relativeTime) : "");
        // A count of zero shows no text rather than "0". onCommentPosted and onCommentDeleted keep
        // this rule.
        tvCommentsCount.setText(post.commentsCount != 0 ? String.valueOf(post.commentsCount) : null);

        tvUserName.setOnClickListener(this::onUserNameClick);

        // A caption containing "@" goes through applyMentions, which receives tagItems, this
        // fragment as listener, and both text views. Any other caption is set as plain text in
        // both views. An empty or null caption hides tvText.
        if (post.caption != null && !post.caption.isEmpty()) {
            String text = post.caption;
            tvText.setVisibility(View.VISIBLE);
            if (post.caption.contains("@")) {
                TextUtils.applyMentions(tagItems, this, text, tvCaption, tvText);
            } else {
                tvCaption.setText(text);
                tvText.setText(text);
            }
        } else tvText.setVisibility(View.GONE);

        // Hands the caption, play icons, poster image and share button to AppUtils.bindPost, with
        // this fragment as its update listener.
        AppUtils.bindPost(activity, presenter, tvCaption, tvText, ivPlay, ivServerVideoPlayIcon, ivPoster,
                post, true, this, shareBut, bottomDivider1);
        bindTags();
    }

    private void updateCommentsSortLabel() {
        // Joins the sort type's label and the lowercased comments title with a space, for example
        // "New" and "comments" give "New comments".
        commentsSortTV.setText(getString(commentsSortOrder.getLabelRes()) + " " + getString(R.string.comments_toolbar_title).toLowerCase());
    }

    private void bindTags() {
        // Each TagModel becomes a TagItem with the same id and name, marked available. A null or
        // empty tag list hides the row.
        if (post.tags != null && !post.tags.isEmpty()) {
            tagsRecyclerView.setVisibility(View.VISIBLE);
            List<TagItem> tagItems = new ArrayList<>();
            for (final TagModel tagModel : post.tags) {
                TagItem tagItem = new TagItem(tagModel.getId(), tagModel.getName());
                tagItem.setAvailable(true);
                tagItems.add(tagItem);
            }
            tagsAdapter.setItems(tagItems);
        } else tagsRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Gives every passed view the same trim length, read from the post_max_length_long integer
     * resource.
     */
    private void setTrimLength(ExpandableTextView... textViews) {
        for (ExpandableTextView textView : textViews)
            textView.setTrimLength(getResources().getInteger(R.integer.post_max_length_long));
    }

    /**
     * A non-null followStatus argument, as passed by showFollowResult, overrides post.follow. The
     * button is hidden when neither status exists or when the post belongs to the current user.
     * "unfollow" shows a white, clickable Follow button. "follow" shows a black Following label
     * with no listener. "confirmation" shows a black Requested label with no listener. Any other
     * string leaves the button as it was.
     */
    private void bindFollowButton(TextView btnFollow, String followStatus) {
        if (post == null || post.follow == null && followStatus == null) {
            btnFollow.setVisibility(View.GONE);
            return;
        }

        if (followStatus == null)
            followStatus = post.follow;

        if (currentUserId != null && currentUserId == post.userId) {
            btnFollow.setVisibility(View.GONE);
            return;
        }

        if (followStatus == null || followStatus.equals("unfollow")) {
            btnFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            btnFollow.setVisibility(View.VISIBLE);
            btnFollow.setText(getString(R.string.text_follow));
            btnFollow.setOnClickListener(this::onFollowClick);
            return;
        } else {
            if (followStatus.equals("follow")) {
                btnFollow.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                btnFollow.setVisibility(View.VISIBLE);
                btnFollow.setText(getString(R.string.text_following));
                btnFollow.setOnClickListener(null);
            }
            if (followStatus.equals("confirmation")) {
                btnFollow.setText(getString(R.string.text_requested));
                btnFollow.setVisibility(View.VISIBLE);
                btnFollow.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                btnFollow.setOnClickListener(null);
            }
        }
        Timber.d("Profile userId: " + currentUserId + "model userId: " + post.userId);
        if (currentUserId != 0 && currentUserId == post.userId)
            btnFollow.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(View view) {
        // Hides the second divider and the toolbar logo, and gives the back button a back-arrow
        // drawable.
        bottomDivider2.setVisibility(View.GONE);
        ivToolbarLogo.setVisibility(View.INVISIBLE);
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        int postId = 0;
        // A parcelled post from newInstance is read first. When it is absent, the id comes from
        // "arg_post_id", and getInt returns 0 if that key is missing too.
        post = getArguments().getParcelable("post_model");
        currentUserId = App.getComponent().getPreferences().getUserId();

        if (post != null) {
            postId = post.id;
            prevBut.setOnClickListener(this::onPrevClick);
        } else {
            postId = getArguments().getInt("arg_post_id");
            prevBut.setOnClickListener(this::onPrevBackClick);
        }
        // The post is requested from the presenter even when a parcelled copy exists. The views
        // are filled only when showPostUpdate delivers the result.
        presenter.loadPost(postId);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int postImageWidth = Math.round(screenWidth / 16f);

        setTrimLength(tvText, tvCaption);

        // Before the load finishes, these run against the parcelled post or against null. With a
        // null post, the follow button is hidden and the more button gets no listener.
        bindFollowButton(tvFollow, null);
        setupMoreButton();

        // The comments presenter is created here rather than through createPresenter and loads the
        // thread for the same post id.
        commentsPresenter = new CommentsPresenter(this);
        commentsPresenter.loadComments(postId);

        commentTextWatcher = new MentionAutoComplete(App.getComponent().getContext(), etComment);
        // Drops any earlier subscription so that a repeated initViews doesn't leave two streams
        // toggling the send button.
        if (commentTextDisposable != null) commentTextDisposable.dispose();
        // RxTextView.textChanges also emits the current text on subscription, so the button starts
        // disabled when the field is empty. Emissions are debounced for 300 ms on the main thread.
        // Typing "a" then "b" within 300 ms yields a single true. Clearing the field yields false.
        // Errors go to Crashlytics.
        commentTextDisposable = RxTextView.textChanges(etComment)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(charSequence -> charSequence.length() > 0)
                .subscribe(this::setSendEnabled, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable));

        setupComments();
        setupTags();
        setupSort();
    }

    private void setupComments() {
        commentsAdapter = new CommentsAdapter(this);
        // Nested scrolling is turned off because the list sits inside the NestedScrollView, which
        // scrolls the whole page.
        commentsRecyclerView.setNestedScrollingEnabled(false);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        commentsRecyclerView.setAdapter(commentsAdapter);
    }

    private void setupSort() {
        updateCommentsSortLabel();
        // Sets the label for the default order and opens the sort dialog on tap.
        commentsSortLayout.setOnClickListener(this::onSortClick);
    }


    private void setupTags() {
        // Lays the tags out horizontally, separated by the 5dp divider drawable, using the adapter
        // built in the constructor.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), RecyclerView.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.layout_divider_5dp));
        tagsRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tagsRecyclerView.setLayoutManager(layoutManager);
        tagsRecyclerView.setAdapter(tagsAdapter);
    }

    private void onFollowClick(View view) {
        // Sends a follow request for the post's author. showFollowResult rebinds the button with
        // whatever status it receives.
        presenter.follow(post.userId);
    }

    private void scrollToComments() {
        // The comments sit at the bottom of the scroll view, so a full scroll down brings the
        // newest appended comment into view.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void onSortClick(View view) {
        new CommentSortDialog().show(getContext(), this, commentsSortOrder);
    }

    private void onPrevClick(View view) {
        // Used when the fragment was opened with a parcelled post.
        dismiss();
    }

    private void onPrevBackClick(View view) {
        // Used when the fragment was opened by id.
        closeScreen2();
    }

    public void reportPost(int postId) {
        // Hands the report to the moderation manager with type "POST".
        App.getComponent().getModerationManager().report(this, postId, "POST");
    }

    private void closeScreen2() {
        // Does nothing while the activity is being destroyed or finishing. Otherwise it pops one
        // back-stack entry, or opens home when the stack is empty (count 0).
        if (activity.isDestroyed() || activity.isFinishing()) return;
        int backStackEntryCount = activity.getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0)
            activity.getSupportFragmentManager().popBackStack();
        else activity.openHome();
    }

    private void setSendEnabled(Boolean enabled) {
        ivSend.setEnabled(enabled);
    }

    private Unit onTagSelected(TagItem tagItem) {
        // Returns Unit because the adapter takes a Kotlin function.
        onTagClick(tagItem);
        return Unit.INSTANCE;
    }

    private void removeComment(final CommentsAdapter adapter, int commentPosition,
                               int parentPosition, DialogInterface dialog, int which) {
        // The row is removed from the adapter and animated out before deleteComment2 is asked to
        // delete it by parent and child position, so the list changes immediately.
        adapter.getItems().remove(commentPosition);
        adapter.notifyItemRemoved(commentPosition);
        commentsPresenter.deleteComment2(parentPosition, commentPosition);
        dialog.dismiss();
    }

    @Override
    public void dislikeComment(int parentPosition, CommentItem comment, CommentsAdapter adapter) {
        // Guests are shown the guest dialog and no vote is sent. likeComment works the same way.
        if (App.getComponent().getPreferences().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        commentsPresenter.dislikeComment2(parentPosition, comment, adapter);
    }

    @Override
    public void onItemSelected(String text) {
        // Treats the selected text as a channel name and opens that channel.
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(text),
                ChannelFragments.TAG);
    }

    @OnClick
    void onCommentClick() {

    }

    @Override
    public void reportComment(int commentId, int parentPosition) {
        // Reports by comment id with type "COMMENT".
        App.getComponent().getModerationManager().report(this, commentId, "COMMENT");
    }

    @Override
    public void likeComment(int parentPosition, CommentItem comment, CommentsAdapter adapter) {
        if (App.getComponent().getPreferences().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        commentsPresenter.heatUpComment2(parentPosition, comment, adapter);
    }

    @Override
    public void onCommentVoted(int commentPosition, CommentItem comment, CommentsAdapter adapter) {
        // Only the voted row is refreshed.
        adapter.notifyItemChanged(commentPosition);
    }

    @Override
    public void onCommentPosted(CommentModel comment, CommentsAdapter adapter) {
        // Clears the input, appends the comment to the adapter it was posted through, and scrolls
        // after 100 ms so the new row is laid out first. It then raises the shared count, for
        // example from 4 to 5.
        etComment.setText("");
        adapter.addItem(comment);
        scrollView.postDelayed(this::scrollToComments, 100);
        int commentsCount = post.commentsCount + 1;
        post.commentsCount = commentsCount;
        tvCommentsCount.setText(commentsCount != 0 ? String.valueOf(commentsCount) : null);
    }

    @Override
    public void onCommentDeleted(int commentsCount) {
        // The new count is taken from the model minus one rather than from the argument. For
        // example, 5 becomes 4, and 1 becomes 0, which shows as blank.
        commentsCount = post.commentsCount - 1;
        post.commentsCount = commentsCount;
        tvCommentsCount.setText(commentsCount != 0 ? String.valueOf(commentsCount) : null);
    }

    @Override
    public void openUserProfile(int userId) {
        // Opens the garage screen of the given user.
        addFragment(R.id.container_main, GarageFragment.newInstance(userId),
                GarageFragment.class.getSimpleName());
    }

    @Override
    public void onPostRemoved() {
        dismiss();
    }

    public void requestPostAction(final PostModel post) {
        // Moderator path from onMoreClick. A removal in the callback closes this screen through
        // onPostRemoved, and messages are passed to ModerationCallbackHelper.
        App.getComponent().getModerationManager().moderatePost(this, post.userId, post.id,
                new ModerationUtils.ModerationCallback() {
                    @Override
                    public void onPostRemoved(int postId) {
                        FullPostFragment.this.onPostRemoved();
                    }

                    @Override
                    public void onMessage(String message) {
                        ModerationCallbackHelper.handleMessage(this, message);
                    }
                });
    }

    @Override
    public void replyToComment(int commentId, int commentPosition, String commentOwnerName,
                               CommentsAdapter adapter) {
        // Saves the target comment's position and adapter for sendComment. The visible banner is
        // what switches sendComment into reply mode.
        this.replyPosition = commentPosition;
        this.replyAdapter = adapter;
        blockReplyingComment.setVisibility(View.VISIBLE);
        blockReplyingComment.setText(String.format(Locale.getDefault(),
                activity.getString(R.string.comments_reply_label),
                commentOwnerName));
        // Opens the keyboard on the comment field so the reply can be typed at once.
        activity.showKeyboard(etComment);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    protected PostPresenter createPresenter() {
        return new PostPresenter(this);
    }

    @Override
    public void showPostUpdate(PostModel post) {
        // Replaces the model with the presenter's copy and rebinds every view from it.
        this.post = post;
        bindPost();
    }

    @Override
    public void onPostUpdated(PostModel post, boolean forceScroll) {
        // Opens the video link for "video" posts and the coordinates in maps for "geo" posts. Any
        // other content type does nothing.
        switch (post.contentType) {
            case "video":
                IntentUtils.openYoutubeLink(getActivity(), post.urlVideo);
                break;
            case "geo":
                IntentUtils.openGoogleMaps(getContext(), post.lat, post.lng);
                break;
        }
    }

    @OnClick
    void sendComment() {
        // Guests get the guest dialog and nothing is sent.
        if (App.getComponent().getPreferences().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        String commentText = commentTextWatcher.getTextWithLinks(etComment);
        // Disabling send blocks a second tap while the request runs. The text stream enables it
        // again when the text changes.
        ivSend.setEnabled(false);
        // With the banner visible, the reply goes to the saved comment position in the saved
        // adapter. Otherwise a top-level comment is added to the main adapter.
        if (blockReplyingComment.getVisibility() == View.VISIBLE)
            commentsPresenter.postReply(post.id, replyPosition, commentText, replyAdapter);
        else commentsPresenter.postComment(post.id, commentText, commentsAdapter);
        activity.hideKeyboard();
    }

    @OnClick
    void onHeatUp() {
        presenter.like(post);
    }

    @OnClick
    void showLogBook() {
        // Opens the owner's garage, or shows the empty-vehicle error when the car has no user.
        final UserModel user = post.car.user;

        if (user != null)
            addFragment(R.id.container_main, GarageFragment.newInstance(user.id),
                    GarageFragment.class.getSimpleName());
        else App.getComponent().getMessageHelper().showMessage(activity.findViewById(android.R.id.content),
                R.string.error_empty_vehicle_model);
    }

    @Override
    public void onSortSelected(CommentSortDialog.SortType type) {
        // Stores the choice so the label and the next sort dialog reflect it, then asks the
        // presenter to reorder the comments.
        commentsSortOrder = type;
        updateCommentsSortLabel();
        commentsPresenter.sortComments(type);
    }

    @OnClick
    void onReplyingBlockClick() {
        // Hiding the banner cancels reply mode. The saved replyPosition and replyAdapter remain
        // but are not read while the banner is hidden.
        blockReplyingComment.setVisibility(View.GONE);
    }

    @Override
    public void showFollowResult(int authorId, String followStatus) {
        bindFollowButton(tvFollow, followStatus);
    }

    @Override
    public void showComments(List<CommentItem> comments) {
        // Keeps the latest list and hands the same list to the adapter.
        this.comments = comments;
        commentsAdapter.setItems(comments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sharing is switched off in the activity while this screen is resumed and switched back
        // on in onStop.
        activity.onSharingStateChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        activity.onSharingStateChanged(true);
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so that no debounced emission reaches the send button after the
        // view is torn down.
        if (commentTextDisposable != null) {
            commentTextDisposable.dispose();
            commentTextDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemDeleted(String userId) {
        // Opens a garage screen looked up by the given string rather than by a numeric id.
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(userId),
                GarageFragment.TAG);
    }

    @Override
    public void onItemShared(String itemId) {
        // Opens a service item looked up by name.
        addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(itemId),
                ServiceItemFragment.TAG);
    }

    @Override
    public void onItemReported(String id) {
        // Opens vehicle specs looked up by name.
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(id),
                VehiclePageFragment.TAG);
    }

    @Override
    public void onReplyPosted(ReplyModel reply, CommentsAdapter adapter) {
        // Clears the input, leaves reply mode, and appends the reply to the adapter it was posted
        // through. Unlike onCommentPosted, it doesn't change the post's comment count.
        etComment.setText("");
        blockReplyingComment.setVisibility(View.GONE);
        adapter.addItem(reply);
    }

    @Override
    public void deleteComment(int parentPosition, int position, CommentsAdapter adapter) {
        // Asks for confirmation first. OK removes the row through removeComment, and Cancel only
        // closes the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.comments_delete_but);
        dialogBuilder.setMessage(R.string.text_delete_message);
        dialogBuilder.setPositiveButton(R.string.text_ok, (dialogInterface, i) -> {
            removeComment(adapter, position, parentPosition, dialogInterface, i);
        });
        dialogBuilder.setNegativeButton(R.string.text_cancel, (dialogInterface, i) -> dialogInterface.cancel());
        dialogBuilder.show();
    }
}
