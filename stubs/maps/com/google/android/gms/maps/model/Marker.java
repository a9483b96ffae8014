// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): keeps its position, title, icon,
// rotation, tag and visibility; remove() and the info window act on the stand-in GoogleMap it was added to.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private transient final GoogleMap map;
    private transient LatLng position;
    private transient String title;
    private transient BitmapDescriptor icon;
    private transient float zIndex;
    private transient float rotation;
    private transient boolean visible = true;
    private transient Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        icon = options.icon;
        zIndex = options.zIndex;
        rotation = options.rotation;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng latLng) { position = latLng; }
    public String getTitle() { return title; }
    /** The icon it is drawn with (the real Marker has no getter). */
    public BitmapDescriptor getIcon() { return icon; }
    public float getZIndex() { return zIndex; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public void remove() {
        map.remove(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }
}
