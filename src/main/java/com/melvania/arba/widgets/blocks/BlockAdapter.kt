package com.melvania.arba.widgets.blocks

import android.view.ViewGroup
import com.melvania.arba.api.models.BlockModel
import com.melvania.arba.vehicle_dsb.adapter.base.BoundViewHolder

class BlockAdapter(private val onBlockSelected: (BlockModel)->Unit) : g.l.a.a.a.a.a.a.b<BlockModel>() {
    /**
     * Ignores viewType: every holder is a BlockViewHolder wired to onBlockSelected.
     */
    override fun w0(parent: ViewGroup, viewType: Int): BoundViewHolder<BlockModel> {
        return BlockViewHolder(parent, onBlockSelected)
    }
}
