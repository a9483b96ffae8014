/*
 * Contract for storing FuelType items, where the setter accepts a null list but the getter returns
 * a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.FuelType

interface FuelTypeStore {
    fun setItems(items: List<FuelType>?)
    fun getItems(): List<FuelType>
    fun clear()
}
