/*
 * Hosts a Google map inside a fragment whose overlay layout and toolbar content come from
 * subclasses, and keeps the camera on the device location until the user pans. Once the map is
 * ready, the fragment checks the coarse and fine location permissions, turns on the my-location
 * layer and starts fused location updates through a GoogleApiClient. Each fix goes through
 * handleLocation, which moves the camera and reports new centers to onCenterChanged. A user
 * gesture checks chbCenter, which stops the camera following fixes; when the camera comes to rest
 * after that gesture, its target is reported as a manual center. The center button clears
 * chbCenter and replays the last fix. Each onResume starts the MapView, and onPause stops location
 * updates and disconnects the client.
 */
package com.melvania.arba.maps;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.location.MapWrapperLayout;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.new_pack.badges.FragmentExtensionsKt;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DialogUtils;
import com.melvania.arba.utils.LocaleFormatter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseMapFragment<ActivityType extends BaseMvpActivity, PresenterType extends BasePresenter>
        extends BaseFragment<ActivityType, PresenterType> implements OnMapReadyCallback {

    public static final String TAG = BaseMapFragment.class.getSimpleName();
    @BindView(R.id.mv_location_map)
    MapView mapView;

    @BindView(R.id.mwl_base_map_layout)
    MapWrapperLayout mapWrapperLayout;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;

    @BindView(R.id.map_base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView tvToolbarNext;
    /**
     * While checked, the user has taken over the camera: handleLocation only records fixes and
     * does not move the camera.
     */
    @BindView(R.id.chb_map_center)
    public CheckBox chbCenter;
    @BindView(R.id.ivMapCenterBg)
    ImageView ivCenterBg;
    @BindView(R.id.tvToolbarUnreadCount)
    TextView tvToolbarUnreadCount;
    GoogleApiClient googleApiClient;
    /**
     * Interval and priority are set in startLocationUpdates, before the client connects and the
     * request is used.
     */
    LocationRequest locationRequest = new LocationRequest();
    public GoogleMap googleMap = null;
    /**
     * Most recent fix taken while following; the center button replays it.
     */
    private LatLng lastLatLng;
    /**
     * -1 means the camera has not been positioned yet; moveCamera then uses zoom 13, and
     * onCameraIdle keeps the value in step with the map afterwards.
     */
    private float currentZoom = -1;
    /**
     * Set when a gesture starts a camera move and cleared at every idle, so only the idle that
     * ends a user move reports a manual center.
     */
    private boolean cameraMovedByUser = false;
    private boolean followLocation = true;
    /**
     * Last center reported automatically; 0 in either coordinate means nothing has been reported
     * yet.
     */
    private double lastCenterLat;
    private double lastCenterLng;


    /**
     * A null point or latitude 0 is dropped. Points from the camera (centerChanged true) go
     * straight to onCenterChanged as manual moves. Fixes are used only while following: they are
     * stored, and when chbCenter is clear the camera moves and the center is reported.
     */
    private void handleLocation(LatLng latLng, boolean centerChanged) {
        if (latLng != null && latLng.latitude != 0) {
            if (centerChanged) {
                onCenterChanged(latLng, true);
            } else {
                if (followLocation) {
                    lastLatLng = latLng;
                    if (!chbCenter.isChecked()) {
                        moveCamera(latLng.latitude, latLng.longitude);
                        // Repeated fixes still move the camera but are not reported again.
                        // Example: a fix at (52.1, 4.3) is reported and stored, and an identical
                        // second fix returns here with no callback.
                        if (lastCenterLat != 0 && lastCenterLng != 0 && latLng.latitude == lastCenterLat && latLng.longitude == lastCenterLng) 
                            return;
                        onCenterChanged(latLng, false);
                        lastCenterLat = latLng.latitude;
                        lastCenterLng = latLng.longitude;
                    }
                }
            }
        }
    }

    protected abstract int getOverlayLayoutId();

    /**
     * Receives the whole fragment root. The overlay is already attached by then, so its views can
     * be found by id.
     */
    protected abstract void initOverlayViews(View root);

    protected abstract void setupToolbar(Toolbar ivToolbarBack, TextView tvToolbarTitle, TextView tvToolbarDone);

    /**
     * Installed on the map in onMapReady, after the camera listeners.
     */
    protected abstract GoogleMap.OnMarkerClickListener getMarkerClickListener();

    /**
     * Runs in onMapReady after the map and wrapper layout are set, before location is enabled and
     * the listeners are installed.
     */
    protected void onMapSetup() {

    }

    /**
     * manualMove is true when the center comes from the camera settling after a user pan. It is
     * false when the center comes from a followed location fix.
     */
    protected void onCenterChanged(LatLng newLatLng, boolean manualMove) {

    }

    private final LocationListener locationListener = this::onLocationChanged;

    private void requestLocationPermissions(String[] permissions) {
        // Request code 100 must match @AfterPermissionGranted(100), so EasyPermissions calls
        // callLocationService again once the permissions are granted.
        EasyPermissions.requestPermissions(this, LocaleFormatter.capitalize(getResources().getString(R.string.this_app_needs_to_use_location)), 100, permissions);
    }

    /**
     * Runs from onMapReady while following, and again after a grant through the request code 100
     * annotation.
     */
    @AfterPermissionGranted(100)
    private void callLocationService() {
        String[] permissions = {
                ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
        // The rationale dialog requests the same foreground pair: asked together with background
        // location, Android 11 and later ignore the request.
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            try {
                googleMap.setMyLocationEnabled(true);
                startLocationUpdates();
            } catch (@SuppressLint("MissingPermission") SecurityException e) {
                e.printStackTrace();
            }
        } else {
            // The dialog's positive button leads back through onPermissionRationaleAccepted to the
            // system request.
            DialogUtils.showOneButtonDialog(activity, new MapFragmentPermissionCallback(this, permissions), getString(R.string.alert_location_permission), getString(R.string.text_ok));
        }
    }

    public void onPermissionRationaleAccepted(String[] permissions) {
        requestLocationPermissions(permissions);
    }

    private void onAvatarClicked(View view) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).toggleDrawer();
        }
    }

    private void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged: ");
        if (location.getLatitude() == 0) return;
        handleLocation(new LatLng(location.getLatitude(), location.getLongitude()), false);
    }

    private void onCameraMoveStarted(int i) {
        // 1: the camera movement was started by a user gesture
        if (i == 1) {
            Log.d(TAG, "OnCameraMoveStartedListener");
            Log.d(TAG, "zoom: " + googleMap.getCameraPosition().zoom);
            // Checking the box stops location fixes from moving the camera until the center button
            // is pressed.
            chbCenter.setChecked(true);
            cameraMovedByUser = true;
        }
    }

    private void onCameraIdle() {
        Log.d(TAG, "onCameraIdle: " + googleMap.getCameraPosition().zoom);
        // currentZoom stays at -1 until moveCamera has run once. Until then, an idle camera after
        // a pan reports nothing and leaves the zoom untracked.
        if (currentZoom > 0) {
            currentZoom = googleMap.getCameraPosition().zoom;
            // Only zooms above 10 report the target. For example, a pan that ends at zoom 8 is
            // ignored.
            if (chbCenter.isChecked() && cameraMovedByUser && currentZoom > 10) {
                handleLocation(googleMap.getCameraPosition().target, true);
            }
        }
        // Cleared at every idle, so a later animated move that comes to rest is not taken for a
        // user move.
        cameraMovedByUser = false;
    }

    /**
     * Clears the user takeover and turns following back on. The last fix is then re-applied, so
     * the camera returns to it and reports it unless it equals the last reported center.
     */
    private void onCenterButtonClicked(View view) {
        chbCenter.setChecked(false);
        setFollowLocation(true);
        if (lastLatLng != null) {
            handleLocation(lastLatLng, false);
        }
    }

    private void showCenterButton() {
        ivCenterBg.setVisibility(View.VISIBLE);
        chbCenter.setVisibility(View.VISIBLE);
        chbCenter.setOnClickListener(this::onCenterButtonClicked);
    }

    /**
     * onConnected fires only after connect(), so the request settings below are in place before
     * the request is made.
     */
    private void startLocationUpdates() {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        // The callback can arrive after the client has been disconnected, for
                        // example once onPause has run.
                        if (!googleApiClient.isConnected()) {
                            return;
                        }

                        try {
                            FusedLocationProviderApi api = LocationServices.FusedLocationApi;
                            api.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
                        } catch (SecurityException se) {
                            se.printStackTrace();
                        }

                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .addOnConnectionFailedListener(connectionResult -> {

                })
                .addApi(LocationServices.API)
                .build();
        // Updates arrive about every 10 s, and no faster than every 4 s when other apps request
        // location more often.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(4000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        googleApiClient.connect();
    }

    /**
     * The MapView needs onCreate before getMapAsync, and onResume so that it draws; onMapReady
     * then receives the map.
     */
    private void startMapView() {
        mapView.onCreate(getArguments());
        mapView.getMapAsync(this);
        mapView.onResume();
    }

    @Override
    protected void initViews(View rootView) {
        FragmentExtensionsKt.bindBadgeCount(this, tvToolbarUnreadCount);
        ivUserAvatar.setOnClickListener(this::onAvatarClicked);

        MapsInitializer.initialize(activity);

        RelativeLayout mapOverlayHolder = rootView.findViewById(R.id.rl_map_overlay_holder);

        LayoutInflater layoutInflater =
                (LayoutInflater) App.getComponent().provideContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the overlay's root layout parameters are not applied until
        // addView.
        View mapOverlay = layoutInflater.inflate(getOverlayLayoutId(), null);

        // Index 0 makes the overlay the first child, so it is drawn beneath the holder's later
        // children.
        mapOverlayHolder.addView(mapOverlay, 0);

        initOverlayViews(rootView);

        setupToolbar(toolbar, tvToolbarTitle, tvToolbarNext);
        // The center button is shown only if following is on when the views are built.
        if (followLocation)
            showCenterButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_map;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        mapWrapperLayout.setMap(googleMap, AppUtils.dpToPx(59));
        onMapSetup();
        // The map's own my-location button stays hidden; re-centering goes through chbCenter
        // instead.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        if (followLocation) {
            callLocationService();
        }
        this.googleMap.setOnCameraMoveStartedListener(this::onCameraMoveStarted);
        this.googleMap.setOnCameraIdleListener(this::onCameraIdle);
        this.googleMap.setOnMarkerClickListener(getMarkerClickListener());
    }

    @Override
    public void onPause() {
        // Updates are removed only over a connected client, but any existing client is
        // disconnected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        startMapView();
    }

    /**
     * Read by handleLocation, onMapReady and initViews. Setting it to false before the map is
     * ready skips the permission check and location updates.
     */
    public void setFollowLocation(boolean followLocation) {
        this.followLocation = followLocation;
    }

    /**
     * Keeps the current zoom, or 13 on the first call, and animates over 1000 ms. It needs
     * googleMap to be set, so it can only be used after onMapReady.
     */
    public void moveCamera(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        if (currentZoom == -1) {
            currentZoom = 13;
        }
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(currentZoom).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }
}
