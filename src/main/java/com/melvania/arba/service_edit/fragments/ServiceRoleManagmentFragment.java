/*
 * Shows a company's representatives and lets the user search for other users to give a role to.
 * initViews reads the company id, sets up the toolbar and both lists, and asks ModerationPresenter
 * for the company details. Half a second later it hands the presenter the search field's
 * text-change stream. The presenter answers through showCompanyDetails, showUsers and
 * showEmptySearch, while the two adapters report removal requests and picked users back to this
 * fragment.
 */
package com.melvania.arba.service_edit.fragments;

import com.jakewharton.rxbinding2.widget.RxTextView;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.company.presenter.ModerationPresenter;
import com.melvania.arba.company.presenter.ModerationView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.service_edit.adapters.ServiceRepresentativesAdapter;
import com.melvania.arba.service_edit.adapters.ServiceSearchMemeberAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceRoleManagmentFragment extends BaseFragment<MainActivity, ModerationPresenter> implements ModerationView, ServiceRepresentativesAdapter.RemoveListener, ServiceSearchMemeberAdapter.UserSelectListener {

    public static final String TAG = ServiceRoleManagmentFragment.class.getSimpleName();
    private static final String ARG_COMPANY_ID = "ARG_COMPANY_ID";
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;

    @BindView(R.id.rv_company_representatives)
    RecyclerView rvCompanyRepresentatives;
    @BindView(R.id.rv_search_company_representatives)
    RecyclerView rvSearchCompanyRepresentatives;
    @BindView(R.id.et_search_by_username)
    EditText etSearchByUserName;


    private int companyId;
    private ServiceRepresentativesAdapter representativesAdapter;
    private ServiceSearchMemeberAdapter searchMembersAdapter;

    /**
     * This is the only path that stores the company id. A fragment created directly has null
     * arguments, so getArguments().getInt in initViews would throw.
     */
    public static ServiceRoleManagmentFragment newInstance(int companyId) {
        Bundle bundle = new Bundle();
        ServiceRoleManagmentFragment fragment = new ServiceRoleManagmentFragment();
        bundle.putInt(ARG_COMPANY_ID, companyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_role_managament;
    }

    private void initRepresentativesList() {
        // The adapter reports removals through this fragment's RemoveListener. The position
        // callback passed second has an empty body, so it has no effect here.
        representativesAdapter = new ServiceRepresentativesAdapter(this, position -> {
        });
        rvCompanyRepresentatives.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCompanyRepresentatives.setAdapter(representativesAdapter);
        // With nested scrolling off, the list hands scroll gestures to its scrolling parent
        // instead of scrolling them itself; the search list below is set up the same way.
        rvCompanyRepresentatives.setNestedScrollingEnabled(false);
    }

    private void initSearchList() {
        searchMembersAdapter = new ServiceSearchMemeberAdapter(this, position -> {
        });
        rvSearchCompanyRepresentatives.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchCompanyRepresentatives.setAdapter(searchMembersAdapter);
        rvSearchCompanyRepresentatives.setNestedScrollingEnabled(false);
    }

    private void setupToolbar() {
        toolbarTitle.setText(getString(R.string.text_role_management));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClicked);
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    private void searchMembers() {
        // RxTextView.textChanges emits the current text when subscribed and again on every edit.
        // The presenter therefore receives an initial query plus one for each change.
        presenter.watchUserSearch(companyId, RxTextView.textChanges(etSearchByUserName));
    }

    @Override
    protected void initViews(View v) {
        // -1 is the fallback when the argument is missing, and it is passed to the presenter
        // unchanged.
        companyId = getArguments().getInt(ARG_COMPANY_ID, -1);
        setupToolbar();
        initRepresentativesList();
        initSearchList();
        presenter.loadCompanyDetails(companyId);
        // A Handler created here posts to the main looper, so searchMembers runs on the UI thread
        // 500 ms after the views are initialised.
        new Handler().postDelayed(this::searchMembers, 500);

    }

    @Override
    protected ModerationPresenter createPresenter() {
        return new ModerationPresenter(this);
    }

    @Override
    public void showCompanyDetails(CompanyModel company) {
        // Each load replaces the whole representatives list with company.members, including the
        // reload triggered by onJoinRequested.
        representativesAdapter.setRepresentatives(company.members);
    }

    @Override
    public void onRemoveRequested(int position) {
        // The adapter position is passed straight to joinCompany2 together with the fixed text
        // "Remove role". No user lookup happens in this fragment.
        presenter.joinCompany2(companyId, position, "Remove role");
    }

    @Override
    public void onJoinRequested() {
        presenter.loadCompanyDetails(companyId);
        // Setting the text to its own value fires a text change. The textChanges stream then
        // re-emits the same query, so the search results refresh along with the reloaded members.
        etSearchByUserName.setText(etSearchByUserName.getText().toString());

    }

    @Override
    public void showUsers(List<UserModel> users) {
        searchMembersAdapter.setUsers(users);
    }

    @Override
    public void showEmptySearch() {
        // An empty list clears the previous results instead of leaving the last search visible.
        searchMembersAdapter.setUsers(new ArrayList<UserModel>());

    }

    @Override
    public void onUserSelected(UserModel user) {
        // The send-role screen is added in container_main under its TAG, with the same companyId
        // and the picked user.
        addFragment(R.id.container_main, ServiceSendRoleFragment.newInstance(companyId, user), ServiceSendRoleFragment.TAG);
    }
}
