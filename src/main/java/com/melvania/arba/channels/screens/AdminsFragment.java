/*
 * Lists the members of one channel, loaded from the presenter in pages of 20, and lets the user
 * toggle admin rights, open a member's rank screen, or remove a member after a confirmation
 * dialog. initViews reads the channel id from the arguments, connects the adapter so it can ask
 * for further pages by offset, and requests the first page. The presenter answers through
 * showAdmins, which either replaces or extends the admins list and hands it to the adapter. Row
 * actions reach the presenter with their adapter position, and results come back through setAdmin
 * and onMemberDeleted, which edit the same list by that index.
 */
package com.melvania.arba.channels.screens;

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

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.AdminModel;
import com.melvania.arba.channels.RankFragment;
import com.melvania.arba.channels.adapter.AdminsAdapter;
import com.melvania.arba.channels.presenters.MemberSearchPresenter;
import com.melvania.arba.channels.presenters.MemberSearchView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;
import com.melvania.arba.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AdminsFragment
        extends BaseFragment<MainActivity, MemberSearchPresenter>
        implements MemberSearchView, AdminsAdapter.AdminActionsListener {

    public static final String TAG = AdminsFragment.class.getSimpleName();

    @BindView(R.id.tv_toolbar_prev)
    TextView butPrev;

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.et_admins_search)
    EditText etSearch;

    @BindView(R.id.rv_admins)
    RecyclerView recyclerView;

    private AdminsAdapter adminsAdapter;

    private int channelId;

    /**
     * Rows last handed to the adapter; setAdmin and onMemberDeleted index this list with adapter
     * positions, so its order must match what the adapter shows.
     */
    private List<AdminModel> admins = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_admins;
    }

    /**
     * The channel id goes into the arguments under "channel_id", the key initViews reads back, so
     * it is restored if the fragment is recreated.
     */
    public static AdminsFragment newInstance(int channelId) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        AdminsFragment fragment = new AdminsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // When embedded in ChannelMainFragment, this screen's own toolbar container is hidden.
        if (getParentFragment() instanceof ChannelMainFragment) {
            view.findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        }
        // Requires the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        channelId = getArguments().getInt("channel_id");

        butPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        butPrev.setOnClickListener(this::onBackClicked);

        toolbarTitle.setText(R.string.channel_admins_label);

        // The adapter calls back with the offset of the next page it needs, and loadAdmins turns
        // that into a presenter request.
        adminsAdapter = new AdminsAdapter(offset -> loadAdmins(offset), this);
        adminsAdapter.attachToRecyclerView(recyclerView, this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adminsAdapter);

        // start loading data
        admins.clear();
        // First page: offset 0 and size 20, filtered by whatever is in the search field. The size
        // must stay equal to the threshold in showAdmins, or load-more will be switched wrongly.
        presenter.fetchMembers(channelId, 0, 20, etSearch.getText().toString());
    }

    @Override
    protected MemberSearchPresenter createPresenter() {
        return new MemberSearchPresenter(this);
    }

    /**
     * Reads the search field at call time, so pages fetched after the text changes use the new
     * text. The page size matches the first request.
     */
    private void loadAdmins(int offset) {
        presenter.fetchMembers(channelId, offset, 20,
                etSearch.getText().toString());
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    @Override
    public void setAdmin(int position, boolean isAdmin) {
        // Presenter callbacks can arrive before initViews has created the adapter; they are
        // dropped in that case.
        if (adminsAdapter == null) return;
        // Flips the flag in place and redraws only that row.
        admins.get(position).isAdmin = isAdmin;
        adminsAdapter.notifyItemChanged(position);
    }

    @Override
    public void onMemberDeleted(int position) {
        if (adminsAdapter == null) return;
        // Removing from the list before notifyItemRemoved keeps the adapter's count and later
        // positions consistent with the list.
        admins.remove(position);
        adminsAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onAdminClicked(int userId, String username) {
        // Opens the member's RankFragment on top, in the main container.
        addFragment(R.id.container_main, RankFragment.newInstance(userId, username), RankFragment.TAG);
    }

    @Override
    public void onAdminToggled(int position, int adminId) {
        presenter.toggleAdmin(position, adminId);
    }

    @Override
    public void onAdminRemoveRequested(int position, String username, boolean currentUser, int adminId) {
        // The current user's own entry cannot be removed: a message is shown and no dialog opens.
        if (currentUser) {
            App.getComponent().getNotifier().showMessage(activity.getString(R.string.admins_are_not_removable));
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getString(R.string.dialog_acc_del_positive));
        dialogBuilder.setMessage(String.format(activity.getString(R.string.are_you_sure_you_want_to_remove_this_member), username));
        dialogBuilder.setPositiveButton(activity.getString(R.string.dialog_acc_del_positive),
                (dialog, which) -> removeAdmin(position, adminId, dialog, which));
        dialogBuilder.setNegativeButton(activity.getString(R.string.all_cancel), (dialog, _which) -> dialog.dismiss());
        dialogBuilder.create().show();
    }

    private void removeAdmin(int position, int adminId, DialogInterface dialog, int which) {
        presenter.deleteMember(position, adminId);
    }

    @Override
    public void showAdmins(List<AdminModel> admins, boolean success) {
        // A page with fewer than 20 rows, including an empty one, is the last page, so load-more
        // is turned off. For example, with 45 members the pages hold 20, 20 and 5, and the third
        // page disables it.
        if (admins.isEmpty() || admins.size() < 20) {
            adminsAdapter.disableLoadMore();
        } else {
            adminsAdapter.enableLoadMore();
        }

        // When success is true, earlier rows are discarded and this page becomes the whole list;
        // otherwise the page is appended to the rows already held.
        if (success) {
            this.admins = new ArrayList<>();
        }
        this.admins.addAll(admins);
        adminsAdapter.setAdmins(this.admins);
    }
}
