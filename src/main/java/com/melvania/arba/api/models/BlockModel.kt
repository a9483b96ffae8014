/*
 * Holds one content block read from JSON with Gson, with @SerializedName linking each snake_case
 * key to its property.
 */
package com.melvania.arba.api.models

import com.google.gson.annotations.SerializedName

/**
 * Most content fields are nullable, so a block can omit text, image, video, map or size values.
 * The id, post_id, block_type_id, sort and both URL fields are declared non-null.
 */
data class BlockModel(
    @SerializedName("block_type_id") val blockTypeId: Int,
    @SerializedName("body_text") val bodyText: String?,
    @SerializedName("coordinate_lat") val coordinateLat: Double?,
    @SerializedName("coordinate_long") val coordinateLong: Double?,
    @SerializedName("height") val height: Int?,
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String?,
    @SerializedName("map_zoom") val mapZoom: Int?,
    @SerializedName("post_id") val postId: Int,
    @SerializedName("sort") val sort: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("video") val video: String?,
    @SerializedName("video_file") val videoFile: String?,
    @SerializedName("video_file_url") val videoFileUrl: String,
    @SerializedName("video_url") val videoUrl: String,
    @SerializedName("width") val width: Int?
)
