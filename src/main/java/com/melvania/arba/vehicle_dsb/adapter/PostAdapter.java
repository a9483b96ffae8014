/*
 * Feeds a RecyclerView with a car's journal: an optional header row describing the car, followed
 * by one row per post. The header is not a separate slot but an empty PostModel that setPosts
 * inserts at index 0 of the list, so adapter positions index posts directly. Every row reads the
 * adapter's single carModel, which setCarModel sets once and onBindViewHolder dereferences, so it
 * must be set before the first bind. Taps leave through HeaderListener for the header and through
 * PostListener for posts, with post-row listeners resolving the post at click time.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Award;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.PostUpdateListener;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.utils.recycler.BaseRecyclerAdapter;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightedText;
import com.melvania.arba.widgets.tag.TagItem;
import com.melvania.arba.widgets.tag.adapter.TagsAdapter;
import com.google.android.material.tabs.TabLayout;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public class PostAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks for post rows. Every position passed is an adapter position, so it counts the
     * header row when one is shown.
     */
    public interface PostListener extends ChannelActionListener, PostUpdateListener {
        void openPostEditor(PostModel postModel);
        @Override
        void onPostUpdated(PostModel postModel, boolean value);
        void onPostMore(PostModel postModel, int position);
        void onDislike(int postPos, PostModel post);
        void onLike(int postPos, PostModel post);
        void onPostAction(int postId, String type);
    }

    /**
     * Callbacks for the header's buttons and switch. onBindViewHolder decides which buttons are
     * wired to them.
     */
    public interface HeaderListener {
        void onPublicBlogChanged(boolean isPublic);
        void onRecordTrailRequested();
        void onNewPostRequested();
    }

    private CarModel carModel;
    /**
     * Display width in pixels, read once in the constructor.
     */
    private int screenWidth = 0;

    private Context context;
    private Activity activity;
    private BasePresenter host;
    private boolean isPostingAllowed;

    private DividerItemDecoration divider;

    private PostListener postListener;
    private AnimationDrawable loadingAnimation;
    private HeaderListener headerListener;
    private boolean showHeader = true;
    private List<PostModel> posts;
    private List<Award> awards;
    /**
     * Left null unless the stored user id is positive, and a null value makes the ownership test
     * in onPostMoreClick false.
     */
    private Integer currentUserId;
    private boolean isOwnerMode;

    private JournalPagerAdapter tagsHelper;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Passed to TextUtils.applyMentions for captions containing @. The tag list built in
     * onBindViewHolder is a separate local that shadows this name.
     */
    private List<HighlightedText> tagItems = new ArrayList<>();


    public PostAdapter(boolean isOwnerMode,
                       boolean showHeader,
                       Activity activity,
                       BasePresenter host,
                       HeaderListener headerListener,
                       JournalPagerAdapter.JournalPagerListener listener,
                       PostListener postListener,
                       AdapterConfig adapterConfig) {
        super(adapterConfig);

        this.isOwnerMode = isOwnerMode;
        this.showHeader = showHeader;

        this.tagsHelper = new JournalPagerAdapter(isOwnerMode, listener);

        this.headerListener = headerListener;
        this.postListener = postListener;

        // Context taken from the application component. The activity is kept separately for the
        // guest dialog and for AppUtils.bindPost.
        context = App.getComponent().getContext();
        this.activity = activity;
        this.host = host;
        // Read once, so a later change to this preference does not reach an adapter that already
        // exists.
        isPostingAllowed = App.getComponent().getPreferences().isPostingAllowed();

        int userId =  App.getComponent().getPreferences().getUserId();
        if(userId > 0) {
            currentUserId = userId;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        int cornerRadius = Math.round(screenWidth / 16f);

        // This one animation instance, started here, is the loading placeholder of the header
        // image; each post row's avatar gets its own started copy.
        loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
        if(loadingAnimation != null) {
            loadingAnimation.start();
        }

        // One decoration instance is shared by every tag list. onCreateViewHolder adds it once per
        // holder, so rebinding a row never stacks extra dividers.
        divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_5dp));
    }

    private void onNewPostClick(View v) {
        headerListener.onNewPostRequested();
    }

    private void onRecordTrailClick(View v) {
        headerListener.onRecordTrailRequested();
    }

    /**
     * Writes the new value back into carModel so the next header bind restores the switch to it,
     * then relabels the switch and notifies the header listener.
     */
    private void onPublicBlogToggled(HeaderPostViewHolder holder, CompoundButton vButton, boolean value) {
        carModel.is_public_blog = value;
        holder.setSwitchText(value);
        headerListener.onPublicBlogChanged(value);
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits the Kotlin function, returning Unit, that
     * the TagsAdapter constructor takes.
     */
    private Unit onTagClick(TagItem tagItem) {
        onTagClicked(tagItem);
        return Unit.INSTANCE;
    }

    private void onTagClicked(TagItem tagItem) {
    }

    /**
     * Guests get the guest dialog from the host activity, so that activity must be a MainActivity
     * or the cast throws. For other users the first matching branch wins: the editor when not in
     * owner mode and currentUserId equals carModel.userId, the more menu when posting is allowed,
     * and otherwise a POST action with the post id.
     */
    private void onPostMoreClick(PostModel item, int position, View v) {
        if(App.getComponent().getPreferences().isGuest()) {
            ((MainActivity) activity).getPresenter().showGuestDialog();
        } else {
            // the car owner viewing someone else's list edits the post directly
            if(!isOwnerMode && currentUserId != null && currentUserId == carModel.userId) {
                postListener.openPostEditor(item);
            } else if(isPostingAllowed) {
                postListener.onPostMore(item, position);
            } else {
                postListener.onPostAction(item.id, "POST");
            }
        }
    }

    /**
     * Counts the header placeholder as well, since it is an element of posts. A null list counts
     * as empty.
     */
    @Override
    protected int getDataCount() {
        if (posts == null) {
            return 0;
        } else {
            return posts.size();
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Same result as getDataCount: the header placeholder is included because it sits inside
     * posts.
     */
    @Override
    public int getItemCount() {
        if(posts == null) {
            return 0;
        } else {
            return posts.size();
        }
    }

    public JournalPagerAdapter getTagsHelper() {
        return tagsHelper;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Type 0 inflates the header layout and type 1 a post. With showHeader off, position 0 is an
     * ordinary post.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0 && showHeader) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Finds the first post with the given id by a linear scan, and an unknown id changes nothing.
     * posts must already be set, because the scan reads its size.
     */
    public void removePost(int postId) {
        Integer index = null;

        for (int i = 0; i < posts.size(); i++) {
            if (postId == posts.get(i).id) {
                index = i;
                break;
            }
        }

        if (index != null) {
            // intValue() selects List.remove(int), which removes by position. Passing the Integer
            // itself would call remove(Object) and search for an equal element instead.
            posts.remove(index.intValue());
            notifyItemRemoved(index);
        }
    }

    /**
     * Refreshes only row 0, and only when that row holds the header, recognised here by a null
     * contentType. The new awards are read on the next header bind.
     */
    public void setAwards(List<Award> awards) {
        this.awards = awards;
        if(posts != null && !posts.isEmpty() && posts.get(0).contentType == null) {
            notifyItemChanged(0);
        }
    }

    /**
     * Keeps only the first car; later calls are ignored even if they pass a different car, so the
     * adapter serves one car for its lifetime.
     */
    public void setCarModel(CarModel carModel) {
        if(this.carModel == null) {
            this.carModel = carModel;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderPostViewHolder) {
            HeaderPostViewHolder vh = (HeaderPostViewHolder) holder;
            Glide.with(App.getComponent().getContext())
                    .load(carModel.imageUrl)
                    .apply(RequestOptions.placeholderOf(loadingAnimation))
                    .apply(RequestOptions.centerCropTransform())
                    .into(vh.image);

            // With no sale currency the price is hidden. Otherwise the price, formatted by
            // TextUtils.formatPlateNumber, is paired with the currency sign or code looked up in
            // the stored currency list.
            if (carModel.sellCurrencyId != null) {
                List<Currency> currencyList = App.getComponent().getPreferences().getCurrencies();
                String resultPrice = Currency.getCurrencyWithSignOrCode(carModel.sellCurrencyId, currencyList, TextUtils.formatPlateNumber(String.valueOf(carModel.sellPrice)));
                if(resultPrice != null) {
                    vh.tvPrice.setVisibility(View.VISIBLE);
                    vh.tvPrice.setText(resultPrice);
                }
            } else {
                vh.tvPrice.setVisibility(View.GONE);
            }

            // Written as the country name, a comma, then the location name, and only when all four
            // parts are non-null.
            if (carModel.locationModel != null
                    && carModel.locationModel.name != null
                    && carModel.locationModel.countryModel != null
                    && carModel.locationModel.countryModel.name != null) {
                vh.tvLocation.setText(String.format("%s, %s", carModel.locationModel.countryModel.name, carModel.locationModel.name));
            }

            String modelInfo = TextUtils.formatCarTitle(carModel.makerModel,carModel.model, carModel.childModel,carModel.year);
            if (!modelInfo.isEmpty()) {
                vh.tvModelInfo.setVisibility(View.VISIBLE);
                vh.tvModelInfo.setText(modelInfo);
            }

            // There are three outcomes. Outside owner mode, when the stored user id equals the
            // car's userId, both buttons are wired. In owner mode the first button is relabelled
            // and record trail is hidden. In any other case no listeners are set.
            if(!isOwnerMode && App.getComponent().getPreferences().getUserId() == carModel.userId) {
                vh.btnNewPost.setOnClickListener(this::onNewPostClick);
                vh.btnRecordTrail.setOnClickListener(this::onRecordTrailClick);
            } else if (isOwnerMode) {
                // On another user's car the new post button follows the car's blog instead.
                vh.btnNewPost.setText(Boolean.TRUE.equals(carModel.isFollowing) ? R.string.all_following_but : R.string.all_follow_but);
                vh.btnNewPost.setOnClickListener(this::onNewPostClick);
                vh.btnRecordTrail.setVisibility(View.GONE);
            }

            // A fresh horizontal awards adapter is built on every header bind. A null or empty
            // awards list hides the strip.
            if (awards != null && !awards.isEmpty()) {
                final AwardsHorAdapter awardsAdapter = new AwardsHorAdapter();
                final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

                vh.rvAwards.setHasFixedSize(true);
                vh.rvAwards.setLayoutManager(mLayoutManager);
                vh.rvAwards.setItemAnimator(new DefaultItemAnimator());
                vh.rvAwards.setAdapter(awardsAdapter);
                awardsAdapter.setAwards(awards);
                vh.rvAwards.setVisibility(View.VISIBLE);
            } else {
                vh.rvAwards.setVisibility(View.GONE);
            }

            vh.achievementTV.setText(context.getString(R.string.blog));
            // The switch is restored from carModel on each bind, and its text is chosen by
            // setSwitchText from the same value.
            vh.achievementSwitch.setChecked(carModel.is_public_blog);
            vh.setSwitchText(carModel.is_public_blog);

            vh.achievementSwitch.setOnCheckedChangeListener((vButton, value) -> onPublicBlogToggled(vh, vButton, value));
        } else if (holder instanceof PostViewHolder) {
            PostViewHolder vh = (PostViewHolder) holder;
            // The position indexes posts directly because the header placeholder occupies index 0
            // whenever it is shown.
            PostModel item = posts.get(position);

            // A new TagsAdapter is created on every bind, but only posts with tags attach it. Each
            // TagModel becomes a TagItem with the same id and name, marked available.
            final TagsAdapter tagsAdapter = new TagsAdapter(this::onTagClick);
            if(item.tags != null && !item.tags.isEmpty()) {
                List<TagItem> tagItems = new ArrayList<>();
                for (TagModel tagModel: item.tags) {
                    TagItem tagItem = new TagItem(tagModel.getId(), tagModel.getName());
                    tagItem.setAvailable(true);
                    tagItems.add(tagItem);
                }
                tagsAdapter.setItems(tagItems);
                vh.tagsRecyclerView.setAdapter(tagsAdapter);
                vh.tagsRecyclerView.setVisibility(View.VISIBLE);

            } else {
                vh.tagsRecyclerView.setVisibility(View.GONE);
            }

            // The badge, avatar and name all come from carModel.owner rather than from the post,
            // so every row shows the car's owner.
            AppUtils.setVerifiedBadge(vh.ivVerification,carModel.owner.verified, carModel.owner.verified_special);

            // This listener captures item at bind time, reads the position at click time and is
            // replaced on every bind.
            vh.butMore.setOnClickListener(v -> {
                int currentPos = vh.getAdapterPosition();
                if (currentPos != RecyclerView.NO_POSITION) {
                    onPostMoreClick(item, currentPos, v);
                }
            });

            // The boxes reflect only whether the user's own like or dislike count is non-zero; the
            // number shown next to them is heatUpCount.
            vh.likeBut.setChecked(item.likesCountMy != 0);
            vh.dislikeBut.setChecked(item.dislikesCountMy != 0);

            vh.tvLikesCount.setText(String.valueOf(item.heatUpCount));

            // Held as an Object so Glide can load either the URL or, when the URL is null, the
            // default avatar resource id.
            Object avatar = carModel.owner.avatarUrl;
            AnimationDrawable rowLoading = ImageUtils.loadingAnimation(context);
            Glide.with(context)
                    .asBitmap()
                    .load(avatar == null ? Integer.valueOf(R.drawable.ic_avatar_normal) : avatar)
                    .apply(RequestOptions.placeholderOf(rowLoading))
                    .transition(new BitmapTransitionOptions().crossFade())
                    .into(vh.userAvatar);


            vh.userName.setText(carModel.owner.name);

            vh.caption.setVisibility(item.caption == null ? View.GONE : View.VISIBLE);

            if (item.caption != null) {
                // Captions containing @ go through applyMentions, which receives both caption
                // views. Any other caption is copied unchanged into caption and text alike.
                if(item.caption.contains("@")){
                    TextUtils.applyMentions(tagItems, postListener, item.caption, vh.caption, vh.text);
                }
                else {
                    vh.caption.setText(item.caption);
                    vh.text.setText(item.caption);
                }
            }

            AppUtils.bindPost(activity, host, vh.caption, vh.text, vh.ivPlay, vh.ivServerVideoPlayIcon, vh.postImage, item,true, postListener, vh.shareBut, vh.bottomDivider1);

            // Private posts show their expiry date in dd.MM.yyyy form. Other posts show the
            // relative creation time after a bullet, so a value X becomes " • X", or empty text
            // when there is none.
            if(item.isPostPrivate) {
                String formattedTime = AppUtils.convertDateFormat(item.privateExpDate, "dd.MM.yyyy");
                vh.createTime.setText(formattedTime);
            } else {
                String timeAgo = item.getCreatedAtRelativeTime();
                if (timeAgo != null) {
                    vh.createTime.setText(String.format(" • %s", timeAgo));
                } else {
                    vh.createTime.setText("");
                }
            }

            // Zero comments leaves the counter blank instead of showing 0.
            vh.tvCommentsCount.setText(item.commentsCount == 0 ? null : String.valueOf(item.commentsCount));

            // The post's own car location takes priority over the adapter car's location. With
            // neither, the model label gets an empty location.
            String locationName = "";

            if(item.car != null && item.car.locationModel != null) {
                locationName = item.car.locationModel.getName();
            } else if(carModel != null && carModel.locationModel != null) {
                locationName = carModel.locationModel.name;
            }

            vh.carModelName.setText(context.getString(R.string.logbook_car_model_label, TextUtils.formatModelName(carModel.makerModel, carModel.model, carModel.childModel), locationName));

            // The figures block is shown when at least one of expenses, mileage or duration is
            // non-null.
            if (item.expenses != null || item.mileage != null || item.duration != null) {
                vh.blockData.setVisibility(View.VISIBLE);
            } else {
                vh.blockData.setVisibility(View.GONE);
            }

            // The amount and the stored currency code are both made bold inside the formatted
            // sentence. For expenses 120 and code X, the targets are the substrings "120" and X.
            if (item.expenses != null) {
                String currency = App.getComponent().getPreferences().getCurrencyCode();
                String clickableExpenses = context.getString(R.string.post_expenses, item.expenses, currency);
                vh.expenses.setClickableText(clickableExpenses, Arrays.asList(new ClickableTarget(String.valueOf(item.expenses), new BoldClickableSpan()),
                        new ClickableTarget(currency, new BoldClickableSpan())));
            } else {
                // Cleared explicitly so a recycled holder does not keep the previous post's
                // figure; the same applies to mileage and duration below.
                vh.expenses.setText("");
            }

            if (item.mileage != null) {
                // Here currency holds the distance unit, and the mileage and that unit are made
                // bold the same way as the expenses.
                String currency = App.getComponent().getPreferences().getDistanceUnit();
                String clickableMileage = context.getString(R.string.post_mileage, item.mileage, currency);
                vh.mileage.setClickableText(clickableMileage, Arrays.asList(new ClickableTarget(String.valueOf(item.mileage), new BoldClickableSpan()),
                        new ClickableTarget(currency, new BoldClickableSpan())));
            } else {
                vh.mileage.setText("");
            }

            if (item.duration != null) {
                String clickableDuration = context.getString(R.string.post_duration, item.duration);
                // Only the duration number is made bold, because this sentence has no unit
                // argument.
                vh.duration.setClickableText(clickableDuration, Collections.singletonList(new ClickableTarget(String.valueOf(item.duration), new BoldClickableSpan())));
            } else {
                vh.duration.setText("");
            }

        }
    }

    /**
     * Replaces the post in place and redraws that one row. postPosition is an adapter position, so
     * index 0 is the header whenever one is shown.
     */
    public void updatePost(int postPosition, PostModel newPost) {
        posts.set(postPosition, newPost);
        notifyItemChanged(postPosition);
    }

    /** Rebinds every row from the posts already held. */
    public void reload() {
        notifyDataSetChanged();
    }

    public void setPosts(List<PostModel> posts) {
        // The list is stored as given and the placeholder is inserted into it, so the caller's
        // list grows by one and must be modifiable.
        this.posts = posts;
        if(posts == null) {
            return;
        }
        // an empty model at position 0 stands for the header
        if(showHeader && (posts.isEmpty() || this.posts.get(0).contentType != null)) {
            this.posts.add(0, new PostModel());
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout manager and divider are set here, once per holder, rather than on every bind.
        if(viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_journal, parent, false);
            return new HeaderPostViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journal_post, parent, false);
            PostViewHolder postViewHolder = new PostViewHolder(v);
            LinearLayoutManager horizontalLayoutManager  = new LinearLayoutManager(context);
            horizontalLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            postViewHolder.tagsRecyclerView.setLayoutManager(horizontalLayoutManager);
            postViewHolder.tagsRecyclerView.addItemDecoration(divider);
            return postViewHolder;
        }
    }

    /**
     * An inner class so that applyBoldFont can read the adapter's context, which the constructor
     * sets before any holder is created.
     */
    class HeaderPostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivVehicleBlogImage)
        SelectableRoundedImageView image;
        @BindView(R.id.tvVehicleBlogSellPrice)
        TextView tvPrice;
        @BindView(R.id.tvVehicleBlogLocation)
        TextView tvLocation;
        @BindView(R.id.tvVehicleBlogModelInfo)
        TextView tvModelInfo;
        @BindView(R.id.rlVehicleBlogAwardsContainer)
        RelativeLayout rlAwardsContainer;
        @BindView(R.id.rvVehicleBlogAwards)
        RecyclerView rvAwards;
        @BindView(R.id.clVehicleBlogButtonsContainer)
        ConstraintLayout clButtonsContainer;

        @BindView(R.id.btnVehicleBlogNewPost)
        TextView btnNewPost;
        @BindView(R.id.btnVehicleBlogRecordTrail)
        TextView btnRecordTrail;
        @BindView(R.id.achievementTV)
        TextView achievementTV;
        @BindView(R.id.achievementSwitch)
        Switch achievementSwitch;

        HeaderPostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            applyBoldFont();
        }

        private void applyBoldFont() {
            achievementSwitch.setTypeface(ResourcesCompat.getFont(context, R.font.font_bold));
        }

        /**
         * Picks the on label for true and the private label for false.
         */
        private void setSwitchText(Boolean value) {
            achievementSwitch.setText(value ? R.string.vehicle_switch_on : R.string.vehicle_switch_private);
        }
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tags_recycler_view)
        RecyclerView tagsRecyclerView;
        @BindView(R.id.iv_verification)
        ImageView ivVerification;
        @BindView(R.id.iv_item_journal_post_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.tv_item_journal_post_name)
        TextView userName;
        @BindView(R.id.tv_item_journal_post_model)
        TextView carModelName;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.iv_item_journal_post_more)
        ImageView butMore;
        @BindView(R.id.iv_item_journal_post_image)
        ImageView postImage;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.ivPlayIcon)
        ImageView ivServerVideoPlayIcon;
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
        @BindView(R.id.tv_post_expenses)
        MultiClickableTextView expenses;
        @BindView(R.id.tv_post_mileage)
        MultiClickableTextView mileage;
        @BindView(R.id.tv_post_duration)
        MultiClickableTextView duration;
        @BindView(R.id.block_post_data)
        LinearLayout blockData;
        @BindView(R.id.bottomDivider1)
        View bottomDivider1;

        /**
         * Holder listeners are attached once and look up the post at click time through getAdapterPosition(), so
         * they follow whichever row the holder currently shows. A tap on the row and a tap on the
         * comment icon both call onPostUpdated with true.
         */
        private void onItemClick(View v) {
            // NO_POSITION means the holder's row is no longer in the adapter or is awaiting
            // layout, so the tap is dropped.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            postListener.onPostUpdated(posts.get(pos), true);
        }

        private void onCommentClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            postListener.onPostUpdated(posts.get(pos), true);
        }

        PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onItemClick);
            commentBut.setOnClickListener(this::onCommentClick);
            // Like and dislike go through DebouncedClickListener and pass the current adapter
            // position together with the post at that index.
            likeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    postListener.onLike(pos, posts.get(pos));
                }
            });
            dislikeBut.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    postListener.onDislike(pos, posts.get(pos));
                }
            });

        }
    }


}
