/*
 * Reads the JSON key current as text into isFollowing.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

public class FollowChannelResponse extends BaseResponse {

    @SerializedName("current")
    public String isFollowing;
}
