/*
 * Shows one brand's content in two tabs: a paged list of vehicles and a newsfeed of posts, each
 * with its own filters. newInstance packs the brand id, name and vehicle type into arguments, and
 * initViews reads them to set up the presenter, both lists and the filter chips. The presenter
 * answers through the BlogView methods: showBlogCars, appendBlogCars and the load-more signals
 * feed the vehicle list, and showPosts and the tag methods feed the feed. Sort mode, search text
 * and the maker, moto and location filters chosen in SearchActivity all meet in loadCars. onPause
 * saves both scroll positions and onResume restores them.
 */
package com.melvania.arba.blogs.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.blogs.adapter.BlogsCarAdapter;
import com.melvania.arba.car_details.BlogPresenter;
import com.melvania.arba.car_details.BlogView;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home.adapters.HomePostAdapter;
import com.melvania.arba.home.adapters.PostAdapterUtils;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.search.adapter.FilterAdapterNew;
import com.melvania.arba.search.fragments.SearchContainerFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ListUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.utils.adapter.AdapterConfig;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.vehicle_dsb.fragments.ArticlePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;
import com.melvania.arba.widgets.tag.TagItem;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the listener for both list adapters and as the BlogView the presenter drives, so every
 * list click and presenter result arrives in this one class.
 */
public class BlogsCarsByBrandFragment extends BaseFragment<MainActivity, BlogPresenter>
        implements HomePostAdapter.PostActionListener,
        BlogsCarAdapter.OnCarActionListener,
        AdapterConfig,
        SwipeRefreshLayout.OnRefreshListener,
        BlogView {

    public static final String TAG = BlogsCarsByBrandFragment.class.getSimpleName();

    /**
     * Only one of these two containers stays visible, chosen by vehicleType in
     * hideFilterContainers.
     */
    @BindView(R.id.block_filter_makers) RelativeLayout carsFilterContainer;
    @BindView(R.id.block_filter_moto) RelativeLayout motoFilterContainer;

    @BindView(R.id.rvBlogCars) RecyclerView rvBlogCars;
    @BindView(R.id.rvBlogBrandPosts) RecyclerView rvPosts;
    @BindView(R.id.rv_blogs_filter) RecyclerView filterRecyclerView;

    @BindView(R.id.refreshBlogBrandPosts) SwipeRefreshLayout refreshLayout;
    /**
     * The order of these views matters: updateSortTabs selects the one whose index equals
     * sortMode, so 0 is latest, 1 popular and 2 for sale.
     */
    @BindViews({R.id.tvBlogsLatestLabel, R.id.tvBlogsPopularLabel, R.id.tvBlogsForSaleLabel}) List<TextView> filtersTv;
    @BindView(R.id.tvVehicles) TextView tvVehiclesTab;
    @BindView(R.id.tvNewsfeed) TextView tvNewsfeedTab;
    @BindView(R.id.et_blog_search) EditText etSearch;
    @BindView(R.id.tv_toolbar_prev) TextView butPrev;
    @BindView(R.id.tv_toolbar_title) TextView title;
    @BindView(R.id.ivBlogsFilter) ImageView ivFilter;
    @BindView(R.id.block_blogs_filters) LinearLayout blockFilters;
    @BindView(R.id.llVehiclesTabBlock) LinearLayout blockVehiclesTabData;
    @BindView(R.id.block_blogs_filter_data) LinearLayout blockVehiclesFilterData;
    @BindView(R.id.clToolbar)
    ConstraintLayout clToolbar;

    private HomePostAdapter postsAdapter;
    private BlogsCarAdapter carsAdapter;
    private FilterAdapterNew filterAdapter;

    /**
     * vehicleType, brandName and brandId are filled from the arguments in initViews; vehicleType
     * falls back to "carList" when that argument is absent.
     */
    private String vehicleType;
    private String brandName;
    private int brandId;

    /**
     * A value of -1 means no position is saved. onPause stores the first fully visible row here,
     * and that call also yields -1 when no row is fully visible, so nothing is restored in that
     * case.
     */
    private int postsScrollPosition = -1;
    /**
     * Id of the post last opened in an in-app post screen. onResume hands it to
     * presenter.handlePendingPost, and it stays -1 until a post is opened.
     */
    private int lastPostId = -1;
    /**
     * The list handed to postsAdapter. A refresh replaces it and paging appends to it, and
     * updatePost searches it by id.
     */
    private List<PostModel> posts = new ArrayList<>();
    /**
     * applyTags stores the full tag list in selectedTags and the chosen tags in selectedTagsAll;
     * only selectedTagsAll is passed to loadPosts.
     */
    private List<TagItem> selectedTags = new ArrayList<>();
    private List<TagItem> selectedTagsAll = new ArrayList<>();

    private final int INDICATOR_COLOR_ACTIVE = App.getInstance().getAppContext().getResources().getColor(R.color.colorTabInactive);
    private final int INDICATOR_COLOR_INACTIVE = App.getInstance().getAppContext().getResources().getColor(R.color.colorBlack);

    /**
     * Mirrors what carsAdapter shows. Because it is a field, it outlives view recreation and
     * setupCarsList re-feeds it to the new adapter.
     */
    private List<CarModel> cars = new ArrayList<>();
    /**
     * The sort key used when sortMode is 2. Each tap on For Sale flips it between "sale" and
     * "saledesc".
     */
    private String saleSort = "sale";
    /**
     * 0 is latest, 1 popular and 2 for sale; currentSortKey maps it to the string sent to the
     * presenter.
     */
    private int sortMode;
    /**
     * Saved in onPause together with carsScrollRestored = true. onResume clears the flag, so it is
     * true only between a pause and the next resume, and setupCarsList reads it in that window.
     */
    private int carsScrollPosition = -1;
    private boolean carsScrollRestored;

    /**
     * Flipped by showBlogTab and showPostsTab. setTabState reads it to decide whether filter
     * blocks or header tags are shown.
     */
    private boolean filtersVisible = false;

    /**
     * Each list is filled from SearchActivity results: makers from request 484, moto from 487 and
     * location from 485. activeFilters is their merge, shown as chips. Items with id 0 are handled
     * specially in both the merge and the removal code.
     */
    private ArrayList<FilterItem> makerFilters = new ArrayList<>();
    private ArrayList<FilterItem> motoFilters = new ArrayList<>();
    private ArrayList<FilterItem> locationFilters = new ArrayList<>();
    private ArrayList<FilterItem> activeFilters = new ArrayList<>();

    @Override
    public void initialize() {
        PostAdapterUtils.prepare(this);
    }

    @Override
    protected BlogPresenter createPresenter() {
        return new BlogPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blogs_cars_by_brand;
    }

    @Override
    protected void initViews(View view) {
        // Without arguments nothing is wired: the adapters stay null and no refresh listener is
        // set. newInstance always supplies the three arguments.
        if (getArguments() == null) {
            return;
        }

        brandId = getArguments().getInt("brand_id");
        brandName = getArguments().getString("brand_name", "");
        vehicleType = getArguments().getString("vehicle_type", "carList");

        // The brand goes to the presenter before setupCarsList calls bindSearch, which passes the
        // same brand again along with the search stream.
        presenter.setBrand(brandId, vehicleType);
        setupHeader();
        updateSortTabs();
        setupCarsList();
        setupFilterList();
        hideFilterContainers();
        setupPostsList();

        // Stops any running refresh spinner before the listener is attached.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setOnRefreshListener(this);

        // This must come after setupPostsList, because setTabState calls
        // postsAdapter.setHeaderTagsVisible.
        setTabState(presenter.getTabIndex());
    }

    private void setupHeader() {
        // Puts the back arrow on the start side; a click dismisses the fragment through
        // onBackClicked.
        butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0 ,0 ,0);
        butPrev.setOnClickListener(this::onBackClicked);

        title.setText(brandName);
        // The chips row stays hidden and the filter icon unselected until onActivityResult
        // delivers filters.
        filterRecyclerView.setVisibility(View.GONE);
        setFilterSelected(false);
    }

    private void hideFilterContainers() {
        // "carList" keeps only the makers filter container; any other type keeps only the moto
        // one.
        if (vehicleType.equals("carList")) {
            motoFilterContainer.setVisibility(View.GONE);
        } else {
            carsFilterContainer.setVisibility(View.GONE);
        }
    }

    private String currentSortKey() {
        // For example, sortMode 2 with saleSort "saledesc" yields "saledesc". Any mode other than
        // 1 or 2 yields "latest".
        switch (sortMode) {
            case 1: return "popular";
            case 2: return saleSort;
            default: return "latest";
        }
    }

    private void setupCarsList() {
        // The second argument is the page callback; onLoadMore forwards its offset to loadCars.
        carsAdapter = new BlogsCarAdapter(this, this::onLoadMore);
        carsAdapter.attachLoadMore(rvBlogCars, this);
        rvBlogCars.setHasFixedSize(true);
        rvBlogCars.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBlogCars.setItemAnimator(new DefaultItemAnimator());
        rvBlogCars.setAdapter(carsAdapter);

        // Shows the vehicles kept from before the view was rebuilt, without waiting for a reload.
        if (!cars.isEmpty()) {
            carsAdapter.setCars(cars);
        }

        // the last flag tells the presenter whether a saved list position is being restored
        presenter.bindSearch(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etSearch), brandId, vehicleType, currentSortKey(),
                carsScrollPosition != -1 && carsScrollRestored);
    }

    @Override
    public void onTagFilterApplied() {
        // Returns to the top and reloads the first page with the new tag selection. The icon is
        // then recomputed, since the selection has changed.
        rvPosts.smoothScrollToPosition(0);
        presenter.loadPosts(true, 0, true, selectedTagsAll);
        updateFilterIcon();
    }

    @Override
    public void setTabState(int tab) {
        // updateFilterIcon reads presenter.getTabIndex() rather than the tab argument. Tab values
        // other than 0 and 1 change nothing else.
        updateFilterIcon();
        switch (tab) {
            case 0:
                // Tab 0 shows vehicles: posts become INVISIBLE, which keeps their layout space,
                // and the vehicle filter block follows filtersVisible.
                rvPosts.setVisibility(View.INVISIBLE);
                tvNewsfeedTab.setSelected(false);
                tvVehiclesTab.setSelected(true);

                rvPosts.setVisibility(View.INVISIBLE);
                rvBlogCars.setVisibility(View.VISIBLE);

                blockVehiclesTabData.setVisibility(View.VISIBLE);
                postsAdapter.setHeaderTagsVisible(false);
                AppUtils.setVisibilityAll(filtersVisible, blockVehiclesFilterData);
                break;
            case 1:
                // Tab 1 shows the feed: the whole vehicle block is hidden, and the post header
                // tags follow filtersVisible.
                tvNewsfeedTab.setSelected(true);
                tvVehiclesTab.setSelected(false);

                rvPosts.setVisibility(View.VISIBLE);
                rvBlogCars.setVisibility(View.INVISIBLE);

                AppUtils.setVisibilityAll(false, blockVehiclesTabData);
                postsAdapter.setHeaderTagsVisible(filtersVisible);
                break;
        }
    }

    @Override
    public void showPosts(boolean refresh, List<PostModel> loadedPosts) {
        // A page of 10 or more posts means more may follow. For example, a refresh returning 10
        // posts calls resetLoadMore, and an appended page of 4 posts calls disableLoadMore.
        if (!loadedPosts.isEmpty() && loadedPosts.size() >= 10) {
            if (refresh) {
                postsAdapter.resetLoadMore();
            } else {
                postsAdapter.finishLoadMore();
            }
        } else {
            postsAdapter.disableLoadMore();
        }

        // On refresh the field takes the caller's list object itself, so later pages are added
        // into that same list.
        if (refresh) {
            posts = loadedPosts;
        } else {
            posts.addAll(loadedPosts);
        }

        postsAdapter.setPosts(posts);
        // Turns off the spinner that onRefresh started.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showFilterTags(List<TagItem> tags) {
        // New tag variants arrive with nothing selected.
        applyTags(tags, Collections.emptyList());
        postsAdapter.setHeaderTagsVisible(true);
    }

    @Override
    public void updateSelectedTags(List<TagItem> hashtags) {
        // Keeps the current full tag list and replaces only the selection.
        applyTags(selectedTags, hashtags);
    }

    private void applyTags(List<TagItem> all, List<TagItem> selected) {
        selectedTags = all;
        selectedTagsAll = selected;
        // Each tag is copied into a new TagItem from its id, text and type, so the adapter gets
        // objects distinct from selectedTags.
        List<TagItem> filtered = ListUtils.map(all, item -> new TagItem(item.getId(), item.getText(), item.getType()));
        // postsAdapter is null until setupPostsList has run.
        if (postsAdapter != null)
            postsAdapter.setTagVariants(filtered, selectedTagsAll);
    }

    @OnClick public void onFilterHeaderClick() {
        presenter.restoreTab();
    }

    @Override
    public void showBlogTab() {
        // Toggles both filter blocks together. For example, with filtersVisible false the blocks
        // are shown and the flag becomes true.
        if (filtersVisible) {
            blockFilters.setVisibility(View.GONE);
            blockVehiclesFilterData.setVisibility(View.GONE);
        } else {
            blockFilters.setVisibility(View.VISIBLE);
            blockVehiclesFilterData.setVisibility(View.VISIBLE);
        }
        filtersVisible = !filtersVisible;
    }

    @Override
    public void showPostsTab() {
        // The header tags are shown when the flag was false, and the flag is flipped afterwards.
        postsAdapter.setHeaderTagsVisible(!filtersVisible);
        filtersVisible = !filtersVisible;
    }

    @OnClick void onVehiclesTabClick() {
        presenter.selectBlogTab();
    }

    @OnClick void onNewsfeedTabClick() {
        presenter.selectPostsTab();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the first page of posts with the current tag selection every time the fragment
        // starts, including on return from a screen opened on top of it.
        presenter.loadPosts(true, 0, true, selectedTagsAll);
    }

    @Override
    public void onResume() {
        // Restores the feed position saved in onPause, then reports the last opened post id, or -1
        // if none, to the presenter.
        if (postsScrollPosition != -1)
            rvPosts.getLayoutManager().scrollToPosition(postsScrollPosition);
        presenter.handlePendingPost(lastPostId);
        // The flag is cleared before scrolling, so a later setupCarsList without a new pause
        // reports no restore.
        carsScrollRestored = false;
        if (carsScrollPosition != -1)
            rvBlogCars.getLayoutManager().scrollToPosition(carsScrollPosition);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The views can be unbound here, hence the null checks. The casts match the
        // LinearLayoutManagers set in the setup methods.
        if (rvPosts != null) {
            postsScrollPosition = ((LinearLayoutManager) rvPosts.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        if (carsAdapter != null && rvBlogCars != null) {
            carsScrollPosition = ((LinearLayoutManager) rvBlogCars.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            carsScrollRestored = true;
        }
    }

    @Override
    public void onPostOpen(int postId) {
        // Opens the report flow for this post id with the type "POST".
        App.getInstance().getModerationUtils().openReport(this, postId, "POST");
    }

    @Override
    public void onLikeCountClick(int searchId, int type) {
        // Guests get the presenter's guest dialog instead of the likes list.
        if (App.getInstance().getSession().isGuest()) {
            presenter.showGuestDialog();
            return;
        }

        replaceFragmentAnimated(R.id.container_main,
                SearchContainerFragment.newLikesInstance(searchId, type),
                SearchContainerFragment.class.getSimpleName());
    }

    @Override
    public void onPostUpdated(PostModel item, boolean main) {
        // Video and geo posts open outside the app. default and text_only posts open in-app and
        // record lastPostId. Any other contentType does nothing.
        switch (item.contentType) {
            case "video":
                IntentUtils.openYoutubeLink(getActivity(), item.urlVideo);
                break;

            case "default":
                lastPostId = item.id;
                // Posts with blocks open as articles; the rest open as full posts.
                if (item.hasBlocks) {
                    addFragment(R.id.container_main,
                            ArticlePostFragment.newInstance(item, true),
                            ArticlePostFragment.TAG);
                } else {
                    addFragment(R.id.container_main,
                            FullPostFragment.newInstance(item, true),
                            FullPostFragment.TAG);
                }
                break;

            case "text_only":
                lastPostId = item.id;
                addFragment(R.id.container_main,
                        FullPostFragment.newInstance(item, true),
                        FullPostFragment.TAG);
                break;

            case "geo":
                IntentUtils.openGoogleMaps(getContext(), item.lat, item.lng);
                break;
        }
    }

    @Override
    public void updatePost(PostModel updatedPost) {
        int postId = updatedPost.id;
        // Replaces only the first post with a matching id; if no id matches, nothing changes.
        for (int i = 0; i < posts.size(); i++) {
            if (postId == posts.get(i).id) {
                postsAdapter.replacePost(i, updatedPost);
                break;
            }
        }
    }

    @Override
    public void showFollowResult(int userId, String status) {
        // A follow change can touch both lists, so both adapters are updated.
        postsAdapter.updateFollow(userId, status);
        carsAdapter.updateFollowStatus(userId, status);
    }

    @Override
    public void onLikeClick(CarModel car, int pos) {
        if (App.getInstance().getSession().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        presenter.toggleLike(car, pos);
    }

    @Override
    public void updateLikes(CarModel result, int position) {
        // Keeps the field list in step with the adapter. position must be a valid index in cars.
        cars.set(position, result);
        carsAdapter.updateCar(result, position);
    }

    @Override
    public void onFollowClick(CarModel car, int position) {
        // Follows the owner of the car, not the car itself.
        presenter.followUser(car.userId);
    }

    @Override
    public void onLoadMore(int offset) {
        loadCars(offset);
    }

    @Override
    public void showBlogCars(List<CarModel> carsItems) {
        // A first page replaces the list; appendBlogCars adds to it and then hands the whole list
        // to the adapter again.
        this.cars = carsItems;
        carsAdapter.setCars(carsItems);
    }

    @Override
    public void appendBlogCars(List<CarModel> carItems) {
        cars.addAll(carItems);
        carsAdapter.setCars(cars);
    }

    @Override
    public void onItemSelected(String alias) {
        addFragment(R.id.container_main,
                ChannelFragments.newChannelFragmentByName(alias), ChannelFragments.TAG);
    }

    @Override
    public void onChannelClick(int id) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragment(id),
                ChannelFragments.TAG);
    }

    @Override
    public void onCompanyClick(int id) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstance(id, 0.0F),
                ServiceItemFragment.TAG);
    }

    @Override
    public void onItemShared(String alias) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(alias),
                ServiceItemFragment.TAG);
    }

    @Override
    public void onUserClick(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId),
                GarageFragment.class.getSimpleName());
    }

    @Override
    public void onAvatarClick(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId),
                GarageFragment.TAG);
    }

    @Override
    public void onItemDeleted(String alias) {
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(alias),
                GarageFragment.class.getSimpleName());
    }

    @Override
    public void onCarClick(int vehicleId, int ownerId) {
        addFragmentIfAttached(R.id.container_main, VehicleDetailsFragment.createInstance(vehicleId, ownerId),
                VehicleDetailsFragment.TAG);
    }

    @Override
    public void onLikeClick(int position, PostModel item) {
        if (App.getInstance().getSession().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        presenter.likePost(item);
    }

    @Override
    public void onDislikeClick(int position, PostModel item) {
        if (App.getInstance().getSession().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        presenter.dislikePost(item);
    }

    @Override
    public ArrayList<FilterItem> getBrandFilterList() {
        return makerFilters;
    }

    @Override
    public ArrayList<FilterItem> getModelFilterList() {
        return motoFilters;
    }

    @Override
    public ArrayList<FilterItem> getCarFilterList() {
        return locationFilters;
    }

    @Override
    public void onItemReported(String vehicleSpec) {
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(vehicleSpec),
                VehiclePageFragment.TAG);
    }

    @Override
    public void onCarBlogClick(int vehicleId, int dealerId) {
        // The second flag is true only when dealerId is non-negative and not the current user. For
        // example, dealerId 12 with user 7 gives true, and dealerId -1 gives false.
        int currentUserId = App.getInstance().getSession().getUserId();
        addFragmentIfAttached(R.id.container_main,
                VehiclePageFragment.specsById(vehicleId, dealerId >= 0 && dealerId != currentUserId),
                VehiclePageFragment.TAG);
    }

    @Override
    public void showLastPage() {
        // showLastPage, showLoadedPage and showEmptyBlog map the presenter's paging results onto
        // the vehicle adapter's load-more state.
        carsAdapter.disableLoadMore();
    }

    @Override
    public void showLoadedPage() {
        carsAdapter.finishLoadMore();
    }

    @Override
    public void showEmptyBlog() {
        carsAdapter.resetLoadMore();
    }

    @Override
    public void onPostMenuClick(PostModel postItem) {
        // The moderation flow removes a post from the feed by id through this callback and routes
        // its messages through ModerationCallbackHelper.
        App.getInstance().getModerationUtils().showPostActions(this, postItem, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int id) {
                postsAdapter.removePostById(id);
            }

            @Override
            public void onMessage(String message) {
                ModerationCallbackHelper.showMessage(this, message);
            }
        });
    }

    @Override
    public void onPostItemClick(PostModel postItem, int position) {
        // Same as onPostMenuClick, but the actions are about the post's author, given by userId
        // and post id.
        App.getInstance().getModerationUtils().showUserActions(this, postItem.userId, postItem.id, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int id) {
                postsAdapter.removePostById(id);
            }

            @Override
            public void onMessage(String message) {
                ModerationCallbackHelper.showMessage(this, message);
            }
        });
    }

    @Override
    public void removePost(int postId) {
        postsAdapter.removePostById(postId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result changes the filter lists. The request codes match the ones sent by
        // onMakerClick (484), onLocationClick (485) and onMotoClick (487).
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (requestCode == 484) {
                    makerFilters = data.getParcelableArrayListExtra("result_filters");
                } else if (requestCode == 485) {
                    locationFilters = data.getParcelableArrayListExtra("location_filters");
                } else if (requestCode == 487) {
                    motoFilters = data.getParcelableArrayListExtra("result_filters");
                }
            }

            // Any OK result shows the chips row and rebuilds activeFilters from scratch.
            filterRecyclerView.setVisibility(View.VISIBLE);

            activeFilters = new ArrayList<>();

            // This applies only when the moto list starts with an id 0 item and maker filters
            // exist.
            if (motoFilters != null && motoFilters.size() > 0 && motoFilters.get(0).getId() == 0
                    && makerFilters != null && makerFilters.size() > 0){
                motoFilters.remove(0); // skip the first moto item when maker filters are present
            }

            if (makerFilters != null) {
                activeFilters.addAll(makerFilters);
            }

            if (motoFilters != null) {
                activeFilters.addAll(motoFilters);
            }

            activeFilters.addAll(locationFilters);

            // Walks backward so removals do not shift indices still to be visited, and stops
            // before index 0, so an id 0 item there survives. For example, ids [0, 5, 0, 9] become
            // [0, 5, 9].
            for (int i = activeFilters.size() - 1; i > 0; i--) {
                if (activeFilters.get(i).getId() == 0) {
                    activeFilters.remove(i);
                }
            }
        }

        // This also runs on a cancelled result when filters already exist, refreshing the chips
        // and reloading the first page of vehicles.
        if (activeFilters != null && (!activeFilters.isEmpty() || resultCode == Activity.RESULT_OK)) {
            ivFilter.setSelected(!activeFilters.isEmpty());
            filterAdapter.setFilters(activeFilters);
            loadCars(0);
        }
    }

    @OnClick void onMakerClick() {
        // Opens the model search for this brand with the current makers preselected; the result
        // comes back under request 484.
        Intent intent =  SearchActivity.createIntentWithFiltersAndItemId(activity, "carList",
                true, makerFilters, brandId, R.string.select_model);
        startActivityForResult(intent, 484);
    }

    @OnClick void onMotoClick() {
        Intent intentMoto =  SearchActivity.createIntentWithFiltersAndItemId(activity, "motorcycleList",
                true, motoFilters, brandId, R.string.select_model);
        startActivityForResult(intentMoto, 487);
    }

    @OnClick void onLocationClick() {
        // Location picker with the current selection; the result comes back under request 485.
        Intent intentLocation =  SearchActivity.createIntentWithFilters(activity, "location", true, locationFilters);
        startActivityForResult(intentLocation, 485);
    }

    @OnClick void onLatestClick() {
        // Tapping the tab that is already active does nothing; the same holds for onPopularClick.
        if (sortMode == 0) return;
        sortMode = 0;
        loadCars(0);
        updateSortTabs();
    }

    @OnClick void onPopularClick() {
        if (sortMode == 1) return;
        sortMode = 1;
        loadCars(0);
        updateSortTabs();
    }

    @OnClick void onForSaleClick() {
        // For Sale has no such guard: each tap flips the direction and reloads. Starting from
        // "sale", the first tap sends "saledesc".
        sortMode = 2;
        saleSort = "sale".equals(saleSort) ? "saledesc" : "sale";
        loadCars(0);
        updateSortTabs();
    }

    private void updateSortTabs() {
        for (int i = 0; i < filtersTv.size(); i++) {
            filtersTv.get(i).setSelected(sortMode == i);
        }
    }

    private void loadCars(int offset) {
        // Requests 10 vehicles starting at offset, using the current search text and sort key.
        // Offset 0 starts over from the first page.
        presenter.loadBlogs(brandId, etSearch.getText().toString(), vehicleType, currentSortKey(),
                10, offset);
    }

    @Override
    public void onRefresh() {
        // Starts from page 0, but with the third argument false where onStart passes true.
        // showPosts turns the spinner off.
        presenter.loadPosts(true, 0, false, selectedTagsAll);
        refreshLayout.setRefreshing(true);
    }

    /**
     * Adapter pages are one-based here: page n asks the presenter for n - 1, e.g. 3 requests 2.
     * Page 1 (the header row alone) is the first page, which onStart loads, so it is ignored.
     */
    private void loadPostsPage(int page) {
        if (page > 1) {
            presenter.loadPosts(false, page - 1, true, selectedTagsAll);
        }
    }

    private void onBackClicked(View view) {
        // Closes this screen through BaseFragment.dismiss.
        dismiss();
    }

    /**
     * The argument keys must match the ones initViews reads.
     */
    public static BlogsCarsByBrandFragment newInstance(String brandName, int brandId, String vehicleType) {
        Bundle args = new Bundle();
        args.putInt("brand_id", brandId);
        args.putString("brand_name", brandName);
        args.putString("vehicle_type", vehicleType);
        BlogsCarsByBrandFragment fragment = new BlogsCarsByBrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupPostsList() {
        // loadPostsPage is the page callback. Stable ids let the adapter keep track of rows across
        // updates.
        postsAdapter = new HomePostAdapter(activity, true, false,
                presenter, this, this::loadPostsPage);
        postsAdapter.setHasStableIds(true);
        postsAdapter.attachLoadMore(rvPosts, this);

        // Re-feeds the posts kept from before the view was rebuilt.
        if (posts != null)
            postsAdapter.setPosts(posts);

        rvPosts.setLayoutManager(new LinearLayoutManager(rvPosts.getContext()));
        rvPosts.setAdapter(postsAdapter);
    }

    private void setupFilterList() {
        // Removing a chip calls onFilterRemoved.
        filterAdapter = new FilterAdapterNew(getActivity(), BlogsCarsByBrandFragment.this::onFilterRemoved, false, 0);

        // Chips flow horizontally with at most 5 per row, centred vertically. Scrolling is off, so
        // the list shows every row.
        ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(activity)
                .setChildGravity(Gravity.FILL)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(5)
                .setGravityResolver(cols -> Gravity.CENTER_VERTICAL)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();

        filterRecyclerView.setLayoutManager(manager);
        filterRecyclerView.setHasFixedSize(true);
        // Adds 16 units of spacing between chips in both directions.
        filterRecyclerView.addItemDecoration(new SpacingItemDecoration(16, 16));
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterRecyclerView.setAdapter(filterAdapter);
    }

    private void updateFilterIcon() {
        // On the vehicles tab the icon is selected only when more than one filter is active; on
        // the feed tab, when any tag is selected.
        boolean shouldFilterBeSelected = presenter.getTabIndex() == 0
                ? activeFilters.size() > 1
                : !selectedTagsAll.isEmpty();
        ivFilter.setSelected(shouldFilterBeSelected);
    }

    public void setFilterSelected(boolean filterSelected) {
        ivFilter.setSelected(filterSelected);
    }

    private void onFilterRemoved(FilterItem item) {
        // Removing the id 0 chip empties the active, maker and location lists and hides the chips
        // row.
        if (item.getId() == 0) {
            activeFilters.clear();
            makerFilters.clear();
            locationFilters.clear();
            ivFilter.setSelected(false);
            filterRecyclerView.setVisibility(View.GONE);
        }

        // Removes the item from every list by equality. Any source list left with a single item is
        // then emptied; for example, [id 0, model A] minus model A leaves [id 0], which is
        // cleared.
        if (activeFilters != null && !activeFilters.isEmpty()) {
            activeFilters.remove(item);
            filterAdapter.setFilters(activeFilters);
            makerFilters.remove(item);
            motoFilters.remove(item);
            locationFilters.remove(item);

            if (makerFilters.size() == 1) {
                makerFilters.clear();
            }

            if (motoFilters.size() == 1) {
                motoFilters.clear();
            }

            if (locationFilters.size() == 1) {
                locationFilters.clear();
            }
        }

        // When one active filter is left, all four lists are replaced with new empty lists and the
        // chips row is hidden.
        if (activeFilters.size() == 1) {
            activeFilters = new ArrayList<>();
            makerFilters = new ArrayList<>();
            motoFilters = new ArrayList<>();
            locationFilters = new ArrayList<>();
            ivFilter.setSelected(false);
            filterRecyclerView.setVisibility(View.GONE);
        }

        // Every removal reloads vehicles from the first page with whatever filters remain.
        loadCars(0);
    }
}
