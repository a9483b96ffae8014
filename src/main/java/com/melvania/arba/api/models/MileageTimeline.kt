/*
 * A mileage reading turned into a timeline row. The caller sets previousDateValue and mileageUnit,
 * then calls initValues to build the signed change text. toTimelineVM then assembles a TimelineVM
 * from the reformatted date, the reading and that text.
 */
package com.melvania.arba.api.models

import com.melvania.arba.R
import com.melvania.arba.api.models.vm.TimelineItem
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.utils.DateUtils2
import com.melvania.arba.utils.LocaleProvider

data class MileageTimeline(
    val id: Int?,
    val backup_record_id: Int?,
    val created_at: String?,
    var datetime: String,
    val external_id: String?,
    val is_update_requested: Boolean?,
    val mileageable_id: Int?,
    val mileageable_type: String?,
    val selected: Boolean?,
    val updated_at: String?,
    var value: Int?,
    val deleted_at: String?,
    var notes: String?,

    ) : TimelineItem {
    var previousDateValue: Int? = null
    var mileageUnit: String = ""

    var bottomLeftText = ""

    /**
     * The month key is the first seven characters of datetime, the "yyyy-MM" part of "yyyy-MM-dd
     * HH:mm:ss". A shorter string throws, and the catch turns that into an empty key.
     */
    override val dateTime: String get() = datetime
    override val month: String get() =
        try {
            datetime.substring(0, 7)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    fun initValues() {
        // A change of -150 becomes "- 150" followed by the unit. Zero also takes the minus branch
        // and becomes "- 0".
        bottomLeftText = if (previousDateValue != null) {
            if (previousDateValue!! > 0) "+ ${LocaleProvider.decimalFormat.format(previousDateValue)} $mileageUnit"
            else "- ${LocaleProvider.decimalFormat.format(previousDateValue!! * -1)} $mileageUnit"
        } else ""
    }

    override fun toTimelineVM(): TimelineVM {
        val item = TimelineVM(
            ChecklistActivityType.MILEAGE_UPDATE,
            R.drawable.ic_timeline_mileage,
            "",
            DateUtils2.reformatDate(datetime, "yyyy-MM-dd HH:mm:ss", "d MMM yyyy", true),
            "",
            "",
            0,
            this
        )

        // A null value shows as 0.
        item.topLeftText = "${LocaleProvider.decimalFormat.format(value?:0)} $mileageUnit"
        // This copies the text as it stands, so initValues must run first or the row shows an
        // empty string.
        item.bottomLeftText = bottomLeftText
        return item
    }
}
