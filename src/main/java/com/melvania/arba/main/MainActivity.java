/*
 * Main screen of the app. It holds a navigation drawer, and every destination is a fragment
 * swapped into one main container: drawer clicks, push-notification intents, queued push targets
 * and a queued URL all end in a fragment replacement. It keeps two Firebase listeners. One follows
 * the user's direct-message list and feeds the unread badge through the shared cache, static
 * counters in Constants and EventBus events. The other follows the location entries of the
 * selected car. It loads the garage, the moderation status and the currencies through the
 * repository, and mirrors the cars into the drawer list. It also drives location sharing: the
 * channel list in settings, LocationService start and stop, permission requests, and a ten-second
 * timer task that expires old channels and is rebuilt in onResume and cancelled in onPause.
 */
package com.melvania.arba.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.LocationSharingModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.ResponsePoliceStatus;
import com.melvania.arba.api.models.SharingChannelModel;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.api.models.direct_msg_models.IdPair;
import com.melvania.arba.api.models.direct_msg_models.UserInfo;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.CurrenciesResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.auth.screens.fragments.WebViewFragment;
import com.melvania.arba.blogs.screens.BlogsFragment;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.channels.screens.CommunitiesFragment;
import com.melvania.arba.chat.screens.ChatFragment;
import com.melvania.arba.chat.screens.DirectDialogSearchFragment;
import com.melvania.arba.chat.screens.DirectMsgFragment;
import com.melvania.arba.data.CountChangedEvent;
import com.melvania.arba.data.LocationSharingEvent;
import com.melvania.arba.data.PositionHolder;
import com.melvania.arba.data.SharingChannelEvent;
import com.melvania.arba.data.ValueHolder;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home.adapters.HomePostAdapter;
import com.melvania.arba.home_root.screens.HomeRootFragment;
import com.melvania.arba.home_root.screens.SupportProjectFragment;
import com.melvania.arba.location.LocationMapFragment;
import com.melvania.arba.location.LocationService;
import com.melvania.arba.menu_activity.MenuActivityFragment;
import com.melvania.arba.moderation.fragments.ModerationFragment;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.new_pack.ads.loader.AdPreloader;
import com.melvania.arba.new_pack.badges.ActivityUtils;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.new_pack.mvp.vehicle.edit.VehicleAddEditFragment;
import com.melvania.arba.new_pack.sync.VehicleSyncManager;
import com.melvania.arba.services.fragments.CompaniesFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.tutorial.TutorialActivity;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.Constants;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.LocaleFormatter;
import com.melvania.arba.utils.VehicleIconAdapter;
import com.melvania.arba.vehicle_dsb.QuestionCommentsFragment;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.vehicle_dsb.fragments.ArticlePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseMvpActivity<MainPresenter>
    implements EasyPermissions.PermissionCallbacks, MainNavigationListener {
  private static final String TAG = MainActivity.class.getSimpleName();

  /**
   * Shown only when the cached police status allows it; loadModerationStatus can make it visible
   * but never hides it again.
   */
  @BindView(R.id.rl_arba_police) RelativeLayout flArbaPolice;
  @BindView(R.id.tv_arba_police) TextView tvArbaPolice;

  @BindView(R.id.civ_avatar) CircleImageView civAvatar;
  @BindView(R.id.tv_username) TextView tvUsername;
  @BindView(R.id.tv_user_location) TextView tvUserLocation;
  /**
   * Drawer badge for unread direct messages: hidden at zero, otherwise shows 1 to 8 or "9+".
   */
  @BindView(R.id.tv_unread_messages_count) TextView tvUnreadMessagesCount;
  @BindView(R.id.tv_user_activity_unread_count) TextView tvMenuUserActivityUnreadCount;

  @BindView(R.id.rv_vehicles) RecyclerView rvVehicles;
  @BindView(R.id.tv_add_vehicle) TextView tvAddVehicle;
  @BindView(R.id.iv_garage_arrow_down) ImageView ivGarageArrowDown;
  @BindView(R.id.ll_garage_title_container) LinearLayout garageTitleContainer;
  @BindView(R.id.tv_my_garage) TextView tvMyGarage;


  @BindView(R.id.drawer_layout_main) DrawerLayout drawer;
  @BindView(R.id.progress_bar_default) public ProgressBar loadingView;

  VehicleSyncManager syncManager;

  /**
   * Child count under locations/<currentCarId> in Firebase, refreshed by the listener from
   * addVehicleCountListener and returned by getMessageCount.
   */
  private int locationCount;
  /**
   * Car whose location path is being watched; removeVehicleListener rebuilds that path from this
   * id, so it must change only after the old listener is removed.
   */
  private int currentCarId;
  /**
   * Listener attached in addVehicleCountListener; null until the first car is selected, which
   * makes removeVehicleListener do nothing.
   */
  private ValueEventListener locationListener;

  /**
   * Root Firebase reference. initViews sets it before subscribeMessages, and every listener path
   * is built from it.
   */
  private DatabaseReference database;
  /**
   * Kept so onDestroy can detach it from MessageList/<userId>.
   */
  private ValueEventListener messageListener;

  /**
   * Most recent native ad from the ad loader, exposed through getNativeAd for screens that show
   * ads.
   */
  private NativeAd nativeAd;
  /**
   * A holder waiting for an ad. onNativeAdLoaded binds the next ad into it once and then clears
   * it.
   */
  private HomePostAdapter.AdvertisementViewHolder adViewHolder;
  private AdLoader adLoader;

  /**
   * Number of usable children in the last MessageList snapshot; children without an id are
   * subtracted.
   */
  private int messageTotal;
  /**
   * Per-message lookups finished for the current snapshot, counting both successes and
   * cancellations, compared against the copied total.
   */
  private int loadedMessageCount;

  /**
   * Timer for the sharing-expiry task; cancelled in onDestroy and replaced by startSharingTimer.
   */
  private Timer sharingTimer;
  /**
   * Task that checks channel ages every ten seconds. A cancelled or already scheduled TimerTask
   * cannot be scheduled again, so it is recreated in onResume, in startSharingTimer and inside its
   * own disabled branch.
   */
  private TimerTask sharingTask;

  /**
   * Drawer list of the user's cars; tapping an item opens that car's page through openVehiclePage.
   */
  private VehicleIconAdapter carsAdapter = new VehicleIconAdapter();

  /**
   * The localized language string, lowercased, becomes a path segment before "/project", so each
   * locale opens its own page in a WebViewFragment.
   */
  @OnClick void onAboutProjectClick() {
    String url = "https://site.example/" + getString(R.string.login_guest_language).toLowerCase()
        + "/project";
    replaceFragmentWithTag(R.id.container_main,
        WebViewFragment.newInstanceWithTitle(url, getString(R.string.menu_about_the_project)),
        WebViewFragment.TAG);
    drawer.closeDrawers();
  }

  @OnClick void onClickMenuBlogs() {
    replaceFragmentWithTag(R.id.container_main, BlogsFragment.newInstance(), BlogsFragment.TAG);
    drawer.closeDrawers();
  }

  @OnClick void onClickMenuCompanies() {
    replaceFragmentWithTag(R.id.container_main, CompaniesFragment.newInstance(),
        CompaniesFragment.TAG);
    drawer.closeDrawers();
  }

  @OnClick void onClickMenuCommunities() {
    replaceFragmentWithTag(R.id.container_main, CommunitiesFragment.newInstance(),
        CommunitiesFragment.TAG);
    drawer.closeDrawers();
  }

  @OnClick void onClickMenuNewsFeed() {
    replaceFragmentWithTag(R.id.container_main, HomeRootFragment.newInstance(), HomeRootFragment.TAG);
    drawer.closeDrawers();
  }

  public void openHome() {
    replaceFragmentWithTag(R.id.container_main, HomeRootFragment.newInstance(), HomeRootFragment.TAG);
  }

  public void onSharingStateChanged(boolean isSharingEnabled) {
  }

  public void onTrackingStateChanged(boolean enabled) {
  }

  /**
   * Guests get the presenter's guest dialog and the drawer stays open; only signed-in users reach
   * the dialog search screen.
   */
  @OnClick void onDirectMessagesClick() {
    if (App.getComponent().provideCache().isGuest()) {
      presenter.showGuestDialog();
      return;
    }
    replaceFragmentWithTag(R.id.container_main, DirectDialogSearchFragment.newInstance(),
        DirectDialogSearchFragment.TAG);
    drawer.closeDrawers();
  }

  /**
   * The flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, and with a null name every
   * back-stack entry is popped before the garage (id -1) is shown.
   */
  @OnClick void onHeaderClick() {
    getSupportFragmentManager().popBackStack(null, 1);
    replaceFragmentWithTag(R.id.container_main, GarageFragment.newInstance(-1), GarageFragment.TAG);
    drawer.closeDrawers();
  }

  /**
   * Only asks for confirmation; the logout itself happens in logout() when the positive button is
   * pressed.
   */
  @OnClick void onLogoutClick() {
    showConfirmDialog(R.string.dialog_logout_title, R.string.dialog_logout_message,
        R.string.dialog_logout_positive);
    drawer.closeDrawers();
  }

  @OnClick void onMenuActivityClick() {
    replaceFragmentWithTag(R.id.container_main, MenuActivityFragment.newInstance(),
        MenuActivityFragment.TAG);
    drawer.closeDrawers();
  }

  /**
   * Shares the link text, also copies the same link to the clipboard, and tells the user it was
   * copied.
   */
  @OnClick void onShareAppClick() {
    getContext();
    IntentUtils.shareAppText(this, "https://share.example/");
    getContext();
    AppUtils.copyToClipboard(this, "https://share.example/");
    getContext();
    Toast.makeText(this, R.string.all_copied, Toast.LENGTH_SHORT).show();
    drawer.closeDrawers();
  }

  @OnClick void onSupportProjectClick() {
    replaceFragmentWithTag(R.id.container_main, SupportProjectFragment.Companion.newInstance(), SupportProjectFragment.Companion.getTag());
    drawer.closeDrawers();
  }

  /**
   * Same URL pattern as the about page, ending in "/userguide".
   */
  @OnClick void onUserGuideClick() {
    String url = "https://site.example/" + getString(R.string.login_guest_language).toLowerCase()
        + "/userguide";
    replaceFragmentWithTag(R.id.container_main,
        WebViewFragment.newInstanceWithTitle(url, getString(R.string.menu_user_guide)),
        WebViewFragment.TAG);
    drawer.closeDrawers();
  }

  /**
   * Updates the activity badge and, when more than Constants.SYNC_INTERVAL_MS has passed since
   * Constants.lastSyncTime, asks the presenter for a fresh unshown count first.
   */
  public void updateActivityBadge(int number) {

    long currentTime = System.currentTimeMillis();

    if (currentTime - Constants.lastSyncTime > Constants.SYNC_INTERVAL_MS) {
      refreshData();
    }

    // Publishes the raw count, not the capped one, to observers of GarageRepository.carIdLive.
    GarageRepository.carIdLive.setValue(number);

    // Counts above nine are capped: 14 gives 9 and is shown as "9+". Exactly 9 also shows "9+",
    // while 3 shows "3".
    int displayNumber = Math.min(number, 9);

    if (number > 0) {
      tvMenuUserActivityUnreadCount.setVisibility(View.VISIBLE);

      String displayNumberString = String.valueOf(displayNumber);

      if (displayNumber == 9) {
        displayNumberString = String.format("%s+", String.valueOf(9));
      }

      tvMenuUserActivityUnreadCount.setText(displayNumberString);
    } else {
      tvMenuUserActivityUnreadCount.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Reads the unread total that updateUnreadCount stored in Constants.pendingCount and renders it
   * with the same cap-at-nine rule as the activity badge.
   */
  public void updateMessageBadge() {

    int displayNumber = Math.min(Constants.pendingCount, 9);

    if (Constants.pendingCount > 0) {
      tvUnreadMessagesCount.setVisibility(View.VISIBLE);

      String displayNumberString = String.valueOf(displayNumber);

      if (displayNumber == 9) {
        displayNumberString = String.format("%s+", String.valueOf(9));
      }

      tvUnreadMessagesCount.setText(displayNumberString);
    } else {
      tvUnreadMessagesCount.setVisibility(View.INVISIBLE);
    }

    // Other screens get the capped number (0 to 9) through a PositionHolder event, even when the
    // badge is hidden.
    EventBus.getDefault().post(new PositionHolder(displayNumber));
  }

  /**
   * Depends on createAdLoader having run, because getAdLoader returns the field it sets; onCreate
   * keeps that order.
   */
  public void setupAds() {
    AdPreloader.preload(getAdLoader());
  }


  @Override protected int getLayoutId() {
    return R.layout.main_container_drawer_layout;
  }

  @Override protected void injectComponent(AppComponent appComponent) {
  }

  @Override protected MainPresenter createPresenter() {
    return new MainPresenter(this);
  }

  /**
   * Startup sequence: route the launching intent, register for events, replay queued push targets
   * and URLs, attach Firebase listeners, then start the network loads.
   */
  @Override protected void initViews() {
    boolean hasDeviceToken = App.getComponent().provideCache().getDeviceToken() != null;
    Log.e("TAGA", "DeviceToken present: " + hasDeviceToken);
    handlePushIntent(getIntent());

    // Registration must come before the LocationSharingEvent post below, or this activity would
    // miss its own event and never load sharing channels.
    EventBus.getDefault().register(this);

    timber.log.Timber.d("TOKEN present: " + hasDeviceToken);

    if (App.getComponent().provideCache().isSharingEnabled()) {
      EventBus.getDefault().post(new LocationSharingEvent(true));
    }

    // Push targets queued in the cache; only the entry at index 0 is acted on, and the whole queue
    // is cleared afterwards.
    SparseArray<String> pushTargets = App.getComponent().provideCache().getPendingPushTargets();

    if (pushTargets != null && pushTargets.size() != 0) {
      // The key selects the destination and the value carries its name; keys other than 0, 1, 2, 3
      // and 5 do nothing.
      int extra = pushTargets.keyAt(0);

      String value = pushTargets.valueAt(0);

      switch (extra) {
        case 0:
          // The value is a bare username, so "@" is prepended before it is passed to the garage
          // screen.
          replaceFragmentDelayed(R.id.container_main,
              GarageFragment.newInstanceForUsername("@".concat(value)), GarageFragment.TAG);
          break;
        case 1:
          replaceFragmentDelayed(R.id.container_main,
              VehicleDetailsFragment.Companion.createInstanceByName(value),
              VehiclePageFragment.TAG);
          break;
        case 2:
          replaceFragmentDelayed(R.id.container_main,
              ServiceItemFragment.newInstanceByName(value), ServiceItemFragment.TAG);
          break;
        case 3:
          replaceFragmentDelayed(R.id.container_main,
              ChannelFragments.newChannelFragmentByName(value), ChannelFragments.TAG);
          break;
        case 5:
          // Opens the current or first car on tab 2 through the delayed path.
          showGarageOrFirstCar(2);
          break;
        default:
          break;
      }

      App.getComponent().provideCache().setPushHandled(true);
    }

    // Runs even when the queue was empty, so a queued target is replayed at most once.
    App.getComponent().provideCache().clearPendingPushes();

    String url = App.getComponent().provideCache().getPendingUrl();

    // A queued URL is shown once, in a WebViewFragment with the menu hidden, and then cleared from
    // the cache.
    if (url != null) {
      replaceFragmentWithTag(R.id.container_main,
          WebViewFragment.newInstanceHidingMenu(url, "", true), WebViewFragment.TAG);
      drawer.closeDrawers();
      App.getComponent().provideCache().setPendingUrl(null);
    }

    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

    // Must be set before subscribeMessages, which builds its query from this reference.
    database = firebaseDatabase.getReference();

    subscribeMessages();

    setupVehiclesList();

    loadGarage();
    loadModerationStatus();
    loadCurrencies();

    // Posting to the current thread's Handler defers the analytics call until the current message,
    // and so the rest of initViews, has finished.
    new Handler().post(this::sendAnalyticsInfo);

    refreshData();

    // Only starts observing the refresh flag; see onPushPermissionResult.
    checkPushPermission();

    ActivityUtils.checkLanguage(this);
  }

  /**
   * A vertical list fed by carsAdapter. Tapping the garage title toggles its visibility.
   */
  private void setupVehiclesList() {
    rvVehicles.setLayoutManager(new LinearLayoutManager(rvVehicles.getContext()));
    rvVehicles.setAdapter(carsAdapter);

    carsAdapter.setListener(this::openVehiclePage);

    garageTitleContainer.setOnClickListener(this::onGarageTitleClick);
  }

  /**
   * Stores the chosen car as current, clears the whole back stack, and opens its page with a specs
   * flag of false.
   */
  private void openVehiclePage(CarModel carModel) {
    App.getComponent().provideCache().setCurrentCarId(carModel.id);
    getSupportFragmentManager().popBackStack(null, 1);
    replaceFragmentWithTag(R.id.container_main, VehiclePageFragment.specsById(carModel.id, false),
        VehiclePageFragment.TAG);
    drawer.closeDrawers();
  }

  @OnClick void onWhatsNewClick() {
    Intent intent = new Intent(this, TutorialActivity.class);
    intent.putExtra("from_menu", true);
    startActivity(intent);
    drawer.closeDrawers();
  }

  /**
   * Fetches the moderation status with a plain Retrofit callback, which runs on the main thread on
   * Android. A failure leaves the view untouched.
   */
  private void loadModerationStatus() {
    App.getComponent()
        .provideRepository()
        .getModerationStatus()
        .enqueue(new retrofit2.Callback<ResponsePoliceStatus>() {
          @Override public void onFailure(retrofit2.Call<ResponsePoliceStatus> call, Throwable throwable) {
          }

          @Override public void onResponse(retrofit2.Call<ResponsePoliceStatus> call,
              Response<ResponsePoliceStatus> response) {
            if (response != null && response.isSuccessful()) {
              if (response.body() != null) {
                if (response.body().police != null) {
                  // The cache is only overwritten when the response carries a police value;
                  // otherwise the visibility check below uses whatever was stored before.
                  App.getComponent().provideCache().setPoliceStatus(response.body().police);
                }
              }
            }

            if (App.getComponent().provideCache().isArbaPoliceVisible()) {
              flArbaPolice.setVisibility(View.VISIBLE);
            }

            // The click listener is attached on every successful or unsuccessful HTTP response,
            // but not on a network failure.
            tvArbaPolice.setOnClickListener(MainActivity.this::openModeration);
          }
        });
  }

  private void openModeration(View view) {
    replaceFragmentWithTag(R.id.container_main, ModerationFragment.newInstance(),
        ModerationFragment.TAG);
    drawer.closeDrawers();
  }

  public void clearDirectMessages() {
    presenter.showGuestDialog();
  }

  /**
   * Opens or closes the start drawer depending on its current state.
   */
  public void toggleDrawer() {
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      drawer.openDrawer(GravityCompat.START);
    }
  }

  private void showAppSettingsDialog() {
    new AppSettingsDialog.Builder(this).build().show();
  }

  private void onAddVehicleClick(View view) {
    openCreateVehicle();
  }

  public void showAddVehicleDialog() {
    DialogUtils.showAddVehicleDialog(this, this::openCreateVehicle);
  }

  /**
   * The drawer is closed before the vehicle editor replaces the main content.
   */
  private void openCreateVehicle() {
    drawer.closeDrawers();
    replaceFragmentWithTag(R.id.container_main, VehicleAddEditFragment.Companion.newInstance(1),
        VehicleAddEditFragment.Companion.getTag());
  }

  /**
   * Tied to this activity's lifecycle, so observation stops by itself when the activity is
   * destroyed.
   */
  private void checkPushPermission() {
    GarageRepository.refreshLive.observe(this, this::onPushPermissionResult);
  }

  /**
   * Loads the user's sharing channels from the server, replaces the local channel list, then lets
   * updateLocationService start or stop the service to match.
   */
  private void loadSharingChannels() {
    App.getComponent()
        .provideRepository()
        .getUserSharingChannels(App.getComponent().provideCache().getUserId())
        .enqueue(new ArbaCallback<LocationSharingModel>(MainActivity.this) {
          @Override public void onResponse(Response<LocationSharingModel> response) {
            if (response == null || response.body() == null) {
              return;
            }

            List<SharingChannelModel> channelModels = response.body().list;

            // The old list is cleared before the new one is set, so channels the server no longer
            // returns are dropped.
            App.getComponent().provideSettings().getSharingChannels().clearChannels();
            App.getComponent().provideSettings().getSharingChannels().setChannels(channelModels);

            updateLocationService();
          }
        });
  }

  /**
   * Returns the location child count of the selected car, despite the method name.
   */
  public int getMessageCount() {
    return locationCount;
  }

  /**
   * Posts with content blocks open in the article view, others in the full-post view; both get
   * true as the second argument.
   */
  public void openPost(PostModel postModel) {
    if (postModel.hasBlocks) {
      replaceFragmentWithTag(R.id.container_main, ArticlePostFragment.newInstance(postModel, true),
          ArticlePostFragment.TAG);
    } else {
      replaceFragmentWithTag(R.id.container_main, FullPostFragment.newInstance(postModel, true),
          FullPostFragment.TAG);
    }
  }

  public BasePresenter getPresenter() {
    return presenter;
  }

  /**
   * Maps a push status to a tab of the car details screen and opens it after a delay.
   */
  private void openPushTarget(int id, String status) {
    int tab = 0;

    // A null status behaves like "recommendation": it sets the synced flag to true and opens tab
    // 7.
    if (status == null) {
      GarageRepository.INSTANCE.getSyncedLive().setValue(Boolean.TRUE);
      tab = 7;
    } else {
      switch (status) {
        case "appointment":
          tab = 7;
          break;
        // "indicator" keeps tab 0. "car_likes", "invoice" and any unknown status fall through to
        // tab 3.
        case "indicator":
          break;
        case "recommendation":
          GarageRepository.INSTANCE.getSyncedLive().setValue(Boolean.TRUE);
          tab = 7;
          break;
        case "car_likes":
        default:
          tab = 3;
          break;
      }
    }

    replaceFragmentDelayed(R.id.container_main,
        VehicleDetailsFragment.createInstanceForTab(id, tab), VehicleDetailsFragment.TAG);
  }

  /**
   * Routes a launching intent. A non-empty "push_data" value chooses the case; without it the post
   * id, company_id, car_id and username extras are tried in that order. Id extras must be decimal
   * strings, because Integer.parseInt throws on anything else.
   */
  private void handlePushIntent(Intent intent) {
    String extra = intent.getStringExtra("push_data");
    int postId = intent.getIntExtra("post", -1);

    if (extra != null && !extra.isEmpty()) {
      switch (extra) {
        case "direct_message":
          String userName = intent.getStringExtra("user_name_from");
          String userId = intent.getStringExtra("user_id_from");

          if (userName == null || userId == null) {
            return;
          }

          // The id is parsed and turned back into a string, so "007" becomes "7" before it is
          // compared with cached sender ids.
          int dialogUserId = Integer.parseInt(intent.getStringExtra("user_id_from"));

          UserInfo userInfo = null;

          // The dialog opens only if a cached direct-message entry already exists for this sender;
          // otherwise the push is ignored.
          for (DirectMsgData data : App.getComponent().provideCache().getDirectMessages()) {
            if (data.datakey.senderId.equals(String.valueOf(dialogUserId))) {
              userInfo = data.datakey;
              break;
            }
          }

          if (userInfo == null) {
            return;
          }

          replaceFragmentDelayed(R.id.container_main,
              DirectMsgFragment.newInstance(userInfo.senderId, userInfo.senderName,
                  userInfo.avatar, userInfo.location), DirectMsgFragment.TAG);
          break;
        case "car_likes":
        case "appointment":
        case "recommendation":
        case "invoice":
        case "indicator":
          // The push type itself is passed as the status, so openPushTarget picks the tab.
          int carId = Integer.parseInt(intent.getStringExtra("car_id"));
          openPushTarget(carId, extra);
          break;
        case "channels":
          int channelId;
          String channelStr = intent.getStringExtra("channel_id");
          // A missing channel_id becomes -1 and skips navigation; the same rule repeats in the
          // cases below.
          channelId = channelStr != null ? Integer.parseInt(channelStr) : -1;
          if (channelId >= 0) {
            replaceFragmentDelayed(R.id.container_main,
                ChannelFragments.newChannelFragment(channelId), ChannelFragments.TAG);
          }
          break;
        case "partners":
          channelStr = intent.getStringExtra("channel_id");
          channelId = channelStr != null ? Integer.parseInt(channelStr) : -1;
          if (channelId >= 0) {
            replaceFragmentDelayed(R.id.container_main,
                ChannelFragments.newChannelFragmentWithTab(channelId, "partners"),
                ChannelFragments.TAG);
          }
          break;
        case "chat":
          channelStr = intent.getStringExtra("channel_id");
          channelId = channelStr != null ? Integer.parseInt(channelStr) : -1;
          if (channelId >= 0) {
            replaceFragmentDelayed(R.id.container_main,
                ChatFragment.newInstance(channelId, intent.getStringExtra("title")),
                ChatFragment.TAG);
          }
          break;
        case "map":
          channelStr = intent.getStringExtra("channel_id");
          channelId = channelStr != null ? Integer.parseInt(channelStr) : -1;
          if (channelId >= 0) {
            replaceFragmentDelayed(R.id.container_main,
                LocationMapFragment.newInstance(channelId, intent.getStringExtra("title")),
                LocationMapFragment.TAG);
          }
          break;
        case "post":
          channelStr = intent.getStringExtra("channel_id");
          channelId = channelStr != null ? Integer.parseInt(channelStr) : -1;
          if (channelId >= 0) {
            replaceFragmentDelayed(R.id.container_main,
                ChannelFragments.newChannelFragment(channelId), ChannelFragments.TAG);
          }
          // Post pushes open the channel first and then load the post; here an id of 0 counts,
          // unlike the fallback branch below.
          if (postId >= 0) {
            presenter.loadPost(postId);
          }
          break;
        case "question":
          // A question tied to a car opens the car details through the "appointment" status (tab
          // 7). Otherwise the question id is parsed and the presenter loads the questions.
          if (intent.getStringExtra("car_id") != null) {
            carId = Integer.parseInt(intent.getStringExtra("car_id"));
            openPushTarget(carId, "appointment");
          } else {
            intent.getStringExtra("dsb_id");
            String questionIdString = intent.getStringExtra("question_id");
            presenter.loadDsbQuestions(Integer.parseInt(questionIdString));
          }
          break;
        case "car_transfer":
          replaceFragmentDelayed(R.id.container_main,
              GarageFragment.newInstance(-1), GarageFragment.TAG);
          break;
      }
    } else if (postId > 0) {
      // Without a push type, a positive post id wins over every other extra.
      presenter.loadPost(postId);
    } else if (intent.getStringExtra("company_id") != null) {
      // Company pushes open the service item with 0.0f as the second argument.
      int companyId = Integer.parseInt(intent.getStringExtra("company_id"));
      replaceFragmentDelayed(R.id.container_main,
          ServiceItemFragment.newInstance(companyId, 0.0f), ServiceItemFragment.TAG);
    } else if (intent.getStringExtra("car_id") != null) {
      int carId = Integer.parseInt(intent.getStringExtra("car_id"));
      // Here extra is null or empty; a null extra reaches openPushTarget as a null status and
      // opens tab 7.
      openPushTarget(carId, extra);
    } else if (intent.getStringExtra("username") != null) {
      String username = intent.getStringExtra("username");

      // The username is formatted with the at_username string resource; an empty username is
      // ignored.
      if (!username.isEmpty()) {
        replaceFragmentDelayed(R.id.container_main,
            GarageFragment.newInstanceForUsername(String.format(Locale.getDefault(),
                getString(R.string.at_username), username)), GarageFragment.TAG);
      }
    }
  }

  /**
   * EasyPermissions calls this once every permission of request 100 is granted. It starts the
   * service for the first stored channel unless it already runs.
   */
  @AfterPermissionGranted(100)
  private void onLocationPermissionsGranted() {
    List<SharingChannelModel> channelModels =
        App.getComponent().provideSettings().getSharingChannels().getChannels();

    if (channelModels != null && !channelModels.isEmpty() && !LocationService.isRunning()) {
      callLocationService(channelModels.get(0).channelId);
    }
  }

  /**
   * With coarse and fine location granted, the service starts if it is idle, carrying the channel
   * id when one is given. If it is already running, the user sees a dialog and all three
   * permissions, including background location, are requested again. Without the two base
   * permissions nothing happens.
   */
  private void callLocationService(Integer locationId) {
    String[] basePermissions =
        { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };

    String[] permissions = {
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    if (EasyPermissions.hasPermissions(this, basePermissions)) {
      if (!LocationService.isRunning()) {
        Intent intent = new Intent(this, LocationService.class);
        if (locationId != null) {
          intent.putExtra("extra_location_id", locationId);
        }
        startService(intent);
      } else {
        // MainPermissionCallback gets the full three-permission array for the dialog's button.
        DialogUtils.showOneButtonDialog(this,
            new MainPermissionCallback(this, permissions),
            getString(R.string.alert_location_permission), getString(R.string.text_ok));

        EasyPermissions.requestPermissions(this, "this app needs to use Location", 100, permissions);
      }
    }
  }

  public void requestLocationPermissions(String[] locationPermissions) {
    requestLocationPermission(locationPermissions);
  }

  private void requestLocationPermission(String[] permissions) {
    EasyPermissions.requestPermissions(this,
        LocaleFormatter.capitalize(getResources().getString(R.string.this_app_needs_to_use_location)),
        100, permissions);
  }

  /**
   * Forwards results to EasyPermissions, which then calls onPermissionsGranted,
   * onPermissionsDenied or the annotated method.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * Dismisses the dialog, asks the server to drop the push token, marks the user logged out, and
   * restarts on the auth screen.
   */
  private void logout(DialogInterface dialog, int which) {
    dialog.dismiss();
    removePushToken();
    App.getComponent().provideCache().setLoggedIn(false);
    Intent intent = new Intent(this, AuthActivity.class);
    // NEW_TASK with CLEAR_TASK removes this activity and the rest of the task, so Back cannot
    // return to the main screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * Tells the server to forget this device's push token for the user. The response is ignored, and
   * an empty stored token skips the request.
   */
  public void removePushToken() {
    String userId = String.valueOf(App.getComponent().provideCache().getUserId());
    String pushToken = App.getComponent().provideCache().getPushToken();

    if (pushToken.isEmpty()) {
      return;
    }

    App.getComponent()
        .provideRepository()
        .removePushToken(userId, pushToken)
        .enqueue(new ArbaCallback<BaseResponse>(this) {
          @Override public void onResponse(Response<BaseResponse> response) {
          }
        });
  }

  /**
   * Ends sharing on one channel: reports it disabled to the server with the given time, removes it
   * locally, and resyncs the service, which stops when no channels remain.
   */
  private void updateSharingChannel(int channelId, long currentTime, int resID) {
    sendSharingLocation(channelId, currentTime, false, resID);
    App.getComponent().provideSettings().getSharingChannels().removeChannel(channelId);
    updateLocationService();
  }

  /**
   * Fire-and-forget request; the response body is not read.
   */
  private void sendSharingLocation(Integer channelId, long startTime, boolean isEnabled, int resID) {
    App.getComponent()
        .provideRepository()
        .setSharingLocation(App.getComponent().provideCache().getUserId(), channelId, startTime,
            isEnabled, resID)
        .enqueue(new ArbaCallback<BaseResponse>(this) {
          @Override public void onResponse(Response<BaseResponse> response) {
          }
        });
  }

  /**
   * Only permanent denials lead anywhere: the settings dialog is posted to the main looper so it
   * is shown from the UI thread.
   */
  @Override public void onPermissionsDenied(int requestCode, List<String> list) {
    if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
      new Handler(Looper.getMainLooper()).post(this::showAppSettingsDialog);
    }
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> list) {
  }

  /**
   * Builds one loader for the native ad unit id from resources; each loaded ad goes to
   * onNativeAdLoaded, and load failures only reach the superclass handler.
   */
  private void createAdLoader() {
    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.ad_native));

    adLoader = adLoaderBuilder.forNativeAd(this::onNativeAdLoaded)
        .withAdListener(new AdListener() {
          @Override public void onAdFailedToLoad(LoadAdError errorCode) {
            super.onAdFailedToLoad(errorCode);
          }
        })
        .withNativeAdOptions(new NativeAdOptions.Builder().build())
        .build();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is also passed to the store component.
    App.getComponent().provideStore().handleActivityResult(this, requestCode, resultCode, data);
  }

  /**
   * The newest ad is always remembered, and it fills at most one waiting view holder.
   */
  private void onNativeAdLoaded(NativeAd nativeAd) {
    if (adViewHolder != null) {
      adViewHolder.bindAd(nativeAd);
      adViewHolder = null;
    }
    this.nativeAd = nativeAd;
  }

  /**
   * Detaches the location listener from the path of the car currently stored in currentCarId.
   */
  private void removeVehicleListener() {
    if (locationListener == null) {
      return;
    }

    // The path has to match the one built in addVehicleCountListener, for example "locations/42/"
    // for car 42, or the listener stays attached.
    database.child(String.format(Locale.getDefault(), "%s/%d/", "locations",
        currentCarId))
        .removeEventListener(locationListener);
  }

  /**
   * Keeps a live listener on MessageList/<userId>. Every change resets the cached dialogs and
   * fetches each listed dialog's user info with a one-time read, then merges it into the cache and
   * fires CountChangedEvent.
   */
  private void subscribeMessages() {
    showLoading();

    String userId = String.valueOf(App.getComponent().provideCache().getUserId());
    Query messagesTreeRef = database.child("MessageList/" + userId);
    ValueEventListener messagesListener = new ValueEventListener() {
      @Override public void onDataChange(DataSnapshot dataSnapshot) {
        hideLoading();
        // The cached dialog list is reset on every snapshot before the per-dialog reads refill it.
        App.getComponent().provideCache().setDirectMessages(null);

        messageTotal = (int) dataSnapshot.getChildrenCount();
        loadedMessageCount = 0;
        for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
          IdPair idPair = messageSnapshot.getValue(IdPair.class);

          // Children that cannot be read as an IdPair, or that have no id, are taken out of the
          // expected total.
          if (idPair == null || idPair.id == null) {
            messageTotal -= 1;
            continue;
          }

          // Copied into an effectively final local because the anonymous listener below can only
          // capture such variables.
          int total = messageTotal;

          // One read of UserMessage/<userId>/<dialog id>/userInfo/ for each dialog.
          database.child("UserMessage")
              .child(userId)
              .child(idPair.id)
              .child("userInfo/")
              .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override public void onDataChange(DataSnapshot snapshot) {
                  // Counted before any early return, so empty or broken entries still move the
                  // count toward the total.
                  loadedMessageCount += 1;

                  if (snapshot.getValue() == null) {
                    return;
                  }

                  DataSnapshot keyKeyRef = snapshot.child("keykey");

                  DirectMsgData directMsgData = keyKeyRef.getValue(DirectMsgData.class);

                  List<DirectMsgData> list = App.getComponent().provideCache().getDirectMessages();

                  // An entry missing its data, its datakey or its unread block is skipped rather
                  // than merged.
                  if (directMsgData == null
                      || directMsgData.datakey == null
                      || directMsgData.unread == null) {
                    if (loadedMessageCount == total) {
                      list.clear();
                    }
                    return;
                  }

                  boolean isInArray = false;

                  // Entries are keyed by sender id: a newer snapshot replaces the old entry in
                  // place, and a new sender is appended.
                  for (ListIterator<DirectMsgData> iterator = list.listIterator();
                      iterator.hasNext(); ) {
                    if (iterator.next().datakey.senderId.equals(directMsgData.datakey.senderId)) {
                      iterator.set(directMsgData);
                      isInArray = true;
                      break;
                    }
                  }

                  if (!isInArray) {
                    list.add(directMsgData);
                  }

                  App.getComponent().provideCache().setDirectMessages(list);

                  // The event reaches onEvent(CountChangedEvent), which recomputes the unread
                  // total and the badge.
                  EventBus.getDefault().post(new CountChangedEvent());

                  // Once the last expected read has answered, the list obtained from the cache is
                  // emptied.
                  if (loadedMessageCount == total) {
                    list.clear();
                  }
                }

                @Override public void onCancelled(DatabaseError error) {
                  // A cancelled read still counts as finished.
                  loadedMessageCount += 1;
                }
              });
        }
      }

      @Override public void onCancelled(DatabaseError databaseError) {
      }
    };
    messagesTreeRef.addValueEventListener(messagesListener);
    messageListener = messagesListener;

    // Runs right away on whatever the cache holds, before the asynchronous Firebase callbacks
    // arrive.
    updateUnreadCount();
  }

  /**
   * Sums the unread counts of all cached dialogs into Constants.pendingCount and redraws the
   * badge. For dialogs with 2, 0 and 5 unread the total is 7 and the badge reads "7".
   */
  private void updateUnreadCount() {
    List<DirectMsgData> list = App.getComponent().provideCache().getDirectMessages();
    int count = 0;
    for (DirectMsgData directMsgData : list) {
      count += directMsgData.unread.count;
    }
    Constants.pendingCount = count;

    updateMessageBadge();
  }

  /**
   * The order matters: the old listener must be removed while currentCarId still names the old
   * car.
   */
  @Override public void onItemSelected(int carId) {
    removeVehicleListener();
    currentCarId = carId;
    addVehicleCountListener(carId);
  }

  /**
   * Schedules the sharing task to run at once and then every 10000 ms, that is every ten seconds.
   * With no task yet, nothing is scheduled.
   */
  private void startSharingTimer() {
    if (sharingTask == null) {
      return;
    }

    // An earlier timer already owns the current task, and Timer.schedule rejects a task that was
    // scheduled before, so the timer is cancelled and a fresh task is built.
    if (sharingTimer != null) {
      sharingTimer.cancel();
      createSharingTask();
    }

    sharingTimer = new Timer();
    sharingTimer.schedule(sharingTask, 0, 10000);
  }

  /**
   * Counts the children under locations/<carId>, stores the count and posts it as a ValueHolder
   * event on every change.
   */
  private void addVehicleCountListener(int carId) {
    Query myTopPostsQuery =
        database.child(String.format(Locale.getDefault(), "%s/%d/", "locations",
            carId));

    ValueEventListener vehicleMessagesListener = new ValueEventListener() {
      @Override public void onDataChange(DataSnapshot dataSnapshot) {
        locationCount = (int) dataSnapshot.getChildrenCount();
        EventBus.getDefault().post(new ValueHolder(locationCount));
      }

      @Override public void onCancelled(DatabaseError databaseError) {
      }
    };

    myTopPostsQuery.addValueEventListener(vehicleMessagesListener);
    locationListener = vehicleMessagesListener;
  }

  /**
   * Toggles the list: setVehiclesExpanded(null) works from the list's current visibility.
   */
  private void onGarageTitleClick(View v) {
    setVehiclesExpanded(null);
  }

  /**
   * Builds the periodic check. It runs on the Timer's own thread, and while sharing is enabled it
   * ends every channel whose sharing began too long ago.
   */
  private void createSharingTask() {
    sharingTask = new TimerTask() {
      @Override public void run() {
        List<SharingChannelModel> channelModels =
            App.getComponent().provideSettings().getSharingChannels().getChannels();

        if (channelModels == null) {
          return;
        }

        if (App.getComponent().provideCache().isSharingEnabled()) {
          // Seconds since the epoch, the same unit as startSharing.
          long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;

          // Sharing ends three hours after it started.
          for (SharingChannelModel channelModel : channelModels) {
            // For example, startSharing 1000 and currentTime 11801 give 1000 + 10800 = 11800 <
            // 11801, so that channel is ended.
            if (channelModel.startSharing + 10800 < currentTime) {
              updateSharingChannel(channelModel.channelId, currentTime, channelModel.requestCode);
            }
          }
        } else {
          // Once sharing is off, the timer is stopped from inside its own task and a fresh,
          // unscheduled task replaces this one for the next startSharingTimer.
          if (sharingTimer != null) {
            sharingTimer.cancel();
          }

          createSharingTask();
        }
      }
    };
  }

  /**
   * Sends device id, user id, the fixed "2", OS release, app version and page name "Home" to the
   * server; the response is ignored.
   */
  private void sendAnalyticsInfo() {
    String deviceId = AppUtils.getUniqueId();
    String userId = String.valueOf(App.getComponent().provideCache().getUserId());
    String osVersion = String.valueOf(Build.VERSION.RELEASE);
    String appVersion = "7.3.5";
    String page = "Home";

    App.getComponent()
        .provideRepository()
        .sendUserInfo(deviceId, userId, "2", osVersion, appVersion, page)
        .enqueue(new ArbaCallback<BaseResponse>(this) {
          @Override public void onResponse(Response<BaseResponse> response) {
          }
        });
  }

  /**
   * Runs when the shared refresh flag becomes true: it redraws the drawer car list from the cached
   * garage and then resets the flag to false, so each true value is handled once.
   */
  private void onPushPermissionResult(Boolean result) {
    if (result != null && result) {
      GarageResponse garageResponse = App.getComponent().provideSettings().getGarageCache().getGarage();
      if (garageResponse != null) {
        updateVehiclesList(garageResponse.carsList);
      }
      GarageRepository.refreshLive.setValue(Boolean.FALSE);
    }
  }

  /**
   * Fills the drawer header with avatar, name and the car list. Glide is given the application
   * context, so the load is not tied to this activity's lifecycle.
   */
  private void showGarage(GarageResponse garage) {
    com.bumptech.glide.Glide.with(App.getComponent().provideContext())
        .asBitmap()
        .load(garage.avatar)
        .apply(RequestOptions.errorOf(R.drawable.ic_avatar_normal))
        .into(civAvatar);

    tvUsername.setText(garage.name);

    CarCountryItem location = garage.location;

    if (location != null && location.country != null) {
      String cityName = location.name;
    }

    updateVehiclesList(garage.carsList);
  }

  /**
   * An empty or null list hides the car list and shows the add-vehicle entry, which opens the
   * vehicle editor.
   */
  private void updateVehiclesList(List<CarModel> carsList) {
    if (carsList == null || carsList.isEmpty()) {
      Log.d(TAG, "Cars list is empty");
      rvVehicles.setVisibility(View.GONE);
      tvAddVehicle.setVisibility(View.VISIBLE);
      tvAddVehicle.setOnClickListener(this::onAddVehicleClick);
      return;
    }

    rvVehicles.setVisibility(View.VISIBLE);
    tvAddVehicle.setVisibility(View.GONE);
    carsAdapter.setItems(carsList);

    // For three or more cars, setVehiclesExpanded(true) is called, which hides the list and
    // rotates the arrow.
    if (carsList.size() > 2) {
      setVehiclesExpanded(true);
    }
  }

  /**
   * null means toggle, using the list's visibility as the current state. A true value hides the
   * list with the arrow turned 180 degrees; false shows it with the arrow at 0.
   */
  private void setVehiclesExpanded(Boolean expanded) {
    boolean expandedValue;

    if (expanded == null) {
      expandedValue = rvVehicles.getVisibility() == View.VISIBLE;
    } else {
      expandedValue = expanded;
    }

    rvVehicles.setVisibility(expandedValue ? View.GONE : View.VISIBLE);
    ivGarageArrowDown.setRotation(expandedValue ? 180 : 0);
  }

  /**
   * Opens the cached current car if it is still in the cached garage. Otherwise the first car
   * becomes current, or, with no cars, the id is reset to -1 and the garage is shown. A null tab
   * replaces at once; a given tab uses the delayed replace.
   */
  private void showGarageOrFirstCar(Integer openTab) {
    int currentCarId = App.getComponent().provideCache().getCurrentCarId();

    GarageResponse garage = App.getComponent().provideSettings().getGarageCache().getGarage();

    boolean isCurrentCarInList = false;

    // A missing garage or an empty car list leaves isCurrentCarInList false, as does a stored id
    // of -1.
    if (garage != null && garage.carsList != null && !garage.carsList.isEmpty()) {
      if (currentCarId != -1) {
        for (int i = 0; i < garage.carsList.size(); i++) {
          if (garage.carsList.get(i).id == currentCarId) {
            isCurrentCarInList = true;
            break;
          }
        }
      }
    }

    // Example: cached id 42 with cars [7, 9] is not found, so car 7 is stored as current and
    // opened.
    if (!isCurrentCarInList) {
      if (garage != null && garage.carsList != null && !garage.carsList.isEmpty()) {
        int firstCarId = garage.carsList.get(0).id;
        App.getComponent().provideCache().setCurrentCarId(firstCarId);

        if (openTab == null) {
          replaceFragmentWithTag(getContainerId(),
              VehicleDetailsFragment.createInstanceForTab(firstCarId, openTab),
              VehicleDetailsFragment.TAG);
        } else {
          replaceFragmentDelayed(getContainerId(),
              VehicleDetailsFragment.createInstanceForTab(firstCarId, openTab),
              VehicleDetailsFragment.TAG);
        }
        return;
      }

      App.getComponent().provideCache().setCurrentCarId(-1);
      replaceFragmentWithTag(getContainerId(), GarageFragment.newInstance(-1), GarageFragment.TAG);
    } else {
      if (openTab == null) {
        replaceFragmentWithTag(getContainerId(),
            VehicleDetailsFragment.createInstanceForTab(currentCarId, openTab),
            VehicleDetailsFragment.TAG);
      } else {
        replaceFragmentDelayed(getContainerId(),
            VehicleDetailsFragment.createInstanceForTab(currentCarId, openTab),
            VehicleDetailsFragment.TAG);
      }
    }
  }

  private int getContainerId() {
    return R.id.container_main;
  }

  /**
   * Two-button dialog whose positive button runs logout and whose negative button only dismisses
   * it.
   */
  private void showConfirmDialog(int titleRes, int messageRes, int positiveRes) {
    getContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(titleRes);

    builder.setMessage(messageRes);

    builder.setPositiveButton(positiveRes, (dialog, which) -> {
      logout(dialog, which);
    });

    builder.setNegativeButton(R.string.all_cancel, (dialog, which) -> {
      dialog.dismiss();
    });

    builder.create().show();
  }

  /**
   * Injection and ad setup run on every creation; the default car screen is opened only on a fresh
   * start.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    App.getComponent().injectMainActivity(this);

    // Must come before setupAds, which passes the loader built here to the preloader.
    createAdLoader();

    setupAds();

    // A restored activity keeps the fragments the system brings back instead of replacing them.
    if (savedInstanceState == null) {
      showGarageOrFirstCar(null);
    }
  }

  /**
   * Fetches the garage. A success with a username is cached in settings, saves currency and
   * mileage when present, and is shown. On failure the last response kept in GarageRepository is
   * shown, if any.
   */
  public void loadGarage() {
    showLoading();
    App.getComponent()
        .provideRepository()
        .getGarage()
        .enqueue(new ArbaCallback<GarageResponse>(this) {
          @Override public void onFailure(retrofit2.Call<GarageResponse> call, Throwable throwable) {
            if (GarageRepository.garageResponse != null) {
              showGarage(GarageRepository.garageResponse);
            }
          }

          @Override public void onResponse(Response<GarageResponse> response) {
            GarageResponse garageResponse = response.body();

            // Stored even when the body is null, which also empties the fallback used by
            // onFailure.
            GarageRepository.garageResponse = garageResponse;

            if (garageResponse != null && garageResponse.username != null) {
              App.getComponent().provideSettings().getGarageCache().setGarage(garageResponse);

              if (garageResponse.currencyId != null) {
                App.getComponent().provideCache().setCurrencyId(garageResponse.currencyId);
              }

              if (garageResponse.milleage != null) {
                App.getComponent().provideCache().setMileage(garageResponse.milleage);
              }

              showGarage(garageResponse);
            }
          }
        });
  }

  /**
   * Removes a car from the drawer adapter and from the cached garage, saves the garage and redraws
   * the list, which may switch to the add-vehicle entry when it becomes empty.
   */
  public void removeVehicle(int vehicleToRemoveId) {
    if (carsAdapter != null) {
      carsAdapter.removeItemById(vehicleToRemoveId);
    }

    GarageResponse garageResponse = App.getComponent().provideSettings().getGarageCache().getGarage();

    if (garageResponse == null || garageResponse.carsList == null) {
      return;
    }

    // The loop breaks right after removing, which keeps the for-each loop from advancing over a
    // list it just changed and throwing ConcurrentModificationException.
    for (CarModel carModel : garageResponse.carsList) {
      if (carModel.id == vehicleToRemoveId) {
        garageResponse.carsList.remove(carModel);
        break;
      }
    }

    App.getComponent().provideSettings().getGarageCache().setGarage(garageResponse);

    updateVehiclesList(garageResponse.carsList);
  }

  /**
   * Undoes what initViews set up: event subscription, both Firebase listeners and the sharing
   * timer, before the superclass tears down.
   */
  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);

    String userId = String.valueOf(App.getComponent().provideCache().getUserId());
    // The query is rebuilt from the same MessageList/<userId> path so the stored listener can be
    // detached from it.
    Query messagesTreeRef = database.child("MessageList/" + userId);
    messagesTreeRef.removeEventListener(messageListener);

    removeVehicleListener();

    if (sharingTimer != null) {
      sharingTimer.cancel();
    }

    super.onDestroy();
  }

  @Subscribe public void onEvent(CountChangedEvent event) {
    updateUnreadCount();
  }

  /**
   * Runs on the posting thread, EventBus's default, and ends the named channel.
   */
  @Subscribe public void onEvent(SharingChannelEvent event) {
    updateSharingChannel(event.channelId, event.time, event.requestCode);
  }

  /**
   * Enabling reloads channels from the server, and disabling lets updateLocationService stop the
   * service. Either way the timer is restarted with the current task.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(LocationSharingEvent event) {
    if (event.isEnabled()) {
      loadSharingChannels();
    } else {
      updateLocationService();
    }
    startSharingTimer();
  }

  @Override protected void onPause() {
    super.onPause();
    // A cancelled TimerTask can never run again; onResume builds a new one.
    sharingTask.cancel();
  }

  @Override protected void onResume() {
    super.onResume();
    // Only rebuilds the task; it is scheduled later, when a LocationSharingEvent reaches
    // startSharingTimer.
    createSharingTask();
  }

  public AdLoader getAdLoader() {
    return adLoader;
  }

  public NativeAd getNativeAd() {
    return nativeAd;
  }

  /**
   * Asks the presenter for the unshown count; updateActivityBadge also calls this when the sync
   * interval has passed.
   */
  public void refreshData() {
    presenter.loadUnshownCount();
  }

  /**
   * An open drawer is closed first. When fragmentManager.getBackStackEntryCount() is 1 or less, the task moves to the
   * background instead of finishing the activity.
   */
  @Override public void onBackPressed() {
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
      return;
    }

    FragmentManager fragmentManager = getSupportFragmentManager();

    if (fragmentManager.getBackStackEntryCount() > 1) {
      fragmentManager.popBackStack();
    } else {
      moveTaskToBack(true);
    }
  }

  /**
   * Marks the garage entry as selected for its selector styling.
   */
  public void setGarageSelected(boolean isSelected) {
    tvMyGarage.setSelected(isSelected);
  }

  /**
   * Makes the sharing flag and LocationService follow the stored channels. No channels turns
   * sharing off and stops a running service. Any channels turn it on and, if the service is idle,
   * start it for the first channel.
   */
  public void updateLocationService() {
    List<SharingChannelModel> channelModels =
        App.getComponent().provideSettings().getSharingChannels().getChannels();

    if (channelModels == null || channelModels.size() == 0) {
      App.getComponent().provideCache().setSharingEnabled(false);

      if (LocationService.isRunning()) {
        getContext();
        Intent intent = new Intent(this, LocationService.class);
        stopService(intent);
      }
      return;
    }

    App.getComponent().provideCache().setSharingEnabled(true);

    if (!LocationService.isRunning()) {
      callLocationService(channelModels.get(0).channelId);
    }
  }

  /**
   * Placed in the window's root content view rather than the main container used by the other
   * screens.
   */
  public void openQuestionComments(DsbQuestion question) {
    replaceFragmentWithTag(android.R.id.content, QuestionCommentsFragment.newInstance(question),
        QuestionCommentsFragment.TAG);
  }

  /**
   * Currencies are fetched once; later calls return while the cache holds a list, and a response
   * without currencies leaves the cache unchanged.
   */
  public void loadCurrencies() {
    if (App.getComponent().provideCache().getCurrencies() != null) {
      return;
    }

    App.getComponent()
        .provideRepository()
        .getCurrencies()
        .enqueue(new ArbaCallback<CurrenciesResponse>(this) {
          @Override public void onResponse(Response<CurrenciesResponse> response) {
            if (response == null
                || response.body() == null
                || response.body().currencies == null) {
              return;
            }

            App.getComponent().provideCache().setCurrencies(response.body().currencies);
          }
        });
  }

  /**
   * Despite its name, this only shows the add-vehicle dialog.
   */
  public void requestPermissionThenAddVehicle() { showAddVehicleDialog(); }

  public void onNoCarsFound() { showAddVehicleDialog(); }

  public void onSharingUiChanged(boolean visible) { onSharingStateChanged(visible); }
}
