/*
 * Binds the communities screen's views onto CommunitiesFragment's fields and wires nine of them to
 * click handlers on that fragment. The constructor looks up each view by id in the inflated
 * source, casts it to the field's type and stores it. For each clickable view it also keeps the
 * view in a private field and attaches a debouncing listener that forwards the tap to the matching
 * fragment method. unbind() reverses this by nulling the fragment's view fields and then detaching
 * every stored listener, and a second call finds everything already null and does nothing.
 */
package com.melvania.arba.channels.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.utils.SwipeControlViewPager;
import com.google.android.material.tabs.TabLayout;

public class CommunitiesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null so this binding no longer reaches
   * the fragment.
   */
  private CommunitiesFragment target;

  /**
   * Each listener below captures the fragment. These views are kept only so unbind can remove
   * those listeners, since a listener left on a view keeps the fragment reachable from that view.
   */
  private View allCommunitiesView;

  private View myCommunitiesView;

  private View sortFilterView;

  private View globalModeView;

  private View locationModeView;

  private View sortNewView;

  private View sortPopularView;

  private View addNewChannelView;

  private View cancelView;

  public CommunitiesFragment_ViewBinding(final CommunitiesFragment fragment, View source) {
    this.target = fragment;
    // findRequiredViewAsType fails with an error quoting this description when the id is absent
    // from the layout or holds a view of another type, so every id bound here must exist in the
    // fragment's layout.
    fragment.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    // One local is reused for each clickable view: it is found once, cast for the field,
    // remembered for unbind and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvAllCommunities, "field 'tvAllCommunities' and method 'onAllCommunitiesClick'");
    fragment.tvAllCommunities = Utils.castView(view, R.id.tvAllCommunities, "field 'tvAllCommunities'", TextView.class);
    this.allCommunitiesView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onAllCommunitiesClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onAllCommunitiesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyCommunities, "field 'tvMyCommunities' and method 'onMyCommunitiesClick'");
    fragment.tvMyCommunities = Utils.castView(view, R.id.tvMyCommunities, "field 'tvMyCommunities'", TextView.class);
    this.myCommunitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onMyCommunitiesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSortFilter, "field 'ivSortFilter' and method 'onFilterButClicked'");
    fragment.ivSortFilter = Utils.castView(view, R.id.ivSortFilter, "field 'ivSortFilter'", ImageView.class);
    this.sortFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onFilterButClicked();
      }
    });
    // The radio buttons get click listeners rather than checked-change listeners, so their
    // handlers run on user taps only and not when the fragment changes the checked state in code.
    view = Utils.findRequiredView(source, R.id.rbGlobal, "field 'rbGlobal' and method 'onGlobalModeClick'");
    fragment.rbGlobal = Utils.castView(view, R.id.rbGlobal, "field 'rbGlobal'", RadioButton.class);
    this.globalModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onGlobalModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbLocation, "field 'rbLocation' and method 'onLocationModeClick'");
    fragment.rbLocation = Utils.castView(view, R.id.rbLocation, "field 'rbLocation'", RadioButton.class);
    this.locationModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onLocationModeClick();
      }
    });
    // Views bound without a handler, such as tvCountryName, get no stored reference because unbind
    // has no listener to remove from them.
    fragment.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSortNewBtn, "field 'tvSortNewBtn' and method 'onLatestClick'");
    fragment.tvSortNewBtn = Utils.castView(view, R.id.tvSortNewBtn, "field 'tvSortNewBtn'", TextView.class);
    this.sortNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onLatestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSortPopularBtn, "field 'tvSortPopularBtn' and method 'onPopularClick'");
    fragment.tvSortPopularBtn = Utils.castView(view, R.id.tvSortPopularBtn, "field 'tvSortPopularBtn'", TextView.class);
    this.sortPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onPopularClick();
      }
    });
    fragment.blockLocationAndTabs = Utils.findRequiredViewAsType(source, R.id.block_location_and_tabs, "field 'blockLocationAndTabs'", ConstraintLayout.class);
    fragment.blockSortButtons = Utils.findRequiredViewAsType(source, R.id.block_sort_buttons, "field 'blockSortButtons'", RelativeLayout.class);
    fragment.tvToolbarUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvToolbarUnreadCount, "field 'tvToolbarUnreadCount'", TextView.class);
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_revolver, "field 'tabLayout'", TabLayout.class);
    // The lookup casts to the app's SwipeControlViewPager, so the layout must declare that class
    // at this id; a plain ViewPager there would fail the typed lookup.
    fragment.allChannelsPager = Utils.findRequiredViewAsType(source, R.id.channel_pager_revolver, "field 'allChannelsPager'", SwipeControlViewPager.class);
    fragment.allChannelsRV = Utils.findRequiredViewAsType(source, R.id.allChannelsRV, "field 'allChannelsRV'", RecyclerView.class);
    fragment.etSearch = Utils.findRequiredViewAsType(source, R.id.et_channel_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivAddNewChannelBtn, "field 'ivAddNewChannel' and method 'onAddNewChannelClick'");
    fragment.ivAddNewChannel = Utils.castView(view, R.id.ivAddNewChannelBtn, "field 'ivAddNewChannel'", ImageView.class);
    this.addNewChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onAddNewChannelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancelClick'");
    fragment.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onCancelClick();
      }
    });
    fragment.rvMyChannels = Utils.findRequiredViewAsType(source, R.id.rvMyChannels, "field 'rvMyChannels'", RecyclerView.class);
    fragment.tvNoChannelsLabel = Utils.findRequiredViewAsType(source, R.id.tvNoChannelsLabel, "field 'tvNoChannelsLabel'", TextView.class);
  }

    @Override
    public void unbind() {
        // target is read into a local and cleared first, so the fragment's fields are nulled only
        // on the first call and later calls skip this block.
        CommunitiesFragment target = this.target;
        this.target = null;
        if (target != null) {
            target.ivUserAvatar = null;
            target.tvAllCommunities = null;
            target.tvMyCommunities = null;
            target.ivSortFilter = null;
            target.rbGlobal = null;
            target.rbLocation = null;
            target.tvCountryName = null;
            target.tvSortNewBtn = null;
            target.tvSortPopularBtn = null;
            target.blockLocationAndTabs = null;
            target.blockSortButtons = null;
            target.tvToolbarUnreadCount = null;
            target.tabLayout = null;
            target.allChannelsPager = null;
            target.allChannelsRV = null;
            target.etSearch = null;
            target.ivAddNewChannel = null;
            target.tvCancel = null;
            target.rvMyChannels = null;
            target.tvNoChannelsLabel = null;
        }
        // Each stored view is checked for null, so after the first call these blocks do nothing.
        // Setting the listener to null drops the anonymous listener and with it the captured
        // fragment.
        if (allCommunitiesView != null) {
            allCommunitiesView.setOnClickListener(null);
            allCommunitiesView = null;
        }
        if (myCommunitiesView != null) {
            myCommunitiesView.setOnClickListener(null);
            myCommunitiesView = null;
        }
        if (sortFilterView != null) {
            sortFilterView.setOnClickListener(null);
            sortFilterView = null;
        }
        if (globalModeView != null) {
            globalModeView.setOnClickListener(null);
            globalModeView = null;
        }
        if (locationModeView != null) {
            locationModeView.setOnClickListener(null);
            locationModeView = null;
        }
        if (sortNewView != null) {
            sortNewView.setOnClickListener(null);
            sortNewView = null;
        }
        if (sortPopularView != null) {
            sortPopularView.setOnClickListener(null);
            sortPopularView = null;
        }
        if (addNewChannelView != null) {
            addNewChannelView.setOnClickListener(null);
            addNewChannelView = null;
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(null);
            cancelView = null;
        }
    }
}
