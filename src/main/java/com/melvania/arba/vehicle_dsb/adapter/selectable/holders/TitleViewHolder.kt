/*
 * Shows a section heading row whose only bound data is the title text of a TitleItem; it has no
 * click handling or selection state.
 */
package com.melvania.arba.vehicle_dsb.adapter.selectable.holders

import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.TitleItem
import kotlinx.android.synthetic.main.item_publish_post_list_title.view.*

class TitleViewHolder(
    parent: ViewGroup
) : InflatingViewHolder<TitleItem>(parent, R.layout.item_publish_post_list_title) {

    override fun bind(item: TitleItem) {
        super.bind(item)
        itemView.tv_title.text = item.title
    }
}
