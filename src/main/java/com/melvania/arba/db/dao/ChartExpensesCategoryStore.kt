/*
 * Contract for storing ChartExpensesCategory items, where the setter accepts a null list but the
 * getter returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.ChartExpensesCategory

interface ChartExpensesCategoryStore {
    fun setItems(items: List<ChartExpensesCategory>?)
    fun getItems(): List<ChartExpensesCategory>
    fun clear()
}
