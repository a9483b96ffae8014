/*
 * Wires the home fragment's annotated view fields and its avatar click to the inflated layout. The
 * constructor looks up each id in the given root view and assigns it to the target, and a missing
 * or mistyped view makes Butterknife throw. unbind detaches only the avatar click listener. The
 * target's view fields stay assigned after it runs.
 */
package com.melvania.arba.home_root.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.utils.SwipeControlViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class HomeRootFragment_ViewBinding implements Unbinder {
  /**
   * Every lookup is required, so the layout must contain all of these ids with matching view
   * types.
   */
  public HomeRootFragment_ViewBinding(HomeRootFragment target, View source) {
    target.tvToolbarUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvToolbarUnreadCount, "field 'tvToolbarUnreadCount'", TextView.class);
    target.tvLocationSharingCount = Utils.findRequiredViewAsType(source, R.id.tvToolbarLocationSharingCount, "field 'tvLocationSharingCount'", TextView.class);
    target.ivToolbarGeoIcon = Utils.findRequiredViewAsType(source, R.id.iv_location_sharing_icon, "field 'ivToolbarGeoIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.homeToolbar, "field 'toolbar'", Toolbar.class);
    target.forSizeToolbar = Utils.findRequiredViewAsType(source, R.id.forSize, "field 'forSizeToolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.votingCard = Utils.findRequiredViewAsType(source, R.id.collapsedVotingCard, "field 'votingCard'", CardView.class);
    target.viewPagerCarDay = Utils.findRequiredViewAsType(source, R.id.vpHomeCarDay, "field 'viewPagerCarDay'", ViewPager.class);
    target.tabsCarDay = Utils.findRequiredViewAsType(source, R.id.tlHomeCarDay, "field 'tabsCarDay'", TabLayout.class);
    target.homeTabs = Utils.findRequiredViewAsType(source, R.id.homeTabs, "field 'homeTabs'", TabLayout.class);
    target.homePages = Utils.findRequiredViewAsType(source, R.id.homePages, "field 'homePages'", SwipeControlViewPager.class);
    // The avatar view is kept in a field so unbind can remove its listener later. The debouncing
    // listener drops rapid repeat taps before openDrawerMenu runs.
    view2 = Utils.findRequiredView(source, R.id.iv_user_avatar, "method 'openDrawerMenu'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDrawerMenu();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the listener and the reference, so the click lambda no longer holds the fragment.
    view2.setOnClickListener(null);
    view2 = null;
  }

  private View view2;
}
