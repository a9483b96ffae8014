/*
 * Loads subscription products and existing purchases through BillingApi, chooses which product to
 * buy when the user taps buy, and reports a completed purchase to the backend. init starts both
 * queries, whose callbacks fill skuDetailsList and purchaseList; purchase reads those fields, so a
 * tap before they arrive works on null lists. Each billing callback leads to upgradeSubscription,
 * which sends the product, a one-month period and the purchase token to the repository. On success
 * it marks the cached channel or company as subscribed and tells the view to close.
 */
package com.melvania.arba.billing.subs

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.melvania.arba.App
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.mvp2.BasePresenter
import com.melvania.arba.billing.BillingApi
import com.melvania.arba.utils.DateTimeUtils
import retrofit2.Response
import java.util.ArrayList
import java.util.Calendar

class SubscriptionPresenter(view: SubscriptionView, private val channel: ChannelModel?, private val company: CompanyModel?) : BasePresenter<SubscriptionView>(view)  {

    /**
     * Null until the querySkus callback runs; purchaseList below likewise waits for
     * queryPurchasesSubs.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    private var purchaseList: List<Purchase>? = null

    private val billingManager : BillingApi = App.getComponent().providePrefs()

    override fun init() {
        billingManager.querySkus(isChannel()){ skuDetails ->

            if(!skuDetails.isNullOrEmpty()){
                // Only the first product's price appears on the button, matching the product
                // bought when nothing is owned yet.
                view.setButtonPrice(skuDetails.first().price)
            }

            skuDetailsList = skuDetails
        }
        billingManager.queryPurchasesSubs {
            purchaseList = it
        }

    }

    fun purchase() {
        when {
            // Every available subscription is already bought
            !purchaseList.isNullOrEmpty() && purchaseList?.size == billingManager.getSkuCount(isChannel()) -> {
                view.showMaxMessage()
            }
            // Nothing bought yet: buy the first subscription
            purchaseList.isNullOrEmpty() -> {
                // If products have not loaded yet, skuDetailsList is null and the tap does
                // nothing.
                skuDetailsList?.firstOrNull()?.let {
                    billingManager.purchase(it, view as Activity, isChannel()) { purchase ->
                        purchaseList = listOf(purchase)
                        upgradeSubscription(purchase)
                    }
                }
            }
            // Buy the first subscription that is not bought yet
            else -> {
                // Products whose sku appears in no purchase's products, in query order; with
                // products A, B, C and a purchase holding A, B is bought.
                val notPurchased = arrayListOf<SkuDetails>()
                skuDetailsList?.forEach { skuDet ->
                    if (purchaseList?.firstOrNull { it.products.contains(skuDet.sku) } == null){
                        notPurchased.add(skuDet)
                    }
                }

                // If every product already matches a purchase, nothing is shown or bought.
                if(notPurchased.isNotEmpty()){
                    billingManager.purchase(notPurchased.first(), view as Activity, isChannel()) { purchase ->
                        if (purchaseList == null) {
                            purchaseList = listOf(purchase)
                        } else {
                            (purchaseList as ArrayList<Purchase>).add(purchase)
                        }
                        upgradeSubscription(purchase)
                    }
                }
            }
        }
    }

    /**
     * Mode depends only on the channel argument; company mode is assumed otherwise.
     */
    fun isChannel() = channel != null

    /**
     * Start is the purchase time; end is one calendar month later, and Calendar.add clamps the
     * day, so a purchase on the 31st ends on the last day of a shorter next month.
     */
    private fun upgradeSubscription(purchase: Purchase) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = purchase.purchaseTime

        val currentDateTime = DateTimeUtils.formatCalendar(calendar, "yyyy-MM-dd HH:mm:ss")

        calendar.add(Calendar.MONTH, 1)

        val nextDateTime = DateTimeUtils.formatCalendar(calendar, "yyyy-MM-dd HH:mm:ss")

        val packageName = "com.melvania.arba".replace(".dev", "")



        // Exactly one of the two ids is normally non-null, and only the purchase's first product
        // id is sent.
        App.getComponent().provideRepository().upgradeChannelOrCompany(channel?.id, company?.id, purchase.products[0], currentDateTime, nextDateTime, purchase.purchaseToken, packageName).enqueue(object  : ArbaCallback<BaseResponse>(view) {
            override fun onResponse(response: Response<BaseResponse>) {
                // A successful response updates the in-memory model and closes the screen; any
                // other response is not handled in this callback.
                if (response.isSuccessful()) {
                    if (this@SubscriptionPresenter.isChannel())
                        App.getComponent().provideChannels().getCurrentChannel()?.let {
                            it.statusSubscription = true
                        }
                    else
                        App.getComponent().provideServiceRepository().getCurrentCompany()?.let {
                            it.status = "Premium"
                        }
                    this@SubscriptionPresenter.view.onSubscribed()
                }
            }
        })
    }

}
