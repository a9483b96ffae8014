/*
 * Maps the car-of-the-day payload: winner entries, start and end UTC times as text, a timeEnd
 * number, a vote count, a likedToday flag and a cars list.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.Winner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarOfDayResponse {

    @SerializedName("winner")
    @Expose
    public List<Winner> winner = null;
    @SerializedName("UTCTime")
    @Expose
    public String uTCTime;
    @SerializedName("endUTCTime")
    @Expose
    public String endUTCTime;
    @SerializedName("timeEnd")
    @Expose
    public int timeEnd;
    @SerializedName("votes")
    @Expose
    public int votes;
    @SerializedName("likedToday")
    @Expose
    public boolean likedToday;
    /**
     * Uses the same Winner type as the winner list, so both lists share one shape.
     */
    @SerializedName("cars")
    @Expose
    public List<Winner> cars = null;

}
