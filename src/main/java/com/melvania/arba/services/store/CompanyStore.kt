/*
 * Holds one current company; getCurrentCompany defaults to returning getCompany's value.
 */
package com.melvania.arba.services.store

import com.melvania.arba.api.models.CompanyModel

interface CompanyStore {
    fun setCompany(store: CompanyModel?)
    fun getCompany() : CompanyModel?
    fun getCurrentCompany(): CompanyModel? = getCompany()
}
