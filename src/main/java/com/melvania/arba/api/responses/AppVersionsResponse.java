/*
 * Maps one app version record: operating system, current and minimal version numbers, and
 * timestamps.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionsResponse {

    /**
     * The id is boxed, so a missing id stays null, while the int version fields fall back to 0.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("operating_system")
    @Expose
    public String operatingSystem;
    @SerializedName("current_version")
    @Expose
    public int currentVersion;
    @SerializedName("minimal_version")
    @Expose
    public int minimalVersion;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

}
