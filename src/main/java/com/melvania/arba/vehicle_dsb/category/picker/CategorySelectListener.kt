/*
 * Receives the category the user picked in the category dialog.
 */
package com.melvania.arba.vehicle_dsb.category.picker

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category

interface CategorySelectListener {
    fun onCategorySelected(Category: Category)
}
