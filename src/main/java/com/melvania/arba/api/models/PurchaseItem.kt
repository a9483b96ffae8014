/*
 * Builds the timeline entry for a vehicle's first purchase. The constructor looks up the vehicle
 * in the cached garage response to fix a single date string. The TimelineItem members then expose
 * that date as it is, as its year-month prefix, and as a formatted label inside a TimelineVM.
 */
package com.melvania.arba.api.models

import com.melvania.arba.R
import com.melvania.arba.api.models.vm.TimelineItem
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.utils.DateUtils2
import java.util.Calendar

class PurchaseItem(vehicleId: Int, private val topLeftText: String, private val bottomLeftText: String) : TimelineItem {
    private val date: String
    private val vehicleCreationDate: String

    init {
        // Use the vehicle's creation date if known, otherwise the current time
        val carItem = GarageRepository.garageResponse?.carsList?.firstOrNull { it.id == vehicleId }
        val dateTime = carItem?.createdAt
        // The fallback is written in the pattern that reformatDate below reads, and whose first
        // seven characters are the year and month.
        date = dateTime ?: DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss")
        vehicleCreationDate = DateUtils2.reformatDate(date, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy", true)
    }

    override val dateTime: String get() {
        return date
    }

    override val month: String get() {
        return try {
            val dateTime = this.dateTime
            // Takes the yyyy-MM prefix of the stored pattern; a string shorter than seven
            // characters throws, and the month becomes empty.
            dateTime.substring(0, 7)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun toTimelineVM(): TimelineVM {
        val timelineVM = TimelineVM(
            ChecklistActivityType.CAR_FIRST_PURCHASE,
            R.drawable.ic_timeline_acquisition,
            topLeftText,
            vehicleCreationDate,
            bottomLeftText,
            "",
            null,
            null,
            null)
        timelineVM.topLeftColorRes = R.color.timeline_approx
        timelineVM.bottomLefColorRes = R.color.timeline_approx
        return timelineVM
    }

}
