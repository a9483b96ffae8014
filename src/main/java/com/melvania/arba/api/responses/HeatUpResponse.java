/*
 * Gson result of a heat-up action: two flags, a count read from the "rating" key and a nested
 * HeatUpModel.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.HeatUpModel;

import com.google.gson.annotations.SerializedName;

public class HeatUpResponse extends BaseResponse {
    @SerializedName("status")
    public boolean status;

    @SerializedName("current_value")
    public boolean currentValue;

    @SerializedName("rating")
    public int globalLikesCount;

    @SerializedName("heatup")
    public HeatUpModel heatUp;
}
