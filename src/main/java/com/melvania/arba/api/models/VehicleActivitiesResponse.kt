/*
 * Upcoming Checklist items and completed ChecklistMonth entries; either list may be null.
 */
package com.melvania.arba.api.models

data class VehicleActivitiesResponse(
    val upcoming: ArrayList<Checklist>?,
    val completed: ArrayList<ChecklistMonth>?
)
