/*
 * Holds one invoice line as Gson binds it from JSON, each annotated field taking the snake_case
 * key in its @SerializedName. The numeric fields start at zero, so an absent key leaves 0 rather
 * than null. The three fields at the end carry no annotation.
 */
package com.melvania.arba.api.models

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import com.google.gson.annotations.SerializedName

class InvoiceItem {
        @SerializedName("invoice_id") var invoiceId = 0
        @SerializedName("name") var name: String? = ""
        @SerializedName("qty") var qty = 0F.toFloat()
        @SerializedName("price") var price = 0.0
        @SerializedName("amount") var amount = 0.0
        @SerializedName("sort") var sort: Int? = null
        @SerializedName("category_id") var categoryId: Int? = null
        @SerializedName("created_at") var createdAt: String? = null
        @SerializedName("updated_at") var updatedAt: String? = null
        @SerializedName("amount_eur")  var amountEur: Double? = null
        @SerializedName("category") var category: Category? = null
        @SerializedName("id") var id: Int? = null


        var amountFromServer: Double? = null
        var amountHasChanged: Boolean = false
        var newItemId: Int? = null
    }
