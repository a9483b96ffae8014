/*
 * Holder for one block row that fills its image, icon and text through AppUtils.bindBlock on each
 * bind. The click handler is set once, at creation; it reads getBoundValue when the click happens
 * and skips the callback when that value is null.
 */
package com.melvania.arba.widgets.blocks

import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.BlockModel
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder

class BlockViewHolder(parent: ViewGroup, val blockSelectedListener : (BlockModel)->Unit) : InflatingViewHolder<BlockModel>(parent, R.layout.item_block) {

    init {
        itemView.rootView.setOnClickHandler { getBoundValue()?.let { blockSelectedListener.invoke(it) } }
    }



    override fun bind(item: BlockModel) {
        super.bind(item)
        AppUtils.bindBlock(itemView.context, itemView.findViewById(ViewIds.blockImage),itemView.findViewById(ViewIds.blockIcon), itemView.findViewById(ViewIds.blockText), item)
    }
}
