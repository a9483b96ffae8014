/*
 * Builds the timeline entry that marks when a vehicle was registered, taking the vehicle's
 * createdAt from the garage data cached in GarageRepository at construction. The raw date drives
 * dateTime and month for timeline placement. A reformatted copy appears in the view model built by
 * toTimelineVM.
 */
package com.melvania.arba.api.models

import com.melvania.arba.R
import com.melvania.arba.api.models.vm.TimelineItem
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.api.responses.GarageResponse
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.utils.DateUtils2

class RegistrationItem(vehicleId: Int, private val topLeftText: String, private val bottomLeftText: String) : TimelineItem {
    /**
     * Read when toTimelineVM runs, so a change made before that call reaches the view model.
     */
    var topLeftColor : Int= R.color.timeline_approx

    private val date: String?

    private val vehicleCreationDate: String

    override val dateTime: String get() {
        return date ?: ""
    }
    override val month: String get() {
        return try {
            dateTime.substring(0, 7)
        } catch (e: Exception) { // dates shorter than "yyyy-MM" give an empty month
            e.printStackTrace()
            ""
        }
    }

    override fun toTimelineVM(): TimelineVM {
        return TimelineVM(
            ChecklistActivityType.REGISTRATION_ON_ARBA,
            R.drawable.ic_timeline_system,
            topLeftText,
            vehicleCreationDate,
            bottomLeftText,
            "",
            null,
            null,
            null
        ).apply {
            topLeftColorRes = topLeftColor
        }
    }

    init {
        val garageResponse: GarageResponse? = GarageRepository.garageResponse
        // Null when no garage response is loaded or no car has this id. The lookup happens once,
        // so later garage updates do not reach this item.
        this.date = garageResponse?.carsList?.firstOrNull { it.id == vehicleId }?.createdAt
        this.vehicleCreationDate = when(date.isNullOrEmpty()) {
            true -> ""
            false -> DateUtils2.reformatDate(date!!, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy", true)
        }
    }
}
