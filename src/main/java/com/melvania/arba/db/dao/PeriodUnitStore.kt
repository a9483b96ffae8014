/*
 * Contract for PeriodUnit items that only takes a nullable list and a clear call, with no getter.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.catalog.PeriodUnit

/**
 * Period Unit Store
 */
interface PeriodUnitStore {
    fun setItems(items: List<PeriodUnit>?)
    fun clear()
}
