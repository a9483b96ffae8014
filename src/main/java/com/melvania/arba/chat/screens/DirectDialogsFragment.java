/*
 * Screen listing direct conversations, driven by DirectDialogsPresenter, which calls
 * showConversationMessages with the list and the current user's id. DialogsAdapter reports row
 * taps, avatar taps, delete requests and mute toggles back through DialogsListener. Taps open
 * DirectMsgFragment or GarageFragment in container_main, while delete (after a confirmation
 * dialog) and mute go to the presenter. The adapter is created on the first delivery and kept in a
 * field, so it survives view recreation and is reattached to the new RecyclerView.
 */
package com.melvania.arba.chat.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.models.direct_msg_models.UserInfo;
import com.melvania.arba.chat.adapter.DialogsAdapter;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.chat.presenter.DirectDialogsPresenter;
import com.melvania.arba.chat.view.MessageListView;
import com.melvania.arba.ui.base.BaseFragment;

import java.util.List;

public class DirectDialogsFragment extends BaseFragment<MainActivity, DirectDialogsPresenter> implements MessageListView, DialogsAdapter.DialogsListener {
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_dialogs)
    RecyclerView rvDialogs;

    private DialogsAdapter adapter;

    /**
     * The adapter gives user ids as strings; a non-numeric id makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    public void onAvatarClicked(String userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(Integer.parseInt(userId)), GarageFragment.TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialogs;
    }

    @Override
    protected void initViews(View view) {
        rvDialogs.setItemViewCacheSize(16);
        rvDialogs.setDrawingCacheEnabled(true);
        rvDialogs.setHasFixedSize(true);
        rvDialogs.setLayoutManager(new LinearLayoutManager(activity));

        rvDialogs.setItemAnimator(new DefaultItemAnimator());
        rvDialogs.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        rvDialogs.setNestedScrollingEnabled(true);

        setupToolbar();
    }

    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClicked);
        nextBut.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.all_dialogs);
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    @Override
    protected DirectDialogsPresenter createPresenter() {
        return new DirectDialogsPresenter(this);
    }

    @Override
    public void onDialogClicked(UserInfo userInfo) {
        addFragment(R.id.container_main, DirectMsgFragment.newInstance(userInfo.senderId, userInfo.senderName, userInfo.avatar, userInfo.location), DirectMsgFragment.TAG);
    }

    @Override
    public void onDeleteDialog(String userId, String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete);
        // The user name fills the format placeholder in confirm_delete; the delete itself happens
        // only on the positive button.
        builder.setMessage(String.format(getString(R.string.confirm_delete), userName));
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onDeleteConfirmed(userId, dialog, which));
        builder.setNegativeButton(getString(R.string.text_cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void onMuteChanged(String userId, boolean isMuted) {
        // Mute and unmute go straight to the presenter with no confirmation, unlike delete.
        presenter.muteUser(userId, isMuted);
    }

    private void onDeleteConfirmed(String userId, DialogInterface dialog, int which) {
        presenter.deleteConversation(userId);
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        presenter.unregisterBus();

        super.onDestroyView();
    }

    @Override
    public void showConversationMessages(List<DirectMsgData> messages, String currentUserId) {
        // The first call builds the adapter with the data. Later calls, including those after the
        // view was recreated, set the retained adapter on the current RecyclerView again, since a
        // new view starts without one, and then replace its data.
        if (adapter == null) {
            adapter = new DialogsAdapter(this, messages, currentUserId);
            rvDialogs.setAdapter(adapter);
        } else {
            rvDialogs.setAdapter(adapter);
            adapter.updateDialogs(messages);
        }
    }
}
