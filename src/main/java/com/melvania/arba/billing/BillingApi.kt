/*
 * Declares the billing operations the app calls: loading product details, starting purchases,
 * querying owned purchases and consuming them, with every asynchronous result delivered through a
 * callback instead of a return value.
 */
package com.melvania.arba.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface BillingApi {

    fun purchase(skuDetails: SkuDetails, activity: Activity,  initial: Boolean, purchaseCallback : (Purchase)  -> Unit)
    fun purchaseById(activity: Activity, productId: String)
    /**
     * The youtube flag chooses which subscription product set is loaded.
     */
    fun querySkus(youtube: Boolean, callback: (List<SkuDetails>?)  -> Unit)
    fun getSkuCount(youtube: Boolean): Int
    fun setPurchaseCallback(callback: ((Purchase)  -> Unit)?)
    fun queryPurchasesSubs(callback: ((List<Purchase>?)  -> Unit)?)
    fun queryPurchasesInApp(callback: ((List<Purchase>?)  -> Unit)?)
    fun consume(purchase: Purchase)
    fun queryInAppSkus(callback: (List<SkuDetails>?)  -> Unit)


}
