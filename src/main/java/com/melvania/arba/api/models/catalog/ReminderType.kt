/*
 * Reminder type from the catalog, with an optional local database id.
 */
package com.melvania.arba.api.models.catalog

data class ReminderType(val id: Int, val name: String, var idDb: Int? = null)
