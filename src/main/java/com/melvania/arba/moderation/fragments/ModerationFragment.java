/*
 * Shows a paged, searchable list of complaints for moderation and opens whatever each complaint
 * points at. The presenter loads pages of 10 and returns them through showComplaints, which either
 * replaces or extends the complaints list before passing it to the adapter. Loads start in three
 * places: the first page in initViews, pull-to-refresh, and the adapter's load-more callback, and
 * each one passes the current search text. Tapping a complaint marks it looked and opens a post or
 * a user's garage screen, depending on its type.
 */
package com.melvania.arba.moderation.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.ComplaintModel;
import com.melvania.arba.complaints.ComplaintsPresenter;
import com.melvania.arba.complaints.ComplaintsView;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.moderation.adapters.ModerationListAdapter;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;

import java.util.ArrayList;
import java.util.List;

public class ModerationFragment extends BaseFragment<MainActivity, ComplaintsPresenter> implements ComplaintsView, ModerationListAdapter.ModerationListener {

    public static final String TAG = ModerationFragment.class.getSimpleName();

    @BindView(R.id.rv_moderation_complaints) RecyclerView recyclerView;
    @BindView(R.id.tv_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev) TextView prevBut;
    @BindView(R.id.sr_moderation_list) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.et_search) EditText etSearch;


    private ModerationListAdapter adapter;
    /**
     * Rows gathered across pages; showComplaints swaps in a fresh list for a first-page load and
     * appends on load-more, then gives this list to the adapter.
     */
    private ArrayList<ComplaintModel> complaints = new ArrayList<>();

    private void initRecyclerView() {
        // The fragment is the row listener, and loadMore is called with the page number the
        // adapter requests.
        adapter = new ModerationListAdapter(getActivity(), this, this::loadMore);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.attachRecyclerView(recyclerView, this);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void setupToolbar() {
        toolbarTitle.setText(getString(R.string.text_complaints));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClicked);
    }

    private void loadMore(int page) {
        // Page size 10 matches the threshold in showComplaints; true makes the result append
        // instead of replace.
        presenter.loadComplaints(page, 10, etSearch.getText().toString(), true);
    }

    private void onRefresh() {
        // Load-more state on the adapter is reset before page 0 is requested, and false makes the
        // result replace the list.
        adapter.resetLoadMore();
        presenter.loadComplaints(0, 10, etSearch.getText().toString(), false);
        // The spinner is hidden straight away, not when the page arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    public static ModerationFragment newInstance() {
        Bundle args = new Bundle();
        ModerationFragment fragment = new ModerationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        setupToolbar();
        initRecyclerView();
        // Search text changes are streamed to the presenter; the explicit load below still fetches
        // page 0 with the text present at this point.
        presenter.observeSearchQuery(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etSearch));
        presenter.loadComplaints(0, 10, etSearch.getText().toString(), false);
    }

    @Override
    protected ComplaintsPresenter createPresenter() {
        return new ComplaintsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moderation;
    }

    @Override
    public void onComplaintLooked(ComplaintModel complaint) {
        // The complaint is marked looked before any check, so one without a target is still
        // marked.
        presenter.markComplaintLooked(complaint.id);

        if (complaint.target == null) {
            Toast.makeText(activity, R.string.text_complaint_target, Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            return;
        }

        // type must be non-null, since equals is called on it; COMMENT opens the post that holds
        // the comment, POST opens target_id, USER opens the garage of target_user_id, and any
        // other value opens nothing.
        if (complaint.type.equals("COMMENT"))
            addFragment(R.id.container_main, FullPostFragment.newInstanceById(complaint.target.postId), GarageFragment.class.getSimpleName());
        if (complaint.type.equals("POST"))
            addFragment(R.id.container_main, FullPostFragment.newInstanceById(complaint.target_id), GarageFragment.class.getSimpleName());
        if (complaint.type.equals("USER")) {
            addFragment(R.id.container_main, GarageFragment.newInstance(complaint.target_user_id), GarageFragment.class.getSimpleName());
        }
    }

    @Override
    public void onUserClicked(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void showComplaints(List<ComplaintModel> newComplaints, boolean loadMore) {
        // A page of 10 or more rows enables load-more; 0 to 9 rows, such as a last page of 4,
        // shows the no-data toast and disables load-more, and this happens on a refresh too.
        if (!newComplaints.isEmpty() && newComplaints.size() >= 10)
            adapter.enableLoadMore();
        else {
            Toast.makeText(activity, activity.getString(R.string.all_no_data_available), Toast.LENGTH_SHORT).show();
            adapter.disableLoadMore();
        }
        if (!loadMore) {
            this.complaints = new ArrayList<>();
        }
        this.complaints.addAll(newComplaints);
        adapter.setComplaints(complaints);
    }
}
