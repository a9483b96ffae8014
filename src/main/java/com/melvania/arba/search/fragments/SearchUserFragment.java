/*
 * Shows a paged list of users in one of several modes chosen by the "screen_type" argument:
 * search, likes of a vehicle, add to group, or vehicle transfer. initViews reads the arguments and
 * then either starts a search driven by the text changes of an EditText, or loads likes for a
 * vehicle. In the searching modes, setSearchEditText must be called before initViews, or initViews
 * returns without setting anything up. The adapter asks for later pages through loadUsers and
 * forwards row actions here. These go to the presenter, which reports back through the
 * UserSearchView methods that update the users list and the adapter. Scroll position and the row
 * of an opened profile are kept in fields so they can be restored when the user returns.
 */
package com.melvania.arba.search.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.screens.CarSelectionBottomSheet;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.ui.vehicle.transfer.VehicleTransferFragment;
import com.melvania.arba.search.adapter.SearchUserAdapter;
import com.melvania.arba.search.lists.UserSearchPresenter;
import com.melvania.arba.search.lists.UserSearchView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment<MainActivity, UserSearchPresenter>
        implements UserSearchView, SearchUserAdapter.SearchUserListener {

    @BindView(R.id.rv_lifetime)
    RecyclerView recyclerView;
    private SearchUserAdapter userAdapter;
    /**
     * -1 in savedScrollPosition means no position was saved. -1 in pendingFollowPosition means no
     * profile was opened from a row. channelId is 0 unless the add-to-group arguments supply one.
     */
    private int savedScrollPosition = -1, pendingFollowPosition = -1, channelId = 0;
    /**
     * Only a default. initViews overwrites it from the arguments.
     */
    private SearchContainerFragment.ScreenType screenType = SearchContainerFragment.ScreenType.SEARCH;
    private EditText searchEditText;

    private List<UserModel> users = new ArrayList<>();
    private ArrayList<FilterItem> primaryFilters = new ArrayList<>();
    private ArrayList<FilterItem> secondaryFilters = new ArrayList<>();
    private ArrayList<FilterItem> tertiaryFilters = new ArrayList<>();

    private int vehicleId;

    private void setupRecyclerView() {
        // The adapter receives the two mode flags and a page callback that routes to loadUsers.
        userAdapter = new SearchUserAdapter(isAddToGroup(), isTransferVehicle(), this, pageId -> {
            loadUsers(pageId);
        });
        userAdapter.attachToRecyclerView(recyclerView, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(userAdapter);
        // When the view is rebuilt, the users kept from before are shown again without a new
        // request.
        if(users != null && !users.isEmpty()) {
            userAdapter.setUsers(users);
        }
    }

    private boolean isAddToGroup() {
        return screenType == SearchContainerFragment.ScreenType.ADD_TO_GROUP;
    }

    private boolean canSearch() {
        // True for SEARCH, ADD_TO_GROUP and TRANSFER_VEHICLE. It is false for LIKES, which lists a
        // vehicle's likes instead of searching.
        return screenType == SearchContainerFragment.ScreenType.SEARCH || isAddToGroup() || isTransferVehicle();
    }

    private boolean isTransferVehicle() {
        return screenType == SearchContainerFragment.ScreenType.TRANSFER_VEHICLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initViews(View view) {
        // Only newAddToGroupInstance puts a channel id, so the other modes read 0.
        channelId = getArguments().getInt("arg_channel_id", 0);
        screenType = (SearchContainerFragment.ScreenType) getArguments().getSerializable("screen_type");
        boolean canSearch = canSearch();

        // Without a view, or without a search field in a searching mode, nothing is loaded and the
        // RecyclerView is left unset.
        if (view == null || (canSearch && searchEditText == null))
            return;

        if (canSearch) {
            // fromSaved is true when onPause stored a scroll position, meaning the view is being
            // rebuilt after the user left it.
            performSearch(savedScrollPosition != -1);
        } else {
            // In likes mode the vehicle id is kept so that later pages in loadUsers can reuse it.
            vehicleId = getArguments().getInt("arg_veh_id");
            presenter.loadVehicleLikes(vehicleId, 0);
        }

        setupRecyclerView();
    }

    private void loadUsers(int pageId) {
        if (canSearch()) {
            // A channel id is sent only in add-to-group mode. In the other modes null is sent.
            Integer channelId = isAddToGroup() ? Integer.valueOf(this.channelId) : null;
            // Later pages read the current text once and send false with the page id and a size of
            // 10. performSearch instead sends true for page 0.
            presenter.searchUsers(false, primaryFilters, secondaryFilters, tertiaryFilters, 10, pageId, searchEditText.getText().toString(),
                    channelId);
        } else {
            presenter.loadVehicleLikes(vehicleId, pageId);
        }
    }

    @Override
    protected UserSearchPresenter createPresenter() {
        return new UserSearchPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Saves the first fully visible row. For example, if row 7 is the top complete row,
            // onResume scrolls back to 7. If no row is fully visible the result is -1, and nothing
            // is restored.
            savedScrollPosition = ((LinearLayoutManager) layoutManager)
                    .findFirstCompletelyVisibleItemPosition();
        }
    }

    @Override
    public void onResume() {
        // Restores the scroll position and the saved search before super.onResume. The presenter
        // is told whether a profile was opened from a row.
        if (savedScrollPosition != -1 && recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(savedScrollPosition);
            presenter.restoreSavedSearch(pendingFollowPosition != -1);
        }
        super.onResume();
    }

    @Override
    public void deleteRequest(int userId, int position) {
        presenter.removeFollower(position, userId);
    }

    @Override
    public void approveRequest(UserModel user, int position) {
        if (isTransferVehicle()) {
            // In transfer mode, approving a row picks the recipient. The transfer screen gets the
            // vehicle id (0 without arguments) and the user's id and name.
            replaceFragmentAnimated(R.id.container_main, VehicleTransferFragment.newInstance(getArguments() != null ?
                            getArguments().getInt("arg_veh_id") : 0, user.id, user.username),
                    VehicleTransferFragment.TAG);
        } else {
            presenter.approveFollower(position, user, user.id);
        }
    }

    @Override
    public void showFollowMessage(int userId, int position, String newFollowState) {
        // Passes the new follow state up to the container only when this fragment has a parent.
        if (getParentFragment() != null) {
            ((SearchContainerFragment) getParentFragment()).propagateFollowState(userId, newFollowState);
        }
    }

    private void performSearch(boolean fromSaved) {
        if (searchEditText == null)
            return;
        Integer channelId = isAddToGroup() ? Integer.valueOf(this.channelId) : null;
        // Starts a search at page 0 with 10 results. The presenter gets the text-change stream of
        // the search field, so it can react as the user types.
        presenter.searchUsers(true, primaryFilters, secondaryFilters, tertiaryFilters, 10, 0,
                com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchEditText), fromSaved, channelId);
    }

    @Override
    public void showPartialResults() {
        userAdapter.hideLoading();
    }

    @Override
    public void showFullResults() {
        userAdapter.clear();
    }

    @Override
    public void addUsers(List<UserModel> users) {
        // Appends to the accumulated list and hands the whole list to the adapter again.
        this.users.addAll(users);
        userAdapter.setUsers(this.users);
    }

    @Override
    public void setUsers(List<UserModel> users) {
        this.users = users;
        userAdapter.setUsers(users);
    }

    @Override
    public void showApproved(UserModel user, int position) {
        // The list entry is replaced first, then the row at the same position is taken out of the
        // adapter.
        users.set(position, user);
        userAdapter.removeUser(position);
        userAdapter.notifyItemRemoved(position);
    }

    @Override
    public void showNoResults() {
        userAdapter.showNoResults();
    }

    @Override
    public void showRemovedFollower(int position) {
        // The entry is removed from the fragment's list, then the adapter is told the row at that
        // index is gone.
        users.remove(position);
        userAdapter.notifyItemRemoved(position);
    }

    @Override
    public void addToChannel(UserModel user, int position) {
        // Adding to a channel first loads the user's garage. The presenter continues in showGarage
        // with the same user and position.
        presenter.loadGarage(user.id, user, position);
    }

    @Override
    public void removeFromChannel(UserModel user, int position) {
        // The row is refreshed through the callback once the presenter has finished the removal.
        presenter.removeFromChannel(user.id, channelId, user, () -> refreshUserItemAt(position));
    }

    private void refreshUserItemAt(int position) {
        userAdapter.notifyItemChanged(position);
    }

    @Override
    public void unfollowUser(int userId, int position) {
        presenter.followUser(userId, position);
    }

    @Override
    public void showGarage(GarageResponse garageResponse, UserModel user, int position) {
        // A single vehicle is added directly, otherwise the user picks one
        if (garageResponse.carsList.size() == 1) {
            // The only car's id is used, and the row is redrawn when the presenter calls back.
            presenter.addToChannel(garageResponse.carsList.get(0).id, channelId, user, () -> refreshUserItem(position));
        } else {
            // The cars list is cast to a raw ArrayList for the bottom sheet. The sheet reports the
            // chosen car id to the listener.
            CarSelectionBottomSheet fragment = CarSelectionBottomSheet
                    .newInstance((ArrayList) garageResponse.carsList);
            fragment.setListener(carId -> addUserToGroupWithCar(user, position, fragment, carId));
            fragment.show(getFragmentManager(), "CarSelection");
        }
    }

    @Override
    public void setSearchQuery(String newQuery) {
        // Compares the new follow state with the one stored for the row opened through
        // openProfile. Only when they differ is the row updated and the marker reset to -1. For
        // example, a stored "follow" with a new "unfollow" updates the row, while an equal value
        // leaves the marker set.
        if (!newQuery.equals(users.get(pendingFollowPosition).follow) && userAdapter != null) {
            users.get(pendingFollowPosition).follow = newQuery;
            userAdapter.notifyItemChanged(pendingFollowPosition);
            pendingFollowPosition = -1;
        }
    }

    private void refreshUserItem(int position) {
        userAdapter.notifyItemChanged(position);
    }

    private void addUserToGroupWithCar(UserModel user, int position, CarSelectionBottomSheet fragment, int carId) {
        // The sheet is dismissed right after the add request is sent, without waiting for the
        // result.
        presenter.addToChannel(carId, channelId, user, () -> refreshUserItemAfterFollow(position));
        fragment.dismiss();
    }

    private void onCarSelectedForTransfer(int position, int carId) {
        // Passes the value returned by the confirm dialog, together with the row position, to
        // presenter.followUser.
        presenter.followUser(carId, position);
    }

    private void refreshUserItemAfterFollow(int position) {
        userAdapter.notifyItemChanged(position);
    }

    /**
     * Each factory stores the screen type. Likes and transfer also store "arg_veh_id", and
     * add-to-group stores "arg_channel_id". initViews reads these keys.
     */
    public static SearchUserFragment newSearchInstance() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("screen_type", SearchContainerFragment.ScreenType.SEARCH);
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SearchUserFragment newLikesInstance(int vehicleId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("screen_type", SearchContainerFragment.ScreenType.LIKES);
        arguments.putInt("arg_veh_id", vehicleId);
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SearchUserFragment newAddToGroupInstance(int channelId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("screen_type", SearchContainerFragment.ScreenType.ADD_TO_GROUP);
        arguments.putInt("arg_channel_id", channelId);
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SearchUserFragment newTransferInstance(int vehicleId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("screen_type", SearchContainerFragment.ScreenType.TRANSFER_VEHICLE);
        arguments.putInt("arg_veh_id", vehicleId);
        SearchUserFragment fragment = new SearchUserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Stores the filter lists and reruns the search from page 0. Before the presenter exists, the
     * lists are only stored for the first search.
     */
    public void setFilters(ArrayList<FilterItem> primaryFilters, ArrayList<FilterItem> secondaryFilters,
                           ArrayList<FilterItem> tertiaryFilters, String locationId) {
        this.primaryFilters = primaryFilters;
        this.secondaryFilters = secondaryFilters;
        this.tertiaryFilters = tertiaryFilters;
        if (presenter == null)
            return;
        performSearch(false);
    }

    /**
     * Must be called before initViews in the searching modes. Both performSearch and loadUsers
     * read this field.
     */
    public void setSearchEditText(EditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    /**
     * Called from outside the fragment. It does nothing until setupRecyclerView has created the
     * adapter.
     */
    public void updateUserAdapter(int userId, String followState) {
        if (userAdapter == null)
            return;
        userAdapter.updateFollowState(userId, followState);
    }

    @Override
    public void followUser(int userId, String userName, int position) {
        // Shows a confirmation dialog. Its result is passed on with the row position.
        DialogUtils.showUnfollowConfirm(getActivity(), userName, userId,
                result -> onCarSelectedForTransfer(position, result));
    }

    @Override
    public void openProfile(int userId, int position) {
        // Remembers the row so that setSearchQuery can update that row's follow state after the
        // profile is closed.
        pendingFollowPosition = position;
        addFragment(R.id.container_main, GarageFragment.newInstance(userId),
                GarageFragment.class.getSimpleName());
    }
}
