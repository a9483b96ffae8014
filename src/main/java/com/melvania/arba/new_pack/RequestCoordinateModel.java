/*
 * Holds one map point of a car (id, car id, bearing, time string, longitude and latitude) as
 * public fields with accessors; getLng and getLtd read longitude and latitude.
 */
package com.melvania.arba.new_pack;

import android.location.Location;

import androidx.annotation.Keep;

@Keep
public class RequestCoordinateModel {

    public int id; // id точки
    // id машины
    public int carId;
    // угол наклона на карте
    public float bearing;
    // время
    public String time;
    // долгота
    public double longitude;
    // широта
    public double latitude;

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public Location getLocation() {
        // Only longitude and latitude are copied; bearing and time are left out of the Location.
        Location l = new Location("provider");
        l.setLongitude(longitude);
        l.setLatitude(latitude);
        return l;
    }

    public double getLng() {
        return longitude;
    }

    public double getLtd() {
        return latitude;
    }

    public String getTime() {
        return time;
    }

    public void setLng(double lng) {
        this.longitude = lng;
    }

    public void setLtd(double ltd) {
        this.latitude = ltd;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
