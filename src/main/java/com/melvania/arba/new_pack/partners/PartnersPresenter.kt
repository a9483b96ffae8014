/*
 * Loads and deletes a channel's partner companies through the app repository and reports the
 * results to PartnersView. Both requests are enqueued asynchronously. Only successful responses
 * reach the view from this code, and failed requests are not passed on here.
 */
package com.melvania.arba.new_pack.partners

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.mvp2.BasePresenter
import retrofit2.Response

class PartnersPresenter(
        view: PartnersView,
        val channelId: Int,
        var admin: Boolean
        ) : BasePresenter<PartnersView>(view) {

    override fun init() {}


    fun loadPartners() {
        view.showLoading()
        App.getAppComponent().provideRepository()
                .getPartnersForChannel(channelId)
                .enqueue(object : ArbaCallback<ArrayList<CompanyModel>>(view) {
                    override fun onResponse(response: Response<ArrayList<CompanyModel>>) {
                        if (response.isSuccessful) {
                            response.body()?.let { res ->
                                res.forEach { comp -> comp.workDaysHours = comp.workDaysHoursList }
                                view.showPartners(res)
                            }
                        }
                    }
                })
    }

    fun deletePartner(companyModel: CompanyModel, position: Int) {
        App.getAppComponent().provideRepository()
                .deletePartner(channelId, companyModel.id)
                .enqueue(object : ArbaCallback<BaseResponse>(view) {
                    override fun onResponse(response: Response<BaseResponse>) {
                        if (response.isSuccessful) {
                            // The row is removed only after the server confirms, using the
                            // position captured at click time.
                            view.removePartner(companyModel, position)
                        }
                    }
                })
    }



}
