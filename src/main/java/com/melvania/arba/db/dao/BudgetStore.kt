/*
 * Contract for storing Budget items, where the setter accepts a null list but the getter returns a
 * non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.Budget

interface BudgetStore {
    fun setItems(items: List<Budget>?)
    fun getItems(): List<Budget>
    fun clear()
}
