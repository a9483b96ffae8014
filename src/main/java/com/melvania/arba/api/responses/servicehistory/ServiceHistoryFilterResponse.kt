package com.melvania.arba.api.responses.servicehistory

import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.Receipt
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import com.melvania.arba.api.responses.servicehistory.modelfilter.ChartModel
import com.melvania.arba.api.responses.servicehistory.modelfilter.Percent

import g.i.c.x.c

/**
 * The lists, currency and percent may be null, but both dates and price never are.
 */
data class ServiceHistoryFilterResponse(
    val categories: List<Category>?,
    val chart: List<ChartModel>?,
    @c("chart_count")
    val chartCount: Int,
    val companies: List<Any>?,
    val currency: Currency?,
    @c("date_from")
    val dateFrom: String,
    @c("date_to")
    val dateTo: String,
    val invoices: List<Receipt>?,
    val percent: Percent?,
    val price: Double
)
