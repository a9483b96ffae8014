/*
 * Contract for storing FuelMark items, where the setter accepts a null list but the getter returns
 * a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.FuelMark

interface FuelMarkStore {
    fun setItems(items: List<FuelMark>?)
    fun getItems(): List<FuelMark>
    fun clear()
}
