/*
 * Runs as a started background service that streams fused location fixes for the current user.
 * Each start command builds a new Google API client and resets the request settings. Once
 * connected with a location permission, it subscribes to a throttled subject and then asks for
 * updates. Each fix is posted on the EventBus and fed into the subject. Throttled fixes are saved
 * to preferences and, while sharing is on, sent to the server. When a location id was passed in,
 * it also marks the user online under that id in Firebase, and clears that record on destroy or
 * when Firebase sees the client disconnect.
 */
package com.melvania.arba.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.melvania.arba.App;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.new_pack.LocationHolder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String LOCATION_ACTION = LocationService.class.getName() + "LocationBroadcast";
    /**
     * Set in onCreate and cleared in onDestroy; the static methods reach the live service only
     * through this field.
     */
    private static LocationService instance = null;

    private boolean isActive() {
        return true;
    }

    /**
     * isActive always returns true, so this amounts to whether a service instance exists between
     * onCreate and onDestroy.
     */
    public static boolean isRunning() {
        try {
            return instance != null && instance.isActive();
        } catch (NullPointerException ex) {
            return false;
        }
    }

    /**
     * Stays null until setOnlineStatus runs with a location id, so onDestroy removes the Firebase
     * record only when one was written.
     */
    private DatabaseReference database;


    GoogleApiClient googleApiClient;
    /**
     * One request object is reused, and its interval and priority are set again on every start
     * command.
     */
    LocationRequest locationRequest = new LocationRequest();

    /**
     * Changed only through the static setter. When false, fixes are still stored in preferences
     * but nothing is sent to the server.
     */
    private boolean sharingEnabled = true;
    /**
     * -1 means no location id, and both Firebase methods return early on it. A start intent whose
     * extras lack the key sets this to 0 instead, since Bundle.getInt defaults to 0.
     */
    private int locationId = -1;

    /**
     * A PublishSubject does not replay, so only fixes emitted after observeLocationUpdates
     * subscribes reach sendLocation.
     */
    PublishSubject<Location> locationSubject = PublishSubject.create();
    private Disposable locationDisposable;

    private void removeLocationRecord() {
        if (locationId == -1)
            return;
        // Builds the user's node path as onlineShareKey/locationId/userId/; with id 5 and user 12
        // that is "<key>/5/12/".
        DatabaseReference myRef = database.child(String.format(Locale.getDefault(), "%s/%d/%d/",
                LocationMapFragment.onlineShareKey,
                locationId,
                App.getComponent().getPreferences().getUserId()));
        // Removes the user's whole node, including the "online" flag written by setOnlineStatus.
        myRef.removeValue();
    }

    private void requestUpdates() {
        // Until the client reports connected, this method posts itself again every 2000 ms on the
        // current thread's looper.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            try {
                // Passing this as the listener routes fixes to onLocationChanged. setOnlineStatus
                // runs only once this request succeeds; a SecurityException from a revoked
                // permission is printed and skips it.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                setOnlineStatus();
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        } else {
            new Handler().postDelayed(this::requestUpdates, 2000);
        }
    }

    private void sendLocation(Location location) {

        Log.d("GeoLog", "Sending info...");

        // Preferences get the latest position for every throttled fix, whatever the sharing flag
        // is.
        App.getComponent().getPreferences().setLatitude(location.getLatitude());
        App.getComponent().getPreferences().setLongitude(location.getLongitude());

        String data = "sendMessageToUI: ";
        Log.d("GeoLog", data);

        // The early return only stops the server upload; the preference writes above have already
        // happened.
        if (!sharingEnabled)
            return;

        //send location to server
        App.getComponent().getApi().updateUserLocation(App.getComponent().getPreferences().getUserId(),
                location.getLatitude(),
                location.getLongitude())
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Does nothing when no instance exists, and the value is not kept: a newly created service
     * starts with sharing on.
     */
    public static void setSharingEnabled(boolean sharingEnabled) {
        if (LocationService.isRunning()) {
            instance.sharingEnabled = sharingEnabled;
        }
    }

    @Override
    public void onCreate() {
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        Log.d("GeoLog", "onStartCommand: ");
        // Each start command replaces the client. The old one is disconnected first, so callbacks
        // from a stale connection do not keep arriving.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        if (intent != null && intent.getExtras() != null) {
            // The id comes only from a non-null intent with extras. A sticky restart with a null
            // intent leaves the field at its current value.
            locationId = intent.getExtras().getInt("extra_location_id");
        }

        // Fixes every 3000 ms, or as fast as every 1000 ms. With the 1500 ms throttle in
        // observeLocationUpdates, at most one fix is sent per 1.5 s window.
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        googleApiClient.connect();

        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent, which the check above allows for.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("GeoLog", "onBind: ");
        return null;
    }

    /*
     * LOCATION CALLBACKS
     */

    @Override
    public void onConnected(Bundle dataBundle) {
        Log.d("GeoLog", "onConnected: ");
        // Returns only when both fine and coarse are denied, so either permission is enough to
        // proceed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("GeoLog", "== Error On onConnected() Permission not granted");
            return;
        }

        // The subscription is set up before updates are requested, so the first fixes are not
        // dropped by the non-replaying subject.
        observeLocationUpdates();
        requestUpdates();
        Log.d("GeoLog", "Connected to Google API");
    }

    /*
     * Called by Location Services if the connection to the
     * location client drops because of an error.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.d("GeoLog", "Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("GeoLog", "Failed to connect to Google API");

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("GeoLog", "Location changed");
        // The EventBus post reaches subscribers such as LocationPresenter.onEvent, and the subject
        // feeds the throttled upload path.
        if (location != null) {
            Log.d("GeoLog", "== location != null");
            Log.d("GeoLog", "== location " + location.getLatitude() + " " + location.getLongitude() + " " + location.getBearing());
            EventBus.getDefault().post(new LocationHolder(location));
            locationSubject.onNext(location);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("GeoLog", "onDestroy: ");
        // Cleared first, so isRunning turns false and setSharingEnabled stops affecting this
        // instance during teardown.
        instance = null;
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        if (database != null) {
            removeLocationRecord();
        }
        stopService(new Intent(this, LocationService.class));
        super.onDestroy();
    }

    /**
     * Runs after every successful update request, that is, once per connect. It writes true at
     * <key>/<locationId>/<userId>/online. It also registers a server-side onDisconnect removal of
     * the user's node, so the record disappears even if the process dies without reaching
     * onDestroy.
     */
    private void setOnlineStatus() {
        if (locationId == -1)
            return;

        database = FirebaseDatabase.getInstance().getReference();
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put(String.format(Locale.getDefault(), "%s/%d/%d/%s",
                LocationMapFragment.onlineShareKey,
                locationId,
                App.getComponent().getPreferences().getUserId(),
                "online"), Boolean.TRUE);

        database.updateChildren(childUpdates);

        DatabaseReference myRef = database.child(String.format(
                Locale.getDefault(), "%s/%d/%d/", LocationMapFragment.onlineShareKey, locationId, App.getComponent().getPreferences().getUserId())
        );
        myRef.onDisconnect().removeValue();
    }

    @SuppressLint("CheckResult")
    private void observeLocationUpdates() {
        // Disposing the earlier subscription keeps repeated connects from stacking subscribers
        // that would each send the same fix.
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        // throttleLast emits only the newest fix in each 1500 ms window. For fixes at 0.2 s, 1.0 s
        // and 1.4 s, only the 1.4 s fix is sent, at 1.5 s. An error goes to Crashlytics and ends
        // the subscription.
        locationDisposable = locationSubject.throttleLast(1500, TimeUnit.MILLISECONDS)
                .subscribe(this::sendLocation, e -> FirebaseCrashlytics.getInstance().recordException(e));

    }
}
