/*
 * Shows a channel's member or request list with paging, search text and per-row actions, and sends
 * each action to MembersPresenter, whose results come back through the MembersView callbacks. The
 * factory methods pack the channel id, name, request type and optionally the admin and super flags
 * into arguments, which initViews unpacks before building the adapter and starting the first page
 * load. When nested in ChannelMainFragment, the fragment hides its own toolbar and observes the
 * parent's channel LiveData to refresh the admin flag; together with the super flag, this decides
 * whether the add-members button appears. Row callbacks from the adapter and the member dialogs
 * open garages, vehicle pages, company pages or a car-picker sheet, or ask the presenter to
 * accept, delete or update.
 */
package com.melvania.arba.channels.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.CombinedMembersModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyRequestModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.channels.adapter.MembersAdapter;
import com.melvania.arba.channels.presenters.MembersPresenter;
import com.melvania.arba.channels.presenters.MembersView;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;
import com.melvania.arba.new_pack.members_dialog.MemberDialogs;
import com.melvania.arba.search.fragments.SearchContainerFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;

import java.util.ArrayList;
import java.util.List;

public class MembersFragment extends BaseFragment<MainActivity, MembersPresenter> implements MembersView, MembersAdapter.MemberActionListener {

    public static final String TAG = MembersFragment.class.getSimpleName();

    @BindView(R.id.iv_toolbar_logo)
    ImageView ivToolbarLogo;
    @BindView(R.id.btn_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.button_add_members)
    AppCompatButton addMembersButton;
    @BindView(R.id.addButtonDivider)
    View addButtonDivider;

    /**
     * Restored by name from the arguments in initViews; it also decides whether the adapter is
     * told that it shows channel members.
     */
    private RequestType requestType;
    private int channelId = 0;
    private String channelName;
    private MembersAdapter adapter;
    /**
     * The rows shown by the adapter. Paged results are appended here, while search results replace
     * the list.
     */
    private List<CombinedMembersModel> members = new ArrayList<>();

    /**
     * Counts user join requests accepted in this screen; company requests and deletions do not
     * change it.
     */
    private int pendingCount = 0;
    /**
     * Both flags start from the arguments. isAdmin is overwritten by each channel the parent
     * emits, while isSuper only ever comes from the arguments.
     */
    private boolean isAdmin = false;
    private boolean isSuper = false;

    /**
     * Leaves is_admin and is_super out of the arguments, so initViews reads both as false. Because
     * isSuper is never updated later, instances made here never show the add-members button.
     */
    public static MembersFragment newInstance(int id, String channelName, RequestType requestType) {
        Bundle arguments = new Bundle();
        arguments.putInt("channel_id", id);
        // The enum is stored by name and read back with valueOf, so the stored string must match a
        // RequestType constant exactly.
        arguments.putString("request_type", requestType.name());
        arguments.putString("channel_name", channelName);

        MembersFragment fragment = new MembersFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static MembersFragment newInstanceWithRoles(int channelId, String channelName, RequestType requestType, boolean isAdmin, boolean isSuper) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        args.putString("request_type", requestType.name());
        args.putString("channel_name", channelName);
        args.putBoolean("is_admin", isAdmin);
        args.putBoolean("is_super", isSuper);
        MembersFragment fragment = new MembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_members;
    }

    @Override
    protected MembersPresenter createPresenter() {
        return new MembersPresenter(this);
    }

    @Override
    protected void initViews(View source) {
        // When nested in ChannelMainFragment, the fragment hides its own toolbar container; used
        // elsewhere, it keeps the toolbar.
        if (getParentFragment() instanceof ChannelMainFragment) {
            source.findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        }

        channelId = getArguments().getInt("channel_id");
        channelName = getArguments().getString("channel_name");
        isAdmin = getArguments().getBoolean("is_admin", false);
        isSuper = getArguments().getBoolean("is_super", false);
        // Arguments must come from one of the factory methods: a missing request_type gives
        // valueOf a null name, which throws.
        requestType = RequestType.valueOf(getArguments().getString("request_type"));
        // Without a channel name, the logo is made visible and the title keeps whatever text the
        // layout gives it, instead of the formatted members title.
        if (channelName != null) {
            toolbarTitle.setText(activity.getString(R.string.members_toolbar_title, channelName));
        } else {
            ivToolbarLogo.setVisibility(View.VISIBLE);
        }
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClick);

        // setupRecycler starts the first load, so channelId and requestType must already be set
        // above.
        setupRecycler(requestType);

        // A parent that is not a ChannelMainFragment throws ClassCastException, and a missing
        // parent makes the call throw NullPointerException. Both are caught, so outside the
        // channel screen no admin updates are observed.
        try {
            ChannelMainFragment parentFragment = (ChannelMainFragment) getParentFragment();
            parentFragment.getChannelLive().observe(getViewLifecycleOwner(), this::onChannelLoaded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers a second observer on the same LiveData; it only re-checks the button and does
        // not change isAdmin.
        observeParentViewModel();
        // Shows the button at once from the argument flags, before any channel arrives. Later
        // emissions can also show it, but nothing in this class hides it again.
        if (isAdmin && isSuper) showAddMembersButton();
        // The loaded channel details are what showGarage later reads from presenter.channelAbout
        // for the car-picker filters.
        presenter.loadChannelAbout(channelId);
    }

    private void onChannelLoaded(ChannelModel channel) {
        // Copies the admin flag from each emitted channel before checking. For example, with
        // isSuper true and channel.isAdmin true the button appears even if is_admin was false.
        this.isAdmin = channel.isAdmin;
        onAdminChanged(channel);
    }

    private void onAdminChanged(ChannelModel channel) {
        if (this.isAdmin && this.isSuper) showAddMembersButton();
    }

    private void showAddMembersButton() {
        addButtonDivider.setVisibility(View.VISIBLE);
        addMembersButton.setVisibility(View.VISIBLE);
        // Calling this more than once only re-applies the visibility and the same listener.
        addMembersButton.setOnClickListener(this::openSearch);
    }

    private void setupRecycler(RequestType requestType) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter calls loadMembers with a page number when it needs more rows. The boolean
        // tells it whether this is the channel members list rather than a request list.
        adapter = new MembersAdapter(this::loadMembers, this, requestType == RequestType.CHANNEL_MEMBERS);
        adapter.attachToRecyclerView(recyclerView, this);
        recyclerView.setAdapter(adapter);

        // First page: the flag is true, the page is 0 and the size is ten rows, filtered by
        // whatever text is already in the search box.
        presenter.loadMembers2(true, requestType, channelId, etSearch.getText().toString(), 0, 10);
    }

    private void loadMembers(int page) {
        // Later pages pass false and the adapter's page number, re-reading the search box each
        // time, so editing its text between pages changes the filter partway through the list.
        presenter.loadMembers2(false, requestType, channelId, etSearch.getText().toString(), page, 10);
    }

    private void onBackClick(View view) {
        // Both flags are set before dismissing, so other screens can reload channel data after
        // membership changes made here.
        App.getComponent().getPreferences().setNeedsChannelsUpdate(true);
        App.getComponent().getUpdateNotifier().setUpdated(true);
        dismiss();
    }

    private void openSearch(View view) {
        App.getComponent().getPreferences().setNeedsChannelsUpdate(true);
        // Opens search in add-to-group mode for this channel. The channels-update flag is set
        // first because members may be added there.
        addFragment(R.id.container_main, SearchContainerFragment.newAddToGroupInstance(channelId), SearchContainerFragment.class.getSimpleName());
    }

    @Override
    public void showMembers(List<CombinedMembersModel> membersList) {
        // Pages accumulate because each call appends; for example, two pages of ten give twenty
        // rows.
        members.addAll(membersList);
        adapter.setMembers(members);
    }

    @Override
    public void showSearchResults(List<CombinedMembersModel> membersList) {
        // Search results replace the whole list instead of appending to it.
        members = membersList;
        adapter.setMembers(members);
    }

    @Override
    public void showEndOfList() {
        adapter.disableLoadMore();
    }

    @Override
    public void showEmptySearch() {
        adapter.showEmptySearch();
    }

    @Override
    public void showContent() {
        adapter.showContent();
    }

    public void onUserClick(CombinedMembersModel model, int position) {
        UserModel user = model.user;
        // Rows without a user do nothing. Otherwise the user's garage is loaded and comes back
        // through showGarage with the same row and position.
        if (user != null) presenter.loadUserGarage(user.id, user, position, model);
    }

    @Override
    public void onMemberClick(int id, int position) {
        addFragmentIfAttached(R.id.container_main, VehiclePageFragment.specsById(id, true), VehiclePageFragment.TAG);
    }

    @Override
    public void onAvatarClick(int id) {
        addFragment(R.id.container_main, GarageFragment.newInstance(id), GarageFragment.class.getSimpleName());
    }

    public void onMemberInfoClick(CombinedMembersModel model, int position) {
        presenter.deleteChannel2(channelId);
    }

    @Override
    public void onCompanyIdClick(int companyId) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstance(companyId, 0.0F), ServiceItemFragment.TAG);
    }

    @Override
    public void onCompanyInfoClick(CompanyModel data) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstance(data), ServiceItemFragment.TAG);
    }

    @Override
    public void onAcceptRequest(CombinedMembersModel model, int position, boolean isCompanyRequest) {
        // User requests are accepted by channel and user id and counted in pendingCount; company
        // requests need only the company id.
        if (!isCompanyRequest) {
            pendingCount++;
            presenter.acceptRequest2(position, channelId, model.user.id);
        } else {
            presenter.acceptCompanyRequest2(position, model.companyRequest.company_id);
        }
    }

    @Override
    public void onDeleteRequest(CombinedMembersModel model, int position, boolean isCompanyRequest) {
        if (!isCompanyRequest) {
            presenter.deleteRequest2(position, channelId, model.user.id);
        } else {
            CompanyRequestModel request = model.companyRequest;
            // Deleting a company request passes both the company id and the requesting user's id.
            presenter.deleteCompanyRequest2(position, request.company_id, request.user_id);
        }
    }

    @Override
    public void onChannelDeleted() {
        // Only pops back when nested in ChannelMainFragment; used standalone, the screen stays
        // open.
        if (getParentFragment() instanceof ChannelMainFragment) {
            activity.onBackPressed();
        }
    }

    @Override
    public void removeRequest(int position) {
        // Removes the row from this fragment's list and then notifies the adapter, unlike
        // onMemberRemoved, which leaves the removal to the adapter.
        members.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onMemberRemoved(int position) {
        adapter.removeMember(position);
    }

    @Override
    public void onFollowed(int followType, int position, String subDirectory) {
        adapter.updateFollow(followType, subDirectory);
    }

    @Override
    public void onDetailsRequest(CombinedMembersModel member, int position) {
        int myId = App.getComponent().getPreferences().getUserId();
        // A row whose user id matches the signed-in id stored in preferences gets the self menu.
        // Every other row, including rows without a user, gets the member menu with the current
        // admin flag.
        if (member.user != null && member.user.id == myId) {
            MemberDialogs.buildUserMenu(getContext(), getLayoutInflater(), this, position, member);
        } else {
            MemberDialogs.buildMemberMenu(getContext(), getLayoutInflater(), this, position, member, isAdmin);
        }
    }

    @Override
    public void showGarage(GarageResponse garage, UserModel userModel, int lastPosition, CombinedMembersModel item) {
        // The cast requires garage.carsList to be an ArrayList at runtime. presenter.channelAbout
        // must already be loaded by loadChannelAbout, because its car and location settings filter
        // the sheet.
        CarSelectionBottomSheet bottomSheet = CarSelectionBottomSheet.newInstanceWithFilters((ArrayList<CarModel>) garage.carsList, this.presenter.channelAbout.getSettings().getCar(), this.presenter.channelAbout.getSettings().getLocation());
        bottomSheet.setListener(carId -> assignCar(garage, item, lastPosition, bottomSheet, carId));
        bottomSheet.show(getFragmentManager(), "CarSelection");
    }

    private void assignCar(GarageResponse garage, CombinedMembersModel item, int lastPosition, CarSelectionBottomSheet bottomSheet, int carId) {
        // The presenter call is made before the local lookup, so the vehicle update is requested
        // even if carId is not found in this garage.
        presenter.updateVehicle2(channelId, carId);
        // Each car matching carId becomes the row's carModel and refreshes the row at
        // lastPosition; with no match, the row keeps its old car.
        for (CarModel car : garage.carsList) {
            if (car.id == carId) {
                item.carModel = car;
                if (adapter != null) adapter.notifyItemChanged(lastPosition);
            }
        }
        bottomSheet.dismiss();
    }

    public void onUserPromote(CombinedMembersModel member, int position) {
        presenter.removeFromChannel2(member.user.id, channelId, position);
    }

    public void onUserSuspend(CombinedMembersModel member, int position) {
        presenter.followUser2(member.user.id, position);
    }

    /**
     * Only CHANNEL_MEMBERS sets the adapter's members flag. The constant names travel through the
     * arguments bundle, so renaming a constant changes what valueOf accepts.
     */
    public enum RequestType {
        CHANNEL_MEMBERS,
        CHANNEL_REQUEST,
        COMPANY_REQUEST
    }

    /**
     * Uses the same cast-and-catch pattern as initViews. The observation is tied to the view
     * lifecycle, so it stops when the view is destroyed.
     */
    private void observeParentViewModel() {
        try {
            ChannelMainFragment parentFragment = (ChannelMainFragment) getParentFragment();
            parentFragment.getChannelLive().observe(getViewLifecycleOwner(), this::onAdminChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
