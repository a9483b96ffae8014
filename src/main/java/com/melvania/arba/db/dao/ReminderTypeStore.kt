/*
 * Contract for storing ReminderType items, where the setter accepts a null list but the getter
 * returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.ReminderType

interface ReminderTypeStore {
    fun setItems(items: List<ReminderType>?)
    fun getItems(): List<ReminderType>
    fun clear()
}
