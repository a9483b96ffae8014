/*
 * Keeps the selected channel, the compared channel and a confirmed flag in plain fields behind
 * ChannelSelectionStore; each setter overwrites its field and the matching getter returns it, with
 * no notification to observers.
 */
package com.melvania.arba.channels.selection

import androidx.lifecycle.MutableLiveData
import com.melvania.arba.api.models.ChannelModel

class ChannelSelection: ChannelSelectionStore {

    init {
        // These instances are created but not kept.
        MutableLiveData<ChannelModel>()
        MutableLiveData<ChannelModel>()
        MutableLiveData<Boolean>()
    }

    /**
     * Null until set; passing null clears the selection.
     */
    private var selectedChannel: ChannelModel? = null
    override fun getSelectedChannel(): ChannelModel? {
        return selectedChannel
    }

    override fun setSelectedChannel(channelModel: ChannelModel?) {
        selectedChannel = channelModel
    }

    private var comparedChannel: ChannelModel? = null
    override fun getComparedChannel(): ChannelModel? {
        return comparedChannel
    }
    override fun setComparedChannel(channelModel: ChannelModel?) {
        comparedChannel = channelModel
    }

    /**
     * A new instance reports unconfirmed until setConfirmed(true) is called.
     */
    private var confirmed = false
    override fun isConfirmed(): Boolean {
        return confirmed
    }
    override fun setConfirmed(confirm: Boolean) {
        confirmed = confirm
    }

}
