/*
 * Feeds the home feed to a RecyclerView. setPosts takes the caller's list, puts a blank header
 * entry at the front when hasHeader is set, and inserts advertisement placeholders at fixed gaps;
 * that same list then drives the item count, the view types and the binding. Each bound row reads
 * its PostModel by adapter position and sends user actions to the PostActionListener given at
 * construction, while ad rows report to an optional AdListener2. The header holder is kept when it
 * is bound so that tag taps in any row can reach the tag picker, and the static filterExpanded
 * flag plus two broadcasts let receivers elsewhere follow the filter state. Post-click mode, user
 * id and ad interval are read from App preferences once, in the constructor.
 */
package com.melvania.arba.home.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.api.models.CarPostModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.multiclickabletextview.BoldClickableSpan;
import com.melvania.arba.multiclickabletextview.ClickableTarget;
import com.melvania.arba.multiclickabletextview.MultiClickableTextView;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ChannelActionListener;
import com.melvania.arba.utils.DebouncedClickListener;
import com.melvania.arba.utils.ImageLoader2;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.PostUpdateListener;
import com.melvania.arba.utils.RatingView;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.adapters.AdapterConfig;
import com.melvania.arba.utils.adapters.BaseRecyclerAdapter;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.blocks.BlockAdapter;
import com.melvania.arba.widgets.tag.TagItem;
import com.melvania.arba.widgets.tag.TagsSelectionView;
import com.melvania.arba.widgets.tag.adapter.TagsAdapter;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.joooonho.SelectableRoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * One list mixing a header row, journal posts, article posts, native ads, server banners and image
 * thumbnails. The code getItemViewType returns for a position picks the holder that onCreateViewHolder builds.
 */
public class HomePostAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

	/**
	 * These are the intent actions the adapter broadcasts: FILTER_CLICK when the filter is toggled
	 * or opened from a tag, and CHANGE_ICON when the tag selection changes. ACTION_REFRESH_TAGS
	 * and ACTION_UPDATE_FILTER hold the same two strings, so either name matches the same
	 * broadcast.
	 */
	public static String FILTER_CLICK_ACTION = "FILTER_CLICK";
	public static String CHANGE_ICON_ACTION = "CHANGE_ICON";
	// The names HomeFragment registers its receivers under.
	public static final String ACTION_REFRESH_TAGS = "FILTER_CLICK";
	public static final String ACTION_UPDATE_FILTER = "CHANGE_ICON";

	/**
	 * The rows call it as follows. Row, comment, image and read-more taps call onPostUpdated(post,
	 * true). Avatar and name taps call onUserClick. The more button calls onPostMenuClick for the
	 * user's own posts and otherwise onPostItemClick or onPostOpen. Channel and company names call
	 * their own callbacks, like and dislike pass the adapter position, and the header sends the
	 * selection changes and header taps.
	 */
	public interface PostActionListener extends ChannelActionListener, PostUpdateListener {

		void onPostMenuClick(PostModel postModel);

		void updateSelectedTags(List<TagItem> currentlySelectedTags);
		void onTagFilterApplied();
		void onCompanyClick(int companyId);
		void onFilterHeaderClick();

		@Override
		void onPostUpdated(PostModel postModel, boolean open);

		void onUserClick(int userId);
		void onPostItemClick(PostModel postModel, int position);
		void onPostOpen(int postId);
		void onDislikeClick(int position, PostModel postModel);
		void onLikeClick(int position, PostModel postModel);
		void onChannelClick(int channelId);
	}

	/**
	 * One banner serves every server-ad row; while it is null, those rows bind nothing and their
	 * clicks do nothing.
	 */
	private BannerModel banner;
	private Activity activity;
	private Context context;
	/**
	 * Stays null when the stored user id is 0 or less, and then the more-button handlers never
	 * treat a post as the user's own.
	 */
	private Integer currentUserId;
	/**
	 * Size of each image-grid cell that onCreateViewHolder builds for unhandled view types.
	 */
	private final int thumbWidth;
	private int thumbHeight = 0;
	private int screenWidth = 0;
	private AnimationDrawable loadingAnimation;
	/**
	 * Read once, in the constructor. It makes the more button choose onPostItemClick over
	 * onPostOpen, so a later change to the preference needs a new adapter.
	 */
	private boolean isPostClickEnabled;

	private BasePresenter presenter;
	private PostActionListener callback;
	/**
	 * After setPosts this is the caller's own list, kept by reference and changed in place. It
	 * also holds the header placeholder at index 0 and the advertisement entries, so adapter
	 * positions index it directly.
	 */
	private List<PostModel> posts = new ArrayList<>();

	/**
	 * When true, getItemViewType reports position 0 as the header and setPosts keeps a placeholder
	 * PostModel there.
	 */
	private boolean hasHeader;
	/**
	 * When false, the header hides its country container and the filter button gets no listener.
	 */
	private boolean showFilter;
	private String countryName = "";
	private DividerItemDecoration itemDecoration;

	/**
	 * The tag choices and the current selection, pushed into the header's TagsSelectionView on
	 * each header bind; the filter icon also depends on whether selectedTags is empty.
	 */
	private List<TagItem> tagVariants = new ArrayList<>();
	private List<TagItem> selectedTags = new ArrayList<>();

	/**
	 * Set only when the header row is bound. refreshHeaderTags and updateFilterIcon need it set,
	 * while setHeaderTagsVisible and openTagFilter skip their header step when it is null.
	 */
	private HomeHeaderViewHolder headerHolder;

	/**
	 * Static, so every adapter instance and every header holder share it; a newly created header
	 * shows or hides the tag picker according to the last toggle.
	 */
	private static boolean filterExpanded;
	/**
	 * Selects view type 5 (server banner) over 4 (native ad) for advertisement entries. It is read
	 * in getItemViewType, and setting it notifies nothing.
	 */
	private boolean useServerAds;
	private AdListener2 adListener;

	/**
	 * Set on the TagsSelectionView at each header bind. It reports in this order: the new
	 * selection to the callback, then the CHANGE_ICON broadcast, then onTagFilterApplied.
	 */
	TagsSelectionView.OnSelectionChangedListener selectionListener = new TagsSelectionView.OnSelectionChangedListener() {
		@Override
		public void onSelectionChanged(List<TagItem> selectedTags) {
			callback.updateSelectedTags(selectedTags);
			Intent filterUpdateIntent = new Intent(CHANGE_ICON_ACTION);
			context.sendBroadcast(filterUpdateIntent);
			callback.onTagFilterApplied();
		}
	};

	/**
	 * The last ad index that setPosts inserted and the next slot it fills. Both carry over between
	 * calls, so later pages continue the spacing instead of starting again. adInterval is the
	 * number of entries between two ads.
	 */
	private int lastAdPosition = 0;
	private int nextAdPosition = 0;
	private int adInterval;

	public HomePostAdapter(Activity activity, boolean hasHeader, boolean showFilter, BasePresenter presenter, PostActionListener callback, AdapterConfig config) {
		super(config);
		this.activity = activity;
		this.presenter = presenter;
		this.callback = callback;
		// The application context is used for resources, strings and broadcasts. The activity is
		// kept for Glide requests that follow its lifecycle and for the MainActivity calls in ad
		// binding.
		this.context = App.getComponent().getContext();
		isPostClickEnabled = App.getComponent().getPreferences().isPostClickEnabled();
		int currentId = App.getComponent().getPreferences().getUserId();
		if(currentId > 0) {
			currentUserId = currentId;
		}
		this.hasHeader = hasHeader;
		this.showFilter = showFilter;

		DisplayMetrics metrics = App.getComponent().getContext().getResources().getDisplayMetrics();
		this.screenWidth = metrics.widthPixels;
		Math.round(screenWidth / 16f);
		// The cell is half the screen width less 4 px, at 16:9. With widthPixels 1080: (1080 - 4)
		// / 2 = 538 wide, and round(538 / 16) = 34, times 9 = 306 high.
		int thumbWidthPre = metrics.widthPixels-4;
		this.thumbWidth = thumbWidthPre/2;
		thumbHeight = Math.round(thumbWidth / 16f) * 9;


		// Created and started once; each image this adapter loads gets its own copy (ImageUtils.loadingAnimation) as
		// the placeholder.
		loadingAnimation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
		if(loadingAnimation != null) {
			loadingAnimation.start();
		}

		// A single decoration instance is added to every tags list that onCreateViewHolder creates.
		itemDecoration = new DividerItemDecoration(context, LinearLayout.HORIZONTAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider_5dp));

		// Used by setPosts only for lists longer than 11 entries.
		adInterval = App.getComponent().getPreferences().getAdInterval();

	}

	/**
	 * Loads the URL, or the default avatar when the URL is null, as a bitmap with the loading
	 * placeholder and a cross-fade; the request is tied to the activity's lifecycle.
	 */
	private void loadAvatar(String avatarUrl, ImageView imageView) {
		com.bumptech.glide.Glide.with(activity)
				.asBitmap()
				.load(avatarUrl == null ? R.drawable.ic_avatar_normal : avatarUrl)
				.apply(RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
				.transition(new BitmapTransitionOptions().crossFade())
				.into(imageView);
	}

	/**
	 * The tag reaches the picker only once the header row has been bound, since headerHolder is
	 * only set there. The shared flag is set before the broadcast so receivers see the filter as
	 * expanded.
	 */
	private void openTagFilter(TagItem tag) {
		filterExpanded = true;
		Intent filterCLickIntent = new Intent(FILTER_CLICK_ACTION);
		context.sendBroadcast(filterCLickIntent);
		if (headerHolder != null) {
			headerHolder.tagsSelectionView.onAvailableTagClicked(tag);
		}
	}

	/**
	 * Fills the views that AdvertisementViewHolder registered, from the ad's assets. A missing
	 * icon, price, store or rating leaves its view INVISIBLE so the layout keeps its space, while
	 * a null or empty advertiser collapses with GONE. setNativeAd is called only after every asset
	 * has been filled.
	 */
	private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		NativeAd.Image icon = nativeAd.getIcon();

		if (icon == null) {
			adView.getIconView().setVisibility(View.INVISIBLE);
		} else {
			com.bumptech.glide.Glide.with(context)
					.load(icon.getDrawable())
					.into((ImageView) adView.getIconView());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null || nativeAd.getAdvertiser().isEmpty()) {
			adView.getAdvertiserView().setVisibility(View.GONE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		adView.setNativeAd(nativeAd);
	}

	/**
	 * Uses the client logo with the default avatar as fallback, the main image with no fallback,
	 * and the client name, title and description as text.
	 */
	private void bindServerAd(BannerModel banner, ServerAdvertisementViewHolder adHolder) {
		ImageLoader2 imageLoader = ImageLoader2.INSTANCE;
		imageLoader.loadImage(banner.getClientLogo(), adHolder.adIconImageView, R.drawable.ic_avatar_normal);
		imageLoader.loadImage(banner.getImg(), adHolder.adImage, null);

		adHolder.adAdvertiserView.setText(banner.getClientName());
		adHolder.adHeadlineView.setText(banner.getTitle());
		adHolder.adBodyView.setText(banner.getDescription());
	}


	/**
	 * Joins the parent channel and the article channel. With ("News", "Cars") it returns "Cars /
	 * News", with ("News", null) it returns "News", with (null, "Cars") it returns "Cars", and
	 * with neither it returns "".
	 */
	public static String formatChannelName(String articleName, String mainChannelName) {
		String mainName = mainChannelName;
		if(mainName != null && !mainName.isEmpty()) {
			if(articleName != null && !articleName.isEmpty()) {
				mainName = mainChannelName.concat(String.format(" / %s", articleName));
			}
		} else if(articleName != null && !articleName.isEmpty()) {
			mainName = articleName;
		} else {
			mainName = "";
		}

		return mainName;
	}

	/**
	 * The position counts the header and ad entries too.
	 */
	public void refreshItem(int position) {
		notifyItemChanged(position);
	}

	/**
	 * Removes only the first entry with a matching id and notifies that single index; when no
	 * entry matches, nothing changes.
	 */
	public void removePostById(int postId) {
		for (int i = 0; i < this.posts.size(); i++) {
			PostModel post = this.posts.get(i);
			if (postId == post.id) {
				this.posts.remove(i);
				notifyItemRemoved(i);
				break;
			}
		}
	}

	/**
	 * The position counts the header and ads; an index outside the list makes List.set throw.
	 */
	public void replacePost(int position, PostModel newPost) {
		this.posts.set(position, newPost);
		notifyItemChanged(position);
	}

	/**
	 * The steps run in this order: ads are dropped from a list this adapter did not lay out, the
	 * list is adopted, the header placeholder is added, ads are inserted, and a full refresh is
	 * posted. A null list empties the adapter and returns before any notify.
	 */
	public void setPosts(List<PostModel> posts) {
		// A list this adapter did not lay out (one kept by a rebuilt screen) may still hold an
		// earlier adapter's ads; they are dropped, so that this adapter lays them out afresh.
		if(posts != null && posts != this.posts) {
			removeAds(posts);
		}
		this.posts = posts;
		if(posts == null) {
			return;
		}
		// A first entry with a null contentType counts as the header already being there, so
		// repeated calls on the same list do not stack headers.
		if(hasHeader && (this.posts.isEmpty() || this.posts.get(0).contentType != null)) {
			this.posts.add(0, new PostModel());
		}
		PostModel adPost = new PostModel();
		adPost.contentType = "advertisement";
		// Short lists, header included, get one ad at index 3 when they hold at least 3 entries.
		// Header plus 6 posts gives 7 entries, and the ad at index 3 makes 8; exactly 3 entries
		// puts the ad last.
		if(this.posts.size() <= 11) {
			// An ad placed by an earlier call (e.g. before an empty next page) is dropped, so one stays.
			removeAds(this.posts);
			if (this.posts.size() >= 3) {
				nextAdPosition = 3;
				this.posts.add(nextAdPosition, adPost);
				lastAdPosition = nextAdPosition;
			}
		} else {
			// Each insert grows the list by one, and the condition checks the new size again. With
			// adInterval 5, 20 entries and both positions at 0, ads go to 6, 12 and 18, the list
			// reaches 23, and 18 + 6 < 23 fails.
			while (nextAdPosition + adInterval + 1 < this.posts.size()) {
				nextAdPosition = lastAdPosition + adInterval + 1;
				this.posts.add(nextAdPosition, adPost);
				lastAdPosition = nextAdPosition;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Drops the ad entries that setPosts put into the list, so that it can lay them out afresh.
	 */
	private static void removeAds(List<PostModel> posts) {
		// Walks backwards so that a removal does not shift the indexes still to be checked; every
		// advertisement entry goes, wherever it sits.
		for (int i = posts.size() - 1; i >= 0; i--) {
			if ("advertisement".equals(posts.get(i).contentType)) {
				posts.remove(i);
			}
		}
	}

	/**
	 * Only stores the banner; rows already bound change only when they are bound again, because
	 * nothing is notified.
	 */
	public void setBanner(BannerModel banner) {
		this.banner = banner;
	}

	/**
	 * Updates every entry posted by that user, not only the first, and rebinds each changed row.
	 */
	public void updateFollow(int userId, String follow) {
		for (int i = 0; i < posts.size(); i++) {
			if(userId == posts.get(i).userId) {
				posts.get(i).follow = follow;
				notifyItemChanged(i);
			}
		}
	}

	public void setUseServerAds(boolean useServerAds) {
		this.useServerAds = useServerAds;
	}

	public void setAdListener(AdListener2 adListener) {
		this.adListener = adListener;
	}

	/**
	 * Both lists must be non-null because their sizes are logged first. Rebinding position 0
	 * pushes them into the header's picker, which assumes the header is the first row.
	 */
	public void setTagVariants(List<TagItem> tagVariants, List<TagItem> selectedTags) {
		Log.d("Tags", "HomePostAdapter setTagVariants: tags.size(): " + tagVariants.size() + " selectedTags.size(): " + selectedTags.size());
		this.tagVariants = tagVariants;
		this.selectedTags = selectedTags;
		notifyItemChanged(0);
	}

	@Override
	protected int getDataCount() {
		return this.posts.size();
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public int getItemCount() {
		// Zero after setPosts(null).
		return this.posts == null ? 0 : this.posts.size();
	}

	/**
	 * View type for ordinary entries. 0 builds HomePostViewHolder and any value onCreateViewHolder
	 * does not handle builds an image thumbnail; values 2 to 5 would be taken as header, article
	 * or ad types.
	 */
	private int postViewType = 0;

	public void setPostViewType(int viewType) {
		this.postViewType = viewType;
	}

	/**
	 * The checks run in this order. Position 0 with a header never reads posts, and an entry with
	 * blocks is shown as an article even if it is marked as an advertisement.
	 */
	@Override
	public int getItemViewType(int position) {
		if(position == 0 && hasHeader) {
			return 2;
		}

		if(posts.get(position).hasBlocks) {
			return 3;
		}

		if("advertisement".equals(posts.get(position).contentType)) {
			return useServerAds ? 5 : 4;
		}

		return postViewType;
	}

	/**
	 * Needs the header bound first; it shows or hides the tag picker to match filterExpanded.
	 */
	public void refreshHeaderTags() {
		headerHolder.updateTagsVisibility();
	}

	/**
	 * Does nothing until the header has been bound.
	 */
	public void setHeaderTagsVisible(boolean visible) {
		if(headerHolder == null) {
			return;
		}
		if(visible) {
			headerHolder.showTags();
		} else {
			headerHolder.hideTags();
		}
	}

	/**
	 * Header row holder. Its constructor sets the picker's starting visibility from filterExpanded
	 * without animation; later changes go through showTags and hideTags.
	 */
	class HomeHeaderViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.countryContainer)
		ConstraintLayout countryContainer;
		@BindView(R.id.tvHomeCountry)
		TextView tvHomeCountry;
		@BindView(R.id.filter_collapse_button)
		ImageView filterCollapseButton;
		@BindView(R.id.tagsSelectionView)
		TagsSelectionView tagsSelectionView;

		HomeHeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			Log.d("Tags", "HomePostAdapter HomeHeaderViewHolder CREATING");
			// A tap on the header row, outside child views that handle their own clicks, goes to
			// onFilterHeaderClick.
			itemView.setOnClickListener(v -> onHeaderClick(v));
			tagsSelectionView.setVisibility(filterExpanded ? View.VISIBLE : View.GONE);
			tagsSelectionView.setInviteMessage(context.getString(R.string.select_tags));
			// Integer.MAX_VALUE leaves the number of selected tags effectively unlimited.
			tagsSelectionView.setMaxSelectedCount(Integer.MAX_VALUE);
			if(showFilter) {
				updateFilterIcon();
				filterCollapseButton.setOnClickListener(v -> onFilterButtonClick(v));
			} else {
				countryContainer.setVisibility(View.GONE);
			}
		}

		private void onHeaderClick(View view) {
			callback.onFilterHeaderClick();
		}

		private void onFilterButtonClick(View view) {
			// Only flips the shared flag and broadcasts; the picker itself changes when
			// updateTagsVisibility, showTags or hideTags runs.
			filterExpanded = !filterExpanded;
			Intent filterCLickIntent = new Intent(FILTER_CLICK_ACTION);
			context.sendBroadcast(filterCLickIntent);
		}

		void updateFilterIcon() {
			// Follows the adapter's selectedTags as of the last setTagVariants, not the picker's
			// live selection.
			if(selectedTags.isEmpty()) {
				filterCollapseButton.setImageResource(R.drawable.ic_sort_inactive);
			} else {
				filterCollapseButton.setImageResource(R.drawable.ic_sort_active);
			}
		}

		void hideTags() {
			// Fades out over 200 ms and sets GONE only when the fade ends, so the picker keeps its
			// space until then.
			tagsSelectionView.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					tagsSelectionView.setVisibility(View.GONE);
				}
			});
		}

		void updateTagsVisibility() {
			if(!filterExpanded) {
				hideTags();
			} else {
				showTags();
			}
		}

		void showTags() {
			// VISIBLE is set before the fade, because a view that is still GONE would not draw the
			// alpha change.
			tagsSelectionView.setVisibility(View.VISIBLE);
			// The view's animator keeps its listener until it is replaced. Setting this one
			// removes the GONE step that hideTags left, which would otherwise hide the picker
			// again at the end of this fade-in.
			tagsSelectionView.animate().alpha(1.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
				}
			});
		}
	}

	/**
	 * Regular journal post row. Its click handlers look the post up through getAdapterPosition() when clicked, not
	 * when bound.
	 */
	public class HomePostViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_item_journal_post_creation_date)
		TextView createTime;

		@BindView(R.id.iv_item_journal_post_avatar)
		CircleImageView userAvatar;

		@BindView(R.id.tv_item_journal_post_name)
		TextView userName;

		@BindView(R.id.police_badge)
		ImageView policeBadge;

		@BindView(R.id.iv_item_journal_channel_avatar)
		SelectableRoundedImageView ivRepostAvatar;

		@BindView(R.id.tv_item_journal_channel_name)
		TextView tvRepostName;

		@BindView(R.id.iv_repost_arrow)
		ImageView ivRepostArrow;

		@BindView(R.id.tv_item_journal_post_model)
		TextView carModelName;

		@BindView(R.id.tv_item_journal_post_caption)
		ExpandableTextView caption;

		@BindView(R.id.tv_item_journal_post_text)
		ExpandableTextView text;

		@BindView(R.id.iv_item_journal_post_image)
		ImageView postImage;

		@BindView(R.id.iv_item_journal_post_more)
		ImageView butMore;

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

		@BindView(R.id.tv_item_journal_post_rank)
		TextView rank;

		@BindView(R.id.ratingView)
		RatingView ratingView;

		@BindView(R.id.tv_follow)
		TextView tvFollow;

		@BindView(R.id.block_post_data)
		LinearLayout blockData;

		@BindView(R.id.tv_post_expenses)
		MultiClickableTextView expenses;

		@BindView(R.id.tv_post_mileage)
		MultiClickableTextView mileage;

		@BindView(R.id.tv_post_duration)
		MultiClickableTextView duration;

		@BindView(R.id.tags_recycler_view)
		RecyclerView tagsRecyclerView;

		@BindView(R.id.iv_verification)
		ImageView ivVerification;

		@BindView(R.id.iv_play)
		ImageView ivPlay;

		@BindView(R.id.ivPlayIcon)
		ImageView ivServerVideoPlayIcon;

		@BindView(R.id.bottomDivider1)
		View bottomDivider1;

		public HomePostViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			// These handlers are wired once for each holder, not on each bind.
			v.setOnClickListener(v1 -> onPostClick(v1));
			userAvatar.setOnClickListener(v1 -> onUserClick(v1));
			userName.setOnClickListener(v1 -> onUserNameClick(v1));
			commentBut.setOnClickListener(v1 -> onCommentClick(v1));
			likeBut.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					// NO_POSITION means the row is being removed or is not laid out yet; the click
					// is dropped instead of indexing posts with -1.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
					callback.onLikeClick(getAdapterPosition(), posts.get(getAdapterPosition()));
				}
			});
			dislikeBut.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
					callback.onDislikeClick(getAdapterPosition(), posts.get(getAdapterPosition()));
				}
			});
		}

		/**
		 * Row and comment taps both report onPostUpdated with open set to true.
		 */
		private void onPostClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onPostUpdated(posts.get(getAdapterPosition()),true);
		}

		/**
		 * Expects the post to carry car.user; avatar and name taps reach the same callback.
		 */
		private void onUserClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onUserClick(posts.get(getAdapterPosition()).car.user.id);
		}

		private void onUserNameClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onUserClick(posts.get(getAdapterPosition()).car.user.id);
		}

		private void onCommentClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onPostUpdated(posts.get(getAdapterPosition()), true);
		}

	}

	/**
	 * The item view is the ImageView built at the end of onCreateViewHolder. The bind code casts itemView back to
	 * ImageView.
	 */
	public class ImageViewHolder extends RecyclerView.ViewHolder {

		public ImageViewHolder(View v) {
			super(v);
			v.setOnClickListener(v1 -> onImagePostClick(v1));
		}

		private void onImagePostClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onPostUpdated(posts.get(getAdapterPosition()), true);
		}
	}

	public class AdvertisementViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.ad_media)
		MediaView adMediaView;

		@BindView(R.id.ad_headline)
		TextView adHeadlineView;

		@BindView(R.id.ad_body)
		TextView adBodyView;

		@BindView(R.id.ad_call_to_action)
		TextView adCallToActionView;

		@BindView(R.id.ad_icon)
		ImageView adIconImageView;

		@BindView(R.id.ad_price)
		TextView adPriceView;

		@BindView(R.id.ad_store)
		TextView adStoreView;

		@BindView(R.id.ad_advertiser)
		TextView adAdvertiserView;

		@BindView(R.id.ad_stars)
		RatingBar adStarsView;

		@BindView(R.id.ad_view)
		NativeAdView adView;

		/**
		 * Registers each asset view with the NativeAdView once for each holder, so that
		 * bindNativeAd can read them back through the ad view's getters.
		 */
		public AdvertisementViewHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);

			adView = (NativeAdView) itemView.findViewById(R.id.ad_view);

			adView.setMediaView(adMediaView);

			// Register the view used for each individual asset.
			adView.setHeadlineView(adHeadlineView);
			adView.setBodyView(adBodyView);
			adView.setCallToActionView(adCallToActionView);
			adView.setIconView(adIconImageView);
			adView.setPriceView(adPriceView);
			adView.setStarRatingView(adStarsView);
			adView.setStoreView(adStoreView);
			adView.setAdvertiserView(adAdvertiserView);

			// Turns on adjustViewBounds for any ImageView the media view adds, so the ad image
			// keeps its aspect ratio.
			adMediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
				@Override
				public void onChildViewAdded(View parent, View child) {
					if (child instanceof ImageView) {
						((ImageView) child).setAdjustViewBounds(true);
					}
				}

				@Override
				public void onChildViewRemoved(View parent, View child) {
				}
			});
		}

		/**
		 * The adapter's own bind code does not call this; it calls bindNativeAd directly with the
		 * activity's ad.
		 */
		public void bindAd(NativeAd nativeAd) {
			bindNativeAd(nativeAd, adView);
		}
	}

	/**
	 * Server banner row. It reuses item_advertisement, hides the native media view, shows a plain
	 * ImageView, and routes body, image and call-to-action taps to onItemClick.
	 */
	public class ServerAdvertisementViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.ad_media)
		MediaView adMediaView;

		@BindView(R.id.ad_image)
		ImageView adImage;

		@BindView(R.id.ad_headline)
		TextView adHeadlineView;

		@BindView(R.id.ad_body)
		TextView adBodyView;

		@BindView(R.id.ad_call_to_action)
		TextView adCallToActionView;

		@BindView(R.id.ad_icon)
		ImageView adIconImageView;

		@BindView(R.id.ad_advertiser)
		TextView adAdvertiserView;

		ServerAdvertisementViewHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);

			adMediaView.setVisibility(View.GONE);
			adImage.setVisibility(View.VISIBLE);
		}

		@OnClick({R.id.ad_body, R.id.ad_image, R.id.ad_call_to_action})
		void onItemClick() {
			// Every server-ad row reports the adapter's single banner, so all of them open the
			// same link; before a banner and a listener are set, a tap does nothing.
			if(banner != null && adListener != null) {
				adListener.onBannerClick(banner.getId(), banner.getLink());
			}
		}
	}

	/**
	 * Article row for entries with blocks. It shares most ids and handlers with HomePostViewHolder
	 * and adds a title, a read-more link and a blocks list.
	 */
	public class ArticleViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.read_more_text_view)
		TextView readMoreTextView;

		@BindView(R.id.article_title)
		TextView articleTitle;

		@BindView(R.id.iv_item_journal_channel_avatar)
		SelectableRoundedImageView ivChannelAvatar;

		@BindView(R.id.tv_item_journal_channel_name)
		TextView tvChannelName;

		@BindView(R.id.iv_repost_arrow)
		ImageView ivRepostArrow;

		@BindView(R.id.iv_item_journal_post_avatar)
		CircleImageView userAvatar;

		@BindView(R.id.tv_item_journal_post_name)
		TextView userName;

		@BindView(R.id.police_badge)
		ImageView policeBadge;

		@BindView(R.id.iv_verification)
		ImageView ivVerification;

		@BindView(R.id.tv_item_journal_post_rank)
		TextView rank;

		@BindView(R.id.ratingView)
		RatingView ratingView;

		@BindView(R.id.tv_follow)
		TextView tvFollow;

		@BindView(R.id.tv_item_journal_post_model)
		TextView carModelName;

		@BindView(R.id.tv_item_journal_post_creation_date)
		TextView createTime;

		@BindView(R.id.tags_recycler_view)
		RecyclerView tagsRecyclerView;

		@BindView(R.id.blocks_recycler_view)
		RecyclerView blocksRecyclerView;

		@BindView(R.id.tv_item_journal_post_caption)
		ExpandableTextView caption;

		@BindView(R.id.tv_item_journal_post_text)
		ExpandableTextView text;

		@BindView(R.id.iv_item_journal_post_image)
		ImageView postImage;

		@BindView(R.id.iv_item_journal_post_more)
		ImageView butMore;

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

		@BindView(R.id.block_post_data)
		LinearLayout blockData;

		@BindView(R.id.tv_post_expenses)
		MultiClickableTextView expenses;

		@BindView(R.id.tv_post_mileage)
		MultiClickableTextView mileage;

		@BindView(R.id.tv_post_duration)
		MultiClickableTextView duration;

		@BindView(R.id.iv_item_journal_post_share)
		ImageView shareBut;

		@BindView(R.id.iv_play)
		ImageView ivPlay;

		@BindView(R.id.ivPlayIcon)
		ImageView ivServerVideoPlayIcon;

		@BindView(R.id.bottomDivider1)
		View bottomDivider1;

		public ArticleViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			v.setOnClickListener(v1 -> onPostClick(v1));
			userAvatar.setOnClickListener(v1 -> onUserClick(v1));
			userName.setOnClickListener(v1 -> onUserNameClick(v1));
			commentBut.setOnClickListener(v1 -> onCommentClick(v1));

			likeBut.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
					callback.onLikeClick(getAdapterPosition(), posts.get(getAdapterPosition()));
				}
			});
			dislikeBut.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
					callback.onDislikeClick(getAdapterPosition(), posts.get(getAdapterPosition()));
				}
			});
			// Read more opens the post the same way a row tap does.
			readMoreTextView.setOnClickListener(v1 -> onReadMoreClick(v1));
		}

		private void onPostClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onPostUpdated(posts.get(getAdapterPosition()),true);
		}

		private void onUserClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onUserClick(posts.get(getAdapterPosition()).car.user.id);
		}

		private void onUserNameClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onUserClick(posts.get(getAdapterPosition()).car.user.id);
		}

		private void onCommentClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onPostUpdated(posts.get(getAdapterPosition()), true);
		}

		private void onReadMoreClick(View view) {
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			callback.onPostUpdated(posts.get(getAdapterPosition()), true);
		}
	}

	/**
	 * Tag chips in post rows and in article rows both pass the tapped tag through openTagFilter.
	 */
	private void onTagClicked(TagItem item) {
		openTagFilter(item);
	}

	/**
	 * Picks the owner menu for the user's own post and otherwise opens the post.
	 */
	private void onMoreClick(PostModel postModel, int position, View v) {

		CarPostModel car = postModel.car;
		// With currentUserId 7 and a post by user 7, the owner menu opens. For user 9, a post with
		// no car, or a signed-out user, the post opens instead: through onPostItemClick when post
		// clicks are enabled, otherwise by id.
		if(car == null || car.user == null || currentUserId == null || currentUserId != postModel.car.user.id) {
			if(isPostClickEnabled) {
				callback.onPostItemClick(postModel, position);
			} else {
				callback.onPostOpen(postModel.id);
			}
		} else {
			callback.onPostMenuClick(postModel);
		}
	}

	private void onChannelClick(PostModel postModel, View view) {
		callback.onChannelClick(postModel.channelId);
	}

	private void onCompanyClick(PostModel postModel, View view) {
		callback.onCompanyClick(postModel.companyId);
	}

	private void onArticleTagClicked(TagItem tagItem) {
		openTagFilter(tagItem);
	}

	/**
	 * Makes the same choice as onMoreClick, but checks postModel for null before the owner test.
	 */
	private void onArticleMoreClick(PostModel postModel, int position, View v) {
		if(postModel != null) {
			CarPostModel car = postModel.car;
			if (car != null && car.user != null && currentUserId != null && currentUserId == postModel.car.user.id) {
				callback.onPostMenuClick(postModel);
				return;
			}
		}
		if(isPostClickEnabled) {
			callback.onPostItemClick(postModel, position);
		} else {
			callback.onPostOpen(postModel.id);
		}
	}

	private void onArticleChannelClick(PostModel postModel, View view) {
		callback.onChannelClick(postModel.channelId);
	}


	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The time spent binding is logged through Timber at the end.
		long startTime = System.currentTimeMillis();
		if (holder instanceof HomePostViewHolder) {

			HomePostViewHolder postHolder = (HomePostViewHolder) holder;

			// The model is read by getAdapterPosition(), while the more button below captures the
			// position argument.
			PostModel postModel = posts.get(holder.getAdapterPosition());
			// A new TagsAdapter is made on every bind; a row without tags keeps its previous
			// adapter and only hides the list.
			TagsAdapter adapter = new TagsAdapter(r -> {
				onTagClicked(r);
				return Unit.INSTANCE;
			});

			if(postModel.tags != null && !postModel.tags.isEmpty()) {
				List<TagItem> tags = new ArrayList<>();
				for (TagModel t : postModel.tags) {
					TagItem tagItem = new TagItem(t.getId(), t.getName());
					tagItem.setAvailable(true);
					tags.add(tagItem);
				}
				adapter.setItems(tags);
				postHolder.tagsRecyclerView.setAdapter(adapter);
				postHolder.tagsRecyclerView.setVisibility(View.VISIBLE);
			} else {
				postHolder.tagsRecyclerView.setVisibility(View.GONE);
			}

			// The more button is wired again on each bind, capturing this bind's post and
			// position.
			postHolder.butMore.setOnClickListener(r -> onMoreClick(postModel, position, r));

			// A channel repost shows the channel logo and the joined name, clickable only when
			// channelId is set. A company post shows the company instead. Any other post hides the
			// three repost views.
			if ("channel".equals(postModel.postType) && postModel.channelTitleName != null) {

				AppUtils.setVisibilityAll(true, postHolder.ivRepostAvatar, postHolder.tvRepostName, postHolder.ivRepostArrow);

				loadAvatar(postModel.channelLogo, postHolder.ivRepostAvatar);
				postHolder.tvRepostName.setText(formatChannelName(postModel.channelTitleName, postModel.superChannelTitleName));
				if (postModel.channelId != null) {
					postHolder.tvRepostName.setOnClickListener(v -> onChannelClick(postModel, v));
				} else {
					postHolder.tvRepostName.setOnClickListener(null);
				}
			} else if ("company".equals(postModel.postType) && postModel.comapnyName != null) {
				AppUtils.setVisibilityAll(true, postHolder.ivRepostAvatar, postHolder.tvRepostName, postHolder.ivRepostArrow);

				loadAvatar(postModel.companyLogo, postHolder.ivRepostAvatar);
				postHolder.tvRepostName.setText(postModel.comapnyName);
				if (postModel.companyId != null) {
					postHolder.tvRepostName.setOnClickListener(v -> onCompanyClick(postModel, v));
				}
			} else {
				AppUtils.setVisibilityAll(false, postHolder.ivRepostAvatar, postHolder.tvRepostName, postHolder.ivRepostArrow);
			}
			if (postModel != null && postModel.car != null && postModel.car.user != null) {
				UserModel user = postModel.car.user;
				AppUtils.setVerifiedBadge(postHolder.ivVerification, user.verified, user.verified_special);
				AppUtils.setVisibleOrGone(postHolder.policeBadge, postModel.car.user.police);

				com.bumptech.glide.Glide.with(context)
						.asBitmap()
						.load(postModel.car.user.avatarUrl == null ? R.drawable.ic_avatar_normal : postModel.car.user.avatarUrl)
						.apply(RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
						.into(postHolder.userAvatar);
				postHolder.userName.setText(postModel.car.user.name);
			}

			if (postModel.member != null) {
				AdminModel member = postModel.member;
				// A rank hides the rating first, but a level together with stars shows the rating
				// again; with both rank and level set, both are visible.
				if (member.rank != null) {
					postHolder.rank.setVisibility(View.VISIBLE);
					postHolder.rank.setText(member.rank);
					postHolder.ratingView.setVisibility(View.GONE);
				} else {
					postHolder.rank.setVisibility(View.GONE);
				}

				if (member.level != null && member.stars != null) {
					postHolder.ratingView.setVisibility(View.VISIBLE);
					postHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(),
					  ImageUtils.getStarIconRes(member.level)));
					postHolder.ratingView.setRating(member.stars);
				} else {
					postHolder.ratingView.setVisibility(View.GONE);
				}
			} else {
				AppUtils.setVisibilityAll(false, postHolder.rank, postHolder.ratingView);
			}

			if (postModel != null && postModel.car != null && postModel.car.user != null && postModel.car.user.name != null) {
				if (postModel.caption != null && !postModel.caption.equals("")) {

					// Literal backslash-n pairs in the caption become real line breaks. Text
					// containing @ goes through applyMentions after clickableWords is cleared, so
					// rebinding does not add the same mentions twice.
					String txtString = postModel.caption.replace("\\n", System.getProperty("line.separator"));
					postHolder.text.setVisibility(View.VISIBLE);
					if (txtString.contains("@")) {
						postModel.clickableWords.clear();
						TextUtils.applyMentions(postModel.clickableWords, callback, txtString, postHolder.caption, postHolder.text);
					} else {
						postHolder.caption.setText(txtString);
						postHolder.text.setText(txtString);
					}
				} else {
					postHolder.text.setVisibility(View.GONE);
				}
			}

			// Any nonzero count of the user's own likes or dislikes checks the matching button.
			postHolder.likeBut.setChecked(postModel.likesCountMy != 0);
			postHolder.dislikeBut.setChecked(postModel.dislikesCountMy != 0);
			postHolder.tvLikesCount.setText(String.valueOf(postModel.globalLikesCount));

			AppUtils.bindPost(activity, presenter, postHolder.caption, postHolder.text, postHolder.ivPlay, postHolder.ivServerVideoPlayIcon,
			  postHolder.postImage, postModel, true, callback, postHolder.shareBut, postHolder.bottomDivider1);

			// A private post shows its expiry date as dd.MM.yyyy instead of the relative time. A
			// public post shows " • " plus the relative time, or nothing when that is null.
			if (postModel.isPostPrivate) {
				String formattedDate = AppUtils.convertDateFormat(postModel.privateExpDate, "dd.MM.yyyy");
				postHolder.createTime.setText(formattedDate);
			} else {
				String createdAt = postModel.getCreatedAtRelativeTime();
				String res = (createdAt != null) ? String.format(" • %s", createdAt) : "";
				postHolder.createTime.setText(res);
			}

			// A count of zero clears the label instead of showing 0.
			postHolder.tvCommentsCount.setText(postModel.commentsCount == 0 ? null : String.valueOf(postModel.commentsCount));

			// city is empty when the car or its location is missing. A post with a companyId is
			// labelled with role, company and city, and any other post with a car shows the
			// vehicle name and city.
			String city = postModel.car == null || postModel.car.locationModel == null ? "" : postModel.car.locationModel.getName();

			boolean isCompanyPost = postModel.companyId != null;
			if (!isCompanyPost) {
				if (postModel != null && postModel.car != null) {
					postHolder.carModelName.setText(context.getString(R.string.logbook_car_model_label,
					  TextUtils.buildVehicleName(postModel.car.maker, postModel.car.model, postModel.car.child), city));
				}
			} else {
				postHolder.carModelName.setText(context.getString(R.string.text_company_post,
				  postModel.role, postModel.comapnyName, city));
			}

			// The block hides only when all three values are null; each line inside it is shown or
			// hidden by its own value.
			if (postModel.expenses == null && postModel.mileage == null && postModel.duration == null) {
				postHolder.blockData.setVisibility(View.GONE);
			} else {
				postHolder.blockData.setVisibility(View.VISIBLE);
			}
			postHolder.expenses.setVisibility(postModel.expenses != null ? View.VISIBLE : View.GONE);
			postHolder.mileage.setVisibility(postModel.mileage != null ? View.VISIBLE : View.GONE);
			postHolder.duration.setVisibility(postModel.duration != null ? View.VISIBLE : View.GONE);
			// The amount and the unit get bold spans inside the formatted string; currency and
			// distance units come from preferences at bind time.
			if (postModel.expenses != null) {
				String currency = App.getComponent().getPreferences().getCurrency();
				String expenses = context.getString(R.string.post_expenses, postModel.expenses, currency);
				postHolder.expenses.setClickableTexts(expenses, Arrays.asList(new ClickableTarget(String.valueOf(postModel.expenses), new BoldClickableSpan()),
				  new ClickableTarget(currency, new BoldClickableSpan())));
			}
			if (postModel.mileage != null) {
				String units = App.getComponent().getPreferences().getDistanceUnits();
				String mileage = context.getString(R.string.post_mileage, postModel.mileage, units);
				postHolder.mileage.setClickableTexts(mileage, Arrays.asList(new ClickableTarget(String.valueOf(postModel.mileage), new BoldClickableSpan()),
				  new ClickableTarget(units, new BoldClickableSpan())));
			}
			if (postModel.duration != null) {
				String duration = context.getString(R.string.post_duration, postModel.duration);
				postHolder.duration.setClickableTexts(duration, Collections.singletonList(new ClickableTarget(String.valueOf(postModel.duration), new BoldClickableSpan())));
			}

		} else if (holder instanceof ImageViewHolder) {
			ImageViewHolder postHolder = (ImageViewHolder) holder;

			// A thumbnail row loads the entry's image by the bind position into the ImageView that
			// is its item view.
			com.bumptech.glide.Glide.with(context)
					.asBitmap()
					.load(posts.get(position).image)
					.apply(RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
					.transition(new BitmapTransitionOptions().crossFade())
					.into((ImageView)postHolder.itemView);
		} else if (holder instanceof ArticleViewHolder) {
			ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
			PostModel postModel = posts.get(holder.getAdapterPosition());
			articleHolder.articleTitle.setText(postModel.title);
			// The blocks list gets a fresh BlockAdapter whose click callback does nothing and no
			// items here, and it stays hidden.
			BlockAdapter blocksAdapter = new BlockAdapter(r -> {
				return Unit.INSTANCE;
			});

			articleHolder.blocksRecyclerView.setVisibility(View.GONE);
			articleHolder.blocksRecyclerView.setAdapter(blocksAdapter);

			TagsAdapter adapter = new TagsAdapter(r -> {
				onArticleTagClicked(r);
				return Unit.INSTANCE;
			});
			if(postModel.tags != null && !postModel.tags.isEmpty()) {
				List<TagItem> tags = new ArrayList<>();
				for (TagModel t : postModel.tags) {
					TagItem tagItem = new TagItem(t.getId(), t.getName());
					tagItem.setAvailable(true);
					tags.add(tagItem);
				}
				adapter.setItems(tags);
				articleHolder.tagsRecyclerView.setAdapter(adapter);
				articleHolder.tagsRecyclerView.setVisibility(View.VISIBLE);
			} else {
				articleHolder.tagsRecyclerView.setVisibility(View.GONE);
			}

			articleHolder.butMore.setOnClickListener(r -> onArticleMoreClick(postModel, position, r));

			// Articles have no company branch: an article that is not from a channel hides the
			// channel views.
			if ("channel".equals(postModel.postType) && postModel.channelTitleName != null) {

				AppUtils.setVisibilityAll(true, articleHolder.ivChannelAvatar, articleHolder.tvChannelName, articleHolder.ivRepostArrow);

				com.bumptech.glide.Glide.with(activity)
						.asBitmap()
						.load(postModel.channelLogo == null ? R.drawable.ic_avatar_normal : postModel.channelLogo)
						.apply(RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
						.transition(new BitmapTransitionOptions().crossFade())
						.into(articleHolder.ivChannelAvatar);
				articleHolder.tvChannelName.setText(formatChannelName(postModel.channelTitleName, postModel.superChannelTitleName));

				if (postModel.channelId != null) {
					articleHolder.tvChannelName.setOnClickListener(v -> onArticleChannelClick(postModel, v));
				} else {
					articleHolder.tvChannelName.setOnClickListener(null);
				}
			} else {
				AppUtils.setVisibilityAll(false, articleHolder.ivChannelAvatar, articleHolder.tvChannelName, articleHolder.ivRepostArrow);
			}
			// From here on the article binding repeats the post row's steps for user, rank,
			// caption, counts, date, vehicle label and data block.
			if (postModel != null && postModel.car != null && postModel.car.user != null) {
				UserModel user = postModel.car.user;
				AppUtils.setVerifiedBadge(articleHolder.ivVerification, user.verified, user.verified_special);
				AppUtils.setVisibleOrGone(articleHolder.policeBadge, postModel.car.user.police);

				com.bumptech.glide.Glide.with(context)
						.asBitmap()
						.load(postModel.car.user.avatarUrl == null ? R.drawable.ic_avatar_normal : postModel.car.user.avatarUrl)
						.apply(RequestOptions.placeholderOf(ImageUtils.loadingAnimation(context)))
						.into(articleHolder.userAvatar);
				articleHolder.userName.setText(postModel.car.user.name);
			}

			if (postModel.member != null) {
				AdminModel member = postModel.member;
				if (member.rank != null) {
					articleHolder.rank.setVisibility(View.VISIBLE);
					articleHolder.rank.setText(member.rank);
					articleHolder.ratingView.setVisibility(View.GONE);
				} else {
					articleHolder.rank.setVisibility(View.GONE);
				}

				if (member.level != null && member.stars != null) {
					articleHolder.ratingView.setVisibility(View.VISIBLE);
					articleHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(),
					  ImageUtils.getStarIconRes(member.level)));
					articleHolder.ratingView.setRating(member.stars);
				} else {
					articleHolder.ratingView.setVisibility(View.GONE);
				}
			} else {
				AppUtils.setVisibilityAll(false, articleHolder.rank, articleHolder.ratingView);
			}

			if (postModel != null && postModel.car != null && postModel.car.user != null && postModel.car.user.name != null) {
				if (postModel.caption != null && !postModel.caption.equals("")) {
					String txtString = postModel.caption.replace("\\n", System.getProperty("line.separator"));
					articleHolder.text.setVisibility(View.VISIBLE);
					if (txtString.contains("@")) {
						postModel.clickableWords.clear();
						TextUtils.applyMentions(postModel.clickableWords, callback, txtString, articleHolder.caption, articleHolder.text);
					} else {
						articleHolder.caption.setText(txtString);
						articleHolder.text.setText(txtString);
					}
				} else {
					articleHolder.text.setVisibility(View.GONE);
				}
			}

			articleHolder.likeBut.setChecked(postModel.likesCountMy != 0);
			articleHolder.dislikeBut.setChecked(postModel.dislikesCountMy != 0);

			articleHolder.tvLikesCount.setText(String.valueOf(postModel.globalLikesCount));

			AppUtils.bindPost(activity, presenter, articleHolder.caption, articleHolder.text, articleHolder.ivPlay, articleHolder.ivServerVideoPlayIcon,
			  articleHolder.postImage, postModel, true, callback, articleHolder.shareBut, articleHolder.bottomDivider1);

			if (postModel.isPostPrivate) {
				String formattedDate = AppUtils.convertDateFormat(postModel.privateExpDate, "dd.MM.yyyy");
				articleHolder.createTime.setText(formattedDate);
			} else {
				String createdAt = postModel.getCreatedAtRelativeTime();
				String res = (createdAt != null) ? String.format(" • %s", createdAt) : "";
				articleHolder.createTime.setText(res);
			}

			articleHolder.tvCommentsCount.setText(postModel.commentsCount == 0 ? null : String.valueOf(postModel.commentsCount));

			String city = postModel.car == null || postModel.car.locationModel == null ? "" : postModel.car.locationModel.getName();
			boolean isCompanyPost = postModel.companyId != null;
			if (!isCompanyPost) {
				if (postModel != null && postModel.car != null) {
					articleHolder.carModelName.setText(context.getString(R.string.logbook_car_model_label,
					  TextUtils.buildVehicleName(postModel.car.maker, postModel.car.model, postModel.car.child), city));
				}
			} else {
				articleHolder.carModelName.setText(context.getString(R.string.text_company_post,
				  postModel.role, postModel.comapnyName, city));
			}

			if (postModel.expenses == null && postModel.mileage == null && postModel.duration == null) {
				articleHolder.blockData.setVisibility(View.GONE);
			} else {
				articleHolder.blockData.setVisibility(View.VISIBLE);
			}
			articleHolder.expenses.setVisibility(postModel.expenses != null ? View.VISIBLE : View.GONE);
			articleHolder.mileage.setVisibility(postModel.mileage != null ? View.VISIBLE : View.GONE);
			articleHolder.duration.setVisibility(postModel.duration != null ? View.VISIBLE : View.GONE);
			if (postModel.expenses != null) {
				String currency = App.getComponent().getPreferences().getCurrency();
				String expenses = context.getString(R.string.post_expenses, postModel.expenses, currency);
				articleHolder.expenses.setClickableTexts(expenses, Arrays.asList(new ClickableTarget(String.valueOf(postModel.expenses), new BoldClickableSpan()),
				  new ClickableTarget(currency, new BoldClickableSpan())));
			}
			if (postModel.mileage != null) {
				String units = App.getComponent().getPreferences().getDistanceUnits();
				String mileage = context.getString(R.string.post_mileage, postModel.mileage, units);
				articleHolder.mileage.setClickableTexts(mileage, Arrays.asList(new ClickableTarget(String.valueOf(postModel.mileage), new BoldClickableSpan()),
				  new ClickableTarget(units, new BoldClickableSpan())));
			}
			if (postModel.duration != null) {
				String duration = context.getString(R.string.post_duration, postModel.duration);
				articleHolder.duration.setClickableTexts(duration, Collections.singletonList(new ClickableTarget(String.valueOf(postModel.duration), new BoldClickableSpan())));
			}

		} else if (holder instanceof AdvertisementViewHolder) {
			// onAdShown is reported on every bind of a native-ad row, before anything is filled
			// in.
			if (adListener != null) {
				adListener.onAdShown(position);
			}
			AdvertisementViewHolder adHolder = (AdvertisementViewHolder) holder;

			// The adapter's activity must be a MainActivity. The row is filled only when that
			// activity already holds a loaded ad, and setupAds runs on every bind either way.
			if (((MainActivity) activity).getNativeAd() != null) {
				bindNativeAd(((MainActivity) activity).getNativeAd(), adHolder.adView);
			}
			((MainActivity) activity).setupAds();
		} else if (holder instanceof ServerAdvertisementViewHolder) {
			// Without a banner nothing is bound or reported; with one, every bind reports
			// onBannerShown.
			if (banner != null) {
				ServerAdvertisementViewHolder adHolder = (ServerAdvertisementViewHolder) holder;
				bindServerAd(banner, adHolder);
				if (adListener != null) {
					adListener.onBannerShown(banner.getId());
				}
			}
		} else {
			Log.d("Tags", "HomePostAdapter onBindViewHolder HEADER, selectedTags.size(): " + selectedTags.size());
			// Any other holder is taken to be the header. Keeping it here is what lets
			// openTagFilter, refreshHeaderTags and updateFilterIcon reach it; each bind pushes the
			// country name, the tag lists and the selection listener.
			HomeHeaderViewHolder headerHolder = (HomeHeaderViewHolder) holder;
			this.headerHolder = headerHolder;
			headerHolder.tvHomeCountry.setText(countryName);
			headerHolder.tagsSelectionView.setTags(tagVariants, selectedTags);
			headerHolder.tagsSelectionView.setOnSelectionListChanged(selectionListener);
		}
		timber.log.Timber.d("OnBindTime: " + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Assumes the header sits at position 0, which is rebound to show the name.
	 */
	public void setCountryName(String country) {
		countryName = country;
		notifyItemChanged(0);
	}

	/**
	 * Needs the header bound first.
	 */
	public void updateFilterIcon() {
		headerHolder.updateFilterIcon();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

		// These type codes match the ones getItemViewType returns.
		if (type == 2) {
			View headerView = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.header_country_select, parent, false);
			return new HomeHeaderViewHolder(headerView);
		}

		if (type == 0) {
			long time1 = System.currentTimeMillis();

			View v = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.item_journal_post, parent, false);
			HomePostViewHolder postViewHolder = new HomePostViewHolder(v);

			timber.log.Timber.d("onCreateViewHolder: " + (System.currentTimeMillis() - time1));

			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

			// The decoration is added once for each holder here rather than at bind time, so
			// recycled rows do not stack dividers.
			postViewHolder.tagsRecyclerView.setLayoutManager(layoutManager);
			postViewHolder.tagsRecyclerView.addItemDecoration(itemDecoration);
			return postViewHolder;
		}

		if (type == 3) {
			View articleView = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.item_article_post, parent, false);

			ArticleViewHolder articleViewHolder = new ArticleViewHolder(articleView);

			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

			articleViewHolder.tagsRecyclerView.setLayoutManager(layoutManager);
			articleViewHolder.tagsRecyclerView.addItemDecoration(itemDecoration);

			// A second manager is needed because a LayoutManager can be attached to only one
			// RecyclerView; tags scroll horizontally and blocks vertically.
			layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

			articleViewHolder.blocksRecyclerView.setLayoutManager(layoutManager);

			return articleViewHolder;
		}

		if (type == 4) {
			View adLayout = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.item_advertisement, parent, false);

			return new AdvertisementViewHolder(adLayout);
		}

		// Both ad types inflate the same layout; the server holder then hides the media view.
		if (type == 5) {
			View adLayout = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.item_advertisement, parent, false);

			return new ServerAdvertisementViewHolder(adLayout);
		}

		// Any other type, including a custom postViewType, becomes a bare ImageView of thumbWidth
		// by thumbHeight with centre crop, showing a default car image until bind loads the post's
		// image.
		ImageView imgView = new ImageView(parent.getContext());
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(thumbWidth, thumbHeight);
		imgView.setLayoutParams(layoutParams);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgView.setImageResource(R.drawable.ic_car_def);
		return new ImageViewHolder(imgView);
	}

	/**
	 * Ad-row callbacks. onBannerClick comes from a tapped server-ad view with the banner's id and
	 * link, onBannerShown from each server-ad bind, and onAdShown from each native-ad bind with
	 * its position.
	 */
	public interface AdListener2 {
		void onBannerClick(int id, String link);
		void onBannerShown(int id);
		void onAdShown(int position);
	}
}
