/*
 * Shows a channel's members on a Google map and lets the user turn sharing of their own location
 * on or off. initViews reads the channel from the arguments, starts LocationService once location
 * permission is held (or asks for it), and requests the channels the user already shares with,
 * whose answer arrives in showSharingChannels. Each onResume recreates the map view and a timer
 * that, on the main thread, asks the presenter for the channel's positions. showChannelLocations
 * then redraws every other member, while onLocationChanged moves the user's own marker and, when
 * following, the camera. The map stays null until onMapReady, so drawing before that is skipped.
 */
package com.melvania.arba.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.LocatinsModel;
import com.melvania.arba.api.models.LocationSharingModel;
import com.melvania.arba.api.models.LocationUserModel;
import com.melvania.arba.api.models.SharingChannelModel;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.livecommunity.LiveCommunityFragment;
import com.melvania.arba.locationshare.LocationShareView;
import com.melvania.arba.location.presenter.LocationPresenter;
import com.melvania.arba.location.view.LocationView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DialogDefaultCallbacks;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.LocaleFormatter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.bumptech.glide.Glide;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.Timer;
import java.util.TimerTask;

public class LocationMapFragment extends BaseFragment<MainActivity, LocationPresenter> implements LocationView, OnMapReadyCallback {

    public static final String TAG = LocationMapFragment.class.getSimpleName();
    public static String onlineShareKey = "uOnlineShare";
    @BindView(R.id.mv_location_map)
    MapView mapView;
    @BindView(R.id.iv_location_icon)
    ImageView locationIcon;
    @BindView(R.id.switch_location_sharing)
    Switch locationSharing;
    @BindView(R.id.include3)
    Toolbar toolbar;
    @BindView(R.id.switchLayout)
    FrameLayout switchLayout;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView tvToolbarPrev;
    /**
     * Null until onMapReady delivers the map; every drawing method checks it or catches the null
     * first.
     */
    private GoogleMap map = null;
    private LocationUserModel ownLocation;
    @BindView(R.id.map_layout)
    MapWrapperLayout mapWrapperLayout;
    private String channelTitle;
    /**
     * Position of the previous fix, used as the start point of the heading for the next one; zero
     * means no fix has arrived yet.
     */
    private double userLat, userLng;
    private int channelId;
    @BindView(R.id.ivLocationSharingMapCenter)
    ImageView ivCenter;
    @BindView(R.id.rl_location_switch_container)
    RelativeLayout switchContainer;
    private BitmapDescriptor carRedIcon;
    private BitmapDescriptor carBlueIcon;
    private BitmapDescriptor motoRedIcon;
    private BitmapDescriptor motoBlueIcon;
    /**
     * The user's own marker and the options that built it, kept so refreshMarker can put it back
     * after showChannelLocations clears the map.
     */
    private Marker marker;
    private MarkerOptions markerOptions;
    /**
     * Zoom reused by every camera move; -1 means no move has happened yet, and moveCamera replaces
     * it with 13 on first use.
     */
    private float zoomLevel = -1;
    /**
     * True while the camera should track each new fix; a map gesture clears it and the center
     * button sets it again.
     */
    private boolean followCamera = true;
    private Location lastLocation;
    private int tabPosition;
    private Timer pollTimer;
    /**
     * Set when the user turns sharing on before permission is granted, so callLocationService can
     * switch it on once the grant comes back.
     */
    private boolean pendingStart;
    TimerTask pollTask;
    /**
     * Set that must be held before the service starts or sharing is sent. The request at 213 asks
     * for this set.
     */
    private String permissionsLocation[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private String permissionBack[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    /**
     * True while the permission explanation dialog is up, so repeated calls don't stack a second
     * one; every dialog button and cancel clears it.
     */
    private boolean permissionAsc = false;

    private void setupCenterButton() {
        ivCenter.setOnClickListener(this::onCenterClicked);
    }

    /**
     * Runs on every resume; the fragment's arguments are passed as the map view's state bundle,
     * and the map arrives later in onMapReady.
     */
    private void initMap() {
        mapView.onCreate(getArguments());
        mapView.getMapAsync(this);
        mapView.onResume();
    }

    private void setupSwitch() {
        Log.d(TAG, "setupSwitch: START SERVICE");
        locationSharing.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void setupToolbar() {
        // Min mode, set through newInstanceMinMode, hides the toolbar and the sharing switch;
        // otherwise the back arrow closes the fragment.
        if (getArguments().getBoolean("arg_min_mode", false)) {
            toolbar.setVisibility(View.GONE);
            switchContainer.setVisibility(View.GONE);
        } else {
            tvToolbarPrev.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
            tvToolbarTitle.setText(channelTitle);
            tvToolbarPrev.setOnClickListener(this::onBackClicked);
        }
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location_map;
    }

    @Override
    protected void initViews(View v) {
        // When nested in ChannelMainFragment the toolbar is hidden even outside min mode.
        if (getParentFragment() instanceof ChannelMainFragment) {
            v.findViewById(R.id.include3).setVisibility(View.GONE);
        }
        MapsInitializer.initialize(activity);
        // A ChannelModel argument, when present, overrides the separate id and title arguments;
        // the tab position defaults to 1.
        ChannelModel channelModel = getArguments().getParcelable("channel_model");
        channelId = getArguments().getInt("channel_id");
        channelTitle = getArguments().getString("channel_title");
        tabPosition = getArguments().getInt("arg_tab_pos", 1);
        if(channelModel != null) {
            channelId = channelModel.id;
            channelTitle = channelModel.title;
        }
        // restoreSharingState runs last, after the switch listener and toolbar are set up, since
        // showSharingState changes the switch and the arrow icon.
        callLocationService();
        presenter.loadSharingChannels();
        setupSwitch();
        setupCenterButton();
        setupToolbar();
        restoreSharingState();
    }

    /**
     * Animates over 1000 ms to the point, at the stored zoom, with the heading from the previous
     * fix toward it.
     */
    private void moveCamera(LatLng latLng) {
        if (zoomLevel == -1) {
            zoomLevel = 13f;
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoomLevel)
                .bearing((float) computeBearing(new LatLng(userLat, userLng), latLng))
                .build();
        // The catch turns a call made before onMapReady, while map is null, into a printed stack
        // trace.
        try {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * EasyPermissions calls this again after request code 100 is fully granted. With permission it
     * finishes a pending switch-on and starts LocationService with the channel id unless it is
     * already running. Without permission it does nothing under LiveCommunityFragment; elsewhere
     * it shows one explanation dialog whose OK button makes the system request.
     */
    @AfterPermissionGranted(100)
    private void callLocationService() {
        if (!isActivityAlive()) return;
        if (EasyPermissions.hasPermissions(activity, permissionsLocation)) {
            if (pendingStart) {
                pendingStart = false;
                updateSharingUi(Boolean.TRUE, Boolean.TRUE);
            }
            boolean running = LocationService.isRunning();
            if (!running) {
                Intent intent = new Intent(getActivity(), LocationService.class);
                intent.putExtra("extra_location_id", channelId);
                activity.startService(intent);
            }
        } else {
            Fragment parent = getParentFragment();
            if (parent instanceof LiveCommunityFragment) {
                return;
            }
            if (!permissionAsc) {
                DialogUtils.showOneButtonDialog(activity, new DialogUtils.ConfirmListener() {
                    @Override
                    public void onPositive() {
                        EasyPermissions.requestPermissions(LocationMapFragment.this, getResources().getString(R.string.this_app_needs_to_use_location), 100, permissionsLocation);
                        permissionAsc = false;
                    }

                    @Override
                    public void onNegative() {
                        permissionAsc = false;
                    }

                    @Override
                    public void onCancel() {
                        permissionAsc = false;
                    }
                }, getString(R.string.alert_location_permission), getString(R.string.text_ok));
            }
            // Set after the dialog is shown, so later calls skip it until one of its buttons or
            // cancel clears the flag.
            permissionAsc = true;
        }
    }

    /**
     * The positive answer checks the switch and shows the blue arrow; the switch listener then
     * runs showSharingState(true), which starts the actual sharing.
     */
    private void showEnableLocationDialog() {
        DialogUtils.showConfirmDialog(activity, new DialogUtils.ConfirmListener() {
            @Override
            public void onPositive() {
                updateSharingUi(Boolean.TRUE, Boolean.TRUE);
            }

            @Override
            public void onNegative() {
                dismiss();
            }

            @Override
            public void onCancel() {
                DialogDefaultCallbacks.onCancelDefault(this);
            }
        }, getString(R.string.text_location_broadcast), null, false, getString(R.string.text_cancel), getString(R.string.enable));
    }

    /**
     * If this channel is among those the user already shares with, shows the blue arrow and checks
     * the switch, which fires the listener if it was off and so sends sharing on again. Otherwise,
     * outside LiveCommunityFragment and with permission held, offers to enable sharing.
     */
    @Override
    public void showSharingChannels(LocationSharingModel model) {
        for (SharingChannelModel subModel : model.list) {
            if (subModel.channelId == channelId) {
                Glide.with(activity).asBitmap().load(R.drawable.ic_arrow_blue).into(locationIcon);
                locationSharing.setChecked(true);
                notifyParentSharing(true);
                return;
            }
        }
        Fragment parent = getParentFragment();
        if (parent instanceof LiveCommunityFragment) {
            return;
        }
        if (EasyPermissions.hasPermissions(activity, permissionsLocation)) {
            showEnableLocationDialog();
        }
    }

    /**
     * Called with each poll result. Clears the map, then adds a blue marker for every member but
     * the user; the user's own first entry is kept in ownLocation for the red marker's icon and
     * title. refreshMarker then puts the red marker back if one has been built.
     */
    @Override
    public void showChannelLocations(LocatinsModel model) {
        if (map != null) {
            if (model.getLocationUserModels() == null) return;
            map.clear();
            map.setOnInfoWindowClickListener(this::onMarkerInfoWindowClick);
            for (LocationUserModel locationUserModel : model.getLocationUserModels()) {
                Log.d(TAG, "setMarkers: " + locationUserModel.lat + " " + locationUserModel.lng);
                if (App.getInstance().getPreferences().getUserId() == locationUserModel.userId) {
                    if (ownLocation == null) {
                        ownLocation = locationUserModel;
                    }
                    continue;
                }
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(locationUserModel.lat, locationUserModel.lng));
                // A null vehicleType or "carList" gives the car icon; any other value gives the
                // motorcycle icon.
                options.icon(locationUserModel.vehicleType != null && !locationUserModel.vehicleType.equals("carList") ? motoBlueIcon : carBlueIcon);
                options.title(locationUserModel.name);
                options.anchor(0.5f, 0.5f);
                options.flat(true);
                // Rotation is the heading from the member's previous to current position; equal
                // points give 0.
                options.rotation((float) computeBearing(new LatLng(locationUserModel.latPrev, locationUserModel.lngPrev), new LatLng(locationUserModel.lat, locationUserModel.lng)));
                Marker otherMarker = map.addMarker(options);
                // The tag lets onMarkerInfoWindowClick open that member's garage.
                otherMarker.setTag(locationUserModel);
                otherMarker.showInfoWindow();
            }

            if (markerOptions != null) {
                refreshMarker();
            }
        }
    }

    /**
     * Target of the switch listener. With permission it updates only the arrow (null leaves the
     * switch alone, so the listener isn't fired again), then tells the service and the presenter.
     * Without permission and turning on, it requests permission, marks the start as pending and
     * turns the switch back off; that change calls this again with false, which does nothing.
     */
    @Override
    public void showSharingState(boolean arg) {
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (!isActivityAlive()) return;
        if (EasyPermissions.hasPermissions(activity, perms)) {
            updateSharingUi(null, arg);
            LocationService.setSharingEnabled(arg);
            presenter.updateSharingLocation(channelId, arg, tabPosition);
        } else if (arg) {
            callLocationService();
            pendingStart = true;
            updateSharingUi(Boolean.FALSE, Boolean.FALSE);
        }
    }

    /**
     * Replaces any earlier timer. The Handler belongs to the calling thread, the main thread when
     * called from onResume, so each tick runs the request there. The first tick is immediate, then
     * one per interval: an interval of 5 gives a 5000 ms period, and Timer.schedule rejects a
     * period of zero or less.
     */
    public void startPolling() {
        final Handler handler = new Handler();
        if (pollTimer != null) pollTimer.cancel();
        pollTimer = new Timer();
        pollTask = new TimerTask() {
            private void pollLocations() {
                try {
                    presenter.loadChannelLocations(channelId);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void run() {
                handler.post(this::pollLocations);
            }
        };
        pollTimer.schedule(pollTask, 0, App.getInstance().getPreferences().getLocationUpdateInterval() * 1000);
    }

    /**
     * Initial great-circle bearing from the first point to the second, in degrees clockwise from
     * north. Example: (0,0) to (0,1) gives y = sin(dLon) > 0 and x = 0, so atan2 yields 90, due
     * east; identical points give atan2(0,0) = 0.
     */
    private double computeBearing(LatLng latLng1, LatLng latLng2) {
        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        // Adding 360 before the modulo maps atan2's negative results into range, e.g. -90 becomes
        // 270.
        brng = (brng + 360) % 360;

        return brng;
    }

    /**
     * Builds the user's own marker in red, car or motorcycle by ownLocation's vehicleType (car
     * when unknown), rotated by the heading from the previous fix. The options are kept so
     * showChannelLocations can redraw the marker after clearing the map.
     */
    private void updateUserMarker(double lat, double lng) {
        if (followCamera) {
            moveCamera(new LatLng(lat, lng));
        }
        markerOptions = new MarkerOptions().position(new LatLng(lat, lng));
        markerOptions.icon(ownLocation == null || ownLocation.vehicleType == null || ownLocation.vehicleType.equals("carList") ? carRedIcon : motoRedIcon);
        if (ownLocation != null) {
            markerOptions.title(ownLocation.name);
        }
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.flat(true);
        markerOptions.rotation((float) computeBearing(new LatLng(userLat, userLng), new LatLng(lat, lng)));
        refreshMarker();
    }

    /**
     * Removing the old marker first keeps a single own marker on the map; before the map is ready
     * nothing is drawn.
     */
    private void refreshMarker() {
        if (map == null) return;
        if (marker != null) marker.remove();
        marker = map.addMarker(markerOptions);
        if (ownLocation != null) {
            marker.setTag(ownLocation);
        }
    }

    /**
     * Only user gestures stop following; the animations started by moveCamera report a different
     * reason and leave it on.
     */
    private void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            Log.d(TAG, "OnCameraMoveStartedListener");
            followCamera = false;
            if (ivCenter.getDrawable() != getResources().getDrawable(R.drawable.ic_car_centered_notactive)) {
                ivCenter.setImageDrawable(getResources().getDrawable(R.drawable.ic_car_centered_notactive));
            }
        }
    }

    /**
     * zoomLevel stays -1 until moveCamera has run once; after that the user's zoom is remembered
     * for the next follow animation.
     */
    private void onCameraIdle() {
        Log.d(TAG, "onCameraIdle: " + map.getCameraPosition().zoom);
        if (zoomLevel > 0)
            zoomLevel = map.getCameraPosition().zoom;
    }

    /**
     * A marker without a tag, such as the user's own before ownLocation is known, opens nothing.
     */
    private void onMarkerInfoWindowClick(Marker marker) {
        LocationUserModel model = (LocationUserModel) marker.getTag();
        if (model == null)
            return;
        addFragmentIfAttached(R.id.container_main, GarageFragment.newInstance(model.userId), GarageFragment.TAG);
    }

    /**
     * Turns following back on and recenters at once on the last fix, if one has arrived.
     */
    private void onCenterClicked(View view) {
        followCamera = true;
        ivCenter.setImageDrawable(getResources().getDrawable(R.drawable.ic_car_centered_active));
        if (lastLocation != null) {
            updateUserMarker(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    /**
     * On an OK result for request 1200, if the selected channel is one the user administers with
     * an active subscription, hides the switch overlay and enables the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1200) {
            ChannelModel model = App.getInstance().getChannelStorage().getSelectedChannel();
            if (model != null && model.isAdmin && model.statusSubscription) {
                switchLayout.setVisibility(View.GONE);
                locationSharing.setEnabled(true);
            }
        }
    }

    /**
     * Stops presenter callbacks and releases the map view before the fragment's view goes away.
     */
    @Override
    public void onDestroyView() {
        presenter.unregister();
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * updateUserMarker reads userLat/userLng as the previous point, so they are overwritten only
     * after it. Example: previous (10,20), new fix (10,21) rotates the marker to about 90 and then
     * stores (10,21). A fix with latitude or longitude exactly 0 counts as having no previous
     * point.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged: ");
        lastLocation = location;
        // The first fix has no previous position, so it gets no heading.
        if (userLat == 0 || userLng == 0) {
            userLat = location.getLatitude();
            userLng = location.getLongitude();
        }
        updateUserMarker(location.getLatitude(), location.getLongitude());
        if (userLat == 0 || userLng == 0 || location.getLatitude() != userLat || location.getLongitude() != userLng) {
            userLat = location.getLatitude();
            userLng = location.getLongitude();
        }
    }

    /**
     * The four icons are built here, before map is set, so markers drawn from now on have them.
     * MapWrapperLayout receives the map and 59 dp converted to pixels.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        carRedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_red);
        carBlueIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_blue);
        motoRedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_moto_red);
        motoBlueIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_moto_blue);
        map = googleMap;
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(activity, mapWrapperLayout));
        mapWrapperLayout.setMap(map, AppUtils.dpToPx(59.0F));
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setOnCameraMoveStartedListener(this::onCameraMoveStarted);
        map.setOnCameraIdleListener(this::onCameraIdle);
    }

    /**
     * Only the task is cancelled here; the next onResume replaces the whole timer. mapView.onPause
     * pairs with the onResume in initMap.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pollTask != null) {
            pollTask.cancel();
        }
        mapView.onPause();
    }

    /**
     * EasyPermissions re-invokes callLocationService on a full grant; afterwards, if permission is
     * now held and the switch is off, the enable dialog is offered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (EasyPermissions.hasPermissions(activity, permissionsLocation) && !locationSharing.isChecked()) {
            showEnableLocationDialog();
        }
    }

    /**
     * The map view is set up and the map requested again on every resume, and polling restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMap();
        startPolling();
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        showSharingState(isChecked);
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    /**
     * Full mode: the toolbar shows the given title.
     */
    public static LocationMapFragment newInstance(int channelId, String channelTitle) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        args.putString("channel_title", channelTitle);
        LocationMapFragment fragment = new LocationMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No title is passed, so the toolbar title stays null; tabPos is sent with every sharing
     * update to the presenter.
     */
    public static LocationMapFragment newInstanceMinMode(int channelId, boolean minMode, int tabPos) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        args.putBoolean("arg_min_mode", minMode);
        args.putInt("arg_tab_pos", tabPos);
        LocationMapFragment fragment = new LocationMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Under LiveCommunityFragment, turns sharing back on when the parent's own switch is checked;
     * an unchecked parent changes nothing here.
     */
    private void restoreSharingState() {
        Fragment parent = getParentFragment();
        if (parent instanceof LiveCommunityFragment) {
            boolean checked = ((LiveCommunityFragment) parent).isLocationSharingChecked();
            if (checked) {
                showSharingState(true);
            }
        }
    }

    /**
     * Mirrors the sharing state to a parent implementing LocationShareView.
     */
    private void notifyParentSharing(boolean enabled) {
        Fragment parent = getParentFragment();
        if (parent instanceof LocationShareView) {
            ((LocationShareView) parent).setSharingEnabled(enabled);
        }
    }

    /**
     * A null argument leaves that part unchanged: updateSharingUi(null, true) only turns the arrow
     * blue, leaving the switch and the parent alone. A non-null sharing value sets the switch,
     * which fires the switch listener whenever the checked state changes.
     */
    private void updateSharingUi(@Nullable Boolean sharing, @Nullable Boolean withDirection) {
        if (sharing != null) {
            locationSharing.setChecked(sharing);
            notifyParentSharing(sharing);
        }
        if (withDirection != null) {
            Glide.with(activity)
                    .asBitmap()
                    .load(withDirection ? R.drawable.ic_arrow_blue : R.drawable.ic_arrow_grey)
                    .into(locationIcon);
        }
    }
}
