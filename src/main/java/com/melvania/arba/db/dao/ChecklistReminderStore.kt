/*
 * Contract for ChecklistReminder records, which are read by id or by a nullable vehicle id,
 * counted, deleted by id or by vehicle id, and written singly or as a non-null list. The
 * per-vehicle result is typed so that it may hold null entries.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.ChecklistReminder

interface ChecklistReminderStore {
    fun setItems(items: List<ChecklistReminder>)
    fun getById(id: Int): ChecklistReminder?
    fun getByVehicleId(vehicleId: Int?): List<ChecklistReminder?>
    fun getCount(): Int
    fun deleteById(id: Int)
    fun deleteByVehicleId(vehicleId: Int)
    fun insert(reminder: ChecklistReminder?)
    fun update(reminder: ChecklistReminder?)
}
