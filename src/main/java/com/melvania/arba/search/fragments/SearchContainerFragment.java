/*
 * Hosts a tabbed search screen whose user and vehicle tabs are chosen by a screen type read from
 * the fragment arguments. It also keeps the maker, motorcycle and location filter selections that
 * those tabs receive. initViews reads the arguments, then sets up the toolbar, the pager and the
 * chip list in that order. Each filter-picker click opens SearchActivity for a result;
 * onActivityResult stores the returned list, rebuilds the merged chip list and pushes the per-kind
 * lists to both tab fragments through updateChildFilters. Tapping a chip removes it from the lists
 * and pushes the reduced lists the same way.
 */
package com.melvania.arba.search.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.adapter.ChannelFragmentPagerAdapter;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.search.lists.PlaceholderPresenter;
import com.melvania.arba.search.lists.PlaceholderView;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.search.adapter.FilterAdapter;
import com.melvania.arba.ui.base.BaseFragment;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Locale;

public class SearchContainerFragment extends
    BaseFragment<MainActivity, PlaceholderPresenter> implements PlaceholderView,
    FilterAdapter.FilterListener {

  @BindView(R.id.tv_toolbar_prev) TextView butPrev;
  @BindView(R.id.tv_toolbar_title) TextView toolbarTitle;
  @BindView(R.id.tv_toolbar_next) TextView tvToolbarNext;
  @BindView(R.id.rv_search_filter) RecyclerView filterRecyclerView;
  @BindView(R.id.llSearchLineBlock) LinearLayout blockSearch;
  @BindView(R.id.block_search_filters) LinearLayout blockFilters;
  @BindView(R.id.block_search_filter_data) LinearLayout blockFilterData;
  @BindView(R.id.etSearch) EditText etSearch;
  @BindView(R.id.iv_filter2) ImageView ivFilter;
  @BindView(R.id.search_pager) ViewPager searchPager;
  @BindView(R.id.tab_layout) TabLayout tabLayout;
  private SearchUserFragment userFragment;
  private SearchCarFragment carFragment;
  private SearchFragment searchFragment;
  private ChannelFragmentPagerAdapter pagerAdapter;
  /**
   * Whether the two filter blocks are shown; onFilterButClicked flips it after each toggle, so
   * starting at false makes the first tap show them.
   */
  private boolean filtersVisible = false;
  private FilterAdapter filterAdapter;
  /**
   * Per-kind selections handed to both tab fragments; onActivityResult replaces the whole list for
   * the kind that returned, with whatever the result intent holds.
   */
  private ArrayList<FilterItem> makerFilters = new ArrayList();
  private ArrayList<FilterItem> motoFilters = new ArrayList();
  private ArrayList<FilterItem> locationFilters = new ArrayList();
  /**
   * Merged list shown as chips; rebuilt from the three per-kind lists on each picker result and
   * reduced by chip taps.
   */
  private ArrayList<FilterItem> selectedFilters = new ArrayList();
  /**
   * Read from the arguments in initViews; only the add-to-group factory stores it, so other screen
   * types get 0 from Bundle.getInt.
   */
  private int channelId = 0;

  /**
   * Replaced by the argument value in initViews; this default only holds until then.
   */
  private ScreenType screenType = ScreenType.SEARCH;
  private SearchServicesFragment servicesFragment;

  /**
   * Lays chips out in horizontal rows of at most five, centred vertically, with the layout's own
   * scrolling turned off; the adapter reports chip taps back to onFilterClicked because this
   * fragment is passed as its listener.
   */
  private void setupFilterList() {
    filterAdapter = new FilterAdapter(getActivity(), this);

    ChipsLayoutManager.Builder chipsLayoutManagerBuilder =
        ChipsLayoutManager.newBuilder(activity).setChildGravity(Gravity.FILL);
    chipsLayoutManagerBuilder.setScrollingEnabled(false);
    chipsLayoutManagerBuilder.setMaxViewsInRow(5);
    chipsLayoutManagerBuilder.setGravityResolver(position -> Gravity.CENTER_VERTICAL);
    chipsLayoutManagerBuilder.setOrientation(ChipsLayoutManager.HORIZONTAL);
    ChipsLayoutManager chipsLayoutManager = chipsLayoutManagerBuilder.setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT).withLastRow(true).build();
    filterRecyclerView.setLayoutManager(chipsLayoutManager);
    filterRecyclerView.setHasFixedSize(true);
    filterRecyclerView.addItemDecoration(new SpacingItemDecoration(16, 16));

    filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
    filterRecyclerView.setAdapter(filterAdapter);
  }

  /**
   * Builds the child fragments for the current screen type and adds them as tabs: the user tab for
   * every type, the vehicle tab for every type except vehicle transfer. Search, add-to-group and
   * transfer hand the shared search field to their children; likes hands over none.
   */
  private void setupPager() {
    pagerAdapter = new ChannelFragmentPagerAdapter(getChildFragmentManager());
    switch (screenType) {
      case TRANSFER_VEHICLE: {
        // A missing argument bundle gives vehicle id 0 here.
        int vehId = getArguments() != null ? getArguments().getInt("arg_veh_id") : 0;
        userFragment = SearchUserFragment.newTransferInstance(vehId);
        userFragment.setSearchEditText(etSearch);
        break;
      }
      case ADD_TO_GROUP: {
        userFragment = SearchUserFragment.newAddToGroupInstance(channelId);
        userFragment.setSearchEditText(etSearch);
        carFragment = SearchCarFragment.newAddToGroupInstance(channelId);
        carFragment.setSearchInput(etSearch);
        break;
      }
      case SEARCH:
        userFragment = SearchUserFragment.newSearchInstance();
        userFragment.setSearchEditText(etSearch);
        carFragment = SearchCarFragment.newSearchInstance();
        carFragment.setSearchInput(etSearch);
        break;
      case LIKES:
        int vehId = getArguments().getInt("arg_veh_id");
        userFragment = SearchUserFragment.newLikesInstance(vehId);
        carFragment = SearchCarFragment.newLikesInstance(vehId);
        break;
    }
    pagerAdapter.addFragment(userFragment, activity.getString(R.string.text_tab_users));
    // In transfer mode carFragment is not created by the switch above, so only the user tab is
    // added.
    if (!isTransferVehicle()) {
      pagerAdapter.addFragment(carFragment, activity.getString(R.string.text_tab_vehicles));
    }

    searchPager.setAdapter(pagerAdapter);
    // With a single tab the tab strip is hidden and the filter icon made invisible, which
    // overrides the VISIBLE set in setupToolbar because initViews calls setupToolbar first.
    if (isTransferVehicle()) {
      tabLayout.setVisibility(View.GONE);
      ivFilter.setVisibility(View.INVISIBLE);
    } else {
      tabLayout.setupWithViewPager(searchPager);
    }
  }

  /**
   * Likes shows the likes title with its count, e.g. a count of 12 gives the likes text followed
   * by " (12)"; the other types use the search title and show the search line. The filter icon
   * starts visible and the chip row hidden until a picker returns a result.
   */
  private void setupToolbar() {
    switch (screenType) {
      case TRANSFER_VEHICLE:
      case ADD_TO_GROUP:
      case SEARCH:
        toolbarTitle.setText(getString(R.string.search_toolbar_title));
        blockSearch.setVisibility(View.VISIBLE);
        break;
      case LIKES:
        toolbarTitle.setText(String.format(Locale.getDefault(), "%s (%d)",
            getString(R.string.likes), getArguments().getInt("arg_likes_count")));
        break;
    }
    // The back arrow sits at the start edge, and tapping it closes the screen through dismiss.
    butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
    butPrev.setOnClickListener(this::onPrevClicked);
    tvToolbarNext.setVisibility(View.GONE);

    ivFilter.setVisibility(View.VISIBLE);
    filterRecyclerView.setVisibility(View.GONE);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_search_container;
  }

  @Override protected boolean needsRebind() {
    return false;
  }

  /**
   * A likes screen with a negative vehicle id shows a message and closes before any view is set
   * up; otherwise toolbar, pager and chip setup run in order.
   */
  @Override protected void initViews(View rootView) {
    channelId = getArguments().getInt("arg_channel_id");
    screenType = (ScreenType) getArguments().getSerializable("screen_type");
    if (screenType == ScreenType.LIKES && getArguments().getInt("arg_veh_id") < 0) {
      App.getComponent().getMessageHelper()
          .showMessage(activity.findViewById(android.R.id.content), "Invalid vehicle id");
      dismiss();
      return;
    }
    setupToolbar();
    setupPager();
    setupFilterList();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timber.log.Timber.d("OnCreate");
  }

  @Override public void onStart() {
    super.onStart();
    timber.log.Timber.d("OnStart");
  }

  @Override protected PlaceholderPresenter createPresenter() {
    return new PlaceholderPresenter(this);
  }

  private void onPrevClicked(View v) {
    dismiss();
  }

  /**
   * Each factory stores the screen type under "screen_type" plus the ids that type needs;
   * initViews and the setup methods read the same keys back.
   */
  public static SearchContainerFragment newSearchInstance() {
    Bundle args = new Bundle();
    args.putSerializable("screen_type", ScreenType.SEARCH);
    SearchContainerFragment fragment = new SearchContainerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The likes count is used only for the toolbar title; a negative vehicleId makes initViews close
   * the screen.
   */
  public static SearchContainerFragment newLikesInstance(int vehicleId, int likesCount) {
    Bundle args = new Bundle();
    args.putSerializable("screen_type", ScreenType.LIKES);
    args.putInt("arg_veh_id", vehicleId);
    args.putInt("arg_likes_count", likesCount);
    SearchContainerFragment fragment = new SearchContainerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static SearchContainerFragment newAddToGroupInstance(int channelId) {
    Bundle args = new Bundle();
    args.putSerializable("screen_type", ScreenType.ADD_TO_GROUP);
    args.putInt("arg_channel_id", channelId);
    SearchContainerFragment fragment = new SearchContainerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static SearchContainerFragment newTransferVehicleInstance(int vehId) {
    Bundle args = new Bundle();
    args.putSerializable("screen_type", ScreenType.TRANSFER_VEHICLE);
    args.putInt("arg_veh_id", vehId);
    SearchContainerFragment fragment = new SearchContainerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * A chip with id 0 clears every selection. Any other chip is removed from the merged, maker,
   * motorcycle and location lists.
   */
  @Override public void onFilterClicked(FilterItem filter) {
    // After the reset the merged list is empty, so the removal block below is skipped and the
    // children receive empty lists.
    if (filter.getId() == 0) {
      selectedFilters.clear();
      makerFilters.clear();
      motoFilters.clear();
      locationFilters.clear();
      ivFilter.setSelected(false);
      filterRecyclerView.setVisibility(View.GONE);
    }
    // ArrayList.remove matches through FilterItem.equals, so an item held in several lists is
    // removed from each of them.
    if (selectedFilters != null && !selectedFilters.isEmpty()) {
      selectedFilters.remove(filter);
      filterAdapter.setFilters(selectedFilters);
      makerFilters.remove(filter);
      motoFilters.remove(filter);
      locationFilters.remove(filter);
    }

    // If one chip is left after removal the whole selection is dropped, e.g. chips [A, B] and a
    // tap on B leave [A], so every list is replaced with a new empty one and the chip row hides.
    if (selectedFilters.size() == 1) {
      selectedFilters = new ArrayList<>();
      makerFilters = new ArrayList<>();
      motoFilters = new ArrayList<>();
      locationFilters = new ArrayList<>();
      ivFilter.setSelected(false);
      filterRecyclerView.setVisibility(View.GONE);
    }
    // Runs on every tap, so the children receive the lists even when nothing was removed.
    updateChildFilters();
  }

  /**
   * Opens the maker picker with the current maker selection; onActivityResult matches request code
   * 484 to store the returned list as makers. The motorcycle and location pickers below follow the
   * same pattern with 486 and 485.
   */
  @OnClick void onMakerClick() {
    startActivityForResult(SearchActivity.createIntentWithFiltersAndTitle(activity,
        "carList", true, makerFilters, R.string.select_maker),
        484);
  }

  @OnClick void onMotoClick() {
    startActivityForResult(SearchActivity.createIntentWithFiltersAndTitle(activity,
        "motorcycleList", true, motoFilters, R.string.select_maker),
        486);
  }

  @OnClick void onLocationClick() {
    startActivityForResult(
        SearchActivity.createIntentWithFilters(activity, "location", true,
            locationFilters), 485);
  }

  @Override public void dismiss() {
    super.dismiss();
  }

  /**
   * Shows or hides both filter blocks together, so they always share one visibility.
   */
  @OnClick void onFilterButClicked() {
    if (filtersVisible) {
      blockFilters.setVisibility(View.GONE);
      blockFilterData.setVisibility(View.GONE);
    } else {
      blockFilters.setVisibility(View.VISIBLE);
      blockFilterData.setVisibility(View.VISIBLE);
    }
    filtersVisible = !filtersVisible;
  }

  /**
   * Passes a follow-state change to each child fragment field that is set, skipping any that is
   * null.
   */
  public void propagateFollowState(int userId, String followState) {
    if (searchFragment != null) {
      searchFragment.updateItemState(userId, followState);
    }
    if (carFragment != null) {
      carFragment.updateCarFollow(userId, followState);
    }
    if (userFragment != null) {
      userFragment.updateUserAdapter(userId, followState);
    }
    if (servicesFragment != null) {
      servicesFragment.updateCommentCount(userId, followState);
    }
  }

  /**
   * Only a RESULT_OK result changes anything; the list from "result_filters" replaces makers or
   * motorcycles, and the list from "location_filters" replaces locations.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (data != null && data.getExtras() != null) {
        if (requestCode == 484) {
          makerFilters = data.getParcelableArrayListExtra("result_filters");
        } else if (requestCode == 485) {
          locationFilters = data.getParcelableArrayListExtra("location_filters");
        } else if (requestCode == 486) {
          motoFilters = data.getParcelableArrayListExtra("result_filters");
        }
      }
      // The chip row is shown and rebuilt from all three lists even when the intent carried no
      // extras.
      filterRecyclerView.setVisibility(View.VISIBLE);
      selectedFilters = new ArrayList<>();
      // When both maker and motorcycle selections exist, the first motorcycle entry is left out of
      // the chips. For example, makers [A] and motos [X, Y] give chips [A, Y], while the children
      // still receive [X, Y].
      int motoSkip = 0;
      if (motoFilters != null && motoFilters.size() > 0) {
        if (makerFilters != null && makerFilters.size() > 0) {
          motoSkip = 1;
        }
      }
      if (makerFilters != null) {
        selectedFilters.addAll(makerFilters);
      }

      if (motoFilters != null) {
        selectedFilters.addAll(motoFilters.subList(motoSkip, motoFilters.size()));
      }

      // With makers selected, location entries with id 0 are left out of the chips, e.g. makers
      // [A] and locations [0, L] give chips [A, L]; without makers every location entry is added.
      if (!makerFilters.isEmpty() && !locationFilters.isEmpty()) {
        for (FilterItem locationFilter : locationFilters) {
          if (locationFilter.getId() != 0) {
            selectedFilters.add(locationFilter);
          }
        }
      } else {
        selectedFilters.addAll(locationFilters);
      }

      filterAdapter.setFilters(selectedFilters);
      // Marks the filter icon as active; onFilterClicked clears this when the selection is
      // dropped.
      ivFilter.setSelected(true);
      updateChildFilters();
    }
  }

  /**
   * Hands the per-kind lists, not the merged chip list, to both tabs, so entries left out of the
   * chips above still reach the children.
   */
  private void updateChildFilters() {
    userFragment.setFilters(makerFilters, motoFilters, locationFilters, "User Fragment");
    carFragment.setFilters(makerFilters, motoFilters, locationFilters, "Car Fragment");
  }

  private boolean isTransferVehicle() {
    return screenType == ScreenType.TRANSFER_VEHICLE;
  }

  /**
   * Selects which tabs, toolbar title and child-fragment factories the screen uses; carried in the
   * arguments as a serializable value.
   */
  enum ScreenType {
    SEARCH, LIKES, ADD_TO_GROUP, TRANSFER_VEHICLE
  }
}
