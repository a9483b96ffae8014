/*
 * Contract for storing DrivingLocation items, which adds single nullable insert and delete calls
 * to the usual list setter, getter and clear.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.DrivingLocation

interface DrivingLocationStore {
    fun setItems(items: List<DrivingLocation>?)
    fun getItems(): List<DrivingLocation>
    fun insert(location: DrivingLocation?)
    fun clear()
    fun delete(location: DrivingLocation?)
}
