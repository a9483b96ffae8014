package com.melvania.arba.widgets.tag.adapter

import android.view.ViewGroup
import com.melvania.arba.vehicle_dsb.adapter.base.BoundViewHolder
import com.melvania.arba.widgets.tag.TagItem

class TagsAdapter(private val onTagSelected: (TagItem) -> Unit) : g.l.a.a.a.a.a.a.b<TagItem>() {
    override fun w0(parent: ViewGroup, viewType: Int): BoundViewHolder<TagItem> {
        // Every holder shares the single click callback given to this adapter.
        return TagViewHolder(parent, onTagSelected)
    }

}
