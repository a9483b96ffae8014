/*
 * Contract for keeping a single nullable CompanyModel, written with setCompany and read back with
 * getCompany.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.CompanyModel

interface CompanyStore {
    fun setCompany(company: CompanyModel?)
    fun getCompany(): CompanyModel?
}
