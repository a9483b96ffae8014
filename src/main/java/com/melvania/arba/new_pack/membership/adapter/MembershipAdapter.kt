/*
 * Builds a flat list of section headers and channels from two stored lists, registering one holder
 * type per item class. It redraws only when rebuildItems is called after a setter.
 */
package com.melvania.arba.new_pack.membership.adapter

import com.melvania.arba.R
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter

class MembershipAdapter(val onChannelClick: (ChannelModel, Int) -> Unit, val onSeeAllClick: (Title, Int) -> Unit)
    : BaseAdapter() {

    private val myChannelsHeader = Title(R.string.vehicle_details_tab_membership, R.string.see_all)
    private val recommendedHeader = Title(R.string.recommended, R.string.see_all)
    private var recommendedChannels: List<Any>? = null
    private var myChannels: List<Any>? = null

    init {
        register(ChannelModel::class.java) { ChannelViewHolder(it, onChannelClick) }
        register(Title::class.java) { TitleViewHolder(it, onSeeAllClick) }
    }

    fun rebuildItems() {
        // For example, two own and three recommended channels give seven rows, with headers at 0
        // and 3; an empty or unset section adds neither a header nor rows.
        val items = ArrayList<Any>()
        // Local copies of the mutable fields let the null check smart-cast.
        val myChannels = myChannels
        if (!myChannels.isNullOrEmpty()) {
            items.add(myChannelsHeader)
            items.addAll(myChannels)
        }

        val recommendedChannels = recommendedChannels
        if (!recommendedChannels.isNullOrEmpty()) {
            items.add(recommendedHeader)
            items.addAll(recommendedChannels)
        }

        setItems(items)
    }

    fun setMyChannels(channels: List<Any>) {
        this.myChannels = channels
    }

    fun setRecommendedChannels(channels: List<Any>) {
        this.recommendedChannels = channels
    }
}
