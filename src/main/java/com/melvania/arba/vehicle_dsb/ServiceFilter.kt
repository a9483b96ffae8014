/*
 * Holds one set of service filter criteria, each optional and fixed at construction. A second
 * constructor takes item-editor arguments and passes them positionally into these fields.
 */
package com.melvania.arba.vehicle_dsb

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category

class ServiceFilter(
    val onlyFree: Boolean = false,
    val urgent: Boolean = false,
    val minMileage: Int? = null,
    val category: Category? = null,
    val keyword: String? = null,
    val minPrice: Double? = null,
    val maxPrice: Double? = null,
    val minRating: Double? = null,
    val maxMileage: Int? = null
) {
    // The item editor (InvoiceEditFragment) posts this event under its own names.
    constructor(filtersClear: Boolean = false, closeFilter: Boolean = false, id: Int? = null, name: String? = null, quantity: Double? = null,
                price: Double? = null, total: Double? = null, newItemId: Int? = null, category: Category? = null) :
            this(closeFilter, filtersClear, id, category, name, quantity, price, total, newItemId)

    /**
     * Return the same values as onlyFree and urgent.
     */
    val isOnlyFree get() = onlyFree
    val isUrgent get() = urgent
}
