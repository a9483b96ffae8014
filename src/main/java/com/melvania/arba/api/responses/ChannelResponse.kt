/*
 * Holds one channel parsed from the "channels" key, and is null when that key is absent.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.ChannelModel

import com.google.gson.annotations.SerializedName

class ChannelResponse {
    @SerializedName("channels")
    var channel: ChannelModel? = null
}
