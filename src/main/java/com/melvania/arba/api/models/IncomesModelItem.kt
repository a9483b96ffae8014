/*
 * Holds one income or expense record as Gson deserializes it, with field names matching the JSON
 * keys except drivingLocationId, which is mapped by annotation. It converts the record two ways:
 * toReceipt copies it into a Receipt, turning nullable items into InvoiceItems and most nulls into
 * zeros, while toTimelineVM builds a timeline row with its type, icon, formatted date, mileage
 * text and signed amount. additionalData is passed into that row unchanged, so it must be set
 * before toTimelineVM is called. toTimelineVM also sets the currency on
 * LocaleFormatter.currencyFormat as a side effect.
 */
package com.melvania.arba.api.models

import com.melvania.arba.R
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.CatalogUnitMileage
import com.melvania.arba.api.models.vm.TimelineItem
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleFormatter
import com.google.gson.annotations.SerializedName

data class IncomesModelItem(
    val id: Int,
    val user_id: Int?,
    val approximate_mileage: Int?,
    val car_id: Long?,
    val category_id: Int?,
    val created_at: String?,
    val updated_at: String?,
    val currency: Currency?,
    val currency_id: Int?,
    val date: String,
    val driving_budget: Budget?,
    val driving_budget_id: Int?,
    val image: String?,
    val income_category_id: Int?,
    val is_income: Boolean?,
    val mileage: Int?,
    val mileage_unit: CatalogUnitMileage?,
    val mileage_unit_id: Int?,
    val notes: String?,
    val total_sum: Float?,
    val total_sum_eur: Float?,
    val items: List<Item?>?,
    val deleted_at: String?,
    val is_upcoming: Boolean?,
    val repeatable_expense_record: RepeatableExpenseRecord?,
    @SerializedName("driving_location_id")
    val drivingLocationId: Int?,
    val period: Int?,
    val is_repeatable: Boolean?,
    val sync_data: SyncIncomesData?,
    var vehicle_id: Int? = null,
    var mileage_unit_string: String? = null
) : TimelineItem {

    /**
     * Declared in the body rather than the constructor, so Kotlin leaves it out of equals,
     * hashCode, copy and toString.
     */
    var additionalData: List<String>? = null

    override val dateTime: String
        get() = date

    /**
     * Takes the first seven characters, the yyyy-MM part of a "yyyy-MM-dd HH:mm:ss" date; a
     * shorter date throws inside substring and yields an empty string.
     */
    override val month: String
        get() = try {
            date.substring(0, 7)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    /**
     * Null qty, price and amount become zero and a null invoice_id becomes 0, but a null id stays
     * null and amount_eur is copied as is.
     */
    private fun Item.mapToInvoice(): InvoiceItem {
        return InvoiceItem().also {
            it.id = this.id?.toInt()
            it.invoiceId = this.invoice_id?.toInt() ?: 0
            it.name = this.name
            it.qty = this.qty?.toFloat() ?: 0f
            it.price = this.price?.toDouble() ?: 0.0
            it.createdAt = this.created_at
            it.updatedAt =this.updated_at
            it.categoryId =this.category_id
            it.amount = this.amount?.toDouble() ?: 0.0
            it.amountEur = this.amount_eur
        }
    }

    fun toReceipt(): Receipt {
        return Receipt().also {
            it.id = id
            it.date = date
            it.userId = user_id?: 0
            it.mileage = mileage
            it.createdAt = created_at
            it.updatedAt = updated_at
            it.currencyId = currency_id?: 0
            // Null entries are dropped and a null list gives an empty mutable list, so
            // invoiceItems is never null.
            it.invoiceItems = items?.filterNotNull()?.map { it.mapToInvoice() }?.toMutableList() ?: mutableListOf()
            it.currency = currency
            it.vehicleId = vehicle_id?: 0
            it.totalSum = total_sum?.toDouble() ?: 0.0
            it.totalSumEur = total_sum_eur?.toDouble() ?: 0.0
            it.repeatableRecord = repeatable_expense_record
            it.notes  = notes
            it.drivingBudgetId = driving_budget_id
            it.drivingLocationId = drivingLocationId
            it.period = period
            it.isUpcoming = is_upcoming
            it.isIncome = is_income
            it.image = image
            it.isRepeatable = is_repeatable
            it.mileageUnitString = mileage_unit_string
        }
    }

    override fun toTimelineVM(): TimelineVM {
        // For expenses: percentage of the time from creation to the expense date that has already passed
        val transferDelay = if (is_income == false) {
            (created_at?.let {
                val createdDate = DateUtils2.parseCalendar(it, "yyyy-MM-dd HH:mm:ss")
                val createdTimestamp = createdDate.time.time
                val updatedDate = DateUtils2.parseCalendar(date, "yyyy-MM-dd HH:mm:ss")
                val actualTimestamp = updatedDate.time.time
                // Example: created 10 days before date and now 5 days after creation gives 100 * 5
                // / 10 = 50; the result passes 100 once date is past. A zero delta makes the Long
                // division throw, which is caught and gives 0.
                val timeDelta = actualTimestamp - createdTimestamp
                val currentDelta = 100 * (System.currentTimeMillis() - createdTimestamp)
                try {
                    (currentDelta / timeDelta).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }

            }) ?: 0
        } else {
            0
        }
        // A null is_income counts as an expense here, though transferDelay above is computed only
        // when is_income is exactly false.
        val type = if (is_income == true) ChecklistActivityType.INCOME else ChecklistActivityType.EXPENSES
        val iconRes =
            if (is_income == true) {
                R.drawable.ic_timeline_income
            } else {
                if (!items.isNullOrEmpty()) {
                    // Only the first item's category decides the icon; later items are ignored.
                    if (items!![0]?.category_id == 26) R.drawable.ic_timeline_acquisition else R.drawable.ic_timeline_expense
                } else {
                    R.drawable.ic_timeline_expense
                }
            }
        val formattedTime =
            DateUtils2.reformatDate(date, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy", true)

        val model = TimelineVM(
            type,
            iconRes,
            "",
            formattedTime,
            "",
            "",
            transferDelay,
            this,
            additionalData
        )

        // Only expenses can be upcoming; a null is_income also leaves this false.
        model.isUpcoming = this.is_upcoming == true && (this.is_income == false)
        // Upcoming records show only approximate mileage and otherwise an empty string; other
        // records prefer the recorded mileage and fall back to the approximate one.
        model.topLeftText =
            if (is_upcoming == true && approximate_mileage != null) {
                LocaleFormatter.decimalFormat.format(approximate_mileage) + " " + mileage_unit_string
            } else if (is_upcoming != true) {
                try {
                    if (mileage != null)
                        LocaleFormatter.decimalFormat.format(mileage) + " " + mileage_unit_string
                    else if (approximate_mileage != null)
                        LocaleFormatter.decimalFormat.format(approximate_mileage) + " " + mileage_unit_string
                    else
                        ""
                } catch (e: Exception) {
                    ""
                }
            } else
                ""

        // A null or unknown currency code makes getInstance throw, which is caught and leaves the
        // amount text empty.
        model.bottomRightText = try {
            if (total_sum != null) {
                LocaleFormatter.currencyFormat.currency =
                    java.util.Currency.getInstance(this@IncomesModelItem.currency?.code)
                val totalSumFormatted = LocaleFormatter.currencyFormat.format(total_sum)
                if (is_income == true) {
                    "+ $totalSumFormatted"
                } else {
                    "- $totalSumFormatted"
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
        // The approximate colour marks any row without recorded mileage, plus upcoming rows that
        // have an approximate mileage.
        if (mileage == null || (is_upcoming == true && approximate_mileage != null)) {
            model.topLeftColorRes = R.color.timeline_approx
        }

        // Null when items is empty or its first entry is null, matching the item used to pick the
        // icon.
        model.categoryId = if(!items.isNullOrEmpty()) items?.get(0)?.category_id else null

        return model
    }
}
