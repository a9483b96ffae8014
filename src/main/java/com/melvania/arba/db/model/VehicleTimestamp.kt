package com.melvania.arba.db.model

/**
 * Vehicle Updated At Timestamp
 * @property vehicleId vehicle id
 * @property timestamp updated timestamp
 */
class VehicleTimestamp(val vehicleId: Int, val timestamp: Long)
