/*
 * Adapter for tag lists that builds a TagViewHolder for each TagItem entry and gives every holder
 * the same tap callback.
 */
package com.melvania.arba.widgets.tag.adapter

import android.view.ViewGroup
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter
import com.melvania.arba.widgets.tag.TagItem

class TagsAdapter(private val onTagSelected: (TagItem) -> Unit) : BaseAdapter() {
    init {
        register(TagItem::class.java) { parent: ViewGroup -> TagViewHolder(parent, onTagSelected) }
    }

}
