/*
 * Sends a PIN claim for a company through the app API and passes the server's isClaimed flag to
 * ClaimView. The PIN string is parsed with toInt, which throws NumberFormatException on non-digit
 * input. A response with a null body is dropped without calling the view.
 */
package com.melvania.arba.services.presenter

import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.responses.IsClaimedResponse
import com.melvania.arba.mvp2.BasePresenter
import retrofit2.Response

class ClaimPresenter(view: ClaimView): BasePresenter<ClaimView>(view) {



    fun submitPin(id: Int, pinResults: String) {
        // Expects Western digits; the fragment converts Arabic digits before calling this.
        val pinCode = pinResults.toInt()

        view.showError()
        App.getComponent().api().claimCompany(id, null, pinCode)
                .enqueue(object: ArbaCallback<IsClaimedResponse>(view) {
                    override fun onResponse(response: Response<IsClaimedResponse>?) {
                        if (response?.body() == null) return
                        // The body is read a second time here after the null check above.
                        this@ClaimPresenter.view.onClaimedResult(response.body()!!.isClaimed)
                    }
                })
    }

    override fun init() {
    }
}
