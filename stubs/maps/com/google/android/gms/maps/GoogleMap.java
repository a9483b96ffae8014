// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps; needs Google Play services, absent
// under Robolectric). Keeps its markers, polylines, camera and listeners. Camera moves apply at once; the move,
// idle and finish callbacks follow on the main thread, as on a device. The my-location layer follows the
// stand-in fused location source (LocationServices.deliverLocation).
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnPoiClickListener {
        void onPoiClick(PointOfInterest poi);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    View view;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnPoiClickListener onPoiClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private final LocationServices.Receiver myLocationReceiver = result -> {
        if (onMyLocationChangeListener != null) onMyLocationChangeListener.onMyLocationChange(result.getLastLocation());
    };

    GoogleMap() {
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline. */
    public final void clear() {
        infoWindowMarker = null;
        markers.clear();
        polylines.clear();
    }

    /** The markers on the map, in the order they were added (the real map does not list them). */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The polylines on the map, in the order they were added (the real map does not list them). */
    public final List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return new Projection(cameraPosition, view);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /**
     * durationMs is ignored: the camera takes the new position at once and only the callbacks wait
     * for the main looper, whereas the real map animates over that time and calls onCameraMove
     * repeatedly.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    /** Moves the camera as a user's pan or zoom would (REASON_GESTURE); for tests. */
    public final void moveCameraByGesture(CameraUpdate update) {
        moveCamera(update, OnCameraMoveStartedListener.REASON_GESTURE, null);
    }

    private void moveCamera(CameraUpdate update, int reason, CancelableCallback callback) {
        // The zoom is not clamped to the map's minimum and maximum levels here, as the real map
        // clamps it.
        cameraPosition = update.applyTo(cameraPosition);
        handler.post(() -> {
            if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
            if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
            if (callback != null) callback.onFinish();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    /** Taps a marker: the click listener runs, and unless it consumes the tap the info window opens. */
    public final void clickMarker(Marker marker) {
        // Without a listener, or when it returns false, only the info window opens; the real map's
        // default also moves the camera to the marker.
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
    }

    /** Taps a marker's info window; for tests. */
    public final void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
    }

    /** Taps a point of interest; for tests. */
    public final void clickPoi(PointOfInterest poi) {
        if (onPoiClickListener != null) onPoiClickListener.onPoiClick(poi);
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        // No location permission is checked here, whereas the real map throws SecurityException
        // when the permission is missing.
        if (enabled) LocationServices.register(myLocationReceiver, myLocationReceiver, Looper.getMainLooper());
        else LocationServices.unregister(myLocationReceiver);
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setOnPoiClickListener(OnPoiClickListener listener) {
        onPoiClickListener = listener;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    // Called by Marker and Polyline.
    public final void remove(Object shape) {
        if (shape == infoWindowMarker) infoWindowMarker = null;
        markers.remove(shape);
        polylines.remove(shape);
    }

    public final void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        // The adapter's views are only requested and then dropped, so nothing is drawn, unlike the
        // real map, which shows the returned view.
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
    }

    public final void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) infoWindowMarker = null;
    }

    public final boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }
}
