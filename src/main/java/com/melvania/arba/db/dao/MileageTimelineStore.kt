/*
 * Contract for MileageTimeline records. They are written as a non-null list or inserted one at a
 * time as a nullable record, and looked up by id or by vehicle. They can be counted and deleted by
 * id or by a nullable vehicle id.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.MileageTimeline

/**
 * Mileage Item timeline Store
 */
interface MileageTimelineStore {
    fun setItems(items: List<MileageTimeline>)
    fun getById(id: Int): MileageTimeline?
    fun getByVehicleId(vehicleId: Int?): List<MileageTimeline?>
    fun getCount(): Int
    fun deleteById(id: Int)
    fun deleteByVehicleId(vehicleId: Int?)
    fun insert(mileageTimeline: MileageTimeline?)
}
