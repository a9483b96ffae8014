/*
 * Wraps the list under the JSON key blog, with CarModel items; it stays null when the key is
 * absent.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.CarModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlogsResponse {
    @SerializedName("blog")
    @Expose
    public List<CarModel> blog = null;

}
