/*
 * Shows the users who heated up one post as a paged, pull-to-refresh list. initViews reads the
 * post id from the arguments set by newInstance and asks the presenter for page 0, in pages of 10.
 * The presenter answers through showUsers, which appends a page or replaces the list and hands it
 * to HeatUpListAdapter. Row taps come back through the adapter's listener: follow actions go to
 * the presenter, some only after a confirmation dialog, and avatar or name taps open the user's
 * garage screen.
 */
package com.melvania.arba.post_heatups;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.UserModelHeatup;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.post_heatups.adapters.HeatUpListAdapter;
import com.melvania.arba.post_heatups.users.HeatUpUsersPresenter;
import com.melvania.arba.post_heatups.users.HeatUpUsersView;
import com.melvania.arba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class HeatUpUserListFragment extends BaseFragment<MainActivity, HeatUpUsersPresenter>
        implements HeatUpUsersView, HeatUpListAdapter.HeatUpActionListener {
    public static final String TAG = HeatUpUserListFragment.class.getSimpleName();

    /**
     * Filled from the layout by HeatUpUserListFragment_ViewBinding, which throws if any of these
     * ids is missing.
     */
    @BindView (R.id.rv_lifetime) RecyclerView recyclerView;
    @BindView (R.id.tv_toolbar_title) TextView toolbarTitle;
    @BindView (R.id.tv_toolbar_prev) TextView prevBut;
    @BindView (R.id.swipe_layout) SwipeRefreshLayout swipeRefreshLayout;
    private HeatUpListAdapter adapter;
    /**
     * After setUsers this is the same list object the adapter holds, so appending here also
     * changes the adapter's data.
     */
    private List<UserModelHeatup> users;
    private int postId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heaup_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View rootView) {
        setupPrevButton();
        // Gives -1 when the key is absent; the arguments bundle itself exists only when the
        // fragment is built through newInstance.
        postId = getArguments().getInt("POST_ID", -1);
        setupRecyclerView();
        // Must exist before the first showUsers call, because that call appends to it when
        // isUpload is true.
        users = new ArrayList<>();
        // The last argument is true here and when paging, and false only for pull-to-refresh.
        presenter.loadHeatUpUsers(postId, 0, 10, true);
    }

    @Override
    protected HeatUpUsersPresenter createPresenter() {
        return new HeatUpUsersPresenter(this);
    }

    private void setupRecyclerView() {
        // The config callback receives a page index, which loadMore forwards as a request for 10
        // users of that page.
        adapter = new HeatUpListAdapter(this, pos -> loadMore(pos));
        adapter.attachToRecyclerView(recyclerView, this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void setupPrevButton() {
        // The relative variant puts the arrow on the start edge, so it flips in right-to-left
        // layouts.
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(v -> onPrevClicked(v));
    }

    private void loadMore(int page) {
        presenter.loadHeatUpUsers(postId, page, 10, true);
    }

    private void onRefresh() {
        presenter.loadHeatUpUsers(postId, 0, 10, false);
        // Hides the spinner right after the request is sent rather than waiting for showUsers.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onPrevClicked(View v) {
        dismiss();
    }

    private void onUserActionConfirmed(int position, int userId) {
        presenter.followUser(userId, position);
    }

    public static HeatUpUserListFragment newInstance(int postId) {
        Bundle args = new Bundle();
        args.putInt("POST_ID", postId);
        HeatUpUserListFragment fragment = new HeatUpUserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showUsers(List<UserModelHeatup> users, boolean isUpload) {
        // A null page counts as empty: load-more is switched off, and on refresh the list is
        // cleared.
        if (users == null) {
            users = new ArrayList<>();
        }
        // Only a full page means more users may follow
        if ((users.isEmpty() || users.size() < 10)) {
            adapter.disableLoadMore();
        } else {
            adapter.enableLoadMore();
        }
        if (isUpload) {
            this.users.addAll(users);
        } else {
            this.users = users;
        }
        // The adapter is passed the same list object again, which still triggers a full redraw.
        adapter.setUsers(this.users);
    }

    @Override
    public void showFollowResult(int position, int userId, String response) {
        // The response string becomes a row's follow value, and that row is redrawn.
        adapter.updateFollow(userId, response);
    }

    @Override
    public void onFollowClicked(int userId, String userName, int holderPosition) {
        // Reached when the row's state is "follow"; the presenter is called only if the user
        // confirms the dialog, using the position captured at tap time.
        DialogUtils.showUnfollowConfirm(getActivity(), userName, userId,
                id -> onUserActionConfirmed(holderPosition, id));
    }

    @Override
    public void onUnfollowClicked(int userId, int holderPosition) {
        // All other follow states skip the dialog and go to the presenter at once.
        presenter.followUser(userId, holderPosition);
    }

    @Override
    public void onAvatarClicked(int userId) {
        // Both avatar taps and name taps land here; the garage screen is added in the main
        // container, tagged with its class name.
        addFragment(R.id.container_main, GarageFragment.newInstance(userId),
                GarageFragment.class.getSimpleName());
    }
}
