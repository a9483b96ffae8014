/*
 * Shows a searchable, paged list of one user's followers or followings and turns row actions into
 * presenter calls. The IS_FOLLOWINGS argument picks which list is shown. initViews reads the user
 * id and the mode from the arguments first, then binds search text changes to the presenter, then
 * builds the adapter, which captures the mode at that point. The adapter's load-more callback goes
 * through loadPage and swipe refresh goes through refresh, and results come back to showFollowers,
 * which keeps models and the adapter in step. Remove, approve and follow results are addressed by
 * row position.
 */
package com.melvania.arba.lifetime;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.lifetime.adapter.LifetimeAdapter;
import com.melvania.arba.lifetime.presenter.FollowPresenter;
import com.melvania.arba.lifetime.presenter.FollowView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowersFragment extends BaseFragment<MainActivity, FollowPresenter>implements FollowView, LifetimeAdapter.ActionListener {
    @BindView(R.id.et_lifetime_search) EditText etSearch;
    @BindView(R.id.rv_lifetime) RecyclerView recyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev) TextView prevBut;
    @BindView(R.id.follow_request_container) RelativeLayout followRequestContainer;

    private LifetimeAdapter adapter;
    /**
     * Rows shown now. A fresh result replaces it, an appended result extends it, and the remove
     * and approve callbacks edit it by position.
     */
    private List<LifetimeModel> models = new ArrayList<>();
    /**
     * Set once in initViews. It picks the followings loads (true) or the followers loads (false),
     * and it is handed to the adapter.
     */
    private boolean isFollowing ;
    /**
     * User whose list is shown. Without a USER_ID argument this is the signed-in user.
     */
    private int userId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_followers;
    }

    private void setupRecyclerView() {
        // The adapter receives isFollowing only here, so initViews must read it from the arguments
        // before calling this. Load-more page numbers are passed into loadPage.
        adapter = new LifetimeAdapter(this, isFollowing, pageNumber -> loadPage(pageNumber));
        adapter.attachToRecyclerView(recyclerView, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
    }

    private void loadPage(int pageNumber) {
        if (isFollowing) {
            // Pages hold 10 rows and are filtered by the current search text. The last argument is
            // true here and false in refresh, which is the only other difference from refresh
            // besides the page.
            presenter.loadFollowings(userId, pageNumber, 10, etSearch.getText().toString(),true);
        } else {
            presenter.loadFollowers(userId, pageNumber, 10, etSearch.getText().toString(),true);
        }
    }

    private void refresh() {
        if (isFollowing) {
            presenter.loadFollowings(userId, 0, 10, etSearch.getText().toString(),false);
        } else {
            presenter.loadFollowers(userId, 0, 10, etSearch.getText().toString(),false);
        }
        // The spinner is hidden as soon as the request is issued, not when its result arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews(View root) {
        // -1 marks a missing USER_ID, and the next step swaps in the stored user id, so opening
        // with no USER_ID shows the signed-in user's own list.
        userId = getArguments().getInt("USER_ID", -1);
        userId = userId != -1 ? userId : App.getComponent().getPreferences().getUserId();
        isFollowing = getArguments().getBoolean("IS_FOLLOWINGS",false);

        timber.log.Timber.d("USER_ID id: "+userId + "Pref user id: "+ App.getComponent().getPreferences().getUserId());
        timber.log.Timber.d("isFollowing :"+isFollowing);

        // The follow request entry is shown only on the signed-in user's own followers list, never
        // on followings or on another user's list.
        if (userId == App.getComponent().getPreferences().getUserId() && !isFollowing) {
            followRequestContainer.setVisibility(View.VISIBLE);
        }

        toolbarTitle.setText(activity.getString(isFollowing ? R.string.text_followings : R.string.followers_toolbar_title));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow,0,0,0);
        prevBut.setOnClickListener(v->onBackClicked(v));

        if (isFollowing) {
            // Every edit of the search box reaches the presenter as a stream of text changes.
            presenter.bindFollowingsSearch(userId, com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etSearch), false);
        } else {
            presenter.bindFollowersSearch(userId, com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etSearch), false);
        }

        setupRecyclerView();
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    @OnClick
    public void onFollowRequestContainerClick() {
        // The click is wired to the follow request container by FollowersFragment_ViewBinding.
        addFragment(R.id.container_main, LifeTimeFragment.newInstance(), LifeTimeFragment.TAG);
    }


    @Override
    public void showFollowers(List<LifetimeModel> fans, boolean append) {
        if (fans == null) {
            fans = new ArrayList<>();
        }

        // only a full page can be followed by another one
        if (fans.isEmpty() || fans.size() < 10) {
            // For example, a page of 10 rows keeps load-more on, while a page of 7 or an empty
            // page turns it off.
            adapter.disableLoadMore();
        } else {
            adapter.enableLoadMore();
        }

        if (append) {
            models.addAll(fans);
        } else {
            // Without append, the received list itself becomes models, so later removals and
            // approvals edit that list.
            models = fans;
        }
        adapter.setItems(models);
    }

    @Override
    public void showFollowResult(int id, int position, String state) {
        // Only the adapter row at position is updated. models is not touched and id is not used.
        adapter.updateFollowState(position, state);
    }

    @Override
    public void onFollowerRemoved(int position) {
        // The row is removed from models and the adapter is told about that position only, with no
        // range change after it.
        models.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onFollowerApproved(LifetimeModel item, int position) {
        // The item is stored back as confirmed in models, but its row is dropped from the adapter.
        item.confirmed = true;
        models.set(position, item);
        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
    }

    private void onFollowerAction(int position, int userId) {
        presenter.followUser(userId, position);
    }

    @Override
    public void onDeleteClicked(int lifetimeId, int position) {
        presenter.removeFollower(position, lifetimeId);
    }

    @Override
    public void onFollowClicked(int userId, String username, int position) {
        // Nothing is sent until the unfollow dialog is confirmed. Its callback then passes the id
        // it received, together with this row's position.
        DialogUtils.showUnfollowConfirm(getActivity(), username, userId, (id) -> onFollowerAction(position, id));
    }

    @Override
    public void onProfileClicked(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void onLogbookClicked(int carId, int userId) {
        addFragmentIfAttached(R.id.container_main, VehicleDetailsFragment.createInstance(carId, userId), VehicleDetailsFragment.TAG);
    }

    @Override
    public void onUnfollowClicked(int userId, int position) {
        // Unlike onFollowClicked, this calls followUser at once, with no dialog.
        presenter.followUser(userId, position);
    }

    @Override
    public void onConfirmClicked(LifetimeModel item, int position) {
        presenter.approveFollower(position, item, item.id);
    }
}
