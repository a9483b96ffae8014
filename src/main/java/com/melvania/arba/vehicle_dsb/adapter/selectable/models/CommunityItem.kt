/*
 * Models a selectable community entry with the same identity and change rules as the blog entry:
 * id decides identity, a selection set since the last bind forces a content mismatch, and
 * otherwise all five fields, selected included, must match.
 */
package com.melvania.arba.vehicle_dsb.adapter.selectable.models

import com.melvania.arba.vehicle_dsb.adapter.base.DiffItem

class CommunityItem(
    val id: Int,
    val name: String,
    val info: String,
    val image: String?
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
        else if (CommunityItem::class.java != other.javaClass) false
        else {
            val data = other as CommunityItem
            id == data.id
        }
    }

    override fun areContentIsSame(other: Any): Boolean {
        // Example: with isChanged false, comparing against an item with the same id and fields but
        // selected true still differs, because equals checks selected.
        return if (isChanged) false else this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (CommunityItem::class.java != other?.javaClass) return false

        other as CommunityItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (info != other.info) return false
        if (image != other.image) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }
}
