/*
 * Two post counters read by Gson from camelCase keys; either reads as 0 when its key is missing.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBlogsCountResponse {

    @SerializedName("fullNewPost")
    @Expose
    public int fullNewPost;

    @SerializedName("myNewPost")
    @Expose
    public int myNewPost;


}
