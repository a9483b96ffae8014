// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps): a change the map applies to its camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this update is applied to {@code current}. */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) return position;
        return CameraPosition.builder(current).target(target).zoom(zoom != null ? zoom : current.zoom).build();
    }
}
