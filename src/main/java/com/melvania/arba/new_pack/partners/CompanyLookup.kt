/*
 * Checks whether a possibly null company list holds an entry with the given id; a null list yields
 * false.
 */
package com.melvania.arba.new_pack.partners

import com.melvania.arba.api.models.CompanyModel

class CompanyLookup {
    companion object {
        @JvmStatic
        fun containsCompany(list: ArrayList<CompanyModel>?, id: Int): Boolean {
            return (list ?: ArrayList()).any { m -> m.id == id }
        }
    }
}
