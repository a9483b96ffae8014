/*
 * Shows a feed of posts in a RecyclerView whose rows come from HomePostAdapter and whose data
 * comes from PostsPresenter, which answers through the PostsView methods such as showPosts,
 * showBanner and showCars. initViews reads the arguments, builds the toolbar and the list, and
 * onStart asks for the first page when the feed is empty or flagged stale; later pages come from
 * the endless scroll listener or the adapter's load-more callback. Tag filters are read from a
 * parent HomeRootFragment when there is one, and pushed into the adapter through a listener
 * registered in onViewCreated and removed in onDestroyView. Scroll, banner and ad events pass
 * through RxJava subjects that throttle them before they are logged to Firebase Analytics or
 * turned into banner requests.
 */
package com.melvania.arba.home.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.BannerModel;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.channels.adapter.ChannelsAdapter;
import com.melvania.arba.channels.screens.CarOrCompanySelectionBottomSheet;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home.adapters.GridSpacingItemDecoration;
import com.melvania.arba.home.adapters.HomePostAdapter;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.EndlessRecyclerListener;
import com.melvania.arba.posts.PostsPresenter;
import com.melvania.arba.posts.PostsView;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ListUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.vehicle_dsb.fragments.ArticlePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;
import com.melvania.arba.widgets.tag.TagItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for post rows, channel rows, ads and swipe-to-refresh, so the adapter and
 * the refresh layout hand every user action straight back to this fragment.
 */
public class HomeFragment extends BaseFragment<MainActivity, PostsPresenter>
        implements HomePostAdapter.PostActionListener, PostsView,
        ChannelsAdapter.ChannelActionListener,
        HomePostAdapter.AdListener2,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are assigned by HomeFragment_ViewBinding from the layout named in getLayoutId;
     * they are null before that binding runs and again after it unbinds.
     */
    @BindView(R.id.rv_service_post)
    RecyclerView homeRecyclerView;
    @BindView(R.id.chb_home_grid)
    CheckBox ivGrid;
    @BindView(R.id.chb_home_list)
    CheckBox ivList;
    @BindView(R.id.homeAppBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_prev)
    TextView butPrev;
    @BindView(R.id.tv_toolbar_title)
    TextView title;
    @BindView(R.id.tv_toolbar_next)
    TextView butNext;
    @BindView(R.id.clHomeButtonsContainer)
    ConstraintLayout clButtonsContainer;
    @BindView(R.id.btnHomeAddVehicle)
    Button btnAddVehicle;
    @BindView(R.id.btnHomeNewPost)
    Button btnNewPost;
    @BindView(R.id.btnHomeRecordTrail)
    Button btnRecordTrail;
    @BindView(R.id.refresh_home)
    SwipeRefreshLayout refreshLayout;

    /**
     * Passed to the presenter through setFeed; setupToolbar picks a title only for ALL, FOLLOWED
     * and COMPANY and leaves it null for the other values.
     */
    public enum ScreenType {
        NEW, BEST, MY_NEWSFEED, COMMUNITIES, ALL, FOLLOWED, COMPANY, CHANNEL
    }

    /**
     * Index of the first fully visible row, saved in onPause and scrolled back to in onResume; -1
     * means nothing to restore.
     */
    private int savedScrollPosition = -1;

    /**
     * Id of the last post opened full-screen from onPostUpdated, handed to
     * presenter.restoreLastOpenedPost on every resume; stays -1 until a post is opened.
     */
    private int lastOpenedPostId = -1;

    private HomePostAdapter postAdapter;
    private io.reactivex.disposables.Disposable postViewSubscription;
    /**
     * The list the adapter shows; showPosts either replaces it with the received list object or
     * appends the received items to it.
     */
    private List<PostModel> posts = new ArrayList<>();

    /**
     * While true, the next showPosts takes the received list as a whole instead of appending;
     * setupRecyclerView sets it back to true whenever the adapter is rebuilt.
     */
    private boolean isFirstLoad = true;

    private ScreenType screenType = ScreenType.ALL;
    private boolean minMode;
    private String locationName;
    /**
     * Kept in a field so that the very same instance is passed to addTagsListener and later to
     * removeTagsListener on the parent.
     */
    private HomeRootFragment.TagsListener tagsListener = (currentTags, selectedTags)
            -> applyTagVariants(currentTags, selectedTags);
    /**
     * Banner ids from onBannerShown, logged no more than about once per second by
     * subscribeSlideViews.
     */
    private io.reactivex.subjects.PublishSubject<Integer> slideViewSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Ad indexes from onAdShown; subscribePostClicks passes on the first of each second to
     * notifyPostViewed.
     */
    private io.reactivex.subjects.PublishSubject<Integer> postClickSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Holds the slide and click subscriptions made in onStart; onStop clears it, so both are
     * subscribed again on every start.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Receives the middle visible row index whenever the scroll state changes; subscribePostViews
     * reads it.
     */
    private io.reactivex.subjects.Subject<Integer> visibleIndexSubject = io.reactivex.subjects.PublishSubject.create();

    /**
     * Created by showListLayout; onRefresh checks it for null before resetting it to page 1.
     */
    EndlessRecyclerListener endlessScrollListener;

    /**
     * Sends the banner id to Firebase Analytics under a fixed event name; reached only through the
     * throttled slideViewSubject.
     */
    private void logSlideSeen(int id) {
        Log.d("log_event", "slideId seen: " + id);
        Bundle bundle = new Bundle();
        bundle.putInt("slide_id", id);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("arba_business_newsfeed_view", bundle);
    }

    private void logSlideClicked(int slideId) {
        Log.d("log_event", "slideId clicked: " + slideId);
        Bundle bundle = new Bundle();
        bundle.putInt("slide_id", slideId);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("arba_business_newsfeed_click", bundle);
    }

    /**
     * Logs a post view with source 1 only when the index lies inside posts; the index itself is
     * not sent, and -1 or an index past the end logs nothing.
     */
    private void logPostView(int selectedIndex) {
        if (posts.size() > selectedIndex && selectedIndex != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("source", 1);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            firebaseAnalytics.logEvent("arba_post_view", bundle);
        }
    }

    /**
     * The grid and list checkboxes behave like a pair of radio buttons: each click sets both boxes
     * explicitly, so exactly one stays checked whatever state the click itself left.
     */
    @OnClick(R.id.chb_home_grid)
    void changeToGridView() {
        showGridLayout();
        ivList.setChecked(false);
        ivGrid.setChecked(true);
    }

    @OnClick(R.id.chb_home_list)
    void changeToListView() {
        showListLayout();
        ivList.setChecked(true);
        ivGrid.setChecked(false);
    }

    /**
     * Copies each available tag into a new TagItem with only id and text before handing it to the
     * adapter, while selected tags pass through unchanged. If the adapter is not built yet the
     * tags are dropped, which is why setupRecyclerView applies the parent's tags again right after
     * creating it.
     */
    private void applyTagVariants(List<TagItem> tags, List<TagItem> selectedTags) {
        Log.d("HOMEFRAGMENT", "setTagVariants " + this.toString());
        Log.d("Tags", "HomeFragment setTagVariants: tags.size(): " + tags.size()
                + " selectedTags.size(): " + selectedTags.size());


        List<TagItem> newTags = ListUtils.map(tags,
                tagItem -> new TagItem(tagItem.getId(), tagItem.getText()));

        if (postAdapter != null) {
            postAdapter.setTagVariants(newTags, selectedTags);
        }
    }

    /**
     * Scans posts for the first entry with the same id and replaces it at that same index in the
     * adapter; when no id matches, nothing changes.
     */
    @Override
    public void updatePost(PostModel updatedItem) {
        int pointId = updatedItem.id;

        for (int p = 0; p < posts.size(); p++) {
            int postId = posts.get(p).id;

            if (pointId == postId) {
                postAdapter.replacePost(p, updatedItem);
                break;
            }
        }
    }

    /**
     * Opens a post according to its contentType: text_only and default posts open a full-screen
     * fragment in container_main and record lastOpenedPostId, video opens the YouTube link, geo
     * opens a map at its coordinates, and any other content type does nothing.
     */
    @Override
    public void onPostUpdated(PostModel updatedPost, boolean hasChanges) {

        switch (updatedPost.contentType) {
            case "text_only":
                lastOpenedPostId = updatedPost.id;
                addFragment(R.id.container_main, FullPostFragment.newInstance(updatedPost, true), FullPostFragment.TAG);
                break;

            case "video":
                IntentUtils.openYoutubeLink(getActivity(), updatedPost.urlVideo);
                break;

            case "geo":
                IntentUtils.openGoogleMaps(getContext(), updatedPost.lat, updatedPost.lng);
                break;

            case "default":
                lastOpenedPostId = updatedPost.id;

                // A default post with blocks opens as an article, one without blocks as a plain
                // full post.
                if (updatedPost.hasBlocks) {
                    addFragment(R.id.container_main, ArticlePostFragment.newInstance(updatedPost, true), ArticlePostFragment.TAG);
                } else {
                    addFragment(R.id.container_main, FullPostFragment.newInstance(updatedPost, true), FullPostFragment.TAG);
                }
                break;
        }
    }

    /**
     * throttleLast emits only the latest id in each 1000 ms window, so a banner bound many times
     * in a second is logged once; errors are sent to Crashlytics.
     */
    private void subscribeSlideViews() {
        disposables.add(slideViewSubject
                .throttleLast(1000L, TimeUnit.MILLISECONDS)
                .subscribe(id -> logSlideSeen(id.intValue()),
                        e -> FirebaseCrashlytics.getInstance().recordException(e)));
    }

    /**
     * throttleFirst lets through the first index of each second and drops the rest, so a burst of
     * ad impressions makes a single banner request.
     */
    private void subscribePostClicks() {
        disposables.add(postClickSubject
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(id -> notifyPostViewed(id),
                        e -> FirebaseCrashlytics.getInstance().recordException(e)));
    }

    /**
     * Any earlier subscription is disposed first, so repeated initViews calls leave one
     * subscriber; this one is not in disposables, so onStop does not end it.
     */
    private void subscribePostViews() {
        if (postViewSubscription != null && !postViewSubscription.isDisposed()) {
            postViewSubscription.dispose();
        }

        // distinctUntilChanged drops repeats of the same centre index and throttleWithTimeout
        // waits for 20 ms without a new value, so only the index where scrolling settles is
        // logged.
        postViewSubscription = visibleIndexSubject
                .distinctUntilChanged()
                .throttleWithTimeout(20L, TimeUnit.MILLISECONDS)
                .subscribe(index -> logPostView(index.intValue()),
                        Throwable::printStackTrace);
    }

    /**
     * In minMode the whole toolbar is hidden and neither button is wired.
     */
    private void setupToolbar() {
        if (minMode) {
            toolbar.setVisibility(View.GONE);
            return;
        }

        butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        butPrev.setOnClickListener(this::onPrevClick);

        String titleText = null;
        switch (screenType) {
            case ALL:
                titleText = getString(R.string.all_blogs_label);
                break;

            case FOLLOWED:
                titleText = getString(R.string.blogs_i_follow);
                break;

            case COMPANY:
                // A COMPANY feed takes its title from the "ARG_COMPANY_NAME" argument, falling
                // back to the R.string.empty text when it is absent.
                titleText = getArguments().getString("ARG_COMPANY_NAME", getString(R.string.empty));
                break;
        }
        title.setText(titleText);
        // A COMPANY feed gets the next button only when its "read_only" argument is present and
        // false; a missing flag counts as read-only.
        if (screenType == ScreenType.COMPANY && getArguments().getBoolean("read_only", true)) {
            // Don't set 'next' button
            return;
        }
        // The next button asks the presenter for cars, whose answer arrives in showCars.
        butNext.setText(activity.getString(R.string.all_new_but));
        butNext.setVisibility(View.VISIBLE);
        butNext.setOnClickListener(this::onNextClick);
    }

    /**
     * Both tag getters read from a parent HomeRootFragment; with any other parent, or none, they
     * give an empty list.
     */
    private List<TagItem> getParentTags() {
        if (getParentFragment() instanceof HomeRootFragment) {
            return ((HomeRootFragment) getParentFragment()).getTags();
        } else {
            return Collections.emptyList();
        }
    }

    private List<TagItem> getSelectedTags() {
        if (getParentFragment() instanceof HomeRootFragment) {
            return ((HomeRootFragment) getParentFragment()).getSelectedTags();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Every scroll step is broadcast with this action, carrying the vertical delta under the DY
     * extra.
     */
    private static final String BROADCAST_ACTION = "BROADCAST_SCROLL";
    private static final String DY = "dy";

    private void setupRecyclerView() {

        // One Intent is built here and reused for every scroll event, with its dy extra
        // overwritten each time.
        Intent scrollIntent = new Intent(BROADCAST_ACTION);

        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                // Midpoint of the first and last visible rows by integer division, e.g. rows 4 to
                // 9 give (9 + 4) / 2 = 6; the cast also holds in grid mode because
                // GridLayoutManager extends LinearLayoutManager.
                int centerIndex = (layoutManager.findLastVisibleItemPosition() + layoutManager.findFirstVisibleItemPosition()) / 2;
                visibleIndexSubject.onNext(centerIndex);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollIntent.putExtra(DY, dy);
                if (getContext() != null)
                    getContext().sendBroadcast(scrollIntent);

                // On every scroll step the parent is handed the list, the refresh layout and this
                // fragment again.
                if (getParentFragment() != null && getParentFragment() instanceof HomeRootFragment) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }

                    HomeRootFragment homeRootFragment = (HomeRootFragment) getParentFragment();
                    homeRootFragment.bindRecyclerView(recyclerView, refreshLayout, HomeFragment.this);
                }
            }
        });

        homeRecyclerView.setHasFixedSize(true);

        // No item animator means replacing or refreshing single rows redraws them at once without
        // change animations.
        homeRecyclerView.setItemAnimator(null);

        homeRecyclerView.addItemDecoration(new GridSpacingItemDecoration());

        Log.d("HOMEFRAGMENT", "initViews AdapterCreation " + this.toString());
        // The adapter gets the presenter and this fragment as listeners, and its load-more
        // callback passes an int to loadNextPage.
        postAdapter = new HomePostAdapter(activity, minMode, true,
                presenter, this,
                position -> loadNextPage(position));
        postAdapter.setAdListener(this);
        // Tags are applied right after creation because applyTagVariants skipped them while
        // postAdapter was still null.
        applyTagVariants(getParentTags(), getSelectedTags());

        if (minMode) {
            postAdapter.setCountryName(locationName);
        }

        // Stable ids let RecyclerView match rows to their items across setPosts calls.
        postAdapter.setHasStableIds(true);

        // When the view is rebuilt the kept list is shown again and isFirstLoad is set, so the
        // next showPosts replaces that list instead of appending to it.
        if (posts != null) {
            isFirstLoad = true;
            postAdapter.setPosts(posts);
            hideLoading2();
        }
    }

    private void showGridLayout() {
        // View type 1 is the grid type; no endless listener is added here, and one attached
        // earlier by showListLayout stays on the RecyclerView.
        postAdapter.setPostViewType(1);
        //задаем GridLayoutManager с двумя колонками
        homeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        homeRecyclerView.setAdapter(postAdapter);
    }

    private void showListLayout() {
        // View type 0 is the list type; each call adds a new EndlessRecyclerListener bound to the
        // new LinearLayoutManager.
        postAdapter.setPostViewType(0);
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        homeRecyclerView.setAdapter(postAdapter);

        endlessScrollListener = new EndlessRecyclerListener(
                (LinearLayoutManager) homeRecyclerView.getLayoutManager(), 0) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Pages hold 10 posts, the same size showPosts treats as a full page: page 3 asks
                // from offset (3 - 1) * 10 = 20.
                int offset = (page - 1) * 10;
                // Page 1 (the header row laid out) is the first page, which onStart may have asked
                // for too: it replaces the list rather than appending it twice.
                presenter.loadPosts(page == 1, offset, false, getSelectedTags());
            }
        };
        homeRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Returns at once when the picked item is a car; otherwise the position is compared with each
     * car's id, the first match opens the create-post screen and closes the sheet, and with no
     * match the sheet stays open.
     */
    private void onCarChosen(List cars, CarOrCompanySelectionBottomSheet carChooseSheet, int position, boolean isCar) {
        if (isCar) {
            return;
        }

        Iterator iterator = cars.iterator();
        while (iterator.hasNext()) {
            CarModel car = (CarModel) iterator.next();
            if (position == car.id) {
                openCreatePost(car);
                carChooseSheet.dismiss();
                return;
            }
        }
    }

    /**
     * Only a positive value asks for more, using value minus one as the offset and refresh false,
     * e.g. 25 gives offset 24; zero or a negative value does nothing.
     */
    private void loadNextPage(int postId) {
        if (postId > 0) {
            presenter.loadPosts(false, postId - 1, true, getSelectedTags());
        }
    }


    /**
     * Each throttled ad index asks the presenter for banners, whose answer comes back through
     * showBanner with a row position.
     */
    private void notifyPostViewed(Integer postId) {
        presenter.loadBanners(postId);
    }

    private void onPrevClick(View v) {
        dismiss();
    }

    private void onNextClick(View v) {
        presenter.loadCars();
    }

    /**
     * Opens the moderation menu for the post; a removal drops the post from the adapter by id and
     * messages go to ModerationCallbackHelper.
     */
    @Override
    public void onPostMenuClick(PostModel post) {
        App.getComponent().getModerationUtils().showPostMenu(this, post, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int postId) {
                postAdapter.removePostById(postId);
            }

            @Override
            public void onMessage(String message) { ModerationCallbackHelper.showMessage(this, message); }
        });
    }

    /**
     * Packs the four arguments initViews reads back: the screen type, the feed object id passed to
     * presenter.setFeed, the location name and min mode.
     */
    public static HomeFragment newInstance(ScreenType type, String locName, int feedId, boolean minMode) {
        Bundle args = new Bundle();
        args.putSerializable("screen_type", type);
        args.putInt("arg_object_id", feedId);
        args.putString("arg_loc_name", locName);
        args.putBoolean("arg_min_mode", minMode);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showBannerContainer() {
        // These two presenter callbacks switch the adapter between server ads and none.
        postAdapter.setUseServerAds(true);
    }

    @Override
    public void hideBanner() {
        postAdapter.setUseServerAds(false);
    }

    /**
     * A banner tap is logged without throttling and then opens its URL.
     */
    @Override
    public void onBannerClick(int id, String url) {
        logSlideClicked(id);
        IntentUtils.openLink(getContext(), url);
    }

    @Override
    public void onBannerShown(int id) {
        // Feeds slideViewSubject rather than logging directly, so repeated binds of one banner are
        // throttled.
        slideViewSubject.onNext(id);
    }

    @Override
    public void onAdShown(int selectedIndex) {
        postClickSubject.onNext(selectedIndex);
    }

    /**
     * Scrolls to the top and reloads from offset 0 with refresh true, so showPosts replaces the
     * whole list.
     */
    @Override
    public void onTagFilterApplied() {
        homeRecyclerView.smoothScrollToPosition(0);
        presenter.loadPosts(true, 0, true, getSelectedTags());
        Log.d("Tags", "HomeFragment needRefresh getPosts getSelectedTagsFromParent.size(): " + getSelectedTags().size());
    }

    /**
     * These four String callbacks each open a screen by name in container_main: a channel, a
     * user's garage, vehicle specs and a service item respectively.
     */
    @Override
    public void onItemSelected(String item) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(item), ChannelFragments.TAG);
    }

    @Override
    public void onItemDeleted(String item) {
        addFragment(R.id.container_main, GarageFragment.newInstanceForUsername(item), GarageFragment.class.getSimpleName());
    }

    @Override
    public void onItemReported(String item) {
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(item), VehiclePageFragment.TAG);
    }

    @Override
    public void onItemShared(String item) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(item), ServiceItemFragment.TAG);
    }


    @Override
    public void removePost(int postId) {

        postAdapter.removePostById(postId);
    }

    private void openCreatePost(CarModel car) {
        addFragment(R.id.container_main,
                CreatePostFragment.newCarInstance(car.id, 2, car.name, car.imageUrl),
                CreatePostFragment.TAG);
    }


    @Override
    public void showBanner(BannerModel model, int position) {
        // Stores the banner in the adapter and redraws only the given row instead of the whole
        // list.
        postAdapter.setBanner(model);
        postAdapter.refreshItem(position);
    }

    /**
     * Opens create-post for a company with type 3, whereas openCreatePost passes 2 for a car.
     */
    @Override
    public void showCompanyCars(int companyId) {
        addFragment(R.id.container_main,
                CreatePostFragment.newCarInstance(companyId, 3,
                        getArguments().getString("ARG_COMPANY_NAME", getString(R.string.empty)),
                        ""),
                CreatePostFragment.TAG);
    }

    /**
     * Forwards the selection only to a HomeRootFragment parent; with any other parent it is
     * dropped.
     */
    @Override
    public void updateSelectedTags(List<TagItem> selectedTags) {
        if (getParentFragment() instanceof HomeRootFragment) {
            ((HomeRootFragment) getParentFragment()).onSelectedTagsChanged(selectedTags);
        }
    }

    @Override
    protected void initViews(View view) {
        // Arguments are read first because setupToolbar and setupRecyclerView depend on minMode
        // and screenType, and setupRecyclerView must create the adapter before showListLayout
        // installs it.
        screenType = (ScreenType) getArguments().getSerializable("screen_type");
        minMode = getArguments().getBoolean("arg_min_mode", false);
        locationName = getArguments().getString("arg_loc_name", "");
        appBarLayout.setVisibility(minMode ? View.GONE : View.VISIBLE);

        presenter.setFeed(screenType, getArguments().getInt("arg_object_id"));

        setupToolbar();
        subscribePostViews();
        setupRecyclerView();
        showListLayout();

        // Clears any spinner still showing before the refresh listener is attached.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Устанавливаем слушалку на Swipe-to-refresh
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the field listener so the parent's tag changes reach applyTagVariants;
        // onDestroyView removes the same instance.
        if (getParentFragment() instanceof HomeRootFragment) {
            ((HomeRootFragment) getParentFragment()).addTagsListener(tagsListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        timber.log.Timber.d("OnStart");
        // Loads the first page when the preference flags the feed as stale or no posts are held,
        // then clears the flag so the next start does not reload again.
        if (App.getComponent().getPreferences().isFeedUpdateNeeded() || posts == null || posts.isEmpty()) {
            presenter.loadPosts(true, 0, true, getSelectedTags());
            App.getComponent().getPreferences().setFeedUpdateNeeded(false);
        }
        // Subscribed on every start because onStop clears disposables.
        subscribeSlideViews();
        subscribePostClicks();
    }

    @Override
    public void onResume() {
        // The scroll position is restored before super.onResume.
        if (savedScrollPosition != -1) {
            homeRecyclerView.getLayoutManager().scrollToPosition(savedScrollPosition);
        }
        presenter.restoreLastOpenedPost(lastOpenedPostId);
        super.onResume();
        if (getActivity() != null) {
            // The receivers are registered here and unregistered in onPause, so each pair of calls
            // stays balanced over every resume and pause.
            getActivity().registerReceiver(refreshReceiver, new IntentFilter(HomePostAdapter.ACTION_REFRESH_TAGS));
            getActivity().registerReceiver(updateReceiver, new IntentFilter(HomePostAdapter.ACTION_UPDATE_FILTER));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cast holds for both layouts since GridLayoutManager extends LinearLayoutManager; the
        // call gives -1 when no row is fully visible, which onResume treats as nothing saved.
        savedScrollPosition = ((LinearLayoutManager) homeRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            getActivity().unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes the slide and click subscriptions but, unlike dispose, leaves the
        // container usable for the next onStart.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getParentFragment() instanceof HomeRootFragment) {
            ((HomeRootFragment) getParentFragment()).removeTagsListener(tagsListener);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected PostsPresenter createPresenter() {
        return new PostsPresenter(this);
    }

    @Override
    protected boolean needsRebind() {
        return false;
    }

    @Override
    public void onPostOpen(int postId) {
        // Opens the report flow for this post id with type "POST".
        App.getComponent().getModerationUtils().openReport(this, postId, "POST");
    }

    @Override
    public void onCompanyClick(int id) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstance(id, 0.0F), ServiceItemFragment.TAG);
    }

    @Override
    public void onChannelClick(ChannelModel channel, int position) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragment(channel.id), ChannelFragments.TAG);
    }

    @Override
    public void onChannelClick(int channelId) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragment(channelId), ChannelFragments.TAG);
    }

    @Override
    public void onDeleteToggled(ChannelsAdapter adapter, ChannelModel channel, int position) {
        // do nothing
    }

    @Override
    public void onUserClick(int id) {
        addFragment(R.id.container_main, GarageFragment.newInstance(id), GarageFragment.class.getSimpleName());
    }

    @Override
    public void onPostItemClick(PostModel post, int position) {
        // Opens the author menu for the post's user; a removal drops the post from the adapter by
        // id.
        App.getComponent().getModerationUtils().showAuthorMenu(this,
                post.userId, post.id, new ModerationUtils.ModerationCallback() {
                    @Override
                    public void onPostRemoved(int postId) {
                        postAdapter.removePostById(postId);
                    }

                    @Override
                    public void onMessage(String message) { ModerationCallbackHelper.showMessage(this, message); }
                });
    }

    @Override
    public void onFilterHeaderClick() {
        // Tapping the filter header asks a HomeRootFragment parent for a location; with any other
        // parent nothing happens.
        if (getParentFragment() instanceof HomeRootFragment) {
            ((HomeRootFragment) getParentFragment()).requestLocation();
        }
    }

    /**
     * Guests get the presenter's guest dialog instead of a vote, here and in onLikeClick.
     */
    @Override
    public void onDislikeClick(int position, PostModel post) {
        if (App.getComponent().getPreferences().isGuest()) {
            presenter.showGuestDialog();
        } else {
            presenter.dislikePost(post);
        }
    }

    @Override
    public void onLikeClick(int position, PostModel post) {
        if (App.getComponent().getPreferences().isGuest()) {
            presenter.showGuestDialog();
        } else {
            presenter.likePost(post);
        }
    }

    /**
     * A page with 10 or more items counts as full; anything shorter takes the disableLoadMore() branch. On the
     * first load and on a refresh the received list replaces this.posts; otherwise it is appended,
     * so 10 loaded items plus a page of 3 gives 13.
     */
    @Override
    public void showPosts(boolean refresh, List<PostModel> posts) {
        // A full page resets load-more after a refresh and finishes the pending load-more after an
        // append.
        if (!posts.isEmpty() && posts.size() >= 10) {
            if (refresh) {
                postAdapter.resetLoadMore();
            } else {
                postAdapter.finishLoadMore();
            }
        } else {
            postAdapter.disableLoadMore();
        }

        if (isFirstLoad) {
            // The received list object itself is kept, so later appends add to that same list.
            this.posts = posts;
            isFirstLoad = false;
        } else if (refresh) {
            this.posts = posts;
        } else {
            this.posts.addAll(posts);
        }

        postAdapter.setPosts(this.posts);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Stored so setupRecyclerView can pass it to the adapter in minMode, and pushed to the adapter
     * at once if it already exists.
     */
    public void setLocationName(String newLocationName) {
        this.locationName = newLocationName;
        if (postAdapter != null) {
            postAdapter.setCountryName(newLocationName);
        }
    }

    @Override
    public void showCars(List<CarModel> cars) {
        // A null or empty list is handed to activity.onNoCarsFound; otherwise the cars go into a
        // selection sheet whose choice reaches onCarChosen.
        if (cars == null || cars.isEmpty()) {
            activity.onNoCarsFound();
        } else {
            CreateChannelCheckResponse createChannelCheckResponse = new CreateChannelCheckResponse();
            createChannelCheckResponse.cars = (ArrayList<CarModel>) cars;

            CarOrCompanySelectionBottomSheet carChooseSheet = CarOrCompanySelectionBottomSheet.newInstance(createChannelCheckResponse);
            carChooseSheet.setOnSelectListener((position, isCar)
                    -> onCarChosen(cars, carChooseSheet, position, isCar));
            // The sheet is shown only while a FragmentManager is available; otherwise the cars are
            // dropped.
            if (getFragmentManager() != null) {
                carChooseSheet.show(getFragmentManager(), "CarSelection");
            }
        }
    }



    @Override
    public void onMuteToggled(ChannelsAdapter adapter, ChannelModel channel, int position) {
        // do nothing
    }

    @Override
    public void onRefresh() {
        // Reloads from offset 0 with refresh true and shows the spinner, which showPosts turns
        // off; the endless listener is reset to page 1 so later scrolling counts pages from the
        // start again.
        presenter.loadPosts(true, 0, false, getSelectedTags());
        refreshLayout.setRefreshing(true);
        if (endlessScrollListener != null)
            endlessScrollListener.resetState(1);
    }

    /**
     * Registered only between onResume and onPause; redraws the adapter's header tags on
     * ACTION_REFRESH_TAGS.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postAdapter.refreshHeaderTags();
        }
    };

    /**
     * Same lifetime as refreshReceiver; updates the adapter's filter icon on ACTION_UPDATE_FILTER.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postAdapter.updateFilterIcon();
        }
    };
}
