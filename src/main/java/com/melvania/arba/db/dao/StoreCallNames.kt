package com.melvania.arba.db.dao

import com.melvania.arba.api.models.CategoryList

// The names the service book screens call the category stores by.
fun CategoryListStore.getAll() = getItems()
fun CategoryListStore.all() = getItems()
fun CategoryListStore.insert(items: List<CategoryList>) = setItems(items)
fun CategoryListStore.insertAll(items: List<CategoryList>) = setItems(items)
fun CategoryExpensesStore.all() = getItems()
fun CatalogUnitMileageStore.getMileageUnits() = getItems()
