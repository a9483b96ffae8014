/*
 * Holds one checklist or timeline entry as Gson reads it from JSON, and turns it into a TimelineVM
 * for display. toTimelineVM builds the date from completedAt, or createdAt when that is missing.
 * The text joins a sign prefix to a description picked by activity type and canEdit. The top-left
 * label comes from completedOn, approximate_mileage or checkpoint, in that order. Fields without
 * @SerializedName are still matched by Gson under their own field names. month and dateTime are
 * both derived from the raw date string.
 */
package com.melvania.arba.api.models

import com.melvania.arba.R
import com.melvania.arba.api.models.vm.TimelineItem
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.utils.DateTimeUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Checklist : TimelineItem {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("car_id")
    var vehicleId: Int? = null

    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("dsb_id")
    var dsbId: Int? = null

    @SerializedName("checklist_type_id")
    var checklistTypeId: Int? = null

    @SerializedName("target_mileage")
    var targetMileage: Int? = null

    @SerializedName("completed_at")
    var completedAt: String? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("mileage_unit")
    var mileage_unit: String? = null

    var mileage_unit_string: String? = null

    @SerializedName("activity_type")
    var activityType: ChecklistActivityType? = null

    @SerializedName("is_repeatable")
    var isRepeatable: Int? = null

    @SerializedName("fuel_tank_id")
    var fuelTankId: Int? = null

    var interval: Int? = null

    var notes: String? = null

    @SerializedName("approximate_mileage")
    var approximate_mileage: Int? = null

    @SerializedName("event_color")
    var eventColor: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("first_notice_distance")
    var first_notice_distance: Int? = null

    @SerializedName("first_notice_days")
    var first_notice_days: Int? = null

    /**
     * The JSON "status" value is stored here and, when non-null, becomes the view model's progress
     * color.
     */
    @SerializedName("status")
    var color: String? = null
    var period: Int? = null
    var vehicle_id: Int? = null


    @Expose
    @SerializedName("percent")
    var percent: Int = 0

    /**
     * The -1 default stays when the JSON omits the key, because Gson keeps field initializers of
     * this no-argument class.
     */
    @SerializedName("current_value")
    var currentValue: Int = -1

    /**
     * When true, getDesc uses name instead of description, the percent text is shown, and the view
     * model is marked upcoming.
     */
    var canEdit: Boolean = false
    var lastInList: Boolean = false

    @SerializedName("need")
    @Expose
    var description: String? = null

    /**
     * For expenses and income, returns the second space-separated word, so "Fuel 40" gives "40",
     * while a one-word or null description gives "". Other types return name when editable,
     * description otherwise, and "" when that field is null.
     */
    private fun getDesc(): String {
        if (activityType == ChecklistActivityType.EXPENSES || activityType == ChecklistActivityType.INCOME) {
            // Expense and income entries show the second word of the description
            var desc = description
            try {
                desc = description?.split(" ")?.getOrNull(1)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (desc != null) {
                return desc
            }
        } else {
            if (canEdit) {
                if (name != null)
                    return name!!
            } else if (description != null)
                return description!!
        }
        return ""
    }

    /**
     * Expenses get "- " and income "+ ", so an income "Salary 500" is shown as "+ 500". Every
     * other type, and a null type, gets no prefix.
     */
    private fun getDescPrefix(): String {
        return activityType?.let {
            when (activityType) {
                ChecklistActivityType.EXPENSES -> "- "
                ChecklistActivityType.INCOME -> "+ "
                else -> ""
            }
        } ?: ""
    }

    override fun toTimelineVM(): TimelineVM {
        // Reformats from "yyyy-MM-dd HH:mm:ss" to "d MMM yyyy". The raw value must match the first
        // pattern for the conversion to apply.
        val date = DateTimeUtils.convertDateFormat(
            completedAt ?: createdAt,
            "yyyy-MM-dd HH:mm:ss",
            "d MMM yyyy"
        )
        var desc = getDescPrefix() + getDesc()
        // A percent of 40 gives "40%" for editable entries. Non-editable entries get an empty
        // string, while the numeric percent is still passed on.
        var percentText = if (canEdit) "$percent%" else ""

        return TimelineVM(
            activityType,
            R.drawable.ic_timeline_completed_reminder,
            "",
            date,
            desc,
            percentText,
            percent,
            this
        ).also {
            it.isUpcoming = canEdit
            it.lastInList = lastInList
            color?.let { color -> it.progressColor = color }

            var text = ""
            // Only the first matching source sets the label. A positive completedOn gets the
            // metallic color, a non-null approximate_mileage gets the approx color, and a positive
            // checkpoint keeps the default color. For example, completedOn 12000 with unit "km"
            // gives "12000 km", and a null unit leaves "12000 " with a trailing space.
            if (completedOn > 0) {
                it.topLeftColorRes = R.color.colorMetallic
                text = completedOn.toString() + " " + (mileage_unit ?: "")
            } else if (approximate_mileage != null) {
                it.topLeftColorRes = R.color.timeline_approx
                text = approximate_mileage.toString() + " " + (mileage_unit ?: "")
            } else if (checkpoint > 0) {
                text = checkpoint.toString() + " " + (mileage_unit ?: "")
            }
            it.topLeftText = text

        }
    }

    /**
     * The -1 defaults of checkpoint and completedOn fail the "> 0" checks in toTimelineVM, so
     * absent values never reach the label.
     */
    @SerializedName("checkpoint")
    var checkpoint: Int = -1

    @SerializedName("checkpoint_date")
    var checkpointDate: String? = null

    @SerializedName("completed_on")
    var completedOn: Int = -1

    /**
     * Takes the first seven characters of date, the "yyyy-MM" part of a "yyyy-MM-dd" value. A null
     * date or one shorter than seven characters throws, and the catch returns "".
     */
    override val month: String get() {
        return try {
            date!!.substring(0, 7)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Unlike month, this returns the raw date unchanged, or "" when it is null.
     */
    override val dateTime: String get() {
        return date ?: ""
    }

    @SerializedName("type")
    var type: Type? = null

    @SerializedName("dsb")
    var dsb: DsbModel? = null

    inner class Type {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("image_url")
        var imageUrl: String? = null

        @Expose
        @SerializedName("is_checked")
        var isChecked: Boolean = false
    }
}
