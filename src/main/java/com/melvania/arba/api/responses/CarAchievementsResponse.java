/*
 * Maps the JSON key carProgress onto the awards list, so the Java name differs from the key.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.Award;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarAchievementsResponse {

    @SerializedName("carProgress")
    @Expose
    public List<Award> awards = null;

}
