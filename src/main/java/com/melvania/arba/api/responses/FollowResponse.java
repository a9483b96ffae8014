/*
 * Reads the JSON key current as a nullable Boolean into isFollowing.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.SerializedName;

public class FollowResponse extends BaseResponse {
     @SerializedName("current")
     public Boolean isFollowing;
}
