/*
 * Holds an expense or income receipt as Gson maps it from the API and converts it into an
 * IncomesModelItem through toIncomesModel. That method's arguments can override the id, date,
 * income flag, mileage unit and sync data. Each invoice line becomes an Item through mapToItem
 * along the way.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category

import com.google.gson.annotations.SerializedName

class Receipt(): Parcelable {
    @field:SerializedName("id")
    var id: Int = 0

    @field:SerializedName("user_id")
    var userId: Int = 0

    @field:SerializedName("category")
    var category: Category? = null

    @field:SerializedName("date")
    var date: String? = null

    @field:SerializedName("mileage")
    var mileage: Int? = null

    @field:SerializedName("is_upcoming")
    var isUpcoming: Boolean? = null

    @field:SerializedName("repeatable_expense_record")
    var repeatableRecord: RepeatableExpenseRecord? = null

    @field:SerializedName("currency")
    var currency: Currency? = null

    @field:SerializedName("is_repeatable")
    var isRepeatable: Boolean? = null

    @field:SerializedName("driving_location_id")
    var drivingLocationId: Int?= null

    @field:SerializedName("created_at")
    var createdAt: String? = null

    @field:SerializedName("updated_at")
    var updatedAt: String? = null

    @field:SerializedName("driving_budget_id")
    var drivingBudgetId: Int? = null

    var image: String? = null

    var notes: String? = null

    @field:SerializedName("is_income")
    var isIncome: Boolean? = null

    @field:SerializedName("currency_id")
    var currencyId: Int = 0

    @field:SerializedName("dsb")
    var dsb: DsbModel? = null

    @field:SerializedName("total_sum")
    var totalSum: Double = 0.0

    @field:SerializedName("total_sum_eur")
    var totalSumEur: Double? = null

    @field:SerializedName("car_id")
    var vehicleId: Int = 0

    @field:SerializedName("items")
    var invoiceItems: MutableList<InvoiceItem>? = null

    /**
     * Both are read by toIncomesModel, where a non-null mileageUnitString argument takes
     * precedence over this field.
     */
    var period: Int? = null
    var mileageUnitString: String? = null

    /**
     * Builds an Item positionally from one invoice line. The ids widen to Long, and a null line id
     * stays null. Price and amount narrow to Float. The category id comes from the nested category
     * when present, otherwise from categoryId, and the remaining slots are null.
     */
    private fun mapToItem(it: InvoiceItem) = Item(
        it.id?.toLong(),
        it.invoiceId.toLong(),
        it.name,
        it.qty,
        it.price.toFloat(),
        it.amount.toFloat(),
        null,
        it.amountEur,
        it.createdAt,
        it.updatedAt,
        null,
        it.category?.id ?: it.categoryId,
        null,
        null
    )

    /**
     * Fills each IncomesModelItem field from this receipt unless an argument takes over. isIncome
     * comes only from the argument, which defaults to false, and never from this.isIncome.
     * mileageUnitId also comes only from the argument.
     */
    fun toIncomesModel(
        id: Int? = null,
        dateTime: String? = null,
        syncData: SyncIncomesData? = null,
        isIncome: Boolean = false,
        mileageUnitString: String? = null,
        mileageUnitId: Int? = null
    ): IncomesModelItem {

        // vehicleId is sent twice, as a Long car_id and as vehicle_id. The date falls back from
        // dateTime to this.date and then to "". total_sum narrows Double to Float, so 1234.56789
        // becomes about 1234.5679. Items drop null entries first, because Gson can leave nulls in
        // the list despite its non-null element type.
        return IncomesModelItem(
            id = id ?: this.id,
            approximate_mileage = null,
            user_id = this.userId,
            car_id = this.vehicleId.toLong(),
            category_id = this.category?.id,
            created_at = this.createdAt,
            updated_at = this.updatedAt,
            currency = this.currency,
            currency_id = this.currencyId,
            date = dateTime ?: this.date ?: "",
            driving_budget_id = this.drivingBudgetId,
            driving_budget = null,
            image = this.image,
            income_category_id = null,
            is_income = isIncome,
            mileage = this.mileage,
            mileage_unit_id = mileageUnitId,
            mileage_unit = null,
            notes = this.notes,
            total_sum = this.totalSum.toFloat(),
            total_sum_eur = this.totalSumEur?.toFloat(),
            items = this.invoiceItems?.filterNotNull()?.map { mapToItem(it) },
            deleted_at = null,
            is_upcoming = this.isUpcoming,
            repeatable_expense_record = this.repeatableRecord,
            drivingLocationId = this.drivingLocationId,
            period = this.period,
            is_repeatable = this.isRepeatable,
            sync_data = syncData,
            vehicle_id = this.vehicleId,
            mileage_unit_string = mileageUnitString ?: this.mileageUnitString
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Receipt> {
        override fun createFromParcel(parcel: Parcel): Receipt? {
            if (parcel.readInt() == 0)
                return null
            return Receipt()
        }

        override fun newArray(size: Int): Array<Receipt?> {
            return arrayOfNulls(size)
        }
    }
}
