/*
 * Contract for storing CatalogUnitMileage items, where the setter accepts a null list but the
 * getter returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.CatalogUnitMileage

interface CatalogUnitMileageStore {
    fun setItems(items: List<CatalogUnitMileage>?)
    fun getItems(): List<CatalogUnitMileage>
    fun clear()
}
