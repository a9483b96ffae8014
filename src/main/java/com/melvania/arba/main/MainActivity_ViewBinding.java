/*
 * Binds MainActivity's navigation drawer views to its fields and click handlers, all in the
 * constructor. Views that need a listener are looked up once, cast when the activity also keeps
 * them as fields, and given a debouncing listener that calls an activity method. Four views
 * (avatar, user name, user location and the top layout) all route to onHeaderClick. unbind is
 * empty, so the activity fields and listeners stay set after it is called.
 */
package com.melvania.arba.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Utils.findRequiredViewAsType throws when the id is missing or the view is another type, and
    // the quoted description names the binding in that error.
    target.loadingView = Utils.findRequiredViewAsType(source,
      R.id.content_loading_view, "field 'loadingView'", ProgressBar.class);
    target.drawer = Utils.findRequiredViewAsType(source,
      R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    // Reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredView plus castView is used here instead of one call, because the same view also
    // gets a listener below.
    view = Utils.findRequiredView(source,
      R.id.ivMenuUserAvatar, "field 'civAvatar' and method 'onHeaderClick'");
    target.civAvatar = Utils.castView(view,
      R.id.ivMenuUserAvatar, "field 'civAvatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores extra clicks until it re-enables itself on the next
    // main-thread post, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClick();
      }
    });
    // Second of the four views wired to onHeaderClick.
    view = Utils.findRequiredView(source,
      R.id.tvMenuUserName, "field 'tvUsername' and method 'onHeaderClick'");
    target.tvUsername = Utils.castView(view,
      R.id.tvMenuUserName, "field 'tvUsername'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClick();
      }
    });
    // Third of the views wired to onHeaderClick.
    view = Utils.findRequiredView(source,
      R.id.tvMenuUserLocation, "field 'tvUserLocation' and method 'onHeaderClick'");
    target.tvUserLocation = Utils.castView(view,
      R.id.tvMenuUserLocation, "field 'tvUserLocation'", TextView.class);
    userLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClick();
      }
    });
    // The bindings from here to flArbaPolice set fields only and attach no listeners.
    target.garageTitleContainer = Utils.findRequiredViewAsType(source,
      R.id.myGarageTitleContainer, "field 'garageTitleContainer'", LinearLayout.class);
    target.tvMyGarage = Utils.findRequiredViewAsType(source,
      R.id.tvMenuMyGarage, "field 'tvMyGarage'", TextView.class);
    target.ivGarageArrowDown = Utils.findRequiredViewAsType(source,
      R.id.ivMenuGarageArrowDown, "field 'ivGarageArrowDown'", ImageView.class);
    target.rvVehicles = Utils.findRequiredViewAsType(source,
      R.id.rvMenuMyGarage, "field 'rvVehicles'", RecyclerView.class);
    target.tvAddVehicle = Utils.findRequiredViewAsType(source,
      R.id.tvMenuAddVehicle, "field 'tvAddVehicle'", TextView.class);
    target.tvUnreadMessagesCount = Utils.findRequiredViewAsType(source,
      R.id.tvMenuUserMessagesUnreadCount, "field 'tvUnreadMessagesCount'", TextView.class);
    target.tvMenuUserActivityUnreadCount = Utils.findRequiredViewAsType(source,
      R.id.tvMenuUserActivityUnreadCount, "field 'tvMenuUserActivityUnreadCount'", TextView.class);
    target.tvArbaPolice = Utils.findRequiredViewAsType(source,
      R.id.tvMenuArbaPolice, "field 'tvArbaPolice'", TextView.class);
    target.flArbaPolice = Utils.findRequiredViewAsType(source,
      R.id.flMenuArbaPolice, "field 'flArbaPolice'", RelativeLayout.class);
    // Method-only bindings start here: the target gets no field, only the click handler.
    view = Utils.findRequiredView(source,
      R.id.flMenuDirectMessages, "method 'onDirectMessagesClick'");
    directMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectMessagesClick();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.flMenuUserActivity, "method 'onMenuActivityClick'");
    userActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuActivityClick();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.menu_news_feed, "method 'onClickMenuNewsFeed'");
    newsFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuNewsFeed();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.menu_communities, "method 'onClickMenuCommunities'");
    communitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuCommunities();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.menu_blogs, "method 'onClickMenuBlogs'");
    blogsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuBlogs();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.menu_companies, "method 'onClickMenuCompanies'");
    companiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuCompanies();
      }
    });
    // The whole header area also calls onHeaderClick, so taps on or around the user info go to one
    // handler.
    view = Utils.findRequiredView(source,
      R.id.topLayout, "method 'onHeaderClick'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClick();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.tvMenuUserGuide, "method 'onUserGuideClick'");
    userGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserGuideClick();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.tvMenuWhatsNew, "method 'onWhatsNewClick'");
    whatsNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsNewClick();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.tvMenuShareApp, "method 'onShareAppClick'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareAppClick();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.tvMenuAboutProject, "method 'onAboutProjectClick'");
    aboutProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutProjectClick();
      }
    });
    view = Utils.findRequiredView(source,
      R.id.tvMenuSupportProject, "method 'onSupportProjectClick'");
    supportProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportProjectClick();
      }
    });
    // Logout is the last binding, and the constructor ends once every listener is attached.
    view = Utils.findRequiredView(source,
      R.id.tvMenuLogout, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  /**
   * Nothing is cleared, so the target's view fields and listeners stay in place.
   */
  @Override
  public void unbind() {
  }

  /**
   * The fields from here on keep references to each view that was given a listener in the
   * constructor.
   */
  private View avatarView;

  private View userNameView;

  private View userLocationView;

  private View directMessagesView;

  private View userActivityView;

  private View newsFeedView;

  private View communitiesView;

  private View blogsView;

  private View companiesView;

  private View headerView;

  private View userGuideView;

  private View whatsNewView;

  private View shareAppView;

  private View aboutProjectView;

  private View supportProjectView;

  private View logoutView;
}
