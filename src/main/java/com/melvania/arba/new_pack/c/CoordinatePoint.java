/*
 * Mutable record of one track point: ids, speed, bearing, timestamp, position, stopped and engine
 * flags, and a pause interval, all as public fields, a few also with setters.
 */
package com.melvania.arba.new_pack.c;

import android.location.Location;

public class CoordinatePoint {
    public int pointId;
    public int carId;
    public float speed;
    public float bearing;
    public long timestamp;
    public double longitude;
    public double latitude;
    public boolean stopped;
    public boolean engineOn;
    public int intervalPause;

    public Location getLocation() {
        // Builds a new Location from longitude and latitude only; speed, bearing and timestamp are
        // not carried over.
        Location location = new Location("provider");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }


    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setIntervalPause(int intervalPause) {
        this.intervalPause = intervalPause;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
