// Stand-in for com.google.android.gms.location.LocationServices (play-services-location; needs Google Play
// services, absent under Robolectric). Every client shares one location source: a test (or anything else)
// calls deliverLocation(...) and each registered callback and listener gets the fixes on its looper.
// API lets the real GoogleApiClient (play-services-base) connect without Play services.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                               ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
                    return new LocalClient(looper, callbacks);
                }
            }, new Api.ClientKey<>());

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    /** What a registered callback or listener is handed. */
    public interface Receiver {
        void receive(LocationResult result);
    }

    private static final Map<Object, Handler> handlers = new LinkedHashMap<>();
    private static final Map<Object, Receiver> receivers = new LinkedHashMap<>();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }

    /** Hands the fixes (oldest first) to every registered callback and listener, on its own looper. */
    public static synchronized void deliverLocation(Location... locations) {
        LocationResult result = LocationResult.create(Arrays.asList(locations));
        for (Map.Entry<Object, Receiver> entry : receivers.entrySet()) {
            Object key = entry.getKey();
            Receiver receiver = entry.getValue();
            handlers.get(key).post(() -> {
                // A receiver removed after the post no longer hears of the fixes.
                if (isRegistered(key)) receiver.receive(result);
            });
        }
    }

    /** Drops every registration (the source is static, so a test starts with this). */
    public static synchronized void reset() {
        handlers.clear();
        receivers.clear();
    }

    /** Registers the app's callback or listener {@code key}; a key registered again is replaced. */
    public static synchronized void register(Object key, Receiver receiver, Looper looper) {
        handlers.put(key, new Handler(looper != null ? looper : Looper.getMainLooper()));
        receivers.put(key, receiver);
    }

    public static synchronized void unregister(Object key) {
        handlers.remove(key);
        receivers.remove(key);
    }

    private static synchronized boolean isRegistered(Object key) {
        return receivers.containsKey(key);
    }

    /** The API's client: needs no service, so it connects as soon as the client's looper runs. */
    static final class LocalClient implements Api.Client {
        private final Handler handler;
        private final ConnectionCallbacks callbacks;
        private volatile boolean connected;

        LocalClient(Looper looper, ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            // GoogleApiClient calls this off its thread and wants the answers on it.
            handler.post(() -> {
                connected = true;
                progress.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                callbacks.onConnected(new Bundle());
            });
        }
        @Override public void disconnect() { connected = false; }
        @Override public void disconnect(String reason) { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return null; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public boolean providesSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
