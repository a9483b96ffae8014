/*
 * Binds a section header's title and right button, reporting clicks with the header and its
 * position at click time.
 */
package com.melvania.arba.new_pack.membership.adapter

import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import kotlinx.android.synthetic.main.item_vehicle_channels_title.view.*

class TitleViewHolder(parent: ViewGroup, private val onItemClick: (Title, Int) -> Unit): InflatingViewHolder<Title>(
        parent, R.layout.item_vehicle_channels_title
) {
    override fun bind(item: Title) {
        super.bind(item)
        itemView.titleTV.text = itemView.context.getString(item.textResId)
        // With no button resource the button shows empty text, yet its click listener is still
        // set.
        itemView.rightButton.text = item.buttonTextResId?.let { itemView.context.getString(it) } ?: ""
        itemView.rightButton.setOnClickListener {
            onItemClick(item, adapterPosition)
        }
    }
}
