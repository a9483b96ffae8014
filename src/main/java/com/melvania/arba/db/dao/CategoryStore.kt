/*
 * Contract for storing the service-history filter's Category items, where the setter accepts a
 * null list but the getter returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category

interface CategoryStore {
    fun setItems(items: List<Category>?)
    fun getItems(): List<Category>
    fun clear()
}
