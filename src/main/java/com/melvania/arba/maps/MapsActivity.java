/*
 * Lets the user pick a point on a map and returns it to a calling fragment with RESULT_OK and LAT,
 * LNG and ZOOM extras. A fixed marker marks the map center, and the camera target is shown as
 * coordinates on each camera move. With either location permission the map jumps to the first
 * my-location fix and enables Done a second later. Without it, the user picks by hand and Done is
 * enabled at once. If neither permission is held, a dialog can lead to the system request, whose
 * result switches the map into location mode.
 */
package com.melvania.arba.maps;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.melvania.arba.R;
import com.melvania.arba.di.AppComponent;
import com.melvania.arba.mvp.MainPresenter;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.utils.BitmapUtils;
import com.melvania.arba.utils.DialogUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class MapsActivity extends BaseMvpActivity<MainPresenter> implements OnMapReadyCallback {

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.iv_toolbar_logo)
    ImageView toolbarLogo;
    @BindView(R.id.center_marker)
    ImageView centerMarker;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_lon)
    TextView tvLon;
    @BindView(R.id.selector_background)
    View selectLocationBackground;

    /**
     * Read from the launching intent first, then overwritten by updateCoordinates from the camera
     * target. Until the map is ready, a result carries the intent values, which default to 0.
     */
    private Double selectedLat;
    private Double selectedLng;
    /**
     * Holds the whole-number part of the zoom.
     */
    private double selectedZoom;

    private GoogleMap googleMap;

    /**
     * Created on the thread that builds the activity, so delayed actions run there.
     */
    private Handler handler = new Handler();


    /**
     * Reached only when fine or coarse location is granted, either from onMapReady or from a
     * permission result.
     */
    private void enableMyLocationMode() {
        updateCoordinates();
        centerMarker.setVisibility(View.VISIBLE);
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnCameraMoveListener(this::updateCoordinates);

        // The listener removes itself on the first fix, so the camera jumps only once.
        googleMap.setOnMyLocationChangeListener(this::moveToLocation);
    }

    private void enableManualSelection() {
        updateCoordinates();
        centerMarker.setVisibility(View.VISIBLE);

        googleMap.setOnCameraMoveListener(this::updateCoordinates);

        nextBut.setEnabled(true);
    }

    /**
     * Every result carries the current selection with RESULT_OK and closes the activity; the back
     * button instead finishes with no result.
     */
    private void returnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("LAT", selectedLat);
        returnIntent.putExtra("LNG", selectedLng);
        returnIntent.putExtra("ZOOM", selectedZoom);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Reads the camera target and shows it with five decimals in the default locale, e.g.
     * 12.3456789 becomes "12.34568".
     */
    private void updateCoordinates() {
        LatLng coordinates = googleMap.getCameraPosition().target;
        selectedLat = coordinates.latitude;
        selectedLng = coordinates.longitude;
        // The cast truncates, e.g. zoom 14.7 is stored as 14.0.
        selectedZoom = (int) googleMap.getCameraPosition().zoom;
        timber.log.Timber.d("ZOOM level: " + selectedZoom);
        String lat = String.format("%.5f", selectedLat);
        String lng = String.format("%.5f", selectedLng);
        tvLat.setText(lat);
        tvLon.setText(lng);
    }


    public static void startForResult(Fragment fragment) {
        // Callers match the result to request code 1007.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MapsActivity.class), 1007);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onNextClicked(View v) {
        returnResult();
    }

    /**
     * Returns the selection even while Done is still disabled.
     */
    private void onSelectorClicked(View v) {
        returnResult();
    }

    private void requestLocationPermission() {
        // Request code 99 is handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, 99);
    }

    private void enableNextButton() {
        nextBut.setEnabled(true);
    }

    private void moveToLocation(Location location) {
        googleMap.setOnMyLocationChangeListener(null);
        // Zoom 15 is fixed here; later pans keep their own zoom.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        // Done is enabled one second after the jump starts.
        handler.postDelayed(this::enableNextButton, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps;
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected void initViews() {
        toolbarLogo.setVisibility(View.VISIBLE);
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClicked);
        nextBut.setText(R.string.all_done);
        nextBut.setEnabled(false);
        nextBut.setOnClickListener(this::onNextClicked);
        selectLocationBackground.setOnClickListener(this::onSelectorClicked);
        // 0 is the default when the caller passes no coordinates.
        selectedLat = getIntent().getDoubleExtra("LAT", 0d);
        selectedLng = getIntent().getDoubleExtra("LNG", 0d);
        boolean allowCustomLocation = selectedLat > -1d;


        if (BitmapUtils.isMapAvailable(this)) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // The dialog appears only when both fine and coarse location are missing.
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showOneButtonDialog(this, new MapsPermissionCallback(this), getString(R.string.alert_location_permission), getString(R.string.text_cancel));
                }
            }
            // The map is requested whatever the dialog's outcome; onMapReady picks the mode from
            // the permissions held at that moment.
            mapFragment.getMapAsync(this);
        } else {
            BitmapUtils.showMapUnavailable(this);
        }
    }

    public void retryLocationPermission() {
        requestLocationPermission();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // With both permissions missing the map uses manual mode; either one is enough for
        // location mode.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            enableManualSelection();
        } else {
            enableMyLocationMode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int rCode, @NonNull String[] permissions, @NonNull int[] results) {
        switch (rCode) {
            case 99:
                // Either result, fine or coarse location, is enough for the mode.
                if (results.length > 0 && (results[0] == PackageManager.PERMISSION_GRANTED
                        || (results.length > 1 && results[1] == PackageManager.PERMISSION_GRANTED))) {
                    enableMyLocationMode();
                }
                break;
        }
    }

}
