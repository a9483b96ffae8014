/*
 * Gson maps the "home" array into posts; a missing key leaves posts null.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.PostModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse extends BaseResponse {

    @SerializedName("home")
    public List<PostModel> posts = null;

}
