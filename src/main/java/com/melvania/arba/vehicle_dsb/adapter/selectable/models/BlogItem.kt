/*
 * Models a selectable blog entry for a diffed list: isSame matches entries by id, while
 * areContentIsSame reports a change whenever selected was set since the last bind, and otherwise
 * compares every field with equals. The holder's bind clears isChanged, so the order is set
 * selected, diff, then bind.
 */
package com.melvania.arba.vehicle_dsb.adapter.selectable.models

import com.melvania.arba.vehicle_dsb.adapter.base.DiffItem

class BlogItem(
    val id: Int,
    val image: String?,
    val name: String,
    val info: String
) : DiffItem {

    var isChanged: Boolean = false

    // Changing the selection marks the item as changed so the content diff rebinds it
    var selected: Boolean = false
        set(value) {
            isChanged = true
            field = value
        }

    override fun isSame(other: Any): Boolean {
        return if (this === other) true
        else if (BlogItem::class.java != other.javaClass) false
        else {
            val data = other as BlogItem
            return id == data.id
        }
    }

    /**
     * Setting selected to the value it already holds still makes this return false, because the
     * setter raises the flag unconditionally.
     */
    override fun areContentIsSame(other: Any): Boolean {
        return if (isChanged) false else this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or subclass argument fails this exact-class check.
        if (BlogItem::class.java != other?.javaClass) return false

        other as BlogItem

        if (id != other.id) return false
        if (image != other.image) return false
        if (name != other.name) return false
        if (info != other.info) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }
}
