/*
 * Shows a full article post with its comment thread. initViews takes the post, or a bare post id,
 * from the arguments, asks PostPresenter to load the post and a CommentsPresenter to load its
 * comments, then binds whatever is already known. The presenters answer through the view
 * callbacks: showPostUpdate replaces the post field and rebinds the author, rating, location,
 * follow, like, tag and content-block views, while showComments, onCommentPosted and the other
 * comment callbacks update the comment adapters and the local comment counter. Reply mode is
 * shared state: replyToComment stores the target comment id and adapter and shows the reply
 * banner, and sendComment posts a reply only while that banner is visible.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import com.jakewharton.rxbinding2.widget.RxTextView;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.RequestBuilder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.melvania.arba.api.models.BlockModel;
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
import com.melvania.arba.vehicle_dsb.fragments.CommentSortDialog.SortType;
import com.melvania.arba.vehicle_dsb.presenter.PostPresenter;
import com.melvania.arba.vehicle_dsb.view.PostView;
import com.melvania.arba.widgets.blocks.BlockAdapter;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.melvania.arba.widgets.tag.TagItem;
import com.melvania.arba.widgets.tag.adapter.TagsAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Fragment that is both the post view and the comment view. The post field is shared by both
 * presenters' callbacks and must be loaded before most handlers run.
 */
public class ArticlePostFragment extends BaseFragment<MainActivity, PostPresenter>
        implements PostView,
        ChannelActionListener,
        PostUpdateListener,
        CommentsView, CommentsAdapter.CommentActionListener, CommentSortDialog.SortListener {

    public static final String TAG = ArticlePostFragment.class.getSimpleName();

    @BindView(R.id.article_title)
    TextView articleTitle;

    @BindView(R.id.blocks_recycler_view)
    RecyclerView blocksRecyclerView;

    @BindView(R.id.iv_item_journal_channel_avatar)
    SelectableRoundedImageView ivChannelAvatar;

    @BindView(R.id.bottomDivider2)
    View bottomDivider2;

    @BindView(R.id.iv_toolbar_logo)
    ImageView ivToolbarLogo;

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;

    @BindView(R.id.iv_item_journal_post_more)
    ImageView moreBut;

    @BindView(R.id.iv_item_journal_post_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.iv_verification)
    ImageView ivVerification;

    @BindView(R.id.police_badge)
    ImageView policeBadge;

    @BindView(R.id.iv_item_journal_post_share)
    ImageView shareBut;

    @BindView(R.id.tv_item_journal_post_name)
    TextView tvUserName;

    @BindView(R.id.tv_item_journal_channel_name)
    TextView tvChannelName;

    @BindView(R.id.tv_item_journal_post_rank)
    TextView rank;

    @BindView(R.id.ratingView)
    RatingView ratingView;

    @BindView(R.id.tv_item_journal_post_creation_date)
    TextView tvCreationDate;

    @BindView(R.id.tv_item_journal_post_model)
    TextView tvCarModelName;

    @BindView(R.id.tv_follow)
    TextView tvFollow;

    /**
     * The checked state mirrors whether the current user has liked the post, taken from a nonzero
     * likesCountMy.
     */
    @BindView(R.id.chb_item_journal_post_heat)
    CheckBox likeBut;
    @BindView(R.id.chb_item_journal_post_dislike)
    CheckBox dislikeBut;

    @BindView(R.id.tv_item_journal_post_likes_count)
    TextView tvLikesCount;

    @BindView(R.id.tv_item_journal_post_comments_count)
    TextView tvCommentsCount;

    @BindView(R.id.iv_comments_send)
    ImageView ivSend;

    /**
     * Comment input. initViews watches it to enable the send icon, and MentionAutoComplete turns
     * mentions into links when the comment is sent.
     */
    @BindView(R.id.et_comment)
    MultiAutoCompleteTextView etComment;

    /**
     * Reply banner. Its visibility also acts as the reply-mode flag that sendComment checks.
     */
    @BindView(R.id.tv_comment_respond)
    TextView blockReplyingComment;

    @BindView(R.id.tags_recycler_view)
    RecyclerView tagsRecyclerView;
    @BindView(R.id.rv_comments)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.commentsSortLayout)
    RelativeLayout commentsSortLayout;
    @BindView(R.id.commentsSortTV)
    TextView commentsSortTV;
    @BindView(R.id.scrollViewFullPost)
    NestedScrollView scrollView;

    /**
     * Adapter for top-level comments, created in setupCommentsList. Reply callbacks may pass other
     * adapters instead.
     */
    private CommentsAdapter commentsAdapter;
    /**
     * Replaced as a whole by showComments, not merged.
     */
    private List<CommentItem> comments = new ArrayList<>();

    /**
     * Built when the field is initialised, so it exists before views are bound. Taps on tags go to
     * onTagAdded.
     */
    private TagsAdapter tagsAdapter = new TagsAdapter(this::onTagAdded);

    /**
     * Comes from the "post_model" argument and may be null when the screen is opened by id.
     * showPostUpdate replaces it, and many handlers dereference it without a check.
     */
    private PostModel post;
    /**
     * Session user id, read in initViews. It can be null; it decides the more-menu branch and
     * whether the follow button is hidden.
     */
    private Integer currentUserId;
    private CommentsPresenter commentsPresenter;

    /**
     * Id of the comment being replied to. Set by replyToComment and read by sendComment while the
     * reply banner is visible.
     */
    private int replyCommentId;
    /**
     * Adapter that holds the comment being replied to. It receives the posted reply in
     * onReplyPosted.
     */
    private CommentsAdapter replyAdapter;

    /**
     * Display width in pixels, captured in initViews.
     */
    private int screenWidth = 0;
    /**
     * Current comment order, NEW by default. It is shown in the sort label and preselected in the
     * sort dialog.
     */
    private SortType sortOrder = SortType.NEW;

    /**
     * Created in initViews around etComment, so it is null before that call.
     */
    private MentionAutoComplete commentInputWatcher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_full;
    }

    /**
     * Removes the row from the adapter before the server call, so the list updates at once. The
     * position must still index the adapter's items when the user confirms. The presenter receives
     * the position and reports success through onCommentDeleted, which lowers the counter.
     */
    private void deleteComment(CommentsAdapter adapterTmp, int position, int commentId, DialogInterface dialog, int which) {
        adapterTmp.getItems().remove(position);
        adapterTmp.notifyItemRemoved(position);
        commentsPresenter.deleteComment2(commentId, position);
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog first, then pushes the editor pre-filled with the current post.
     */
    private void editPost(DialogInterface dialog, int which) {
        dialog.dismiss();
        addFragment(R.id.container_main, CreatePostFragment.newEditInstance(post), CreatePostFragment.TAG);
    }

    /**
     * Only sends the delete request by id. This screen closes later if the presenter reports the
     * removal through onPostRemoved.
     */
    private void deletePost(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.deletePost(post.id);
    }

    /**
     * Chooses one of three paths. The car owner gets the edit/delete dialog, a moderator gets the
     * moderation dialog, and anyone else gets the report dialog. For example, with no session id
     * (currentUserId null) the owner check fails and the choice falls to the moderator flag.
     */
    private void onMoreClick(View view) {
        if (currentUserId != null && post.car.user != null && currentUserId == post.car.user.id) {
            showMoreDialog();
        } else {
            if (App.getInstance().getUserSession().isModerator()) {
                openWithModerationCheck(post);
            } else {
                reportPost(post.id);
            }
        }
    }

    private void onUserNameClick(View view) {
        showLogBook();
    }

    /**
     * initViews reads back "post_model". When that is absent it reads "arg_post_id" instead, which
     * this factory does not set.
     */
    public static ArticlePostFragment newInstance(PostModel post, boolean isReadOnly) {
        Bundle args = new Bundle();
        args.putParcelable("post_model", post);
        args.putBoolean("data_read_only", isReadOnly);
        ArticlePostFragment fragment = new ArticlePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Positive button edits and negative button deletes. Deletion has no second confirmation.
     */
    private void showMoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_post_more_title);
        builder.setPositiveButton(R.string.dialog_car_more_edit, (dialog, which) -> {
            editPost(dialog, which);
        });
        builder.setNegativeButton(R.string.dialog_car_more_delete, (dialog, which) -> {
            deletePost(dialog, which);
        });
        builder.create().show();
    }

    /**
     * initViews calls this before the post may be known, hence the null guard. bindPostData calls
     * it again after a load, and the listener is attached then.
     */
    private void setupMoreButton() {
        if (post == null) {
            return;
        }
        moreBut.setOnClickListener(v -> {
            onMoreClick(v);
        });
    }

    /**
     * Requires a non-null post whose car is non-null, because post.car.user is read without a
     * check. Runs on every showPostUpdate.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void bindPostData() {

        setupMoreButton();

        // Without a user, an error message is shown and the avatar, name and badges keep their
        // previous content.
        if (post.car.user != null) {
            String avatarUrl = post.car.user.avatarUrl;

            DrawableTransitionOptions options = new DrawableTransitionOptions();
            options.crossFade();

            // Loads through the application context, so the request follows the application's
            // lifecycle rather than this fragment's. The default avatar is shown until the image
            // arrives.
            Glide.with(App.getInstance().getAppContext())
                    .load(avatarUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                    .transition(options)
                    .into(ivAvatar);

            String userName = post.car.user.name;
            tvUserName.setText(userName);
            AppUtils.setVerifiedBadge(ivVerification, post.car.user.verified, post.car.user.verified_special);
            AppUtils.setVisibleOrGone(policeBadge, post.car.user.police);
        } else {
            App.getInstance().getMessageHelper().showMessage(activity.findViewById(android.R.id.content), R.string.error_empty_vehicle_model);
        }

        // rank and ratingView are alternatives. If a member has both a rank and level plus stars,
        // the second block runs last, so the star rating is visible and the rank is hidden.
        if (post.member != null) {
            if (post.member.rank != null) {
                this.rank.setText(post.member.rank);
                this.rank.setVisibility(View.VISIBLE);
                ratingView.setVisibility(View.GONE);
            }
            if (post.member.level != null && post.member.stars != null) {
                this.rank.setVisibility(View.GONE);
                ratingView.setVisibility(View.VISIBLE);
                // The star bitmap is chosen by the member level through ImageUtils, then filled to
                // the star count.
                final Bitmap starIcon = BitmapFactory.decodeResource(this.getResources(),
                        ImageUtils.getStarIconRes(post.member.level));
                ratingView.setDrawableFilled(starIcon);
                ratingView.setRating(post.member.stars);
            }
        }

        // A post counts as a company post when companyId is set. Company posts show role, company
        // name and region; other posts show the formatted car name and region. Both need a
        // locationModel, and without one the label keeps its earlier text.
        boolean isCompanyPost = post.companyId != null;
        if (!isCompanyPost && post.car != null && post.car.locationModel != null) {
            String regionName = post.car.locationModel.getName();
            tvCarModelName.setText(activity.getString(
                    R.string.logbook_car_model_label,
                    TextUtils.formatCarName(post.car.maker, post.car.model, post.car.child),
                    regionName)
            );
        }

        if (isCompanyPost && post.car != null && post.car.locationModel != null) {
            tvCarModelName.setText(getString(R.string.text_company_post, post.role, post.comapnyName, post.car.locationModel.getName()));
        }

        // Passing null makes updateFollowButton fall back to post.follow.
        String followState = null;
        updateFollowButton(tvFollow, followState);

        // The boxes reflect the user's own votes, while the count shows the global number of
        // likes.
        boolean isHeatedUp = post.likesCountMy != 0;
        likeBut.setChecked(isHeatedUp);
        dislikeBut.setChecked(post.dislikesCountMy != 0);
        tvLikesCount.setText(String.valueOf(post.globalLikesCount));

        // Debounced so rapid taps do not send repeated like requests. Guests get the guest dialog
        // and nothing is sent.
        likeBut.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!App.getInstance().getUserSession().isGuest()) {
                    presenter.like(post);
                } else {
                    presenter.showGuestDialog();
                }
            }
        });
        dislikeBut.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!App.getInstance().getUserSession().isGuest()) {
                    presenter.dislike(post);
                } else {
                    presenter.showGuestDialog();
                }
            }
        });


        // Relative time with a bullet prefix. A null time leaves the label empty.
        final String createdAt = post.getCreatedAtRelativeTime();
        tvCreationDate.setText(createdAt != null ? String.format(" • %s", createdAt) : "");

        // A count of zero clears the label instead of showing "0".
        tvCommentsCount.setText(post.commentsCount != 0 ? String.valueOf(post.commentsCount) : null);
        tvUserName.setOnClickListener(this::onUserNameClick);

        bindTags();
    }

    /**
     * Builds the sort label from the current order's label, a space and the lowercased comments
     * title. toLowerCase uses the default locale.
     */
    private void updateSortText() {
        String label = getString(sortOrder.getLabelRes());
        commentsSortTV.setText(label + " " + getString(R.string.comments_toolbar_title).toLowerCase());
    }

    /**
     * Every tag is marked available. A null or empty tag list hides the row, and the adapter keeps
     * its previous items.
     */
    private void bindTags() {
        if (post.tags != null && !post.tags.isEmpty()) {
            tagsRecyclerView.setVisibility(View.VISIBLE);
            List<TagItem> tags = new ArrayList<>();
            for (TagModel tag : post.tags) {
                TagItem item = new TagItem(tag.getId(), tag.getName());
                item.setAvailable(true);
                tags.add(item);
            }
            tagsAdapter.setItems(tags);
        } else {
            tagsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * An explicit followState overrides post.follow. The button is hidden when no state is known
     * or the viewer wrote the post. "unfollow" shows a white, clickable follow button; "follow"
     * shows a black, non-clickable following label; "confirmation" shows a requested label; any
     * other string leaves the button as it was. For example, showFollowResult with "confirmation"
     * switches the button to requested and drops its click listener.
     */
    private void updateFollowButton(TextView tvFollow, String followState) {
        if (post == null || (post.follow == null && followState == null)) {
            tvFollow.setVisibility(View.GONE);
            return;
        }

        if (followState == null) {
            followState = post.follow;
        }

        if (currentUserId != null && currentUserId == post.userId) {
            tvFollow.setVisibility(View.GONE);
            return;
        }

        if (followState == null || followState.equals("unfollow")) {
            tvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setText(getString(R.string.text_follow));
            tvFollow.setOnClickListener(this::onFollowClick);
            return;
        }

        if (followState.equals("follow")) {
            tvFollow.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setText(getString(R.string.text_following));
            tvFollow.setOnClickListener(null);
        }

        if (followState.equals("confirmation")) {
            tvFollow.setText(getString(R.string.text_requested));
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            tvFollow.setOnClickListener(null);
        }

        // Debug log of the ids compared below.
        Timber.d("Profile userId: " + currentUserId + "model userId: " + post.userId);

        // Hides the button again for an author match, limited here to a nonzero session id.
        if (currentUserId != null && currentUserId != 0 && currentUserId == post.userId) {
            tvFollow.setVisibility(View.GONE);
        }
    }


    /**
     * Order matters here. The arguments are read first, then the post and comments are requested,
     * then whatever the arguments already hold is bound. A post passed in from outside is shown at
     * once and rebound when showPostUpdate arrives. The back button dismisses when a post was
     * passed, and navigates back when only an id was passed.
     */
    @Override
    protected void initViews(View mainView) {
        bottomDivider2.setVisibility(View.GONE);
        ivToolbarLogo.setVisibility(View.INVISIBLE);

        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);

        // getArguments is assumed to be non-null, which newInstance guarantees.
        post = getArguments().getParcelable("post_model");
        currentUserId = App.getInstance().getUserSession().getUserId();

        int postId;
        if (post != null) {
            postId = post.id;
            prevBut.setOnClickListener(this::onPrevDismissClick);
        } else {
            // Bundle.getInt returns 0 when the key is absent, so a missing id loads post 0.
            postId = getArguments().getInt("arg_post_id");
            prevBut.setOnClickListener(this::onPrevBackClick);
        }
        presenter.loadPost(postId);

        // For example, a 1080-pixel-wide screen gives 1080 / 16 = 67.5, which Math.round makes 68.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
        int imageReducedSize = Math.round(screenWidth / 16f);

        // Before a load, this hides the button when the passed post is null or has no follow
        // state.
        String followState = null;
        updateFollowButton(tvFollow, followState);

        setupMoreButton();

        if (post != null) {
            bindChannelAndBlocks();
        }

        // Comments load by id independently of the post, so they can arrive before or after it.
        commentsPresenter = new CommentsPresenter(this);
        commentsPresenter.loadComments(postId);

        commentInputWatcher = new MentionAutoComplete(App.getInstance().getAppContext(), etComment);
        // Emits true for non-empty text only after 300 ms without typing, delivered on the main
        // thread. For example, typing "a" enables send 300 ms later, and clearing the field
        // disables it again. Stream errors are recorded to Crashlytics instead of crashing.
        RxTextView.textChanges(etComment)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(sequence -> sequence.length() > 0)
                .subscribe(this::setSendEnabled, error ->
                        FirebaseCrashlytics.getInstance().recordException(error));

        setupCommentsList();
        setupTagsList();
        setupSortLayout();
    }

    /**
     * Adapts the Kotlin callback type, which must return Unit.
     */
    private Unit onTagAdded(TagItem tag) {
        handleTagSelected(tag);
        return Unit.INSTANCE;
    }

    private void handleTagSelected(TagItem tag) {
    }

    /**
     * Binds the channel avatar and name, the title and the content blocks. It creates a fresh
     * block adapter each time, so calling it again replaces the earlier blocks instead of adding
     * to them.
     */
    private void bindChannelAndBlocks() {
        if (post.channelLogo == null) {
            ivChannelAvatar.setVisibility(View.GONE);
        } else {
            ivChannelAvatar.setVisibility(View.VISIBLE);
            // The drawable is cast to AnimationDrawable and started before it becomes the
            // placeholder, so it animates while the logo loads.
            AnimationDrawable anim = (AnimationDrawable) getContext().getDrawable(R.drawable.anim_square_loading);
            if (anim != null) {
                anim.start();
            }

            RequestOptions options = RequestOptions.placeholderOf(anim);

            // asBitmap is required so BitmapTransitionOptions can apply the cross-fade.
            RequestBuilder builder = Glide.with(activity)
                    .asBitmap()
                    .load(post.channelLogo)
                    .apply(options);
            BitmapTransitionOptions crossFade = new BitmapTransitionOptions();
            crossFade.crossFade();
            builder.transition(crossFade).into(ivChannelAvatar);
        }

        if (post.channelTitleName == null) {
            tvChannelName.setVisibility(View.GONE);
        } else {
            tvChannelName.setVisibility(View.VISIBLE);
            tvChannelName.setText(post.channelTitleName);
        }

        articleTitle.setText(post.title);

        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        blocksRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        blocksRecyclerView.setLayoutManager(llm);

        // Block taps are ignored; the callback only returns Unit.
        com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter blocksAdapter = new BlockAdapter(blockModel -> Unit.INSTANCE);

        // A null or empty block list hides the list, but the empty adapter is still attached.
        if (post.blocks != null && !post.blocks.isEmpty()) {
            blocksRecyclerView.setVisibility(View.VISIBLE);
            blocksAdapter.setItems(post.blocks);
        } else {
            blocksRecyclerView.setVisibility(View.GONE);
        }
        blocksRecyclerView.setAdapter(blocksAdapter);
    }

    /**
     * This fragment handles comment actions. Nested scrolling is off so comments scroll with the
     * page.
     */
    private void setupCommentsList() {
        commentsAdapter = new CommentsAdapter(this);
        commentsRecyclerView.setNestedScrollingEnabled(false);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        commentsRecyclerView.setAdapter(commentsAdapter);
    }

    private void setupSortLayout() {
        updateSortText();
        commentsSortLayout.setOnClickListener(this::openSortMenu);
    }

    /**
     * Horizontal tag strip with a divider drawable between the items.
     */
    private void setupTagsList() {
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.layout_divider_5dp));
        tagsRecyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tagsRecyclerView.setLayoutManager(layoutManager);
        tagsRecyclerView.setAdapter(tagsAdapter);
    }

    /**
     * The new state comes back through showFollowResult.
     */
    private void onFollowClick(View view) {
        presenter.follow(post.userId);
    }

    /**
     * Comments sit at the bottom of the scroll view, so scrolling to the end reveals them.
     */
    private void scrollToComments() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @OnClick
    void onHeatUp() {
        // Sends a like for the current post. Unlike the likeBut listener, this handler checks
        // neither guest state nor debounce.
        presenter.like(post);
    }

    @OnClick
    void onReplyingBlockClick() {
        // Hiding the banner returns sendComment to top-level comment mode.
        blockReplyingComment.setVisibility(View.GONE);
    }

    @OnClick
    void onCommentClick() {
    }

    /**
     * Does nothing while the activity is finishing or destroyed. Otherwise it pops the back stack,
     * or opens home when the stack is empty.
     */
    private void navigateBack() {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.openHome();
        }
    }

    @Override
    protected PostPresenter createPresenter() {
        return new PostPresenter(this);
    }

    /**
     * The current order is passed so the dialog can show it; the user's choice returns in
     * onSortSelected.
     */
    private void openSortMenu(View view) {
        CommentSortDialog dialog = new CommentSortDialog();
        dialog.show(getContext(), this, sortOrder);
    }

    private void onPrevDismissClick(View view) {
        dismiss();
    }

    private void onPrevBackClick(View view) {
        navigateBack();
    }

    @Override
    public void showPostUpdate(PostModel updatedPost) {
        this.post = updatedPost;
        bindPostData();
        bindChannelAndBlocks();
    }

    @Override
    public void onItemReported(String caption) {
        // Opens the vehicle specs page found by the given caption.
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(caption), VehiclePageFragment.TAG);
    }

    @Override
    public void onPostRemoved() {
        dismiss();
    }

    @Override
    public void onItemDeleted(String userName) {
        // Opens the garage of the named user.
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(userName), GarageFragment.TAG);
    }

    @Override
    public void onItemShared(String partName) {
        // Opens the service item found by the given name.
        addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(partName), ServiceItemFragment.TAG);
    }

    @Override
    public void onItemSelected(String username) {
        // Opens the channel found by the given name.
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(username), ChannelFragments.TAG);
    }

    @Override
    public void onPostUpdated(PostModel updatedPost, boolean isReadOnly) {
        switch (updatedPost.contentType) {
            case "geo":
                IntentUtils.openGoogleMaps(getContext(), updatedPost.lat, updatedPost.lng);
                break;
            case "video":
                IntentUtils.openYoutubeLink(getActivity(), updatedPost.urlVideo);
                break;
            default:
                break;
        }
    }

    @Override
    public void showComments(List<CommentItem> comments) {
        this.comments = comments;
        commentsAdapter.setItems(comments);
    }

    @Override
    public void showFollowResult(int userId, String followState) {
        // Passing the returned state makes it override post.follow in updateFollowButton.
        updateFollowButton(tvFollow, followState);
    }

    @OnClick
    void sendComment() {
        if (!App.getInstance().getUserSession().isGuest()) {
            String inputText = commentInputWatcher.getTextWithLinks(etComment);
            setSendEnabled(false);

            if (blockReplyingComment.getVisibility() == View.VISIBLE) {
                commentsPresenter.postReply(post.id, replyCommentId, inputText, replyAdapter);
            } else {
                commentsPresenter.postComment(post.id, inputText, commentsAdapter);
            }

            activity.hideKeyboard();
        } else {
            presenter.showGuestDialog();
        }
    }

    @OnClick
    void showLogBook() {
        UserModel user = post.car.user;
        if (user != null) {
            addFragment(R.id.container_main, GarageFragment.newInstance(user.id), GarageFragment.class.getSimpleName());
        } else {
            App.getInstance().getMessageHelper().showMessage(activity.findViewById(android.R.id.content), R.string.error_empty_vehicle_model);
        }
    }

    /**
     * Receives the boxed value from the text-change stream.
     */
    private void setSendEnabled(Boolean valid) {
        ivSend.setEnabled(valid);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.onSharingStateChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        activity.onSharingStateChanged(true);
    }

    @Override
    public void onSortSelected(SortType type) {
        sortOrder = type;
        updateSortText();
        commentsPresenter.sortComments(type);
    }

    @Override
    public void onCommentPosted(CommentModel comment, CommentsAdapter adapter) {
        etComment.setText("");
        adapter.addItem(comment);

        scrollView.postDelayed(this::scrollToComments, 100);

        int commentsCount = post.commentsCount + 1;
        post.commentsCount = commentsCount;
        tvCommentsCount.setText(commentsCount == 0 ? null : String.valueOf(commentsCount));
    }

    @Override
    public void onReplyPosted(ReplyModel reply, CommentsAdapter adapter) {
        etComment.setText("");
        blockReplyingComment.setVisibility(View.GONE);
        adapter.addItem(reply);
    }

    @Override
    public void deleteComment(int commentId, int position, CommentsAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.comments_delete_but);
        builder.setMessage(R.string.text_delete_message);
        builder.setPositiveButton(R.string.text_ok, (dialog, which) -> {
            deleteComment(adapter, position, commentId, dialog, which);
        });
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> {
            dialog.cancel();
        });
        builder.show();
    }

    @Override
    public void reportComment(int commentId, int position) {
        // Opens the report dialog with the "COMMENT" type.
        App.getInstance().getDialogUtils().showReportDialog(this, commentId, "COMMENT");
    }

    @Override
    public void onCommentDeleted(int position) {
        int commentsCount = post.commentsCount - 1;
        post.commentsCount = commentsCount;
        tvCommentsCount.setText(commentsCount == 0 ? null : String.valueOf(commentsCount));
    }

    @Override
    public void openUserProfile(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void replyToComment(int replyPosition, int commentId, String commentUser, CommentsAdapter adapter) {
        replyCommentId = commentId;
        replyAdapter = adapter;
        blockReplyingComment.setVisibility(View.VISIBLE);
        blockReplyingComment.setText(
                String.format(Locale.getDefault(), activity.getString(R.string.comments_reply_label), commentUser));
        activity.showKeyboard(etComment);
    }

    @Override
    public void likeComment(int position, CommentItem comment, CommentsAdapter adapter) {
        if (!App.getInstance().getUserSession().isGuest()) {
            commentsPresenter.heatUpComment2(position, comment, adapter);
        } else {
            presenter.showGuestDialog();
        }
    }

    @Override
    public void dislikeComment(int position, CommentItem comment, CommentsAdapter adapter) {
        if (!App.getInstance().getUserSession().isGuest()) {
            commentsPresenter.dislikeComment2(position, comment, adapter);
        } else {
            presenter.showGuestDialog();
        }
    }

    @Override
    public void onCommentVoted(int position, CommentItem comment, CommentsAdapter adapter) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void close() {
        dismiss();
    }

    public void reportPost(int postId) {
        // Opens the report dialog with the "POST" type.
        App.getInstance().getDialogUtils().showReportDialog(this, postId, "POST");
    }

    /**
     * Passes the author id and post id to the moderation dialog. A removal goes to onPostRemoved,
     * which dismisses this screen; error messages go to ModerationCallbackHelper.
     */
    public void openWithModerationCheck(PostModel item) {
        App.getInstance().getDialogUtils().showModerationDialog(this, item.userId, item.id, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int removedPostId) {
                ArticlePostFragment.this.onPostRemoved();
            }

            @Override
            public void onMessage(String err) {
                ModerationCallbackHelper.handleError(this, err);
            }
        });
    }

}
