package com.melvania.arba.api.responses

import com.melvania.arba.api.models.ChannelModel

import g.i.c.x.c

class ChannelResponse {
    @c("channels")
    var channel: ChannelModel? = null
}
