/*
 * A body that may carry a single banner under "banner", a list under "banners", or both.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.BannerModel

import com.google.gson.annotations.SerializedName

class BannersResponse {
    @SerializedName("banner")
    val banner: BannerModel? = null

    @SerializedName("banners")
    val banners: List<BannerModel>? = null
}
