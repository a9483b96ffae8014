/*
 * Receives the two channel lists, each possibly empty, that the presenter loads for a vehicle.
 */
package com.melvania.arba.new_pack.membership

import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.new_pack.mvp.MvpView

interface MembershipView : MvpView {
    fun showRecommendedChannels(channels: List<ChannelModel>)

    fun showMyChannels(channels: List<ChannelModel>)
}
