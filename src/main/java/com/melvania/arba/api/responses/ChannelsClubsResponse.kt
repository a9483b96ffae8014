/*
 * Channel listing body with a list read from the "tranding" key and a nested categories response
 * under "recommended".
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.ChannelModel

import com.google.gson.annotations.SerializedName

class ChannelsClubsResponse {
    @SerializedName("tranding")
    var trendingRaw: List<ChannelModel>? = null

    @SerializedName("recommended")
    var recommendedCategory: ChannelsCategoriesResponse? = null
}
