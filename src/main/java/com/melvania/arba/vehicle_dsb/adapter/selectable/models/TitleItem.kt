/*
 * Models a section heading whose identity is its title alone, so for any pair that isSame accepts,
 * areContentIsSame is also true.
 */
package com.melvania.arba.vehicle_dsb.adapter.selectable.models

import com.melvania.arba.vehicle_dsb.adapter.base.DiffItem

class TitleItem(
    val title: String
) : DiffItem {

    /**
     * A heading whose text changes counts as a different item, not as changed content.
     */
    override fun isSame(other: Any): Boolean {
        return equals(other)
    }

    override fun areContentIsSame(other: Any): Boolean {
        return other == this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TitleItem::class.java != other?.javaClass) return false

        other as TitleItem

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }
}
