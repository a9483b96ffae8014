package com.melvania.arba.api.responses

import com.melvania.arba.api.models.ChannelModel

import g.i.c.x.c

class ChannelsClubsResponse {
    @c("tranding")
    var trendingRaw: List<ChannelModel>? = null

    /**
     * Recommended entries are nested in a ChannelsCategoriesResponse, unlike the flat trending
     * list.
     */
    @c("recommended")
    var recommendedCategory: ChannelsCategoriesResponse? = null
}
