/*
 * Keeps the company in a single in-memory field; each set replaces the previous reference, and
 * null clears it.
 */
package com.melvania.arba.services.store

import com.melvania.arba.api.models.CompanyModel

class CompanyStoreImpl: CompanyStore {


    private var store: CompanyModel? = null

    override fun getCompany(): CompanyModel? {
        return store
    }

    override fun setCompany(store: CompanyModel?) {
        this.store = store
    }
}
