package com.melvania.arba.api.models.catalog

/**
 * Holds an id and a name; as a data class it gets value equality.
 */
data class DrivingCycle(val id: Int, val name: String)
