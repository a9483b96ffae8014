/*
 * Contract for IncomesModelItem records. They can be looked up by id or by a nullable vehicle id,
 * read in full with getAll and counted. Removal works by id through both deleteById and delete, or
 * all at once through deleteAll.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.IncomesModelItem

/**
 * Incomes Store
 */
interface IncomesStore {
    fun setItems(items: List<IncomesModelItem>?)
    fun getById(id: Int): IncomesModelItem?
    fun getByVehicleId(vehicleId: Int?): List<IncomesModelItem>
    fun getCount(): Int
    fun deleteById(id: Int)
    fun delete(id: Int)
    fun getAll(): List<IncomesModelItem>
    fun deleteAll()
}
