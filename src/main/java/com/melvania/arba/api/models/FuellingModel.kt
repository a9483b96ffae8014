/*
 * A fuelling or charging record that can be shown as a timeline entry. The record exposes its raw
 * datetime and a year-month key. toTimelineVM turns it into a TimelineVM with an icon, a
 * reformatted date, a mileage caption and a combined volume and cost line. Those captions are
 * built with the formatters shared through LocaleProvider.helper. Formatting failures are caught,
 * so they only blank the affected text.
 */
package com.melvania.arba.api.models

import com.melvania.arba.R
import com.melvania.arba.api.models.catalog.Budget
import com.melvania.arba.api.models.catalog.CatalogUnitMileage
import com.melvania.arba.api.models.catalog.DrivingCycle
import com.melvania.arba.api.models.catalog.DrivingLocation
import com.melvania.arba.api.models.catalog.FuelMark
import com.melvania.arba.api.models.vm.TimelineItem
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleProvider

data class FuellingModel (
    val id: Int,
    var datetime: String,
    val fuel_tank_id: Int,
    var fuel_mark_id: Int?,
    val fuel_mark_name: String?,
    var mileage: Int?,
    val mileage_unit: CatalogUnitMileage?,
    var mileage_unit_id: Int,
    var fuelling_volume: Float?,
    val unit_id: Int?,
    var charging_time: Float?,
    var currency: Currency?,
    var currency_id: Int,
    var driving_budget: Budget?,
    var driving_budget_id: Int?,
    val driving_budget_name: String?,
    var driving_cycle: DrivingCycle?,
    var driving_cycle_id: Int?,
    var fuel_mark: FuelMark?,
    var driving_location: DrivingLocation?,
    var fuelling_location_id: Int?,
    var fullness_rate: Int?,
    val image_link: String?,
    var is_missed_fuelling: Boolean,
    var notes: String?,
    var price_per_unit: Double?,
    val price_per_unit_eur: Double?,
    var total: Double?,
    val image: String?,
    val created_at: String?,
    val updated_at: String?,
    val approximate_mileage: Int?,
    var foreign_total: Double?,
    var foreign_currency: Currency?,
    var price_per_unit_foreign_currency: Double?,
    var deleted_at: String?,
    var vehicle_id: Int? = null,
    var mileage_unit_string: String? = null,
    var isElectric: Boolean = false,
    var fuel_type_unit_string: String? = null,
    var tank_volume: Float?,
    var imageWasChanged: Boolean?,
    var imageUri: String?
): TimelineItem {

    /**
     * Declared in the body rather than the constructor, so it is left out of the data class
     * equals, hashCode, copy and toString; toTimelineVM passes it through unchanged.
     */
    var additionalData: List<String>? = null

    override val dateTime: String get() {
        return datetime
    }

    /**
     * Takes the "yyyy-MM" prefix of a "yyyy-MM-dd HH:mm:ss" value; a string shorter than seven
     * characters throws, and the catch returns an empty string instead.
     */
    override val month: String get() {
        return try {
            datetime.substring(0, 7)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun toTimelineVM(): TimelineVM {
        // The icon is chosen by isElectric, and the date is converted from "yyyy-MM-dd HH:mm:ss"
        // to "d MMM yyyy"; the empty text slots are filled in below.
        val tvm = TimelineVM(
            ChecklistActivityType.FUELLING,
            if (isElectric)
                R.drawable.ic_timeline_recharging
            else
                R.drawable.ic_timeline_refueling,
            "",
            DateUtils2.reformatDate(this.datetime, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy", true),
            "",
            "",
            0,
            this,
            additionalData
        )

        var mileageString = ""
        // Exact mileage wins over approximate_mileage, so 12500 with unit "km" gives the
        // locale-formatted number followed by "km"; with neither value the caption stays empty.
        try {
            if (null != mileage) {
                mileageString = "${LocaleProvider.helper.decimalFormat.format(mileage)} $mileage_unit_string"
            } else if (null != approximate_mileage) {
                mileageString = "${LocaleProvider.helper.decimalFormat.format(approximate_mileage)} $mileage_unit_string"
            }
        } catch (e: Exception) {
            mileageString = ""
        }
        tvm.topLeftText = mileageString

        var fuelString = ""
        var costString = ""
        try {
            if (fuelling_volume == null) fuelString = "" else fuelString = "${LocaleProvider.helper.decimalFormat.format(fuelling_volume)} $fuel_type_unit_string"
            if (total == null) costString = "" else costString = "- "
            // Amount is shown in the foreign currency when it differs from the main one
            if (foreign_currency != null && (foreign_currency == null || foreign_currency!!.id != currency_id!!)) {
                // currencyFormat is a shared formatter, so its currency is set right before each
                // format call; an unknown or null code makes getInstance throw, and the catch
                // clears the line.
                LocaleProvider.helper.currencyFormat.setCurrency(java.util.Currency.getInstance(foreign_currency?.code))
                costString += LocaleProvider.helper.currencyFormat.format(foreign_total)
            } else if (total != null) {
                LocaleProvider.helper.currencyFormat.setCurrency(java.util.Currency.getInstance(currency?.code))
                costString += LocaleProvider.helper.currencyFormat.format(total)
            }
            // A volume "40 L" and cost "- 60.00" join as "40 L, - 60.00"; with no cost, only the
            // volume is shown.
            if (fuelString.isNotBlank()) costString = if (costString.isBlank()) fuelString else "$fuelString, $costString"
        } catch (e: Exception) {
            costString = ""
        }
        tvm.bottomLeftText = costString


        if (mileage == null)
            // A missing exact mileage recolours the top-left text, whether the approximate value
            // or nothing was shown.
            tvm.topLeftColorRes = R.color.timeline_approx
        // Uses the same test as the cost branch, so foreignCurrencyId is set exactly when the
        // amount was formatted in the foreign currency.
        if (foreign_currency != null && (foreign_currency == null || foreign_currency!!.id != currency_id!!))
            tvm.foreignCurrencyId = foreign_currency?.id
        return tvm
    }
}
