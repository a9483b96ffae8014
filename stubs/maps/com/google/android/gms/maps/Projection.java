// Stand-in for com.google.android.gms.maps.Projection (play-services-maps): Web Mercator with 256-px tiles,
// the camera target at the centre of the map view.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final View view;

    Projection(CameraPosition camera, View view) {
        this.camera = camera;
        this.view = view;
    }

    /**
     * Bearing and tilt are ignored here, unlike the real projection; a view of no size puts the
     * camera target at (0, 0).
     */
    public Point toScreenLocation(LatLng location) {
        double size = 256 * Math.pow(2, camera.zoom);
        double x = (worldX(location) - worldX(camera.target)) * size;
        double y = (worldY(location) - worldY(camera.target)) * size;
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        return new Point((int) Math.round(x + width / 2.0), (int) Math.round(y + height / 2.0));
    }

    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
