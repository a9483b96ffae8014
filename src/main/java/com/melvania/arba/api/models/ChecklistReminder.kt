package com.melvania.arba.api.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A reminder (indicator) of a vehicle as the timeline sync delivers it and the ChecklistReminder
 * table keeps it. Keys follow Checklist.
 */
@Parcelize
data class ChecklistReminder(
    var id: Int?,
    @SerializedName("checklist_type_id") var checklistTypeId: Int?,
    @SerializedName("car_id") var vehicleId: Int?,
    @SerializedName("dsb_id") var dsbId: Int?,
    @SerializedName("user_id") var userId: Int?,
    var name: String?,
    var date: String?,
    @SerializedName("image_url") var imageUrl: String?,
    @SerializedName("created_at") var createdAt: String?,
    @SerializedName("updated_at") var updatedAt: String?,
    @SerializedName("approximate_date") var approximateDate: String?,
    var approximate_mileage: Int?,
    @SerializedName("current_value") var currentValue: Int,
    var checkpoint: Int,
    @SerializedName("checkpoint_date") var checkpointDate: String?,
    @SerializedName("status") var color: String?,
    var percent: Int,
    @SerializedName("need") var description: String?,
    @SerializedName("event_color") var eventColor: String?,
    @SerializedName("is_repeatable") var isRepeatable: Int?,
    var period: Int?,
    var interval: Int?,
    @SerializedName("target_mileage") var targetMileage: Int?,
    @SerializedName("activity_type") var activityType: ChecklistActivityType?,
    @SerializedName("completed_on") var completedOn: Int,
    @SerializedName("completed_at") var completedAt: String?,
    @SerializedName("fuel_tank_id") var fuelTankId: Int?,
    var first_notice_days: Int?,
    var first_notice_distance: Int?,
    var mileage_unit: String?,
    var vehicle_id: Int?,
    var mileage_unit_string: String?,
    var notes: String?,
    var lastInList: Boolean,
    var canEdit: Boolean,
    var deleted_at: String?,
    var origin_id: Int?,
    @SerializedName("progress_by_period") var progressByPeriod: Int?,
    @SerializedName("progress_by_mileage") var progressByMileage: Int?
) : Parcelable
