package com.melvania.arba.vehicle_dsb.adapter.base

/**
 * An adapter row that DiffCallback can compare: isSame tells whether two rows are the same item,
 * areContentIsSame whether it shows the same content.
 */
interface DiffItem {
    fun isSame(other: Any): Boolean
    fun areContentIsSame(other: Any): Boolean
}
