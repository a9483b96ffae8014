/*
 * Holds a single fullNewPost count, which is 0 when the key is absent.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyChPostCount {
    @SerializedName("fullNewPost")
    @Expose
    public int fullNewPost = 0;
}
