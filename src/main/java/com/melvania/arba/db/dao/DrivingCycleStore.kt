/*
 * Contract for storing DrivingCycle items, where the setter accepts a null list but the getter
 * returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.DrivingCycle

interface DrivingCycleStore {
    fun setItems(items: List<DrivingCycle>?)
    fun getItems(): List<DrivingCycle>
    fun clear()
}
