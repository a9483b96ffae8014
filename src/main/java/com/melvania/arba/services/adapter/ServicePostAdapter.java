/*
 * Feeds a RecyclerView with one company card followed by that company's posts. The posts list
 * doubles as the row list: index 0 holds null as the header's slot, so a post's list index equals
 * its adapter position, and setPosts restores that slot whenever the list is replaced.
 * getItemViewType maps position 0 to the header type, onCreateViewHolder inflates the layout for
 * each type, and onBindViewHolder sends each holder to bindCompanyCard or bindPost. User actions
 * leave through ServicePostListener, and the row listeners look up their post by adapter position
 * at click time. Preferences are read once in the constructor and shared by every row.
 */
package com.melvania.arba.services.adapter;

import timber.log.Timber;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.PostUpdateListener;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.utils.adapter.BaseRecyclerAdapter;
import com.melvania.arba.widgets.ExpandableTextView;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ServicePostAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide requests, drawables, and the AppUtils and DateTimeUtils calls.
     */
    private Activity activity;
    /**
     * Only handed on to AppUtils.bindPost.
     */
    private BasePresenter parentFragment;

    /**
     * Read once in the constructor. onMoreClick uses it to choose between the menu and a report,
     * and onItemClick passes its inverse as the open-comments flag.
     */
    private boolean showOwnerActions;
    /**
     * Application context from the App component, used for string and dimension lookups.
     */
    private Context context;
    private ServicePostListener listener;
    /**
     * Starts as [null], with index 0 kept as the header's slot, so each post's list index matches
     * its adapter position.
     */
    private List<PostModel> posts = new ArrayList<>();
    /**
     * Assigned only in the constructor. It feeds the header card and the company name in each
     * post's subtitle.
     */
    private CompanyModel company;
    private AnimationDrawable loadingAnimation;

    public ServicePostAdapter(Activity activity, BasePresenter fragment, CompanyModel company,
            ServicePostListener listener, AdapterConfig config) {
        super(config);
        this.activity = activity;
        this.parentFragment = fragment;
        context = App.getComponent().getContext();
        this.listener = listener;
        showOwnerActions = App.getComponent().getPreferences().isShowOwnerActions();
        this.company = company;
        // position 0 is reserved for the company header
        posts.add(0, null);
        currentUserId = App.getComponent().getPreferences().getCurrentUserId();
        // Started once here; each post row's avatar request gets its own started copy.
        loadingAnimation = (AnimationDrawable) activity.getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    protected int getDataCount() {
        // Counts real posts only, without the null header slot; for example, [null, a, b] gives 2.
        return posts.size() - 1;
    }

    @Override
    public int getItemCount() {
        // Includes the header row, so an empty feed still shows the company card.
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the company header and type 1 is a post row; onCreateViewHolder relies on
        // these same two values.
        if (position == 0) return 0;
        return 1;
    }

    public void removePost(PostModel post) {
        // The loop starts at 1 because the null at index 0 would fail on .id. Posts are matched by
        // id, not by reference, and only the first match is removed; if none matches, nothing
        // changes.
        Integer postPosition = null;
        for (int i = 1; i < posts.size(); i++) {
            if (post.id == posts.get(i).id) {
                postPosition = i;
                break;
            }
        }
        if (postPosition != null) {
            // intValue() selects remove(int index). Passing the Integer would pick remove(Object)
            // instead, which searches for an element equal to that number and so removes no post.
            posts.remove(postPosition.intValue());
            // The list index is the adapter position, so it can be notified directly.
            notifyItemRemoved(postPosition);
        }
    }

    /**
     * position must be an adapter position of a post, 1 or more, because index 0 is the header's
     * slot. Only that row is rebound.
     */
    public void updatePost(int position, PostModel updatedPost) {
        posts.set(position, updatedPost);
        notifyItemChanged(position);
    }

    public void setPosts(List<PostModel> newPosts) {
        // The list [a, b] becomes [null, a, b], [] becomes [null], and [null, a] is kept as it is.
        // The caller's list is changed and then held, so it must be modifiable, and later edits to
        // it by the caller change the rows.
        if (newPosts.isEmpty() || newPosts.get(0) != null) {
            newPosts.add(0, null);
        }
        posts = newPosts;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view type chosen in onCreateViewHolder.
        if (holder instanceof HeaderServiceHolder) {
            bindHeader((HeaderServiceHolder) holder);
        } else if (holder instanceof ServicePostViewHolder){
            bindPost((ServicePostViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflation time is logged in milliseconds through Timber.
            long start = System.currentTimeMillis();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_service_blog_card,
                    parent, false);
            Timber.d("OnCreateHeaderServiceHolder: %s", System.currentTimeMillis() - start);
            return new HeaderServiceHolder(view);
        } else {
            long start = System.currentTimeMillis();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journal_post,
                    parent, false);
            Timber.d("OnCreateServicePostViewHolder: %s", System.currentTimeMillis() - start);
            return new ServicePostViewHolder(view);
        }
    }

    private void bindDistance(TextView distMenTextView, CompanyModel company) {
        // Called by bindCompanyCard when the company's distance is 0. It shows the dash string
        // when no calculated distance exists, and otherwise formats the calculated one with the
        // text_km string.
        if (company.calculatedDistance == null) {
            distMenTextView.setText(context.getString(R.string.text_defis));
        }  else {
            distMenTextView.setText(context.getString(R.string.text_km, company.calculatedDistance));
        }
    }

    /**
     * Read once in the constructor. If it is null, onMoreClick never treats a post as the current
     * user's own.
     */
    private Integer currentUserId;
    /**
     * Checks run in order: the user's own post opens editing, then the owner-actions preference
     * opens the menu, and in every other case the post is reported by id.
     */
    private void onMoreClick(PostModel item, int position, View view) {
        if (currentUserId != null && currentUserId == item.car.user.id) {
            listener.onEditPost(item);
        } else if (showOwnerActions) {
            listener.onShowMenu(item, position);
        } else {
            listener.onReportPost(item.id);
        }
    }

    private void onConnectClick(CompanyModel company, View view) {
        listener.onConnectRequest(company.id);
    }

    /**
     * The header row has only a null slot in posts, so it binds the adapter's company instead.
     */
    private void bindHeader(HeaderServiceHolder holder) {
        bindCompanyCard(holder, company);
    }

    private void bindPost(ServicePostViewHolder viewHolder, final int position) {
        Timber.d("ServicePostViewHolder: " + posts.get(position).car.user.name + ":" + posts.get(position).car.user.id);
        long startTime = System.currentTimeMillis();
        // Every later read in this bind comes from this post.
        PostModel tempPost = posts.get(position);
        // This listener keeps tempPost from this bind and reads the row's position at click time;
        // the next bind of the holder replaces it.
        viewHolder.butMore.setOnClickListener(view -> {
            // The position is read at click time, so it stays correct after earlier rows were
            // inserted or removed. It is NO_POSITION while the row has no adapter position, and
            // such clicks are dropped.
            int currentPosition = viewHolder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                onMoreClick(tempPost, currentPosition, view);
            }
        });
        AppUtils.setVerifiedBadge(viewHolder.ivVerification,
                tempPost.car.user.verified,
                tempPost.car.user.verified_special);
        RequestManager builder = Glide.with(activity);
        // Glide's load accepts either a URL or a resource id, hence the Object type; with no URL
        // the default avatar drawable is used.
        Object avatar = tempPost.car.user.avatarUrl != null ? tempPost.car.user.avatarUrl
                : R.drawable.ic_avatar_normal;

        // Each row gets its own animation instance as the placeholder.
        AnimationDrawable rowLoading = ImageUtils.loadingAnimation(activity);
        builder.asBitmap().load(avatar).apply(RequestOptions.placeholderOf(rowLoading)).into(viewHolder.userAvatar);
        viewHolder.userName.setText(tempPost.car.user.name);
        if (tempPost.car.user != null && tempPost.car.user.name != null) {
            // For example, the name "Ann" and caption "Oil change" give "Ann Oil change", which is
            // written to both expandable views.
            String captionText = tempPost.car.user.name.concat(" " + tempPost.caption);
            viewHolder.caption.setText(captionText);
            viewHolder.text.setText(captionText);
        }
        viewHolder.caption.setVisibility(tempPost.caption == null ? View.GONE : View.VISIBLE);
        // The like and dislike boxes are checked whenever the user's own counts are nonzero.
        viewHolder.likeBut.setChecked(tempPost.likesCountMy != 0);
        viewHolder.dislikeBut.setChecked(tempPost.dislikesCountMy != 0);
        viewHolder.tvLikesCount.setText(String.valueOf(tempPost.globalLikesCount));
        AppUtils.bindPost(activity, parentFragment, viewHolder.caption,
                viewHolder.text,
                viewHolder.ivPlay,
                viewHolder.ivServerVideoPlayIcon, viewHolder.postImage,
                tempPost, true,
                listener,
                viewHolder.shareBut,
                viewHolder.bottomDivider1);
        String relativeTime = tempPost.getCreatedAtRelativeTime();
        // A relative time of "3h" shows as " • 3h". When it is null the text is set to "", so a
        // recycled row does not keep the previous post's time.
        viewHolder.createTime.setText(relativeTime != null ? String.format(" \u2022 %s", relativeTime) : "");
        viewHolder.tvCommentsCount
                .setText(tempPost.commentsCount == 0 ? null : String.valueOf(tempPost.commentsCount));

        // The city stays "" when the car has no location, so the format always gets a non-null
        // third argument.
        String cityName = "";
        if (tempPost.car.locationModel != null)
            cityName = tempPost.car.locationModel.getName();

        // The subtitle is formatted from the post's role, the adapter's company name and the city.
        viewHolder.carModelName.setText(context.getString(R.string.text_company_post, tempPost.role, company.name, cityName));
        // The data block is shown when at least one of expenses, mileage or duration is set. Each
        // of those lines below is bound only for a non-null value and hidden otherwise.
        if (tempPost.expenses == null && tempPost.mileage == null
                && tempPost.duration == null) {
            viewHolder.blockData.setVisibility(View.GONE);
        } else {
            viewHolder.blockData.setVisibility(View.VISIBLE);
        }
        // Each of the three lines is shown or hidden on its own, so a recycled row loses any line
        // the new post lacks.
        viewHolder.expenses.setVisibility(tempPost.expenses != null ? View.VISIBLE : View.GONE);
        viewHolder.mileage.setVisibility(tempPost.mileage != null ? View.VISIBLE : View.GONE);
        viewHolder.duration.setVisibility(tempPost.duration != null ? View.VISIBLE : View.GONE);

        if (tempPost.expenses != null) {
            // The currency is read from preferences on every bind. The value, as String.valueOf
            // prints it, and the currency each get their own BoldClickableSpan.
            String currency = App.getComponent().getPreferences().getCurrency();
            String text = context.getString(R.string.post_expenses, tempPost.expenses, currency);
            viewHolder.expenses.setClickableTexts(text, Arrays.asList(
                    new ClickableTarget(String.valueOf(tempPost.expenses), new BoldClickableSpan()),
                    new ClickableTarget(currency, new BoldClickableSpan())));
        }
        if (tempPost.mileage != null) {
            // The units come from preferences, like the currency above, and both the number and
            // the unit get a bold span.
            String mileageUnits = App.getComponent().getPreferences().getMileageUnits();
            String text = context.getString(R.string.post_mileage, tempPost.mileage, mileageUnits);
            viewHolder.mileage.setClickableTexts(text, Arrays.asList(
                    new ClickableTarget(String.valueOf(tempPost.mileage), new BoldClickableSpan()),
                    new ClickableTarget(mileageUnits, new BoldClickableSpan())));
        }
        if (tempPost.duration != null) {
            // Duration has no unit here, so only the value gets a span.
            String text = context.getString(R.string.post_duration, tempPost.duration);
            viewHolder.duration.setClickableTexts(text, Collections.singletonList(
                    new ClickableTarget(String.valueOf(tempPost.duration), new BoldClickableSpan())));
        }
        Timber.d("OnBindPostTimeExecution: %s", (System.currentTimeMillis() - startTime));
    }

    /**
     * The partner block runs before the premium block, so premium wins. For example, a premium
     * company that is not a partner first has its partner area hidden, then shown again at 14dp
     * height with the partner label hidden. Both cases square off the image corners.
     */
    private void bindCompanyCard(HeaderServiceHolder cardHolder, CompanyModel card){
        cardHolder.tvCardName.setText(card.name);
        if (card.isPartnerNow()) {
            cardHolder.ivCardImage.setCornerRadiiDP(0, 0, 0, 0);
            cardHolder.cardPartnerArea.setVisibility(View.VISIBLE);
            // A null or zero client rating hides both rating views. Nothing in this method shows
            // them again, so they stay hidden on this holder.
            if (card.arba_client_rating == null || card.arba_client_rating == 0) {
                cardHolder.tvArbaRateText.setVisibility(View.GONE);
                cardHolder.tvCardServiceArbaRating.setVisibility(View.GONE);
            }
        } else {
            cardHolder.cardPartnerArea.setVisibility(View.GONE);
        }

        if (card.isPremium()) {
            cardHolder.ivCardImage.setCornerRadiiDP(0, 0, 0, 0);
            cardHolder.partnerTV.setVisibility(View.GONE);
            cardHolder.cardPartnerArea.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = cardHolder.cardPartnerArea.getLayoutParams();
            // getDimension returns pixels as a float, and the cast drops the fraction. Only the
            // height of the existing params object is changed.
            params.height = (int) context.getResources().getDimension(R.dimen.dimen_14dp);
        } else {
            cardHolder.partnerTV.setVisibility(View.VISIBLE);
        }

        // With no avatar the default company drawable is loaded, cropped to the center like a real
        // avatar.
        Object avatar = card.avatar != null
                ? card.avatar : R.drawable.ic_def_compyany_title;
        Glide.with(activity).load(avatar).apply(RequestOptions.centerCropTransform()).into(cardHolder.ivCardImage);
        // A null rating shows "0.0" and leaves the bar at 0 stars.
        cardHolder.tvRatingValue.setText(card.stars_float == null ?
                "0.0" :
                card.stars_float.toString());
        cardHolder.ratingBarServiceCard.setRating(card.stars == null ? 0 : card.stars);
        DateTimeUtils.updateWorkStatus(activity, cardHolder.tvCardTimeLeft, cardHolder.tvCardOpenClosed, card);
        // A distance of 0 falls back to bindDistance, which uses calculatedDistance or a dash; any
        // other value is formatted by TextUtils.formatDistance.
        if (card.distance != 0) {
            String strDistance = TextUtils.formatDistance(card.distance);
            cardHolder.tvCardServiceDistance.setText(strDistance);
        } else {
            bindDistance(cardHolder.tvCardServiceDistance, card);
        }

        // The connect button exists only for companies with a membership. Its click sends
        // company.id through onConnectClick to onConnectRequest.
        if (card.membership != null) {
            cardHolder.btnConnectToService.setVisibility(View.VISIBLE);
            cardHolder.btnConnectToService.setOnClickListener(view -> onConnectClick(card, view));
        } else {
            cardHolder.btnConnectToService.setVisibility(View.GONE);
        }
    }

    /**
     * Receives every row and header action. onPostUpdated is declared again from
     * PostUpdateListener, and onItemClick uses it to open a post, with or without comments.
     */
    public interface ServicePostListener extends PostUpdateListener {
        void onEditPost(PostModel tempPost);

        void onOpenComments(int postId);

        void onConnectRequest(int id);

        @Override
        void onPostUpdated(PostModel post, boolean openComments);

        void onUserClick(int userId);

        void onShowMenu(PostModel tempPost, int position);

        void onReportPost(int postId);

        void onDislike(int position, PostModel post);

        void onLike(int position, PostModel post);
    }

    /**
     * Declared as an inner class so it can reach the adapter's fields.
     */
    public class HeaderServiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivServiceCardImage)
        SelectableRoundedImageView ivCardImage;

        @BindView(R.id.tvServiceCardName)
        TextView tvCardName;

        @BindView(R.id.tvServiceCardOpenClosed)
        TextView tvCardOpenClosed;

        @BindView(R.id.tvServiceCardTimeLeft)
        TextView tvCardTimeLeft;

        @BindView(R.id.llServiceCardPartnerArea)
        LinearLayout cardPartnerArea;

        @BindView(R.id.partnerTV)
        TextView partnerTV;

        @BindView(R.id.tvServiceCardRatingValue)
        TextView tvRatingValue;

        @BindView(R.id.ratingBarServiceCard)
        RatingBar ratingBarServiceCard;

        @BindView(R.id.tvServiceCardDistance)
        TextView tvCardServiceDistance;

        @BindView(R.id.tvServiceCardRating)
        TextView tvCardServiceArbaRating;

        @BindView(R.id.tvArbaRateText)
        TextView tvArbaRateText;

        @BindView(R.id.btnConnectToServiceNewPost)
        TextView btnConnectToService;

        public HeaderServiceHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An inner class, so its click handlers read the adapter's current posts, listener and
     * showOwnerActions at click time.
     */
    public class ServicePostViewHolder extends RecyclerView.ViewHolder {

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

        @BindView(R.id.chb_item_journal_post_dislike)
        CheckBox dislikeBut;

        @BindView(R.id.tv_item_journal_post_likes_count)
        TextView tvLikesCount;

        @BindView(R.id.tv_item_journal_post_comments_count)
        TextView tvCommentsCount;

        @BindView(R.id.iv_item_journal_post_comment)
        ImageView commentBut;

        @BindView(R.id.tv_item_journal_post_creation_date)
        TextView createTime;

        @BindView(R.id.tv_item_journal_post_caption)
        ExpandableTextView caption;

        @BindView(R.id.tv_item_journal_post_text)
        ExpandableTextView text;

        @BindView(R.id.iv_item_journal_post_share)
        ImageView shareBut;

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

        @BindView(R.id.iv_verification)
        ImageView ivVerification;

        @BindView(R.id.iv_play)
        ImageView ivPlay;

        @BindView(R.id.ivPlayIcon)
        ImageView ivServerVideoPlayIcon;

        @BindView(R.id.bottomDivider1)
        View bottomDivider1;

        public ServicePostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The data block stays hidden until bindPost decides from the post's expenses, mileage
            // and duration.
            blockData.setVisibility(View.GONE);
            // These listeners are set once per holder and do not capture a post. Each one resolves
            // the post from posts at click time through getAdapterPosition.
            userAvatar.setOnClickListener(this::onAvatarClick);
            userName.setOnClickListener(this::onNameClick);
            itemView.setOnClickListener(this::onItemClick);
            commentBut.setOnClickListener(this::onCommentClick);

            likeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Clicks are dropped while the row has no adapter position, as after a pending
                    // removal; the position is passed along so the listener can call updatePost.
                    int currentPosition = getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener.onLike(currentPosition, posts.get(currentPosition));
                    }
                }
            });

            dislikeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Same guard as the like button; the position is read again for the call
                    // itself.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onDislike(getAdapterPosition(), posts.get(getAdapterPosition()));
                }
            });
        }

        private void onAvatarClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Avatar and name clicks both open the post author's profile by user id.
            listener.onUserClick(posts.get(getAdapterPosition()).car.user.id);
        }

        private void onNameClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onUserClick(posts.get(getAdapterPosition()).car.user.id);
        }

        private void onItemClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // With owner actions off, a row tap asks to open comments (true); with them on, it
            // opens the post without them (false).
            listener.onPostUpdated(posts.get(getAdapterPosition()), !showOwnerActions);
        }

        private void onCommentClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Only the post id is passed, not the post itself.
            listener.onOpenComments(posts.get(getAdapterPosition()).id);
        }
    }
}
