/*
 * Maps the "invoices" key to receipts, which is the same key ReceiptResponse reads.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Receipt

import com.google.gson.annotations.SerializedName

class ServiceHistoryResponse {
    @SerializedName("invoices")
    var receipts: List<Receipt>? = null
}
