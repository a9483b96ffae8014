/*
 * Contract for FuellingModel records. It takes a nullable list, looks records up by a nullable id
 * or vehicle id, counts them and deletes them by a non-null id. The per-vehicle list may hold null
 * entries.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.FuellingModel

/**
 * Fuelling Store
 */
interface FuellingStore {
    fun setItems(items: List<FuellingModel>?)
    fun getById(id: Int?): FuellingModel?
    fun getByVehicleId(vehicleId: Int?): List<FuellingModel?>
    fun getCount(): Int
    fun deleteById(id: Int)
}
