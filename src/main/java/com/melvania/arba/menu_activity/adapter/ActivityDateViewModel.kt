/*
 * Carries the date text for one header row in the activity list.
 */
package com.melvania.arba.menu_activity.adapter

data class ActivityDateViewModel(val date: String)
