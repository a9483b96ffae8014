/*
 * Binds one activity event row. It sets the title and the description, with mentions wired to the
 * tag listener. It shows a short time cut from userDate, and it wires the row's button to report
 * the event and its position.
 */
package com.melvania.arba.menu_activity.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.activity.ActivityEvent
import com.melvania.arba.utils.ChannelActionListener
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.melvania.arba.widgets.ExpandableTextView

class ActivityEventViewHolder(
    parent: ViewGroup,
    private val onTagClickListener: ChannelActionListener,
    private val onClickCallback: (ActivityEvent, Int) -> Any
) : InflatingViewHolder<ActivityEvent>(parent, R.layout.item_activity_event) {

    override fun bind(item: ActivityEvent) {
        super.bind(item)
        itemView.findViewById<TextView>(ViewIds.titleTV).apply {
            text = item.title
        }
        val description = itemView.findViewById<ExpandableTextView>(ViewIds.descriptionTV)
        TextUtils.applyMentions(mutableListOf(), onTagClickListener, item.description,description)

        itemView.findViewById<TextView>(ViewIds.dateTV).apply {
            // second space-separated part of the date, first five characters
            text = item.userDate.split(" ")[1].substring(0..4)
        }
        val buttonImageView = itemView.findViewById<ImageView>(ViewIds.buttonImageView)
        // Set again on every bind, so a recycled view reports its current item rather than a stale
        // one.
        buttonImageView.setOnClickHandler {
            // The position is read at click time, so it matches the row's current place, which
            // ActivityAdapter.markShown takes.
            onClickCallback.invoke(item,adapterPosition)
        }
    }
}
