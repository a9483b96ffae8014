/*
 * Catalog entry for a budget; PERSONAL is a ready-made entry with id 1 and no description.
 */
package com.melvania.arba.api.models.catalog

data class Budget(val id: Int, val name: String, val description: String?, var idDb: Int? = null) {
    companion object {
        val PERSONAL = Budget(id = 1, name = "Personal", description = null)
    }
}
