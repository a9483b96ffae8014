package com.melvania.arba.api.models

import g.i.c.x.c

/**
 * Most fields may be null, but videoFileUrl and videoUrl may not, so every BlockModel needs both
 * strings, even a block with no video.
 */
data class BlockModel(
    @c("block_type_id") val blockTypeId: Int,
    @c("body_text") val bodyText: String?,
    @c("coordinate_lat") val coordinateLat: Double?,
    @c("coordinate_long") val coordinateLong: Double?,
    @c("height") val height: Int?,
    @c("id") val id: Int,
    @c("image") val image: String?,
    @c("map_zoom") val mapZoom: Int?,
    @c("post_id") val postId: Int,
    @c("sort") val sort: Int,
    @c("title") val title: String?,
    @c("video") val video: String?,
    @c("video_file") val videoFile: String?,
    @c("video_file_url") val videoFileUrl: String,
    @c("video_url") val videoUrl: String,
    @c("width") val width: Int?
)
