/*
 * Callbacks the partners presenter uses to show a loaded list and drop a deleted company.
 */
package com.melvania.arba.new_pack.partners

import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.mvp2.BaseView

interface PartnersView : BaseView {
    fun showPartners(partners: ArrayList<CompanyModel>)
    fun removePartner(companyModel: CompanyModel, position: Int)
}
