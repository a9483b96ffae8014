/*
 * Wraps a Play Billing client so callers can load product details, start purchase flows, query
 * owned purchases and consume items. The four query methods and purchase all go through
 * ensureConnected, which runs the requested action at once when the client is ready, or builds a
 * new client and runs the action after setup succeeds. Finished purchases arrive in
 * onPurchasesUpdated, are acknowledged, and only then are handed to the stored purchase callback.
 * Product details from either load are kept in one shared list, which purchaseById later searches.
 */
package com.melvania.arba.billing

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.melvania.arba.R
import java.util.Locale

class BillingManager(private val context: Context) : BillingApi, PurchasesUpdatedListener {

    private val tag = this::class.java.simpleName

    // GPB BillingClient instance
    private var billingClient: BillingClient? = null

    /**
     * Holds the details from whichever load, subscription or in-app, succeeded last; purchaseById
     * searches only this list, so it finds nothing until a load has completed.
     */
    private var skuDetailsList : List<SkuDetails>? = null
    private var purchaseCallback : ((Purchase)  -> Unit)? = null
    private var consumeCallback : ((Purchase)  -> Unit)? = null


    /**
     * Counts reconnect attempts after a disconnect; it is reset to zero whenever an action runs on
     * a ready or newly set-up client.
     */
    private var retryCount = 0

    companion object {

        /**
         * Product ids requested as in-app items by queryInAppSkus.
         */
        private val inAppSkuIds = arrayListOf("premiumpack", "multicurrencypack", "forecastpack")
        /**
         * Subscription ids loaded when youtube is true; getSkuCount reports this list's size,
         * five.
         */
        private val clubSkuIds = arrayListOf("g.arba.b2b.club", "g.arba.b2b.club2", "g.arba.b2b.club3", "g.arba.b2b.club4", "g.arba.b2b.club5")
        /**
         * Subscription ids loaded when youtube is false; getSkuCount reports this list's size,
         * five.
         */
        private val premiumSkuIds = arrayListOf("g.arba.b2b.premium", "g.arba.b2b.premium2", "g.arba.b2b.premium3", "g.arba.b2b.premium4", "g.arba.b2b.premium5")



    }

    /**
     * Passed to consumeAsync by consume; only an OK response is acted on, and any other result is
     * ignored.
     */
    private val consumeListener = object : ConsumeResponseListener {

        override fun onConsumeResponse(result: BillingResult, consumedId: String) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.e("TAG", "Consumed")
                setConsumeCallback(consumeCallback)
            }
        }

    }

    /**
     * On OK the returned details replace the shared list and go to the callback; on any other code
     * nothing is called back or logged.
     */
    private fun loadInAppSkus(callback: ((List<SkuDetails>?) -> Unit)?) {
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(inAppSkuIds.toList())
        params.setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(params.build()) { result, skuDetailsList ->
            // Process the result
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                this.skuDetailsList = skuDetailsList
                callback?.invoke(skuDetailsList)
                Log.e("TAG", skuDetailsList?.size.toString())

            }

        }
    }

    /**
     * Chooses the club or premium ids by the youtube flag and queries them as subscriptions; on OK
     * the result replaces the shared list and goes to callback, and on any other code only the
     * debug message is logged and callback is not invoked.
     */
    private fun loadSkus(youtube: Boolean, callback: (List<SkuDetails>?)  -> Unit) {
        val neededSkuIds  = ArrayList<String>()
        if (youtube) {
            neededSkuIds.addAll(clubSkuIds)
        } else {
            neededSkuIds.addAll(premiumSkuIds)
        }

        val skuDetailsParams = SkuDetailsParams.newBuilder()
        skuDetailsParams.setSkusList(neededSkuIds)
        skuDetailsParams.setType(BillingClient.SkuType.SUBS)

        billingClient?.querySkuDetailsAsync(skuDetailsParams.build()) { result, skuDetailsList ->
            if (result.responseCode ==  BillingClient.BillingResponseCode.OK) {
                Log.e("TAG", skuDetailsList?.size.toString())
                this.skuDetailsList = skuDetailsList
                Log.e("TAG", result.debugMessage)
                callback(skuDetailsList)
            } else {
                Log.e("TAG", result.debugMessage)
            }
        }
    }

    /**
     * Receives the outcome of launched billing flows; each purchase in PURCHASED state is
     * acknowledged, pending ones are skipped, and error codes other than SERVICE_UNAVAILABLE
     * produce no action.
     */
    override fun onPurchasesUpdated(purchaseResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (purchaseResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null) {
            purchases.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    acknowledgePurchase(purchase)
                }
            }
        } else if (purchaseResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            Log.v(tag, context.getString(R.string.all_some_error))
        }
    }

    fun setConsumeCallback(consumeCallback: ((Purchase) -> Unit)?) {
        this.consumeCallback = consumeCallback
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .also { it.setPurchaseToken(purchase.purchaseToken) }
        // The purchase callback fires only after acknowledgment returns OK, so a purchase whose
        // acknowledgment fails is never reported to the caller.
        billingClient?.acknowledgePurchase(params.build()) { result ->

            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseCallback?.invoke(purchase)
            }
        }
    }

    /**
     * Does nothing when no client has been created yet.
     */
    private fun launchBillingFlow(skuDetails : SkuDetails, activity: Activity) {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .apply { setSkuDetails(skuDetails) }
            .build()

        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    private fun launchPurchase(skuDetails: SkuDetails, activity: Activity) {
        // Wrapped in a lambda so the flow starts only once ensureConnected has a ready client.
        val executable: () -> Unit = {
            launchBillingFlow(skuDetails, activity)
        }

        ensureConnected(executable)
    }

    /**
     * Each call made while the client is not ready builds a fresh client that registers this
     * object for purchase updates; the action runs only when setup returns OK and is otherwise
     * dropped after the debug message is logged.
     */
    private fun ensureConnected(executable: (() -> Unit)? = null) {
        if (billingClient?.isReady == true) {
            executable?.invoke()
            retryCount = 0
            // already connected
        } else {
            billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()

            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        executable?.invoke()
                        retryCount = 0

                    } else {
                        Log.v(tag, result.debugMessage)
                    }
                }

                // Trace: retryCount values 0, 1, 2 and 3 each pass the check and are incremented,
                // so up to four reconnects are attempted before the count reaches 4 and attempts
                // stop, until a later successful action resets it.
                override fun onBillingServiceDisconnected() {
                    // Reconnect a limited number of times, without the pending action
                    if (retryCount <= 3) {
                        retryCount = retryCount + 1
                        ensureConnected()
                    }
                }

            })
        }
    }

    private fun launchPurchaseById(productId: String, activity: Activity) {
        // The id is lowercased with the default locale before matching sku; an unloaded list or an
        // unmatched id launches nothing, and this path does not call ensureConnected, so it needs
        // a client that is already set up.
        val param = skuDetailsList?.find { it.sku == productId.lowercase(Locale.getDefault())}

        param?.let {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .apply { setSkuDetails(it) }
                .build()
            billingClient?.launchBillingFlow(activity, billingFlowParams)
        }

    }

    override fun purchase(
        skuDetails: SkuDetails,
        activity: Activity,
        initial: Boolean,
        purchaseCallback: (Purchase) -> Unit ) {
        // Stored before launching, so it replaces any earlier callback and is the one invoked when
        // this purchase is acknowledged.
        setPurchaseCallback(purchaseCallback)
        launchPurchase(skuDetails, activity)

    }

    override fun queryInAppSkus(callback: (List<SkuDetails>?)  -> Unit) {
        ensureConnected { loadInAppSkus(callback) }
    }

    override fun queryPurchasesInApp(callback: ((List<Purchase>?)  -> Unit)?) {
        val paramsPurchases = QueryPurchasesParams.newBuilder()
            .also { it.setProductType(BillingClient.SkuType.INAPP)}
            .build()

        ensureConnected {
            // The billing result is discarded, so the callback receives whatever purchase list is
            // returned regardless of the response code.
            billingClient?.queryPurchasesAsync(paramsPurchases) { _, purchaseList ->
                callback?.invoke(purchaseList)
            }
        }
    }

    override fun consume(purchase: Purchase) {
        val params = ConsumeParams.newBuilder()
            .apply { setPurchaseToken(purchase.purchaseToken) }
            .build()

        // Requires billingClient to exist from an earlier connected call; the outcome is handled
        // by consumeListener.
        billingClient!!.consumeAsync(params, consumeListener)
    }

    /**
     * Returns the number of configured ids, not how many details were actually loaded.
     */
    override fun getSkuCount(youtube: Boolean): Int {
        return if (youtube) {
            clubSkuIds.size
        } else {
            premiumSkuIds.size
        }
    }

    override fun setPurchaseCallback(callback: ((Purchase) -> Unit)?) {
        purchaseCallback = callback
    }

    override fun purchaseById(activity: Activity, productId: String) {
        launchPurchaseById(productId, activity)
    }

    override fun querySkus(youtube: Boolean, callback: (List<SkuDetails>?)  -> Unit) {
        ensureConnected { loadSkus(youtube, callback) }
    }

    override fun queryPurchasesSubs(callback: ((List<Purchase>?)  -> Unit)?) {
        val paramsPurchases = QueryPurchasesParams.newBuilder()
            .also { it.setProductType(BillingClient.SkuType.SUBS)}
            .build()

        ensureConnected {
            // Same handling as the in-app query, but for subscription purchases; the response code
            // is likewise ignored.
            billingClient?.queryPurchasesAsync(paramsPurchases) { _, purchaseList ->
                callback?.invoke(purchaseList)
            }
        }

    }




}
