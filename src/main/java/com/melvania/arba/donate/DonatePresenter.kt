/*
 * Asks the backend for a donation token and passes it, with the saved language code, to the view
 * so the view can open the donation flow. The call is asynchronous and answers through
 * ArbaCallback.
 */
package com.melvania.arba.donate

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.responses.DonateResponse
import com.melvania.arba.mvp2.BasePresenter
import retrofit2.Response

class DonatePresenter(view: DonateView) : BasePresenter<DonateView>(view) {

    override fun init() {
    }

    fun requestDonateToken() {
        view.showError()
        App.getAppComponent().api().donToken.enqueue(object : ArbaCallback<DonateResponse>(view) {
            override fun onResponse(response: Response<DonateResponse>?) {
                // The token stays null when the response or its body is missing, and openDonation
                // is still called.
                view.hideLoading2()
                view.openDonation(
                    response?.body()?.token,
                    App.getAppComponent().preferences().langCode
                )
            }
        })
    }
}
