/*
 * Wraps the receipts that Gson parses from the "invoices" key of the body.
 */
package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Receipt

import com.google.gson.annotations.SerializedName

class ReceiptResponse {
    @SerializedName(value = "invoices")
    var receiptList: List<Receipt>? = null
}
