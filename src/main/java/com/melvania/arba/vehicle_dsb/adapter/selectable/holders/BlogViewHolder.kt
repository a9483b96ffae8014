/*
 * Fills one selectable blog row from a BlogItem (image with a car placeholder, name, info,
 * checkbox, and a highlighted background when selected) and passes taps on the row root to the
 * callback with the bound item.
 */
package com.melvania.arba.vehicle_dsb.adapter.selectable.holders

import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.utils.ImageLoader2
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem
import kotlinx.android.synthetic.main.item_blog_selectable.view.*

class BlogViewHolder(
    parent: ViewGroup,
    val onClickCallback: (BlogItem) -> Unit
) : InflatingViewHolder<BlogItem>(parent, R.layout.item_blog_selectable) {

    override fun bind(item: BlogItem) {
        super.bind(item)

        ImageLoader2.loadImage(item.image, itemView.blog_image, R.drawable.ic_car_def)

        itemView.tv_blog_name.text = item.name
        itemView.tv_blog_info_line.text = item.info
        itemView.check_box.isChecked = item.selected

        itemView.item_root.setOnClickHandler {
            onClickCallback?.invoke(item)
        }
        itemView.item_root.setBackgroundResource(
            if (item.selected) R.color.selected_item_bg else R.color.colorTransparent
        )

        // Clearing the flag that the selected setter raised lets later content comparisons fall
        // back to equals instead of always reporting a change.
        item.isChanged=false
    }
}
