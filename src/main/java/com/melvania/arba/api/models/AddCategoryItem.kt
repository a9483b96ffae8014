/*
 * Pairs a non-null category id with a name as an immutable value.
 */
package com.melvania.arba.api.models

data class AddCategoryItem(val category_id: Int, val name: String)
