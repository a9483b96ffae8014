/*
 * Moxy view contract for the channel detail screen: full display, quiet update, loading state and
 * not-found by name.
 */
package com.melvania.arba.new_pack.channel.detail

import com.melvania.arba.api.models.ChannelModel
import moxy.MvpView

interface ChannelDetailView : MvpView {
    fun showChannel(channel: ChannelModel)
    fun showLoading(show: Boolean)
    fun showChannelNotFound(name: String)
    fun showChannelUpdate(channel: ChannelModel)
}
