/*
 * Holds a filtered service history summary for a date range: spending categories, chart points
 * with their count, companies, invoices, currency, a percent breakdown and the total price.
 */
package com.melvania.arba.api.responses.servicehistory

import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.Receipt
import com.melvania.arba.api.responses.servicehistory.modelfilter.Category
import com.melvania.arba.api.responses.servicehistory.modelfilter.ChartModel
import com.melvania.arba.api.responses.servicehistory.modelfilter.Percent

import com.google.gson.annotations.SerializedName

data class ServiceHistoryFilterResponse(
    val categories: List<Category>?,
    val chart: List<ChartModel>?,
    @SerializedName("chart_count")
    val chartCount: Int,
    val companies: List<Any>?,
    val currency: Currency?,
    @SerializedName("date_from")
    val dateFrom: String,
    @SerializedName("date_to")
    val dateTo: String,
    val invoices: List<Receipt>?,
    val percent: Percent?,
    val price: Double
)
