/*
 * Adapter for BlockModel items that registers a holder factory with the base adapter, passing the
 * selection callback into each holder it creates.
 */
package com.melvania.arba.widgets.blocks

import android.view.ViewGroup
import com.melvania.arba.api.models.BlockModel
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter

class BlockAdapter(private val onBlockSelected: (BlockModel)->Unit) : BaseAdapter() {
    /**
     * Every holder is a BlockViewHolder wired to onBlockSelected.
     */
    init {
        register(BlockModel::class.java) { parent: ViewGroup -> BlockViewHolder(parent, onBlockSelected) }
    }
}
