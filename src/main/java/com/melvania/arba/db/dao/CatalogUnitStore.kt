/*
 * Contract for storing CatalogUnit items, where the setter accepts a null list but the getter
 * returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.CatalogUnit

interface CatalogUnitStore {
    fun setItems(items: List<CatalogUnit>?)
    fun getItems(): List<CatalogUnit>
    fun clear()
}
