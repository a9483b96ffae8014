/*
 * Hosts two tabbed pages of channel events, both built over one shared list of channel models.
 * newInstance packs a channel id, the list and a flag into the arguments, and initViews asks the
 * presenter to load events for that id. The presenter answers through showChannelEvents, which
 * swaps in the new list and rebuilds the toolbar and pager. A result with request code 1239 flips
 * the matching channel's archived flag and rebuilds the pager. onPause drops the adapter and
 * onResume reloads, so each return to the screen rebuilds the pages.
 */
package com.melvania.arba.channels.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.channels.adapter.ChannelFragmentPagerAdapter;
import com.melvania.arba.channels.presenters.ChannelEventsPresenter;
import com.melvania.arba.channels.presenters.ChannelEventsView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChannelEventsContainerFragment extends BaseFragment<MainActivity, ChannelEventsPresenter>
        implements ChannelEventsView {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.channel_events_pager)
    ViewPager eventsPager;
    @BindView(R.id.tv_toolbar_title)
    TextView title;
    @BindView(R.id.tv_toolbar_prev)
    TextView toolbarPrev;
    private List<ChannelModel> channels;
    private boolean isActiveType;
    private ChannelFragmentPagerAdapter pagerAdapter;
    int containerId;


    private void onPrevClicked(View v) {
        dismiss();
    }

    public static ChannelEventsContainerFragment newInstance(int channelId, List<ChannelModel> subChannels, boolean isArchive) {
        Log.d("ChannelEventsContainerF", "initViews: " + subChannels.size());

        Bundle args = new Bundle();
        args.putInt("channel_events_container_id", channelId);
        // The cast needs subChannels to be an ArrayList at run time; any other List implementation
        // throws ClassCastException here.
        args.putParcelableArrayList("channel_events_id", (ArrayList<? extends Parcelable>) subChannels);
        args.putBoolean("channel_events_type", isArchive);
        ChannelEventsContainerFragment fragment = new ChannelEventsContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar() {
        toolbarPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        toolbarPrev.setOnClickListener(this::onPrevClicked);
        title.setText(getString(R.string.channel_events_title));
    }

    private void setupPager() {
        eventsPager.setVisibility(View.VISIBLE);
        // The starting tab comes from the flag, and false picks page 1. Example: the first build
        // with the flag false and no adapter yet gives position 1, so the pager ends on the second
        // tab.
        int position = 0;
        if (!isActiveType) {
            position = 1;
        }
        // keep the currently shown tab when the pager is rebuilt
        if (eventsPager.getAdapter() != null) {
            position = eventsPager.getCurrentItem();
        }
        // Detaching first removes the old adapter before the new one, with fresh child pages, is
        // set. Since onPause also sets the adapter to null, a rebuild after resume takes its tab
        // from the flag, not from the last tab shown.
        eventsPager.setAdapter(null);
        pagerAdapter = new ChannelFragmentPagerAdapter(getChildFragmentManager());

        // Page 0 gets the false flag and page 1 the true flag, both over the same channel list.
        pagerAdapter.addFragment(ChannelEventsFragment.newInstance(channels, false),
                getString(R.string.channels_events_toolbar_title));
        pagerAdapter.addFragment(ChannelEventsFragment.newInstance(channels, true),
                activity.getString(R.string.channels_archive_toolbar_title));

        eventsPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(eventsPager);

        if (!isActiveType) {
            eventsPager.setCurrentItem(1);
        }

        // This last call decides the final tab, so the pager ends on position whether or not the
        // call above ran.
        eventsPager.setCurrentItem(position);
    }


    @Override
    public void showChannelEvents(ChannelModel channel, List<ChannelModel> channelModel) {
        this.channels = channelModel;
        setupToolbar();
        setupPager();
        Log.d("ChannelEventsContainerF", "updateChannel: ");

    }

    @Override
    protected void initViews(View view) {

        if (getParentFragment() instanceof ChannelMainFragment) {
            view.findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        }
        // Arguments are assumed present, as set by newInstance; a fragment created another way has
        // none and fails here.
        containerId = getArguments().getInt("channel_events_container_id");
        channels = getArguments().getParcelableArrayList("channel_events_id");
        Log.d("ChannelEventsContainerF", "initViews: " + channels.size());
        isActiveType = getArguments().getBoolean("channel_events_type");
        presenter.loadChannelEvents(containerId);
    }

    @Override
    protected ChannelEventsPresenter createPresenter() {
        return new ChannelEventsPresenter(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("DevLog", "onActivityResult: " + requestCode + resultCode);

        // 1239 is the code ChannelEventsFragment passes when it calls this method directly after
        // an archive toggle.
        if (resultCode == Activity.RESULT_OK && requestCode == 1239) {
            // a child page toggled the archive state of this channel
            int channelId = data.getIntExtra("channel_events_type", 0);
            Log.d("ChannelEventsContainerF", "onActivityResult: " + channelId);
            // The extra under that key holds a channel id and defaults to 0 when absent. Every
            // channel with that id flips its archived flag, and then the pages are rebuilt so the
            // channel shows on the other tab.
            for (ChannelModel channel : channels) {

                if (channel.id == channelId) {
                    channel.isArchived = !channel.isArchived;
                }
            }
            setupPager();


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_events_container;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pager is hidden and detached while paused. onResume asks the presenter again, and
        // showChannelEvents rebuilds it.
        eventsPager.setVisibility(View.GONE);
        eventsPager.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadChannelEvents(containerId);

    }
}
