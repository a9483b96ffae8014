/*
 * Gson target for home-screen data: a language string, two post-count objects and a channel
 * category list.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.BlogsPostCount;
import com.melvania.arba.api.models.ChannelCategory;
import com.melvania.arba.api.models.MyChPostCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDataResponse {

    @SerializedName("lang")
    @Expose
    public String lang;

    @SerializedName("blogs")
    @Expose
    public BlogsPostCount blogsPostCount;

    @SerializedName("mychannels")
    @Expose
    public MyChPostCount myChPostCount;

    @SerializedName("categories")
    @Expose
    public List<ChannelCategory> categories = null;


}
