/*
 * Screen that searches direct conversations and users as the user types, and keeps its results and
 * scroll position when its view is rebuilt. initViews hands the search field's text stream to
 * MessageListPresenter, which answers through the ConversationListView callbacks: showMessages
 * stores and shows conversations, showUsers appends user pages, and loading and empty states go
 * straight to the adapter. DialogsSearchAdapter reports taps, deletes, mutes and page requests
 * back through SearchListener and the page lambda. onPause records which list was showing and the
 * first fully visible row, and setupRecyclerView and onResume use them when the view is built
 * again.
 */
package com.melvania.arba.chat.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.models.direct_msg_models.UserInfo;
import com.melvania.arba.chat.adapter.DialogsSearchAdapter;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.chat.presenter.MessageListPresenter;
import com.melvania.arba.chat.view.ConversationListView;
import com.melvania.arba.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DirectDialogSearchFragment extends BaseFragment<MainActivity, MessageListPresenter> implements ConversationListView, DialogsSearchAdapter.SearchListener {
    public final static String TAG = DirectDialogSearchFragment.class.getSimpleName();

    @BindView(R.id.rv_dialogs_search)
    RecyclerView recyclerView;
    @BindView(R.id.et_dialogs_search)
    EditText etSearch;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.tv_toolbar_title)
    TextView title;

    private DialogsSearchAdapter adapter;
    private List<DirectMsgData> dialogs;
    /**
     * First fully visible row captured in onPause; -1 means nothing was saved, which also happens
     * when no row was fully visible at pause time.
     */
    private int savedScrollPosition = -1;
    /**
     * Row whose profile was opened from this list, set in openUserProfile and cleared in onResume
     * once it has been reported to the presenter.
     */
    private int selectedPosition = -1;
    /**
     * True when the search field had text at the last pause, so setupRecyclerView restores users
     * instead of dialogs.
     */
    private boolean hasSearchText;
    /**
     * Accumulates user pages: showUsers appends each page, while showBlockedUsers swaps in the
     * caller's list, into which later pages are then appended.
     */
    private List<UserModel> users = new ArrayList<>();

    public static DirectDialogSearchFragment newInstance() {
        Bundle args = new Bundle();

        DirectDialogSearchFragment fragment = new DirectDialogSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialogs_search;
    }

    /**
     * Passes 10 and page 0, matching the 10 and page number that loadSearchPage passes for later
     * pages.
     */
    private void performSearch(boolean ignoreCache) {
        presenter.observeSearchText(true, 10, 0, com.jakewharton.rxbinding2.widget.RxTextView.textChanges(etSearch), ignoreCache);
    }

    @Override
    protected void initViews(View view) {
        // ignoreCache is true only when onPause saved a scroll position, that is, when the view is
        // rebuilt after the fragment was paused.
        performSearch(savedScrollPosition != -1);

        setupToolbar();
        setupRecyclerView();
    }

    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClicked);
        nextBut.setVisibility(View.GONE);
        title.setText(R.string.all_dialogs);
    }

    private void setupRecyclerView() {
        // The page lambda fetches further user pages for the current text, and
        // attachToRecyclerView also receives this fragment as the SearchListener.
        adapter = new DialogsSearchAdapter(this, position -> loadSearchPage(position));
        adapter.attachToRecyclerView(recyclerView, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Restores whichever list was showing at the last pause; on the first build both are
        // empty, so the adapter starts blank until the presenter delivers results.
        if (hasSearchText) {
            if (!users.isEmpty()) {
                adapter.setUsers(users);
            }
        } else {
            if (dialogs != null && !dialogs.isEmpty()) {
                adapter.setDialogs(dialogs);
            }
        }
    }

    private void loadSearchPage(int page) {
        // Reads the field at call time, so each page uses the current text, and results arrive
        // through showUsers, which appends them.
        presenter.searchUsers(false, 10, page, etSearch.getText().toString());
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public void openUserProfile(int userId, int selection) {
        // Remembered so that onResume can tell the presenter the user is returning from a profile
        // opened here.
        selectedPosition = selection;

        hideKeyboard(getView());
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.TAG);
    }

    @Override
    public void onDialogSelected(UserInfo userInfo) {
        hideKeyboard(getView());
        addFragment(R.id.container_main, DirectMsgFragment.newInstance(userInfo.senderId, userInfo.senderName, userInfo.avatar, userInfo.location), DirectMsgFragment.TAG);
    }

    @Override
    public void deleteDialog(int conversationId, String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete);
        builder.setMessage(String.format(getString(R.string.confirm_delete), userName));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteConfirmed(conversationId, dialog, which));
        builder.setNegativeButton(getString(R.string.text_cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void onDeleteConfirmed(int conversationId, DialogInterface dialog, int which) {
        presenter.deleteConversation(String.valueOf(conversationId));
        dialog.dismiss();
    }

    @Override
    public void setDialogMuted(int conversationId, boolean isMuted) {
        presenter.setMuted(String.valueOf(conversationId), isMuted);
    }

    @Override
    public void onUserSelected(UserModel user, String location) {
        hideKeyboard(getView());
        addFragment(R.id.container_main, DirectMsgFragment.newInstance(String.valueOf(user.id), user.username, user.avatarUrl, location), DirectMsgFragment.TAG);
    }

    @Override
    public void onDestroyView() {
        presenter.unregister();

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // If the views are not bound, nothing is saved and the earlier values stay.
        if (recyclerView == null) {
            return;
        }

        hasSearchText = !etSearch.getText().toString().isEmpty();
        // The cast holds because setupRecyclerView installs a LinearLayoutManager; the result is
        // -1 when no row is completely visible, which onResume treats as nothing saved.
        savedScrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. Example: the fragment paused with row 7 first fully visible
        // after a profile was opened from this list, so the list scrolls to 7 and the presenter
        // gets onSearchResult(true); selectedPosition then resets, so a later resume without a
        // profile visit reports false.
        if (savedScrollPosition != -1 && recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(savedScrollPosition);
            presenter.onSearchResult(selectedPosition != -1);
            selectedPosition = -1;
        }

        super.onResume();
    }

    @Override
    public void showLoading() {
        adapter.showLoading();
    }

    @Override
    public void showMessages(List<DirectMsgData> messages) {
        dialogs = messages;
        adapter.setDialogs(messages);
    }

    @Override
    public void showUsers(List<UserModel> newUsers) {
        // Pages accumulate: two pages of 10 users give the adapter a 20-item list.
        users.addAll(newUsers);
        adapter.setUsers(users);
    }

    @Override
    public void showBlockedUsers(List<UserModel> users) {
        // Replaces the list rather than appending, so earlier pages are dropped.
        this.users = users;
        adapter.setUsers(users);
    }

    @Override
    public void showEmptyState() {
        adapter.showEmptyState();
    }

    @Override
    public void hideLoading() {
        adapter.hideLoading();
    }
}
