/*
 * Shows one page of channels, either the archived ones or the ones not archived, picked by a flag
 * from the arguments. The rows come not from the arguments but from two live values of a parent
 * ChannelMainFragment. The channel list is filtered by the flag on each change. The current
 * channel's admin and follow state decides whether the add events button shows. An archive toggle
 * from a row goes to the presenter and then straight to the parent's onActivityResult with code
 * 1239, so a hosting container can flip the flag and rebuild.
 */
package com.melvania.arba.channels.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.channels.adapter.ChannelEventsAdapter;
import com.melvania.arba.channels.presenters.ArchivePresenter;
import com.melvania.arba.channels.presenters.ArchiveView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.badges.LiveDataUtils;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.adapter.AdapterConfig;

import java.util.ArrayList;
import java.util.List;

public class ChannelEventsFragment extends BaseFragment<MainActivity, ArchivePresenter> implements ArchiveView,
        AdapterConfig, ChannelEventsAdapter.ChannelEventsListener {

    @BindView(R.id.rv_channels)
    RecyclerView rvChannels;
    @BindView(R.id.tv_list_empty)
    TextView empty;
    @BindView(R.id.addEventsButton)
    Button addEventsButton;
    private ChannelEventsAdapter adapter;
    private boolean isArchivedType;
    /**
     * The button starts hidden until the arguments or the channel live value turn it on.
     */
    private boolean showButton = false;

    /**
     * When the filtered list is empty only the views are swapped; the adapter keeps its previous
     * rows behind the empty text.
     */
    private void onChannelsChanged(List<ChannelModel> channelsMy) {
        List<ChannelModel> channelsForUpdate = filterByArchived(channelsMy);

        if (channelsForUpdate.size() == 0) {
            rvChannels.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            rvChannels.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            adapter.setChannels(channelsForUpdate);
        }
    }

    public static ChannelEventsFragment newInstance(List<ChannelModel> channelsMy, boolean isArchived) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("channel_events", (ArrayList<? extends Parcelable>) channelsMy);
        args.putBoolean("channel_events_type", isArchived);
        ChannelEventsFragment fragment = new ChannelEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelEventsFragment newInstanceWithButton(List<ChannelModel> channelsMy, boolean isArchived, int channelId, boolean isAdmin) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("channel_events", (ArrayList<? extends Parcelable>) channelsMy);
        args.putBoolean("channel_events_type", isArchived);
        args.putInt("channel_id", channelId);
        args.putBoolean("show_button", isAdmin);

        ChannelEventsFragment fragment = new ChannelEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void updateAddButton() {
        // Only an active page can show the button: with the flag true it stays hidden even for
        // admins.
        if (showButton && !isArchivedType) {
            addEventsButton.setVisibility(View.VISIBLE);
        } else {
            addEventsButton.setVisibility(View.GONE);
        }
        addEventsButton.setOnClickListener(this::onAddEventsClick);
    }

    private void onAddEventsClick(View view) {
        if (getParentFragment() instanceof ChannelMainFragment) {
            ChannelMainFragment parentFragment = (ChannelMainFragment) getParentFragment();
            parentFragment.openCreatePost();
        }
    }

    private void updateAdminState(ChannelModel channel) {

        // isFollowing must not be null. Example: a non-admin with isFollowing "follow" and
        // userCanReadOnly false gives true; the same with userCanReadOnly true gives false.
        if (channel.isAdmin || (channel.isFollowing.equals("follow") && !channel.userCanReadOnly)) {
            showButton = true;
        } else {
            showButton = false;
        }
        updateAddButton();
    }

    private List<ChannelModel> filterByArchived(List<ChannelModel> channelsMy) {
        List<ChannelModel> otherChannelsTemp = new ArrayList<>();
        for (ChannelModel channelModel : channelsMy) {
            Log.d("ChannelEventsFragment", "sortList: " + isArchivedType + " + " + channelModel.isArchived);
            // Keeps a channel when its archived flag equals the page's flag. Example: on the
            // archive page (true), a channel with isArchived false is left out.
            if (isArchivedType == channelModel.isArchived) {
                otherChannelsTemp.add(channelModel);
            }
        }
        return otherChannelsTemp;
    }

    @Override
    public void onArchived(String name, int id, ChannelModel ch) {
        // Moves the channel to the other page by setting its flag to the opposite of this page's
        // flag. It then re-emits the parent's list, so each observing page filters again. If the
        // parent is not a ChannelMainFragment, the cast fails and the error is only printed.
        if (isArchivedType) {
            ch.isArchived = false;
        } else {
            ch.isArchived = true;
        }
        try {
            LiveDataUtils.notifyObserver(((ChannelMainFragment) getParentFragment()).getChannelsLive());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            // Only newInstanceWithButton stores this key, so pages made by newInstance start with
            // the button off.
            showButton = getArguments().getBoolean("show_button", false);

            int channelId = getArguments().getInt("channel_id", -1);
            // A missing key reads as false, which makes this the page for channels not archived.
            isArchivedType = getArguments().getBoolean("channel_events_type");

        }


        // The flag has to be read before this line because the adapter takes it at construction.
        adapter = new ChannelEventsAdapter(isArchivedType, this, this);
        rvChannels.setHasFixedSize(true);
        rvChannels.setLayoutManager(new LinearLayoutManager(activity));
        rvChannels.setItemAnimator(new DefaultItemAnimator());
        rvChannels.addItemDecoration(
                new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        rvChannels.setAdapter(adapter);

        // The observers are tied to this fragment's view lifecycle. If the parent is not a
        // ChannelMainFragment, the first cast throws before anything is registered, and the list
        // never fills.
        try {
            ((ChannelMainFragment) getParentFragment()).getChannelsLive().observe(getViewLifecycleOwner(), this::onChannelsChanged);
            ((ChannelMainFragment) getParentFragment()).getChannelLive().observe(getViewLifecycleOwner(), this::updateAdminState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateAddButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_events;
    }

    @Override
    protected ArchivePresenter createPresenter() {
        return new ArchivePresenter(this);
    }

    @Override
    public void onLoadMore(int position) {

    }

    @Override
    public void onChannelOpened(ChannelModel channel) {
        // Opens the channel screen for the tapped channel's id in the main container.
        addFragmentIfAttached(R.id.container_main,
                ChannelFragments.newChannelFragment(channel.id),
                ChannelFragments.TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user session is refreshed on every view creation, including each new page that the
        // container's pager builds.
        App.getInstance().getUserSession().refresh();
    }

    @Override
    public void onChannelArchiveToggled(boolean isMute, ChannelModel ch, int id) {
        // Guests get a dialog and no request is sent; the container is not told either.
        if (App.getInstance().getUserSession().isGuest()) {
            presenter.showGuestDialog();
        } else {
            // The presenter receives the negated isMute along with the channel model itself.
            presenter.archiveEvent2(ch.id, ch.channelName, !isMute, id, ch);
            Fragment parentFragment = getParentFragment();
            Intent intent = new Intent();

            // let the container refresh its pages for this channel
            intent.putExtra("channel_events_type", ch.id);
            if (parentFragment != null) {
                // Calling the parent's handler directly with code 1239 and RESULT_OK bypasses the
                // activity. The container reads the channel id from the extra, flips that
                // channel's flag and rebuilds its pages.
                parentFragment.onActivityResult(1239, Activity.RESULT_OK, intent);
            }
        }
    }


}
