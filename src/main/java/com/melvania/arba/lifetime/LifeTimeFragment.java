/*
 * Shows a searchable, paged list of confirmation entries through the same adapter as
 * FollowersFragment. Rows can be deleted, approved, or opened as a profile or logbook. Search text
 * goes to the presenter as a stream, while swipe refresh and the adapter's load-more callback call
 * loadConfirmations with pages of 10. Results come back through showConfirmations. currentPage is
 * the shared state that decides how each result is used: search and refresh set it to 0 so the
 * result replaces the list, and loadPage records a later page so the result is appended.
 */
package com.melvania.arba.lifetime;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.LifetimeModel;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.lifetime.adapter.LifetimeAdapter;
import com.melvania.arba.lifetime.presenter.ConfirmationPresenter;
import com.melvania.arba.lifetime.presenter.ConfirmationView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LifeTimeFragment extends BaseFragment<MainActivity, ConfirmationPresenter> implements ConfirmationView, LifetimeAdapter.ActionListener {
    public static final String TAG = LifeTimeFragment.class.getSimpleName();
    @BindView(R.id.et_lifetime_search) EditText etSearch;
    @BindView(R.id.rv_lifetime) RecyclerView recyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev) TextView prevBut;

    private LifetimeAdapter adapter;
    /**
     * Rows shown now. It is replaced for page 0 and rebuilt as a new list when a later page is
     * appended.
     */
    private List<LifetimeModel> models = new ArrayList<>();
    /**
     * Never changes from false. It is only handed to the adapter.
     */
    private boolean isFollowing = false;
    /**
     * Page of the most recent request. It must be set before each load is issued, because
     * showConfirmations reads it when the result arrives.
     */
    private int currentPage = 0;

    @Override
    protected ConfirmationPresenter createPresenter() {return new ConfirmationPresenter(this);}

    @Override
    protected int getLayoutId() {return R.layout.fragment_lifetime;}

    private void setupRecyclerView() {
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
        // Recorded before the request, so the result is appended rather than replacing the list.
        currentPage = pageNumber;
        presenter.loadConfirmations(pageNumber, 10, etSearch.getText().toString());
    }

    private void refresh() {
        currentPage = 0;
        presenter.loadConfirmations(0, 10, etSearch.getText().toString());
        // The spinner is hidden as soon as the request is issued, not when its result arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews(View root) {
        toolbarTitle.setText(activity.getString(R.string.lifetime_toolbar_title));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow,0,0,0);
        prevBut.setOnClickListener(v->onBackClicked(v));

        // Each search text starts again at page 0, so its results replace the list.
        presenter.bindConfirmationSearch(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etSearch)
                .doOnNext(text -> currentPage = 0));

        setupRecyclerView();
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    public static LifeTimeFragment newInstance() {
        // The arguments stay empty because this screen reads none.
        Bundle args = new Bundle();
        LifeTimeFragment fragment = new LifeTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showConfirmations(List<LifetimeModel> models) {
        // A null result counts as an empty page. Load-more is turned off and, on page 0, the list is cleared.
        if (models == null) {
            models = new ArrayList<>();
        }
        timber.log.Timber.d("Confirmation models size: "+models.size());

        // only a full page can be followed by another one
        if (models.isEmpty() || models.size() < 10) {
            adapter.disableLoadMore();
        } else {
            adapter.enableLoadMore();
        }

        // Page 0 replaces the whole list. Later pages from loadPage are appended.
        if (currentPage > 0) {
            // For example, with 10 rows shown and currentPage 1, a page of 4 rows gives a new list
            // of 14 and turns load-more off.
            List<LifetimeModel> all = new ArrayList<>(this.models);
            all.addAll(models);
            models = all;
        }
        // At this point models is the parameter, holding either the fresh page or the merged list.
        this.models = models;
        adapter.setItems(models);
    }

    @Override
    public void onFollowerRemoved(int position) {
        models.remove(position);
        adapter.notifyItemRemoved(position);
        // The rows after the removed one are rebound too, since each now sits one position
        // earlier.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }

    @Override
    public void onFollowerApproved(LifetimeModel item, int position) {
        // The item is stored back as confirmed, but its row is dropped from the adapter.
        item.confirmed = true;
        models.set(position, item);
        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onDeleteClicked(int lifetimeId, int position) {
        presenter.removeFollower(position, lifetimeId);
    }

    @Override
    public void onConfirmClicked(LifetimeModel item, int position) {
        presenter.approveFollower(position, item, item.id);
    }

    /**
     * Empty, so a follow tap on a row does nothing here.
     */
    @Override
    public void onFollowClicked(int userId, String username, int position) {

    }

    @Override
    public void onProfileClicked(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void onLogbookClicked(int carId, int userId) {
        addFragmentIfAttached(R.id.container_main, VehicleDetailsFragment.createInstance(carId, userId), VehicleDetailsFragment.TAG);
    }

    /**
     * Empty, so an unfollow tap on a row does nothing here.
     */
    @Override
    public void onUnfollowClicked(int userId, int position) {
    }
}
