/*
 * Wraps the fused location client behind a chain of steps: checkSettings verifies the device
 * location settings, success asks for fine-location permission through RxPermissions, and a grant
 * starts high-accuracy updates. Those updates reach one internal callback, which fans each result
 * out to every registered LocationCallback and caches the last fix. If the settings need
 * resolving, the system dialog is launched with request code 1002, and onActivityResult continues
 * the chain. In single-request mode the first result removes the one-shot callbacks and stops
 * updates.
 */
package com.melvania.arba.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.melvania.arba.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocationProvider {
    private FusedLocationProviderClient fusedClient;
    private SettingsClient settingsClient;

    /**
     * Every listener that is notified on each result, including the one-shot ones.
     */
    private ArrayList<LocationCallback> callbacks = new ArrayList<>();
    /**
     * The subset of callbacks that is removed from callbacks after the next result in
     * single-request mode.
     */
    private ArrayList<LocationCallback> singleCallbacks = new ArrayList<>();

    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private Location lastLocation;
    private LocationCallback locationCallback;
    /**
     * This is one shared flag, so any pending single request makes the next result stop updates
     * for every callback, not only the one-shot ones.
     */
    private boolean isSingleRequest = false;

    public static final String TAG = "f";

    private Context context;

    /**
     * The request must be built before buildSettingsRequest, which reads locationRequest.
     */
    public LocationProvider(Context context) {
        this.context = context;
        Log.d(TAG, "LocationProvider: onCreate");

        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        settingsClient = LocationServices.getSettingsClient(context);

        createLocationCallback();
        createLocationRequest();
        buildSettingsRequest();
    }

    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Timber.d("onLocationResult: Latitude: " + locationResult.getLastLocation().getLatitude());
                Timber.d("onLocationResult: Longitude: " + locationResult.getLastLocation().getLongitude());

                // Listeners are notified before lastLocation is updated, so getLastLocation inside
                // a listener still returns the previous fix.
                if (locationResult != null) {
                    notifyCallbacks(locationResult);
                    lastLocation = locationResult.getLastLocation();
                }

                Timber.d("isSingleRequest: " + isSingleRequest);

                // The flag is reset before stopUpdates, so the following requestSingleUpdate
                // starts a fresh one-shot cycle.
                if (isSingleRequest) {
                    isSingleRequest = false;
                    callbacks.removeAll(singleCallbacks);
                    singleCallbacks.clear();
                    stopUpdates();
                }
            }
        };
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for a fix about every 3000 ms but accepts one as often as every 1500 ms.
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(1500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void onSettingsSuccess(Activity activity, LocationSettingsResponse locationSettingsResponse) {
        Log.d(TAG, "checkLocationSettings: Success");
        requestPermission(activity);
    }

    private void onPermissionResult(Activity activity, Permission permission) {
        if (permission.granted) {
            // Results are delivered on the Looper of the thread that runs this permission
            // callback.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } else {
            Toast.makeText(activity, R.string.text_gps_permission, Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyCallbacks(LocationResult locationResult) {
        if (callbacks == null) return;
        // Notifies in registration order; a callback added twice is called twice.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onLocationResult(locationResult);
        }
    }

    public void addCallback(LocationCallback callback) {
        // A null callback is ignored rather than stored.
        if (callback == null) return;

        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void checkSettings(Activity activity) {
        settingsClient.checkLocationSettings(settingsRequest).
                addOnSuccessListener(locationSettingsResponse -> onSettingsSuccess(activity, locationSettingsResponse))
                .addOnFailureListener(activity, e -> {
                    // Assumes every failure is an ApiException and branches on its status code.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            Log.i(TAG,
                                    "Location settings are not satisfied. Attempting to upgrade location settings ");
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // Request code 1002 must match the check in onActivityResult so
                                // that the chain resumes after the dialog.
                                rae.startResolutionForResult(activity, 1002);
                            } catch (IntentSender.SendIntentException sie) {
                                Log.i(TAG, "PendingIntent unable to execute request.");
                            }
                            break;
                        // This case cannot be resolved in the app, so the user only sees a long
                        // toast.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            String errorMessage = "Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.";
                            Log.e(TAG, errorMessage);
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Queries LocationManager directly, independent of the fused client. It walks the enabled
     * providers from last to first and returns the first non-null fix, or null when there are no
     * providers, no fixes, or no permission.
     */
    public Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return null;
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        try {
            for (int i = providers.size() - 1; i >= 0; i--) {
                bestLocation = locationManager.getLastKnownLocation(providers.get(i));
                if (bestLocation != null)
                    break;
            }
        } catch (SecurityException e) {
			e.printStackTrace();
		}
        return bestLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The host activity must forward its results here. Only 1002 is handled: OK continues to the
     * permission step, and any other result shows the GPS toast.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002) {
            Timber.d("OnActivityResult: REQUEST_CHECK_SETTINGS");
            if (resultCode == Activity.RESULT_OK) {
                Timber.d("OnActivityResult: REQUEST_CHECK_SETTINGS: RESULT_OK");
                requestPermission(activity);
            } else {
                Timber.d("OnActivityResult: REQUEST_CHECK_SETTINGS: RESULT_FALSE");
                Toast.makeText(context, R.string.text_gps_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void requestPermission(Activity activity) {
        new RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> onPermissionResult(activity, permission), e -> FirebaseCrashlytics.getInstance().recordException(e));
    }

    public void requestSingleUpdate(Activity activity, LocationCallback callback) {
        // Single mode is switched on even when the callback is null, so the next result still
        // stops updates.
        isSingleRequest = true;
        if (callback != null) singleCallbacks.add(callback);
        addCallback(callback);
        startUpdates(activity);
    }

    public void startUpdates(Activity activity) {
        // Registers no callback; results reach only callbacks that were added earlier.
        checkSettings(activity);
    }

    public void stopUpdates() {
        // Removes only the internal callback; registered callbacks stay in the list for the next
        // start.
        fusedClient.removeLocationUpdates(locationCallback);
    }

    // The names callers use for the same work.
    public void requestLocationUpdates(Activity activity, LocationCallback callback) { requestSingleUpdate(activity, callback); }
    /**
     * Each alias forwards unchanged. requestLocationUpdates maps to single-update mode, so it
     * stops after the first fix.
     */
    public void removeLocationUpdates() { stopUpdates(); }
    public void stopLocationUpdates() { stopUpdates(); }
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { onActivityResult(activity, requestCode, resultCode, data); }
    /**
     * Both aliases return the fix cached from the fused stream, not the result of
     * getLastKnownLocation.
     */
    public Location getSavedLocation() { return getLastLocation(); }
    public Location getCachedLocation() { return getLastLocation(); }
}
