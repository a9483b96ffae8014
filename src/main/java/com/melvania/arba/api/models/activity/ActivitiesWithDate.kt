/*
 * Groups a list of activity events under one date, kept as a string.
 */
package com.melvania.arba.api.models.activity

data class ActivitiesWithDate(
    val activity: List<ActivityEvent>,
    val date: String
)
