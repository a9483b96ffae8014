package com.melvania.arba.api.responses

import com.melvania.arba.api.models.Receipt

import g.i.c.x.c

class ServiceHistoryResponse {
    @c("invoices")
    var receipts: List<Receipt>? = null
}
