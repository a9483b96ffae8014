/*
 * Contract for storing the service-history filter's CategoryExpenses items, where the setter
 * accepts a null list but the getter returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.responses.servicehistory.modelfilter.CategoryExpenses

interface CategoryExpensesStore {
    fun setItems(items: List<CategoryExpenses>?)
    fun getItems(): List<CategoryExpenses>
    fun clear()
}
