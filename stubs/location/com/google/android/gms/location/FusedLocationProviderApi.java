// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (play-services-location; an interface
// there): registers listeners with the stand-in location source in LocationServices.
package com.google.android.gms.location;


import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    /** Each fix of a batch goes to the listener in turn, on the client's looper. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationServices.register(listener, result -> {
            for (android.location.Location location : result.getLocations()) listener.onLocationChanged(location);
        }, client.getLooper());
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationServices.unregister(listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
    }
}
