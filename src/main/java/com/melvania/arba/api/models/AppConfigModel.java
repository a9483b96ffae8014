/*
 * Configuration values decoded by Gson; every field is boxed, so a key missing from the JSON
 * leaves null rather than 0 or false.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class AppConfigModel {
    @SerializedName("location_update")
    public Integer locationUpdate;

    @SerializedName("location_timeout")
    public Integer locationTimeout;

    @SerializedName("telegram_sharing")
    public Boolean telegramSharing;

    @SerializedName("ad_count")
    public Integer adCount;
}
