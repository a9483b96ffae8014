/*
 * Fills one selectable community row from a CommunityItem the same way the blog row does, except
 * that the image is loaded with no placeholder; taps on the row root hand the bound item to the
 * callback.
 */
package com.melvania.arba.vehicle_dsb.adapter.selectable.holders

import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.utils.ImageLoader2
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem
import kotlinx.android.synthetic.main.item_community_selectable.view.*

class CommunityViewHolder(
    parent: ViewGroup,
    val onClickCallback: (CommunityItem) -> Unit
) : InflatingViewHolder<CommunityItem>(parent, R.layout.item_community_selectable) {

    override fun bind(item: CommunityItem) {
        super.bind(item)

        ImageLoader2.loadImage(item.image, itemView.community_image, null)

        itemView.community_name.text = item.name
        itemView.community_additional_info.text = item.info
        itemView.check_box.isChecked = item.selected

        itemView.item_root.setOnClickHandler {
            onClickCallback?.invoke(item)
        }
        // The background is set on every bind, so a recycled row never keeps the highlight of a
        // previously selected item.
        itemView.item_root.setBackgroundResource(
            if (item.selected) R.color.selected_item_bg else R.color.colorTransparent
        )

        item.isChanged=false
    }
}
