/*
 * Gson maps a response's "gallery" array into images, which stays null when that key is absent.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.GalleryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryResponse extends BaseResponse {

    @SerializedName("gallery")
    public List<GalleryModel> images = null;

}
