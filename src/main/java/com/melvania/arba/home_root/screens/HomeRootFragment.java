/*
 * Drives the home screen: a collapsible app bar holding a car-of-the-day pager with dot tabs, a
 * voting card that fades in as the bar collapses, and a tabbed pager of home pages built for the
 * current location. The presenter loads data and calls back through the view methods such as
 * showCarOfDay, showLocation and showTags. Those methods cache their results in fields so that
 * onResume can re-apply them to the pager adapter, which is rebuilt each time the view is created.
 * While the fragment is started, "BROADCAST_SCROLL" broadcasts and the app bar offset listener
 * together slide the app bar and scroll view between an expanded and a collapsed translation. Tag
 * lists are pushed to every registered TagsListener each time they change.
 */
package com.melvania.arba.home_root.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.api.responses.CarOfDayResponse;
import com.melvania.arba.blogs.adapter.BlogsCarAdapter;
import com.melvania.arba.blogs.screens.VehicleBlogFragment;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home.screens.HomeFragment;
import com.melvania.arba.donate.HomeRootPresenter;
import com.melvania.arba.donate.HomeRootView;
import com.melvania.arba.pager.CarOfDayPagerAdapter;
import com.melvania.arba.pager.HomePagerAdapter;
import com.melvania.arba.livecommunity.LiveCommunityFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.badges.FragmentExtensionsKt;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.Constants;
import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.HeightAnimator;
import com.melvania.arba.utils.ListUtils;
import com.melvania.arba.utils.SwipeControlViewPager;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.utils.config.AdapterConfig;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.widgets.tag.TagItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the listener for both the car-of-day pager adapter and the blog car adapter. Taps
 * either open a fragment in R.id.container_main or go through the presenter.
 */
public class HomeRootFragment extends BaseFragment<MainActivity, HomeRootPresenter> implements CarOfDayPagerAdapter.Listener,
        BlogsCarAdapter.OnCarActionListener, AdapterConfig, HomeRootView {

    public static final String TAG = HomeRootFragment.class.getSimpleName();

    /**
     * A new adapter is created in setupCarDayPager on every view creation, so it starts empty
     * until showCarOfDay or onResume fills it.
     */
    private CarOfDayPagerAdapter carDayAdapter;
    /**
     * Last presenter result and its by-country flag, kept so onResume can refill a fresh adapter.
     * carDayPosition stays -1 until a page is selected, and initCarDay uses that to decide whether
     * to load.
     */
    private CarOfDayResponse carOfDay;
    private boolean carOfDayByCountry;
    private int carDayPosition = -1;


    private Context context;

    @BindView(R.id.tvToolbarUnreadCount) TextView tvToolbarUnreadCount;
    @BindView(R.id.tvToolbarLocationSharingCount) TextView tvLocationSharingCount;
    @BindView(R.id.iv_location_sharing_icon) ImageView ivToolbarGeoIcon;

    @BindView(R.id.homeToolbar) Toolbar toolbar;
    @BindView(R.id.forSize) Toolbar forSizeToolbar;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;

    @BindView(R.id.appBar) AppBarLayout appBar;
    /**
     * 1 when the app bar is fully expanded and 0 when it is fully collapsed. It is written by
     * onAppBarOffsetChanged and read by the scroll receiver.
     */
    private float appBarProgress;
    @BindView(R.id.scrollView) NestedScrollView scrollView;

    @BindView(R.id.collapsedVotingCard) CardView votingCard;

    @BindView(R.id.vpHomeCarDay) ViewPager viewPagerCarDay;
    @BindView(R.id.tlHomeCarDay) TabLayout tabsCarDay;
    /**
     * Pixel unit shared by the dot-tab right margins, the pager's side padding and its page
     * margin.
     */
    private int tabMargin;

    @BindView(R.id.homeTabs) TabLayout homeTabs;
    @BindView(R.id.homePages) SwipeControlViewPager homePages;
    private HomePagerAdapter pagerAdapter;


    private void onGeoIconClick(int channelId, String channelName, int channelTypeId, View view) {
        presenter.showCountry(channelId, channelName, channelTypeId);
    }

    /**
     * Last location reported by showCountryLabel. It is handed to the location selector and back
     * to changeCountry.
     */
    private String locationName;
    private int locationType;
    private int locationId;

    /**
     * Child 0 of a TabLayout is the strip that holds the tab views, so each tab gets the right
     * margin. This must run after the adapter data changes, because setupWithViewPager rebuilds
     * the tabs and drops the margins.
     */
    private void updateTabMargins() {
        for(int i =0; i < tabsCarDay.getTabCount(); i++) {
            View tab = (((ViewGroup) tabsCarDay.getChildAt(0)).getChildAt(i));
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            lp.setMargins(0, 0, tabMargin, 0);
            tab.requestLayout();
        }
    }


    /**
     * Set for 400 ms after the app bar reaches its collapsed end, so the scroll receiver ignores
     * events during that window.
     */
    private boolean isScrollBlocked = false;

    public HomeRootFragment() {
        new Handler();
    }

    public static HomeRootFragment newInstance() {
        Bundle args = new Bundle();
        HomeRootFragment fragment = new HomeRootFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Registering here and unregistering in onStop limits scroll handling to the started state.
     * Both calls go to the same activity so the pair matches.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Зарегистрировать BroadcastReceiver
        if (getActivity() != null)
            getActivity().registerReceiver(scrollReceiver, new IntentFilter("BROADCAST_SCROLL"));
    }

    @Override
    public void onStop() {
        // The reverse of the onSharingUiChanged(true) call in onResume.
        activity.onSharingUiChanged(false);
        super.onStop();
        // Отменить регистрацию BroadcastReceiver
        if (getActivity() != null)
            getActivity().unregisterReceiver(scrollReceiver);
    }

    /**
     * Runs on the main thread, which is the same thread as the handler callbacks, so the plain
     * boolean flags are only touched from one thread.
     */
    private BroadcastReceiver scrollReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {

            int dy = intent.getIntExtra("dy", 0); // get dy value from intent
            int _10sdp = (int)HomeRootFragment.this.getResources().getDimension(R.dimen._10sdp);
            int votingCardHeight = votingCard.getHeight();
            // Distance the scroll view is grown or shrunk by. For example, a 120 px card plus a 30
            // px margin gives 150.
            int offsetHeight = (int) (_10sdp + votingCardHeight);
            if (isScrollBlocked) return;
            // Lets at most one event through per 200 ms. resetThrottleTask clears the flag, and
            // events in between are dropped rather than queued.
            if (!isScrollThrottled) {
                isScrollThrottled = true;
                handler.postDelayed(resetThrottleTask, 200);
                // Reacts only while the app bar itself is collapsed, meaning progress is under
                // 0.01.
                if (appBarProgress == 0 || appBarProgress < 0.01f) {
                    // A downward swipe of more than 70 px, taken while the bar sits at the
                    // expanded offset, slides both views up by collapsedOffset. The scroll view is
                    // made taller by the same amount so its bottom edge stays put.
                    if (dy > 70) {
                        if (appBar.getTranslationY() == expandedOffset) {
                            appBar.animate().translationY(collapsedOffset).setDuration(100).start();
                            scrollView.animate().translationY(collapsedOffset).setDuration(100).start();
                            HeightAnimator.animateHeight(scrollView, scrollView.getHeight(), scrollView.getHeight() + offsetHeight, 100);
                        }
                    }
                    if (dy < 0) {
                        // collapsedOffset is negative, so this is a ±5% window around it. With
                        // collapsedOffset -150 the window is -157.5 to -142.5, and a translation
                        // of -150 passes.
                        if (appBar.getTranslationY() >= collapsedOffset * 1.05 && appBar.getTranslationY() <= collapsedOffset * 0.95) {
                            // The bar is only brought back when its card area has moved fully
                            // above the top edge. The height change undoes the growth made on
                            // collapse.
                            if (appBar.getY() + offsetHeight <= 0) {
                                appBar.animate().translationY(expandedOffset).setDuration(100).start();
                                scrollView.animate().translationY(expandedOffset).setDuration(100).start();
                                HeightAnimator.animateHeight(scrollView, scrollView.getHeight(), scrollView.getHeight() - offsetHeight, 100);

                            }
                        }
                    }
                }
            }
        }
    };


    private RecyclerView recyclerView;
    /**
     * Keeps only the most recent RecyclerView reference. It is replaced only when a different
     * instance is passed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindRecyclerView(RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout,
            final HomeFragment homeFragment) {

        if (this.recyclerView == null || !this.recyclerView.equals(recyclerView))
            this.recyclerView = recyclerView;
    }




    @OnClick(R.id.iv_user_avatar)
    void openDrawerMenu() {
        activity.toggleDrawer();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_root;
    }

    @Override
    protected void initViews(View rootView) {
        FragmentExtensionsKt.bindBadgeCount(this, tvToolbarUnreadCount);

        // Marks sharing as active for the activity before data loads start.
        activity.onSharingStateChanged(true);

        presenter.loadGarage();

        int animationId = R.drawable.anim_square_loading;

        // This app-level context is kept for the string lookups in vote.
        context = App.getComponent().getContext();
        AnimationDrawable animLoading = (AnimationDrawable) context.getDrawable(animationId);

        initCarDay();

        // The card starts invisible. onAppBarOffsetChanged raises its alpha as the bar collapses,
        // and a tap expands the bar again.
        votingCard.setOnClickListener(this::expandAppBar);
        votingCard.setAlpha(0);

        // Posted so both run after layout, when the app bar and card report real heights. Run
        // directly, they would read 0 and give a wrong scroll range and offset.
        appBar.post(this::setupAppBarListener);
        votingCard.post(this::computeCollapsedOffset);
    }

    private void initCarDay() {
        // Loads only on first creation. After a page has been selected, onResume restores the
        // cached data instead of loading again.
        if (carDayPosition == -1) {
            presenter.loadHomeCars();
        }
        setupCarDayPager();
    }

    private void setupCarDayPager() {
        carDayAdapter = new CarOfDayPagerAdapter(this);
        viewPagerCarDay.setAdapter(carDayAdapter);
        // Keeps three pages on each side alive, so neighbouring cards are already built when they
        // slide in.
        viewPagerCarDay.setOffscreenPageLimit(3);
        viewPagerCarDay.setClipToPadding(false);

        tabMargin = AppUtils.dpToPx(9f);
        // With clipToPadding off, the 1× left and 2× right padding let the next card peek in. For
        // example, a 27 px unit gives 27/54 px padding and a 6 px page margin (27/4 in integer
        // division).
        viewPagerCarDay.setPadding(tabMargin,0,tabMargin*2,0);
        viewPagerCarDay.setPageMargin(tabMargin/4);

        tabsCarDay.setupWithViewPager(viewPagerCarDay, true);

        viewPagerCarDay.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {
                // Records the page so onResume can return to it, and so initCarDay skips
                // reloading.
                carDayPosition = position;
            }
        });
    }

    /**
     * Kept in insertion order. setTags notifies the listeners in that order.
     */
    private ArrayList<TagsListener> tagListeners= new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed: a selected position without cached data leaves the new adapter
        // empty and skips restoring.
        if (carDayPosition != -1) {
            if (carOfDay != null) {
                carDayAdapter.setData(carOfDay, carOfDayByCountry);
                viewPagerCarDay.setCurrentItem(carDayPosition);
                updateTabMargins();
            }
        }
        activity.onSharingUiChanged(true);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unregistered before the base class tears down the views, so its
        // callbacks stop before the views go away.
        presenter.unregister();
        super.onDestroyView();
    }

    Handler handler = new Handler();
    private boolean isScrollThrottled = false;
    /**
     * expandedOffset is never changed from 0 in this class, so collapsedOffset ends up as a
     * negative translation.
     */
    private int expandedOffset = 0;
    private int collapsedOffset = 0;
    // Снимает блокировку через 200 мс после события прокрутки
    private Runnable resetThrottleTask = this::resetThrottle;
    private void resetThrottle() {
        isScrollThrottled = false;
    }
    private void expandAppBar(View v) {
        appBar.setExpanded(true);
    }

    private void setupAppBarListener() {
        // Scroll range of the app bar, measured once after layout and captured by the listener.
        float appBarScroll = appBar.getHeight() - getResources().getDimension(R.dimen.home_root_appbar_min_height);
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarScroll, appBarLayout, verticalOffset));
    }

    private void onAppBarOffsetChanged(float appBarScroll, AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (expanded) down to minus the range. For example, with a 400
        // px range an offset of -200 gives 0.5, and -400 gives 0.
        appBarProgress = 1f - (verticalOffset * -1f / appBarScroll);
        if (appBarProgress == 0 || appBarProgress < 0.01f) {
            isScrollBlocked = true;
            // Each collapsed callback schedules its own 400 ms unblock, so repeated callbacks keep
            // the block until 400 ms after the last one.
            new Handler().postDelayed(this::unblockScroll, 400L);
        }
        // Cross-fades the voting card against the car-of-day pager and its dots as the bar moves.
        votingCard.setAlpha(1f - appBarProgress);
        viewPagerCarDay.setAlpha(appBarProgress);
        tabsCarDay.setAlpha(appBarProgress);
    }

    private void unblockScroll() {
        isScrollBlocked = false;
    }

    private void computeCollapsedOffset() {
        // Slides the bar up by the card height plus margin. For example, a 120 px card and a 30 px
        // margin give -150.
        int margin = (int) getResources().getDimension(R.dimen._10sdp);
        int heightWithMargin = votingCard.getHeight() + margin;
        collapsedOffset = expandedOffset - heightWithMargin;
    }

    @Override
    public void showCountryChannel(int channelId, String channelName, int channelTypeId) {
        LiveCommunityFragment.Companion companion = LiveCommunityFragment.Companion;
        // addFragmentIfAttached is used because this callback can arrive from the presenter after
        // the fragment has left its activity.
        addFragmentIfAttached(R.id.container_main, companion.newInstance(channelId, channelName, channelTypeId), companion.getTag());
    }

    @Override
    public void showCountryLabel(String name, int id, int placeTypeId) {
        locationName = name;
        locationId = id;
        locationType = placeTypeId;
    }

    @Override
    public void showChannelId(int channelId) {
        if (activity != null) {
            ((MainActivity) activity).onItemSelected(channelId);
        }
    }

    @Override
    public void showFilter(String name) {
        // pagerAdapter is only assigned in showLocation.
        pagerAdapter.applyQuery(name);
    }

    @Override
    public void showCarOfDay(CarOfDayResponse carOfDay, boolean isByCountry) {
        this.carOfDay = carOfDay;
        this.carOfDayByCountry = isByCountry;
        carDayAdapter.setData(carOfDay, isByCountry);
        // The tabs are rebuilt from the new page count, so their margins are applied again.
        updateTabMargins();
    }

    @Override
    public void showTags(List<TagModel> tags) {
        // A new tag list always clears the selection. onSelectedTagsChanged keeps the tags and
        // replaces only the selection.
        setTags(ListUtils.map(tags, it -> new TagItem(it.getId(), it.getName())), Collections.emptyList());
    }

    @Override
    public void onLoadMore(int progress) {

    }

    @Override
    public void onCountdownFinished() {
        presenter.loadHomeCars();
    }

    public void requestLocation() {
        // Choosing global sends true with the current location. Cancelling sends false. Choosing a
        // country opens a search screen whose result is handled in onActivityResult under request
        // code 7319.
        DialogUtils.showLocationSelector(activity, locationType, locationName, new DialogUtils.LocationSelectorListener() {
            @Override
            public void onGlobalSelected() {
                presenter.changeCountry(true, locationId, locationName);
            }

            @Override
            public void onCountryClick() {
                startActivityForResult(SearchActivity.createIntentCountryOnly(activity, "location", false, true), 7319);
            }

            @Override
            public void onCancelWithLocation() {
                presenter.changeCountry(false, locationId, locationName);
            }
        });
    }

    @Override
    public void showLocation(int name, String id) {
        if (!isAdded()) return;

        // A new adapter is built for each location, which replaces the child pages.
        // setupWithViewPager then rebuilds the tabs from it.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), name, id);

        homePages.setOffscreenPageLimit(1);
        homePages.setAdapter(pagerAdapter);
        homeTabs.setupWithViewPager(homePages);
        // Selects the tab TabLayout reports as selected after the rebuild. Null is possible when
        // there are no tabs.
        TabLayout.Tab tabAt = homeTabs.getTabAt(homeTabs.getSelectedTabPosition());
        if (tabAt != null) {
            tabAt.select();
        }
    }

    @Override
    public void showSharedChannel(int id) {
        // Only positive counts show the badge. Zero or negative hides it.
        if (id > 0) {
            tvLocationSharingCount.setVisibility(View.VISIBLE);
            tvLocationSharingCount.setText(TextUtils.formatBadge(id));
        } else {
            tvLocationSharingCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLikeClick(CarModel car, int position) {
        // Guests get the guest dialog instead of a like toggle. The same check guards vote.
        if (App.getComponent().getUserSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            presenter.toggleLike(car, position);
        }
    }

    @Override
    public void onCarBlogClick(int carId, int ownerId) {
        addFragmentIfAttached(R.id.container_main, VehicleDetailsFragment.createInstance(carId, ownerId), VehicleDetailsFragment.TAG);
    }

    @Override
    public void showFollowResult(int userId, String message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used in requestLocation. It only acts on RESULT_OK with
                // a non-null location parcel, and then changes country with the global flag false.
                case 7319: {
                    if (data != null && data.getExtras() != null) {
                        CarCountryItem location = data.getExtras().getParcelable("extra_location_model");
                        if (location != null) {
                            presenter.changeCountry(false, location.id, location.name);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void updateCarLikes(CarModel car, int position) {

    }

    @Override
    public void onLikeCountClick(int carId, int position) {

    }

    @Override
    public void onFollowClick(CarModel carModel, int position) {
        presenter.followUser(carModel.userId);
    }

    @Override
    public void openOwnerProfile(int ownerId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(ownerId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void showCarLiked(int position) {
        // Refreshes the activity badge from the shared loaded count rather than from the liked
        // position.
        if (activity != null) {
            ((MainActivity) activity).updateActivityBadge(Constants.loadedCount);
        }
    }

    public void onSelectedTagsChanged(List<TagItem> tags) {
        Log.d("Tags", "HomeRootFragment onSelectedSetTagsChanged: selectedTags.size(): " + tags.size());
        // Passes the current tag list back in, so listeners receive unchanged tags with the new
        // selection.
        setTags(this.tags, tags);
    }

    /**
     * Both attach and register append without checking for duplicates. A listener added twice is
     * notified twice; removeTagsListener drops one entry.
     */
    public void attachTagsListener(TagsListener listener) {
        tagListeners.add(listener);
    }

    public void registerTagsListener(TagsListener listener) {
        tagListeners.add(listener);
    }

    public void addTagsListener(TagsListener listener) { attachTagsListener(listener); }

    public void removeTagsListener(TagsListener listener) { tagListeners.remove(listener); }

    private List<TagItem> tags = new ArrayList<>();
    private List<TagItem> selectedTags = new ArrayList<>();

    /**
     * Stores the given list references themselves, and getTags and getSelectedTags return them as
     * they are. Every listener is called synchronously on the caller's thread.
     */
    private void setTags(List<TagItem> tags, List<TagItem> selectedTags) {
        this.tags = tags;
        this.selectedTags = selectedTags;
        Log.d("Tags", "HomeRootFragment setTags: tags.size(): " + tags.size() + " selected.size(): " + selectedTags.size());
        for (TagsListener listener: tagListeners) {
            listener.onTagsChanged(tags, selectedTags);
        }
    }

    public List<TagItem> getTags() {
        return this.tags;
    }

    public List<TagItem> getSelectedTags() {
        Log.d("Tags", "HomeRootFragment getSelectedTags: selectedTags.size(): " + selectedTags.size());
        return this.selectedTags;
    }

    @Override
    protected HomeRootPresenter createPresenter() {
        return new HomeRootPresenter(this);
    }

    @Override
    public void showChannelInfo(int channelId, String channelName, int channelTypeId) {
        ivToolbarGeoIcon.setOnClickListener(v -> onGeoIconClick(channelId, channelName, channelTypeId, v));
    }

    @Override
    public void onCarClick(int carId, int ownerId) {
        int id = App.getComponent().getUserSession().getUserId();
        // Negative owner ids are never read-only. For example, ownerId -1 gives an editable view,
        // and another user's id gives a read-only one.
        boolean readOnly = ownerId >= 0 && ownerId != id;
        VehicleDetailsFragment entity = VehiclePageFragment.specsById(carId, readOnly);
        addFragmentIfAttached(R.id.container_main, entity, VehicleBlogFragment.TAG);
    }

    @Override
    public void vote(int carId) {
        if (App.getComponent().getUserSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            // The guest check comes first. Only the positive button votes, and the negative button
            // does nothing.
            DialogUtils.showConfirmDialog(activity, new DialogUtils.ConfirmListener() {
                @Override
                public void onPositive() {
                    presenter.voteForCar(carId);
                }

                @Override
                public void onNegative() {

                }

                @Override
                public void onCancel() {
                    DialogDefaultCallbacks.onCancelDefault(this);
                }
            }, context.getString(R.string.you_can_vote_only_once), null, false, context.getString(R.string.all_cancel),
                    String.format(Locale.getDefault(), "%s!", context.getString(R.string.vote_label), context.getString(R.string.all_cancel))
            );
        }
    }

    @Override
    public void onAvatarClick(int ownerId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(ownerId), GarageFragment.TAG);
    }


    /**
     * Receives the full tag list and the selected subset each time setTags runs.
     */
    public interface TagsListener {
        void onTagsChanged(List<TagItem> tags, List<TagItem> selected);
    }
}
