/*
 * Contract for storing CategoryList items, where the setter accepts a null list but the getter
 * returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.CategoryList

interface CategoryListStore {
    fun setItems(items: List<CategoryList>?)
    fun getItems(): List<CategoryList>
    fun clear()
}
