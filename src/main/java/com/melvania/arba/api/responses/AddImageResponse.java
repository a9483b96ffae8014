/*
 * Extends the base response with one GalleryModel read from the JSON key image.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.GalleryModel;

import com.google.gson.annotations.SerializedName;

public class AddImageResponse extends BaseResponse {
    @SerializedName("image")
    public GalleryModel image;
}
