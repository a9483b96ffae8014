/*
 * Binds one channel row: its logo, its title, and a click listener that reports the channel and
 * its current adapter position.
 */
package com.melvania.arba.new_pack.membership.adapter

import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import kotlinx.android.synthetic.main.item_vehicle_channel.view.*

class ChannelViewHolder(
        parent: ViewGroup,
        val onItemClick: (ChannelModel, Int) -> Unit
) : InflatingViewHolder<ChannelModel>(parent, R.layout.item_vehicle_channel) {

    override fun bind(item: ChannelModel) {
        super.bind(item)
        Glide.with(itemView.context)
                .asBitmap()
                .load(item.logo ?: R.drawable.ic_avatar_normal)
                .transition(BitmapTransitionOptions().dontTransition())
                .into(itemView.ivAchievementIC)
        itemView.tv_item_channel_list_name.text = item.title
        itemView.setOnClickListener(ChannelClickListener(this, item))
    }
}
