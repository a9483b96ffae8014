/*
 * Shows the user's community channels as two lists: all channels, grouped into category tabs, and
 * the user's own channels. It also handles debounced search, sort and country filters, and the
 * follow, mute, delete and join actions on a channel. User actions change modes and filters held
 * by CommunitiesPresenter and ask it to load data. The presenter answers through the
 * CommunitiesView callbacks such as showChannels, showMyChannels, showCategories, showCountry and
 * showJoinCheck. initViews must create allChannelsAdapter before setupTabs and the search watcher,
 * because both use it. Pages of all channels pile up in allChannels until resetChannelList clears
 * them.
 */
package com.melvania.arba.channels.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.ChannelCategory;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.responses.ChannelsCategoriesResponse;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.channels.adapter.ChannelCategoryPagerAdapter;
import com.melvania.arba.channels.adapter.ChannelsAdapter;
import com.melvania.arba.channels.presenters.CommunitiesPresenter;
import com.melvania.arba.channels.presenters.CommunitiesView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.badges.FragmentExtensionsKt;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.SwipeControlViewPager;
import com.melvania.arba.utils.paging.AdapterConfig;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommunitiesFragment extends BaseFragment<MainActivity, CommunitiesPresenter> implements ChannelsAdapter.ChannelActionListener, AdapterConfig, CommunitiesView {
    /**
     * Used as the log tag in getGarageCars.
     */
    public static final String TAG = CommunitiesFragment.class.getSimpleName();
    /**
     * Per instance, so each fragment keeps its own mode across view recreation. Only
     * showChannelsTab writes it, and initViews, updateNoChannelsLabel and onCategoriesLoaded read
     * it.
     */
    private boolean isAllChannelsMode = true;

    @BindView(R.id.iv_user_avatar) ImageView ivUserAvatar;
    @BindView(R.id.tvAllCommunities) TextView tvAllCommunities;
    @BindView(R.id.tvMyCommunities) TextView tvMyCommunities;
    @BindView(R.id.rbGlobal) RadioButton rbGlobal;
    @BindView(R.id.rbLocation) RadioButton rbLocation;
    @BindView(R.id.tvCountryName) TextView tvCountryName;
    @BindView(R.id.block_location_and_tabs) ConstraintLayout blockLocationAndTabs;
    @BindView(R.id.block_sort_buttons) RelativeLayout blockSortButtons;
    @BindView(R.id.tvSortNewBtn) TextView tvSortNewBtn;
    @BindView(R.id.tvSortPopularBtn) TextView tvSortPopularBtn;
    @BindView(R.id.et_channel_search) EditText etSearch;
    @BindView(R.id.tvCancel) TextView tvCancel;
    @BindView(R.id.tvNoChannelsLabel) TextView tvNoChannelsLabel;
    @BindView(R.id.tab_layout_revolver) TabLayout tabLayout;
    @BindView(R.id.ivSortFilter) ImageView ivSortFilter;
    @BindView(R.id.tvToolbarUnreadCount) TextView tvToolbarUnreadCount;
    @BindView(R.id.allChannelsRV) RecyclerView allChannelsRV;
    @BindView(R.id.rvMyChannels) RecyclerView rvMyChannels;
    @BindView(R.id.channel_pager_revolver) SwipeControlViewPager allChannelsPager;
    @BindView(R.id.ivAddNewChannelBtn) ImageView ivAddNewChannel;

    /**
     * Built once per fragment instance and kept across view recreation, but setupTabs adds it to
     * each new TabLayout.
     */
    private TabLayout.OnTabSelectedListener tabListener = null;
    private ChannelCategoryPagerAdapter pagerAdapter;
    private ChannelsAdapter allChannelsAdapter;
    private ChannelsAdapter myChannelsAdapter;
    /**
     * showChannels appends each loaded page here. After a tab is picked with an empty search, this
     * can be the same list object as that category's channels, so a later clear or addAll also
     * changes the category's list.
     */
    private List<ChannelModel> allChannels = new ArrayList<>();
    /**
     * Replaced as a whole by showMyChannels. onDeleteChannelConfirmed removes items from it by
     * adapter position.
     */
    private List<ChannelModel> myChannels = new ArrayList<>();

    /**
     * The Bundle is empty, so initViews reads false for CHOOSE_MY_COMMUNITIES and 0 for
     * CAT_ID_KEY. The fragment opens in the presenter's current mode, and the avatar opens the
     * drawer.
     */
    public static CommunitiesFragment newInstance() {

        Bundle args = new Bundle();

        CommunitiesFragment fragment = new CommunitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the flag is true, initViews starts on the My communities tab and turns the avatar into
     * a back button that dismisses the fragment.
     */
    public static CommunitiesFragment newInstance(boolean setToMyChannels) {

        Bundle args = new Bundle();
        args.putBoolean("CHOOSE_MY_COMMUNITIES", setToMyChannels);

        CommunitiesFragment fragment = new CommunitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    private void onAvatarClicked(View view) {
        activity.toggleDrawer();
    }

    private void onLocationPickerClicked(View view) {
        Intent locationIntent = SearchActivity.createIntentCountryOnly(activity, "location", false, true);
        // Request code 7319 is matched again in onActivityResult to read the picked country.
        startActivityForResult(locationIntent, 7319);
    }

    /**
     * Only a list of exactly 11 is trimmed, by removing index 10, so 11 items become 10. Lists of
     * 12 or more are left as they are.
     */
    private void limitChannelsPerCategory() {
        for (ChannelCategory cc : presenter.categories) {
            if (cc.channels != null && cc.channels.size() == 11) {
                // Keep at most 10 channels per category
                cc.channels.remove(10);
            }
        }
    }

    @Override
    protected void initViews(View view) {
        FragmentExtensionsKt.bindBadgeCount(this, tvToolbarUnreadCount);
        // Runs before the general setup below, so the later
        // showChannelsTab(presenter.getChannelsMode()) sees mode 1 and shows the same tab again.
        if (getArguments() != null && getArguments().getBoolean("CHOOSE_MY_COMMUNITIES")) {
            // Open on the My communities tab
            presenter.setChannelsMode(1);
            showChannelsTab(1);

            ivUserAvatar.setImageResource(R.drawable.ic_back_arrow);
            ivUserAvatar.setOnClickListener(this::onBackClicked);
        } else {
            // Set click listener for the UI in this fragment to show the account drawer.
            ivUserAvatar.setOnClickListener(this::onAvatarClicked);
        }

        // Check if a category Id object was passed.
        if (getArguments() != null && getArguments().getInt("CAT_ID_KEY", 0) != 0) {
            // A particular category was selected, take channel categories list from the response passed in args.
            int categoryIdToOpen = getArguments().getInt("CAT_ID_KEY");

            // The parcelable is read afresh for each check. Categories are taken from it only when
            // it is a ChannelsCategoriesResponse with a non-null list. Otherwise
            // presenter.categories stays unchanged.
            if (getArguments().getParcelable("CAT_ARRAY_KEY") != null &&
                    getArguments().getParcelable("CAT_ARRAY_KEY") instanceof ChannelsCategoriesResponse &&
                    ((ChannelsCategoriesResponse) getArguments().getParcelable("CAT_ARRAY_KEY")).categories != null) {
                presenter.categories = ((ChannelsCategoriesResponse) getArguments().getParcelable("CAT_ARRAY_KEY")).categories;
                limitChannelsPerCategory();
            }
            // Keeps any category id the presenter already holds, so a tab chosen earlier wins over
            // the one passed in arguments.
            if (presenter.getParentChannelId() == null) {
                // If no category is selected yet, select it now
                presenter.setParentChannelId(categoryIdToOpen);
            }

        }

        // The adapter lives as long as the fragment instance. On view recreation the old adapter
        // and its data are kept and rebound instead of rebuilt.
        if (allChannelsAdapter == null) {
            allChannelsAdapter = new ChannelsAdapter(true, this, this, false);
        } else {
            refreshAdapter();
        }

        setupTabs(); // Initialize channel categories tab layout in pager view
        tvCountryName.setOnClickListener(this::onLocationPickerClicked);

        setupMyChannelsRecycler(); // Set up the My channels list

        showChannelsTab(presenter.getChannelsMode()); // Show My channels or All channels tab contents
        showSortTab(presenter.getSortMode()); // Show new or popular

        // Sets the list visibilities from isAllChannelsMode, which showChannelsTab has just
        // updated. The category pager is left invisible in both modes.
        if (isAllChannelsMode) {
            allChannelsPager.setVisibility(View.INVISIBLE);
            allChannelsRV.setVisibility(View.VISIBLE);
            rvMyChannels.setVisibility(View.INVISIBLE);
            tvNoChannelsLabel.setVisibility(View.GONE); // Hide the "no channels" message
        } else {
            allChannelsPager.setVisibility(View.INVISIBLE);
            allChannelsRV.setVisibility(View.INVISIBLE);
            rvMyChannels.setVisibility(View.VISIBLE);
        }

        setupSearchWatcher();

        // A confirmed selection means the user's channel list may have changed, so it is reloaded
        // with the current search text. The flag is then cleared so this reload runs only once.
        if (presenter.selectionStore.isConfirmed()) {
            // Refresh the search results for a pending open
            presenter.loadMyChannels(etSearch.getText().toString());
            presenter.selectionStore.setConfirmed(false);
        }
    }

    /**
     * The label appears only when the list is empty and the My communities tab is active. For
     * example, an empty category list while on All communities keeps it hidden.
     */
    private void updateNoChannelsLabel(View recyclerView, boolean isEmpty){
            tvNoChannelsLabel.setVisibility(isEmpty && !isAllChannelsMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Debounces typing. Each edit cancels the pending search and schedules a new one 700 ms later,
     * so only the last edit in a burst triggers performSearch.
     */
    private void setupSearchWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            private Timer searchTimer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Skips scheduling when the text equals the query already searched, for example
                // when the field is cleared while the stored query is already empty.
                if (editable.toString().equals(presenter.searchQuery)) {
                    return;
                }
                // A cancelled java.util.Timer cannot schedule again, so a new Timer replaces it on
                // every edit.
                searchTimer.cancel();
                searchTimer = new Timer();
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the search is posted
                        // to the UI thread. It is dropped when the fragment has no activity.
                        if (activity != null) {
                            activity.runOnUiThread(() -> searchText(editable));
                        }
                    }

                    private void searchText(Editable editable) {
                        performSearch(editable.toString());
                    }
                }, 700);
            }
        });
    }

    /**
     * Country filter 1 means location only. The global button is unchecked by hand, and the list
     * reloads from page 0. Both the location click and the country picker result end here.
     */
    private void switchToLocationMode() {
        presenter.setCountryFilter(1);
        rbGlobal.setChecked(false);
        refreshChannels();
    }

    /**
     * Shown for a private channel whose follow status is "unfollow" when the user has a car. The
     * Apply button, handled in onPositive, calls presenter.unfollowChannel. Cancel does nothing.
     */
    private void unfollowPrivateChannelConfirmation(ChannelModel channel) {
        DialogUtils.showConfirmWithMessage(activity,
                new DialogUtils.ConfirmListener(){
                    @Override
                    public void onNegative() {
                        //nothing
                    }

                    @Override
                    public void onPositive() {
                        ChannelModel channelObj = channel;
                        presenter.unfollowChannel(channelObj);
                    }

                    @Override
                    public void onCancel() {
                        DialogDefaultCallbacks.onCancelDefault(this);
                    }
                }, channel.title, getString(R.string.private_channel_alert), getString(R.string.all_cancel),
                getString(R.string.apply));
    }

    /**
     * Shown while a follow request is pending. Here onNegative, not onPositive, calls
     * presenter.unfollowChannel, the reverse of unfollowPrivateChannelConfirmation. onPositive
     * only closes the dialog.
     */
    private void showRequestSentDialog(ChannelModel channel) {
        DialogUtils.showConfirmWithMessage(activity,
                new DialogUtils.ConfirmListener(){
                    @Override
                    public void onNegative() {
                        ChannelModel channelObj = channel;
                        presenter.unfollowChannel(channelObj);
                    }

                    @Override
                    public void onPositive() {
                        //nothing
                    }

                    @Override
                    public void onCancel() {
                        DialogDefaultCallbacks.onCancelDefault(this);
                    }
                }, channel.title, getString(R.string.request_been_sent_alert), getString(R.string.cancel_request),
                getString(R.string.i_will_wait));
    }

    /**
     * Stores the query first, so the watcher's equality check skips repeats of this text. It then
     * empties the accumulated all-channels list.
     */
    private void performSearch(String searchQuery) {
        presenter.searchQuery = searchQuery;

        showError();
        resetChannelList();

        // Page 0 of all channels is requested again only when presenter.noMoreChannels is set, and
        // the flag is then cleared. The user's own channels are always reloaded.
        if (presenter.noMoreChannels) {
            presenter.loadChannels(searchQuery, 0);
            presenter.noMoreChannels = false;
        }

        presenter.loadMyChannels(searchQuery);
    }

    /**
     * Country filter 0 means global. A click on the mode already active does nothing, so no reload
     * happens.
     */
    @OnClick
    void onGlobalModeClick() {
        if (presenter.getCountryFilter() == 0) {
            return;
        }

        presenter.setCountryFilter(0);
        rbLocation.setChecked(false);

        refreshChannels();
    }

    @OnClick
    void onLocationModeClick() {
        if (presenter.getCountryFilter() == 1) {
            return;
        }

        switchToLocationMode();
    }

    /**
     * Channels mode 0 is All communities and 1 is My communities. Repeated clicks on the active
     * tab are ignored.
     */
    @OnClick
    void onAllCommunitiesClick() {
        if (presenter.getChannelsMode() == 0) {
            return;
        }

        presenter.setChannelsMode(0);

        showChannelsTab(0);
    }

    @OnClick
    void onMyCommunitiesClick() {
        if (presenter.getChannelsMode() == 1) {
            return;
        }

        presenter.setChannelsMode(1);

        showChannelsTab(1);
    }

    /**
     * Values other than 0 and 1 change nothing. The filter blocks follow ivSortFilter's selected
     * state, which stands for filters being expanded. In mode 1 the location and tabs block is
     * always hidden, and the no-channels label is left to updateNoChannelsLabel.
     */
    private void showChannelsTab(int mode) {
        switch (mode) {
            case 0:
                tvNoChannelsLabel.setVisibility(View.GONE);
                isAllChannelsMode = true;

                tvAllCommunities.setSelected(true);
                tvMyCommunities.setSelected(false);

                allChannelsPager.setVisibility(View.INVISIBLE);

                allChannelsRV.setVisibility(View.VISIBLE);
                rvMyChannels.setVisibility(View.INVISIBLE);
                AppUtils.setVisibilityAll(ivSortFilter.isSelected(), blockLocationAndTabs,
                        blockSortButtons);

                break;
            case 1:
                isAllChannelsMode = false;

                tvAllCommunities.setSelected(false);
                tvMyCommunities.setSelected(true);

                rvMyChannels.setVisibility(View.VISIBLE);

                allChannelsRV.setVisibility(View.INVISIBLE);
                AppUtils.setVisibilityAll(false, blockLocationAndTabs);
                AppUtils.setVisibilityAll(ivSortFilter.isSelected(), blockSortButtons);

                allChannelsPager.setVisibility(View.INVISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Sort mode 0 highlights New and 1 highlights Popular. Any other value leaves both buttons as
     * they are.
     */
    private void showSortTab(int sortMode) {
        switch (sortMode) {
            case 0:
                tvSortNewBtn.setSelected(true);
                tvSortPopularBtn.setSelected(false);
                break;
            case 1:
                tvSortNewBtn.setSelected(false);
                tvSortPopularBtn.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Changing sort restarts loading from page 0 with the current search text.
     */
    @OnClick
    void onLatestClick() {
        if (presenter.getSortMode() == 0) {
            return;
        }

        presenter.setSortMode(0);
        showSortTab(0);

        refreshChannels();
    }

    @OnClick
    void onPopularClick() {
        if (presenter.getSortMode() == 1) {
            return;
        }

        presenter.setSortMode(1);
        showSortTab(1);

        refreshChannels();
    }

    private void promptAddCar() {
        activity.requestPermissionThenAddVehicle();
    }

    /**
     * Toggles the filter panel. The old selected state decides which way it goes, and the state is
     * flipped at the end. The location and tabs block is shown only on the All communities tab.
     */
    @OnClick
    void onFilterButClicked() {
        boolean showFilters = ivSortFilter.isSelected();
        if (showFilters) {
            blockSortButtons.setVisibility(View.GONE);
            blockLocationAndTabs.setVisibility(View.GONE);
        } else {
            blockSortButtons.setVisibility(View.VISIBLE);
            if (presenter.getChannelsMode() == 0) {
                blockLocationAndTabs.setVisibility(View.VISIBLE);
            }
        }
        ivSortFilter.setSelected(!showFilters);
    }

    /**
     * Clears before loading, because showChannels appends. Without the clear, the new page 0 would
     * follow the old results.
     */
    private void refreshChannels() {
        resetChannelList();
        presenter.loadChannels(etSearch.getText().toString(), 0);
    }

    /**
     * Setting empty text also fires the search watcher, which runs performSearch after 700 ms
     * unless the stored query is already empty.
     */
    @OnClick
    void onCancelClick() {
        etSearch.setText("");
        refreshChannels();
    }

    // Open channel view.
    @Override
    public void onChannelClick(ChannelModel channel, int position) {
        // Gating applies only to private channels when the session has no private-channel access.
        // Public channels, or users with that access, open directly.
        if (channel.isPrivate &&
                !App.getComponent().getUserSession().hasPrivateChannelsAccess()) {
            // Additional checks for private channels
            String followStatus = channel.isFollowing;
            // A status of "unfollow" never opens the channel. With no car, the add-vehicle flow
            // starts. Otherwise the confirmation dialog is shown.
            if (followStatus.equals("unfollow")) {
                List<CarModel> cars = getGarageCars();
                if (cars == null) {
                    promptAddCar();
                } else {
                    unfollowPrivateChannelConfirmation(channel);
                }
                return;
            } else if (followStatus.equals("confirmation")) { // Follow requested
                showRequestSentDialog(channel);
                return;
            } else if (channel.isAdmin || followStatus.equals("follow")) { // Admin relationship or following
                List<CarModel> cars = getGarageCars();
                if (cars == null) {
                    promptAddCar();
                    return;
                }
            }
        }

        // Launch the channel-events fragment.
        presenter.selectionStore.setSelectedChannel(channel);
        // The channel is stored in selectionStore before the channel fragment is added.
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentFromModel(channel), ChannelFragments.TAG);
    }

    /**
     * Guests get the guest dialog instead. For others, the channel's current mute flag is passed
     * on, and the presenter decides the new state.
     */
    @Override
    public void onMuteToggled(ChannelsAdapter adapter, ChannelModel channel, int position) {
        if (App.getComponent().getUserSession().isGuest()){
            presenter.showGuestDialog();
            return;
        }
        presenter.muteChannel(channel.id, channel.mute);
    }

    /**
     * Pages accumulate: page 1 is added after page 0, and the whole list is handed back to the
     * adapter each time.
     */
    @Override
    public void showChannels(List<ChannelModel> channels) {
        allChannels.addAll(channels);

        allChannelsAdapter.setChannels(allChannels);
    }

    // Create a new channel.
    @OnClick void onAddNewChannelClick() {
        if (App.getComponent().getUserSession().isGuest()){
            presenter.showGuestDialog();
            return;
        }

        GarageResponse garage = App.getComponent().getUserRepository().getCurrentUser().getGarage();
        if(garage==null || garage.carsList==null || garage.carsList.isEmpty()){
            activity.requestPermissionThenAddVehicle();
            return;
        }
        addFragment(R.id.container_main, CreateChannelFragment.newInstance(null), CreateChannelFragment.TAG);
    }

    /**
     * Returns null for a missing garage, a null car list or an empty one, so callers test only for
     * null to mean the user has no car.
     */
    private List<CarModel> getGarageCars(){
        if(App.getComponent().getUserRepository().getCurrentUser().getGarage()!=null){
            List<CarModel> carsList = App.getComponent().getUserRepository().getCurrentUser().getGarage().carsList;
            if (carsList != null && !carsList.isEmpty()) {
                return carsList;
            }
            Log.d(TAG, "Cars list is empty");
        }
        return null;
    }

    /**
     * Admins see the admin delete message, and everyone else sees the unsubscribe message. The
     * position and channel captured here are used when Delete is pressed.
     */
    @Override
    public void onDeleteToggled(ChannelsAdapter adapter, ChannelModel channel, int position) {
        if (App.getComponent().getUserSession().isGuest()){
            presenter.showGuestDialog();
            return;
        }
        String message = activity.getString(R.string.channel_admin_delete);
        if (!channel.isAdmin){
            message = activity.getString(R.string.dialog_channel_unsubscribe_message);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getString(R.string.dialog_acc_del_title));
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(activity.getString(R.string.dialog_car_more_delete), (dialog, which) -> onDeleteChannelConfirmed(position, channel, dialog, which));
        dialogBuilder.setNegativeButton(activity.getString(R.string.all_cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    // Reset and delete objects related to the channels list.
    public void resetChannelList() {
        if (allChannels != null) {
            allChannels.clear();
        }

        allChannelsAdapter.clearChannels();
        refreshAdapter();
    }

    /**
     * The row is removed from the local list and the adapter first, then the presenter is asked to
     * delete by id. The position must still match the item's index in myChannels.
     */
    private void onDeleteChannelConfirmed(int position, ChannelModel channel, DialogInterface dialog, int which) {
        myChannels.remove(position);
        myChannelsAdapter.notifyItemRemoved(position);
        presenter.deleteChannel(channel.id);
    }

    @Override
    protected CommunitiesPresenter createPresenter() {
        return new CommunitiesPresenter(this);
    }

    /**
     * The empty check runs on the incoming list, so a null or empty result shows the label on the
     * My tab. A null list is still stored and passed to the adapter.
     */
    @Override
    public void showMyChannels(List<ChannelModel> myChannels) {
        updateNoChannelsLabel(rvMyChannels, (myChannels == null || myChannels.isEmpty()));
        this.myChannels = myChannels;

        myChannelsAdapter.setChannels(myChannels);
        myChannelsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCountry(String countryName) {
        tvCountryName.setText(countryName);
    }

    /**
     * Builds the all-channels list first, so allChannelsAdapter is attached before tabs can fire
     * selections into it.
     */
    private void setupTabs() {
        setupAllChannelsRecycler();

        if (pagerAdapter == null) {
            pagerAdapter = new ChannelCategoryPagerAdapter(presenter.categories, this);
        }
        allChannelsPager.setSwipingEnabled(false);  // Disable swiping
        // Swiping is off, so the category shown changes only through tab selection.
        allChannelsPager.setOffscreenPageLimit(0);

        if (tabListener == null) {
            // Same listener for all tabs
            tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The position indexes presenter.categories, so tabs must stay in the same
                    // order as that list.
                    int selectedIndex = tab.getPosition();


                    AppUtils.vibrateShort();

                    // Maintain the current state of the channels list on the allChannels pager.

                    if (etSearch.getText().toString().isEmpty()) { // Search is not used
                        // Without a search, the adapter shows the chosen category's own channel
                        // list. During a search it shows an empty list until results arrive.
                        allChannels = presenter.categories.get(selectedIndex).channels;
                    } else { // Search is in progress.
                        allChannels = new ArrayList<>();
                    }

                    allChannelsAdapter.setChannels(allChannels);

                    // Save selected category.
                    presenter.setParentChannelId(presenter.categories.get(selectedIndex).categoryId);

                    refreshAdapter();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            };
        }
        tabLayout.addOnTabSelectedListener(tabListener); // Set the listener for the channel categories tabs. Single callback defined above.
        // Set the categories in the pager adapter
        if (pagerAdapter.getCategories() == null || pagerAdapter.getCategories().isEmpty()) {
            pagerAdapter.setCategories(presenter.categories);
        }
        // Set the pager adapter
        if (allChannelsPager.getAdapter() == null) {
            allChannelsPager.setAdapter(pagerAdapter);
        }
        // Show a tab layout for the pager, using the same data
        tabLayout.setupWithViewPager(allChannelsPager);
    }

    /**
     * Adapter and layout manager are set only when absent. Each call adds another divider
     * decoration, and it is called once per initViews.
     */
    private void setupMyChannelsRecycler() {
        if (myChannelsAdapter == null) {
            myChannelsAdapter = new ChannelsAdapter(false, null, this, true);
        }
        if (rvMyChannels.getAdapter() == null) {
            rvMyChannels.setAdapter(myChannelsAdapter);
        }

        rvMyChannels.setHasFixedSize(true);

        if (rvMyChannels.getLayoutManager() == null) {
            rvMyChannels.setLayoutManager(new LinearLayoutManager(rvMyChannels.getContext()));
        }

        rvMyChannels.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        Drawable dd = getContext().getDrawable(R.drawable.divider_thin_very_light);
        if (dd != null) {
            dividerItemDecoration.setDrawable(dd);
        }
        rvMyChannels.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Page requests keep the current search text. The results come back through showChannels and
     * are appended.
     */
    @Override
    public void onLoadMore(int page) {
        presenter.loadChannels(etSearch.getText().toString(), page);
    }

    @Override
    public void showLoadMore() {
        allChannelsAdapter.showLoading();
    }

    @Override
    public void hideLoadMore() {
        allChannelsAdapter.hideLoading();
    }

    /**
     * Rebinds every row, because the adapter's list may have been swapped or cleared as a whole.
     */
    public void refreshAdapter() {
        allChannelsAdapter.notifyDataSetChanged();
    }

    private void setupAllChannelsRecycler() {
        allChannelsRV.setHasFixedSize(true);
        allChannelsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        allChannelsRV.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        Drawable dd = getContext().getDrawable(R.drawable.divider_thin_very_light);
        if (dd != null) {
            dividerItemDecoration.setDrawable(dd);
        }
        allChannelsRV.addItemDecoration(dividerItemDecoration);

        if (allChannelsRV.getAdapter() == null) {
            allChannelsRV.setAdapter(allChannelsAdapter);
            // The adapter gets this fragment along with the RecyclerView, and this fragment
            // supplies onLoadMore for paging.
            allChannelsAdapter.attachToRecyclerView(allChannelsRV, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the country picker with extras is used. Any other result
        // leaves the filter unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 7319 &&
                data != null && data.getExtras() != null) {
            CarCountryItem ci = data.getExtras().getParcelable("extra_location_model");
            if (ci != null) {
                presenter.setCountry(ci.id, ci.name);
                rbLocation.setChecked(true);
                // Unlike onLocationModeClick, this runs even when location mode is already on, so
                // picking a new country always reloads.
                switchToLocationMode();
            }
        }
    }

    /**
     * Paired with onStop, so the activity is told when this screen's sharing UI becomes active and
     * when it stops.
     */
    @Override public void onResume() {
        super.onResume();
        activity.onSharingUiChanged(true);
    }

    @Override public void onStop() {
        activity.onSharingUiChanged(false);
        super.onStop();
    }

    /**
     * Here the label reflects whether the category list is empty. In My mode both all-channels
     * views are removed from layout with GONE, not just hidden.
     */
    @Override
    public void showCategories(List<ChannelCategory> categories) {
        updateNoChannelsLabel(allChannelsPager, (categories == null || categories.isEmpty()));
        if (isAllChannelsMode) {
            allChannelsPager.setVisibility(View.INVISIBLE);
            allChannelsRV.setVisibility(View.VISIBLE);
        } else {
            allChannelsPager.setVisibility(View.GONE);
            allChannelsRV.setVisibility(View.GONE);
        }

        pagerAdapter.setCategories(categories);
    }

    @Override
    public void showJoinCheck(CreateChannelCheckResponse response, ChannelModel channel) {
        // The no-cars dialog is shown only when both lists are present and empty. Otherwise the
        // selection sheet opens with the response.
        if (response != null && response.cars != null && response.cars.isEmpty()
                && response.companies != null && response.companies.isEmpty()) {
            // Nothing to enroll with
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.dialog_title_info));
            builder.setMessage(activity.getString(R.string.dialog_no_cars_available_for_join));
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
            return;
        }

        CarOrCompanySelectionBottomSheet sheet = CarOrCompanySelectionBottomSheet.newInstance(response);
        sheet.setListener((index, isCompany) -> onCarOrCompanySelected(channel, sheet, index, isCompany));
        sheet.show(getFragmentManager(), "CarSelection");
    }

    /**
     * isCompany decides whether the chosen index goes to joinChannel or joinAsCompany. The sheet
     * is dismissed in both cases after the request is made.
     */
    private void onCarOrCompanySelected(ChannelModel channel, CarOrCompanySelectionBottomSheet sheet, int index, boolean isCompany) {
        if (!isCompany) {
            timber.log.Timber.d("Join as user");
            presenter.joinChannel(channel, index);
            sheet.dismiss();
        } else {
            timber.log.Timber.d("Join as company.");
            presenter.joinAsCompany(channel, index);
            sheet.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout whose views the @BindView fields above refer to.
        return R.layout.fragment_communities;
    }
}
