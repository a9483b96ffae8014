/*
 * Binds a date header row by putting the ActivityDateViewModel's date into the header text view.
 */
package com.melvania.arba.menu_activity.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder

class ActivityHeaderViewHolder(
    parent: ViewGroup
) : InflatingViewHolder<ActivityDateViewModel>(parent, R.layout.item_activity_header) {

    override fun bind(item: ActivityDateViewModel) {
        super.bind(item)
        itemView.findViewById<TextView>(ViewIds.headerTV).apply {
            // Shown unchanged, unlike event rows, which cut a time out of userDate.
            text = item.date
        }
    }
}
