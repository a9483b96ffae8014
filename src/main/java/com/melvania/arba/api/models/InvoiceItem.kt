package com.melvania.arba.api.models

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import g.i.c.x.c

/**
 * Fields without a nullable type start at zero; name starts as an empty string, while the other
 * nullable fields start null.
 */
class InvoiceItem {
        @c("invoice_id") var invoiceId = 0
        @c("name") var name: String? = ""
        @c("qty") var qty = 0F.toFloat()
        @c("price") var price = 0.0
        @c("amount") var amount = 0.0
        @c("sort") var sort: Int? = null
        @c("category_id") var categoryId: Int? = null
        @c("created_at") var createdAt: String? = null
        @c("updated_at") var updatedAt: String? = null
        @c("amount_eur")  var amountEur: Double? = null
        @c("category") var category: Category? = null
        @c("id") var id: Int? = null


        var amountFromServer: Double? = null
        var amountHasChanged: Boolean = false
        var newItemId: Int? = null
    }
