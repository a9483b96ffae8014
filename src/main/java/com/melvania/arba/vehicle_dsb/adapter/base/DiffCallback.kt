package com.melvania.arba.vehicle_dsb.adapter.base

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two lists of DiffItem rows for DiffUtil.
 */
class DiffCallback(private val oldItems: List<Any>, private val newItems: List<Any>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        (oldItems[oldItemPosition] as DiffItem).isSame(newItems[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        (oldItems[oldItemPosition] as DiffItem).areContentIsSame(newItems[newItemPosition])
}
