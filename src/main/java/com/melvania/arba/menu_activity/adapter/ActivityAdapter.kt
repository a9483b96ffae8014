/*
 * Adapter for the activity list, which holds two kinds of rows. register maps each item class to a
 * view-holder factory, so ActivityDateViewModel items become header rows and ActivityEvent items
 * become event rows. Event rows get the tag listener and the click callback.
 */
package com.melvania.arba.menu_activity.adapter

import com.melvania.arba.api.models.activity.ActivityEvent
import com.melvania.arba.utils.ChannelActionListener
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter

class ActivityAdapter(
    onTagClickListener: ChannelActionListener,
    onClickCallback: (ActivityEvent,Int)->Any
) : BaseAdapter() {
    private val tagClickListener = onTagClickListener
    init {
        register(ActivityDateViewModel::class.java, { parent -> ActivityHeaderViewHolder(parent)})
        register(ActivityEvent::class.java, { parent -> ActivityEventViewHolder(parent, tagClickListener, onClickCallback) })

    }

    /** Redraws the row at this position after its event was marked shown. */
    fun markShown(position: Int) = notifyItemChanged(position)
}
