/*
 * Contract for storing a selected channel, a compared channel and a confirmed flag.
 */
package com.melvania.arba.channels.selection

import com.melvania.arba.api.models.ChannelModel

interface ChannelSelectionStore {

    fun getSelectedChannel(): ChannelModel?
    fun getCurrentChannel(): ChannelModel? = getSelectedChannel()

    fun setSelectedChannel(channelModel: ChannelModel?)



    fun getComparedChannel(): ChannelModel?

    fun setComparedChannel(channelModel: ChannelModel?)



    fun isConfirmed(): Boolean

    fun setConfirmed(confirm: Boolean)

    /**
     * Like getCurrentChannel, this returns getSelectedChannel by default unless an implementation
     * overrides it.
     */
    fun getChannel(): ChannelModel? = getSelectedChannel()
}
