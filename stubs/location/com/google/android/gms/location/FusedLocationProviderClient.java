// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location; needs
// Google Play services, absent under Robolectric): registers callbacks with the stand-in location source in
// LocationServices.
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationServices.register(callback, callback::onLocationResult, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationServices.unregister(callback);
        return Tasks.forResult(null);
    }
}
