package com.melvania.arba.api.responses

import com.melvania.arba.api.models.BannerModel

import g.i.c.x.c

/**
 * Both properties are val and start as null, so Kotlin code cannot reassign them. Either may be
 * null independently.
 */
class BannersResponse {
    @c("banner")
    val banner: BannerModel? = null

    @c("banners")
    val banners: List<BannerModel>? = null
}
