/*
 * Pairs a display name with an untyped payload and an optional id.
 */
package com.melvania.arba.api.models.catalog

data class CatalogItem(var name: String, var data: Any, val id: Int? = null)
