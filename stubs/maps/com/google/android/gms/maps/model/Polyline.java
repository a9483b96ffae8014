// Stand-in for com.google.android.gms.maps.model.Polyline (play-services-maps): keeps its points and colour;
// remove() takes it off the stand-in GoogleMap it was added to.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final int color;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        color = options.color;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public int getColor() { return color; }

    public void remove() {
        map.remove(this);
    }
}
