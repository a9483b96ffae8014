/*
 * Contract that inserts a nullable VehicleTimestamp and finds one by a nullable vehicle id, and
 * that lookup result is nullable.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.db.model.VehicleTimestamp

/**
 * Timestamp Store
 */
interface TimestampStore {
    fun insert(timestamp: VehicleTimestamp?)
    fun findByVehicleId(vehicleId: Int?): VehicleTimestamp?
}
