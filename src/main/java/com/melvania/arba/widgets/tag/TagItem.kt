/*
 * Describes one selectable tag by id, text and type, plus mutable selected and available flags
 * that the tag selection widgets set and read.
 */
package com.melvania.arba.widgets.tag

/**
 * Used for Vehicle models and other tags
 */
class TagItem @JvmOverloads constructor(val id: Int, val text: String, val type: Int = 0) {
    var selected: Boolean = false
    var available: Boolean = false

    /**
     * Only id, text and type count, so changing either flag never alters equality or the hash.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is TagItem -> id == other.id && text == other.text && type == other.type
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + text.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "TagItem(id=$id, text=$text, type=$type)"
    }

}
