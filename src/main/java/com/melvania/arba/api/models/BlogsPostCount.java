/*
 * Two post counters that Gson decodes from camelCase keys; a missing key leaves 0.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogsPostCount {
    @SerializedName("myNewPost")
    @Expose
    public int myNewPost;
    @SerializedName("fullNewPost")
    @Expose
    public int fullNewPost;
}
