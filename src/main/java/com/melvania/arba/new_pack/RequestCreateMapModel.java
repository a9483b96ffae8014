/*
 * Request body holding a car id, its coordinate list, a maximum speed and a pause interval, with
 * getters and setters.
 */
package com.melvania.arba.new_pack;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RequestCreateMapModel {

    public RequestCreateMapModel() {
    }

    // id машины
    int car_id = 755;
    /**
     * Stays null until setCoordinates is called.
     */
    List<RequestCoordinateModel> coordinates;

    /**
     * car_id starts at 755 and max_speed at 52 unless the setters replace them; interval_pause_int
     * starts at 0.
     */
    int max_speed = 52;

    private int interval_pause_int = 0;

    public int getCar_id() {
        return car_id;
    }

    public List<RequestCoordinateModel> getCoordinates() {
        return coordinates;
    }

    public int getInterval_pause_int() {
        return interval_pause_int;
    }

    public int getMax_speed() {
        return max_speed;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public void setCoordinates(List<RequestCoordinateModel> coordinates) {
        this.coordinates = coordinates;
    }

    public void setInterval_pause_int(int interval_pause_int) {
        this.interval_pause_int = interval_pause_int;
    }

    public void setMax_speed(int max_speed) {
        this.max_speed = max_speed;
    }
}
