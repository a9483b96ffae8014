/*
 * Period unit from the catalog; MONTH is a predefined instance with id 3.
 */
package com.melvania.arba.api.models.catalog

data class PeriodUnit(val id: Int, val name: String, val code: String, var idDb: Int? = null) {
    companion object {
        val MONTH = PeriodUnit(3, "Month(s)", "month")
    }
}
