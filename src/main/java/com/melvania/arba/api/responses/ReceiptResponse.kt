package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Receipt

import g.i.c.x.c

class ReceiptResponse {
    @c(value = "")
    var receiptList: List<Receipt>? = null
}
