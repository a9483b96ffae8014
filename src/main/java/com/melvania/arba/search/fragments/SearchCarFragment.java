/*
 * Lists cars for one of three screens picked by the screen_type argument a factory method stores:
 * search results, the likes of one garage vehicle, or candidates for a group channel. Search and
 * add-to-group read their query from an EditText the parent supplies through setSearchInput before
 * initViews, and bind its text changes to CarSearchPresenter; likes load by the arg_veh_id
 * vehicle. The presenter answers through the CarSearchView methods, which set or append cars and
 * drive the adapter's load-more state, while row actions arrive through CarActionListener. onPause
 * records the scroll position and onResume scrolls back and restores the search.
 */
package com.melvania.arba.search.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarSearchModel;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.search.adapter.CarsSearchAdapter;
import com.melvania.arba.search.fragments.SearchContainerFragment.ScreenType;
import com.melvania.arba.search.lists.CarSearchPresenter;
import com.melvania.arba.search.lists.CarSearchView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchCarFragment extends BaseFragment<MainActivity, CarSearchPresenter> implements CarSearchView, CarsSearchAdapter.CarActionListener {

    @BindView(R.id.rv_search_posts)
    RecyclerView postRecyclerView;

    private ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    private ArrayList<FilterItem> selectedBrands = new ArrayList<>();
    private ArrayList<FilterItem> selectedModels = new ArrayList<>();
    /**
     * setCars adopts the presenter's list itself, so addCars then appends into that same list.
     */
    private List<CarSearchModel> cars = new ArrayList<>();
    private CarsSearchAdapter adapter;
    private int garageVehicleId;
    private EditText searchInput;
    private int channelId = 0;
    private ScreenType screenType = ScreenType.SEARCH;
    /**
     * -1 until onPause first runs; any other value marks a return to this screen.
     */
    private int savedScrollPosition = -1;
    /**
     * Row whose avatar opened a garage, or -1; setSearchQuery writes into that row and resets it.
     */
    private int selectedPosition = -1;

    private void setupRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        postRecyclerView.setLayoutManager(lm);
        postRecyclerView.setItemAnimator(null);
        postRecyclerView.setHasFixedSize(true);
        postRecyclerView.setItemViewCacheSize(20);
        postRecyclerView.setDrawingCacheEnabled(true);
        postRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        adapter = new CarsSearchAdapter(this::onCarClick, this, true);
        adapter.attachToRecyclerView(postRecyclerView, this);
        postRecyclerView.setAdapter(adapter);

        // Cars already held from an earlier view are handed back, so a recreated view shows them
        // without a new request.
        if (cars != null && !cars.isEmpty()) {
            adapter.setItems(cars);
        }
    }

    private boolean isAddToGroupMode() {
        return screenType == ScreenType.ADD_TO_GROUP;
    }

    /**
     * The int from the adapter goes to the presenter in the slot where performSearch passes 0,
     * with the same 10 and the first flag false instead of true. Any type other than SEARCH and
     * ADD_TO_GROUP is treated as likes; channelId is sent only in add-to-group mode, else null.
     */
    private void onCarClick(int position) {
        if (screenType != ScreenType.SEARCH && screenType != ScreenType.ADD_TO_GROUP) {
            presenter.loadVehicleLikes(garageVehicleId, position);
        } else {
            presenter.searchCars(false, selectedFilters, selectedBrands, selectedModels, 10, position, searchInput.getText().toString(), isAddToGroupMode() ? channelId : null);
        }
    }

    /**
     * The factories differ only in the screen type and the one extra id each stores; initViews
     * reads them back, with channelId defaulting to 0.
     */
    public static SearchCarFragment newSearchInstance() {
        Bundle args = new Bundle();
        args.putSerializable("screen_type", ScreenType.SEARCH);

        SearchCarFragment instance = new SearchCarFragment();
        instance.setArguments(args);
        return instance;
    }

    public static SearchCarFragment newLikesInstance(int garageVehicleId) {
        Bundle args = new Bundle();
        args.putSerializable("screen_type", ScreenType.LIKES);
        args.putInt("arg_veh_id", garageVehicleId);

        SearchCarFragment instance = new SearchCarFragment();
        instance.setArguments(args);
        return instance;
    }

    public static SearchCarFragment newAddToGroupInstance(int channelId) {
        Bundle args = new Bundle();
        args.putSerializable("screen_type", ScreenType.ADD_TO_GROUP);
        args.putInt("arg_channel_id", channelId);

        SearchCarFragment instance = new SearchCarFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * A no-op until setSearchInput has supplied the field, which also keeps setFilters from
     * searching before then.
     */
    private void performSearch(boolean navigateBackAfterSearch) {
        if (searchInput == null) {
            return;
        }
        // The presenter gets the live text-change stream rather than a snapshot of the text.
        presenter.bindSearchTextChanges(true, selectedFilters, selectedBrands, selectedModels, 10, 0, com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchInput), navigateBackAfterSearch, isAddToGroupMode() ? channelId : null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews(View view) {
        channelId = getArguments().getInt("arg_channel_id", 0);
        screenType = (ScreenType) getArguments().getSerializable("screen_type");
        boolean useExternalSearchInput = screenType == ScreenType.SEARCH || screenType == ScreenType.ADD_TO_GROUP;

        // In search modes without an input, this return skips both the search and
        // setupRecyclerView, so no adapter is created here.
        if (view == null || (useExternalSearchInput && searchInput == null)) {
            return;
        }

        if (useExternalSearchInput) {
            // true when onPause has already stored a position, meaning the screen is being shown
            // again.
            performSearch(savedScrollPosition != -1);
        } else {
            garageVehicleId = getArguments().getInt("arg_veh_id");
            presenter.loadVehicleLikes(garageVehicleId, 0);
        }
        setupRecyclerView();
        timber.log.Timber.d("SearchFragment initViews");
    }

    @Override
    public void onFollowChanged(int followType, int followId, boolean navigateBackAfterFollow) {
        if (navigateBackAfterFollow) {
            addFragmentIfAttached(R.id.container_main, VehicleDetailsFragment.createInstance(followType, followId), VehicleDetailsFragment.TAG);
        } else {
            addFragment(R.id.container_main, GarageFragment.newInstance(followId), GarageFragment.class.getSimpleName());
        }
    }

    @Override
    public void setSearchQuery(String query) {
        if (query.equals(cars.get(selectedPosition).user.follow) || adapter == null) {
            return;
        }
        cars.get(selectedPosition).user.follow = query;
        adapter.notifyItemChanged(selectedPosition);
        selectedPosition = -1;
    }

    @Override
    public void onUserDetailsMissing(CarSearchModel model) {
        if (model.user == null) {
            App.getComponent().getMessageHelper().showMessage(activity.findViewById(android.R.id.content), String.format(Locale.getDefault(), getString(R.string.garage_user_has_not_registered_yet), ""));
        }
    }

    @Override
    protected CarSearchPresenter createPresenter() {
        return new CarSearchPresenter(this);
    }

    /**
     * Together with the next two methods, maps the presenter's paging calls onto the adapter: init
     * resets load-more, partial results finish the current load, full results disable it.
     */
    @Override
    public void init() {
        adapter.resetLoadMore();
    }

    @Override
    public void showPartialResults() {
        adapter.finishLoadMore();
    }

    @Override
    public void showFullResults() {
        adapter.disableLoadMore();
    }

    @Override
    public void onDetailsRequested(CarSearchModel model, int position) {
        String text = getString(isAddToGroupMode() ? (model.inChannel ? R.string.text_remove : R.string.text_add) : R.string.all_follow_but);
        DialogUtils.showMoreMenu(activity, text, null, null, new DialogUtils.MoreMenuListener() {
            @Override
            public void onNewPost() {
                if (isAddToGroupMode()) {
                    if (model.inChannel) {
                        presenter.removeFromChannel(model.user_id, channelId, model);
                    } else {
                        presenter.addToChannel(model.id, channelId, model);
                    }
                } else {
                    presenter.followUser(model.user_id);
                }
            }

            @Override
            public void onEdit() {

            }
        });
    }

    @Override
    public void showFollowMessage(int userId, String followStatus) {
        if (getParentFragment() != null) {
            ((SearchContainerFragment) getParentFragment()).propagateFollowState(userId, followStatus);
        }
    }

    /**
     * Stores the lists by reference and reruns the search with navigateBackAfterSearch false once
     * a presenter exists; before that the filters wait for initViews.
     */
    public void setFilters(ArrayList<FilterItem> tempSelectedFilters, ArrayList<FilterItem> tempSelectedBrands, ArrayList<FilterItem> tempSelectedModels, String query) {
        selectedFilters = tempSelectedFilters;
        selectedBrands = tempSelectedBrands;
        selectedModels = tempSelectedModels;

        if (presenter == null) {
            return;
        }
        performSearch(false);
    }

    /**
     * Must be called before initViews in search and add-to-group modes, or that view setup returns
     * early.
     */
    public void setSearchInput(EditText searchInput) {
        this.searchInput = searchInput;
    }

    /**
     * Ignored until setupRecyclerView has created the adapter.
     */
    public void updateCarFollow(int userId, String followStatus) {
        if (adapter == null) {
            return;
        }
        adapter.updateFollowStatus(userId, followStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("SearchFragment OnCreate");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (postRecyclerView == null) {
            return;
        }
        // Stores the value from findFirstCompletelyVisibleItemPosition() so onResume and initViews can tell a return to this screen
        // from a first open.
        savedScrollPosition = ((LinearLayoutManager) postRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void onResume() {
        // Scrolls back and asks the presenter to restore the saved search, telling it whether an
        // avatar row is still selected.
        if (savedScrollPosition != -1 && postRecyclerView != null && postRecyclerView.getLayoutManager() != null) {
            postRecyclerView.getLayoutManager().scrollToPosition(savedScrollPosition);
            presenter.restoreSavedSearch(selectedPosition != -1);
        }
        super.onResume();
    }

    @Override
    public void addCars(List<CarSearchModel> additionalCars) {
        cars.addAll(additionalCars);
        adapter.setItems(cars);
    }

    @Override
    public void setCars(List<CarSearchModel> cars) {
        this.cars = cars;
        adapter.setItems(this.cars);
    }

    @Override
    public void onUserAvatarClicked(int userId, int position) {
        selectedPosition = position;
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }
}
