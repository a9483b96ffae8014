/*
 * Loads a car's plugin list from the API, then loads currencies, and only then binds prices,
 * enabled flags and a currency symbol into the plugins before handing them to the view. Prices
 * come from a billing SKU query that subscribeBilling starts. Binding reads whatever that query
 * has stored by then. A finished purchase is consumed and then activated on the server for
 * selectedPluginId. Callers set selectedCar, enabledPluginIds and selectedPluginId directly;
 * activation also appends the returned plugin to the cached garage data.
 */
package com.melvania.arba.new_pack.plugins

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModelFull
import com.melvania.arba.api.models.Plugin
import com.melvania.arba.api.responses.CurrenciesResponse
import com.melvania.arba.new_pack.badges.enqueueMvp
import com.melvania.arba.new_pack.mvp.MvpPresenter
import com.melvania.arba.new_pack.currency.input.GarageRepository
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PluginsPresenter(vehicleId: Int) : MvpPresenter<PluginsView>() {

    private fun getView() = viewState

    /**
     * Stays null until loadPlugins gets a response, then becomes an empty list when the body is
     * null.
     */
    var plugins: List<Plugin>? = null
    var currenciesResponse: CurrenciesResponse? = null
    /**
     * Set by the caller before launchPurchase; the purchase callback activates this id, not one
     * read from the purchase itself.
     */
    var selectedPluginId: Int = 0
    /**
     * bindPlugins marks each plugin whose id is in this list as enabled.
     */
    val enabledPluginIds = arrayListOf<Int>()
    /**
     * Keyed by SKU string; bindPlugins looks up the lowercased google_product_id, so a plugin gets
     * a price only when the stored SKU equals that lowercased id.
     */
    private val prices = mutableMapOf<String, String>()
    private var purchases: List<Purchase>? = null
    /**
     * Supplies the car name shown in the header and the car id for activation; activatePlugin2
     * returns without any call when the id is null.
     */
    var selectedCar: CarModelFull? = null

    private val billingManager = App.getAppComponent().billingManager()

    private fun bindPlugins() {
        plugins?.forEach { plugin ->
            if (plugin.apple_product_id != "Export_Pack") {
                plugin.price = prices[plugin.google_product_id?.lowercase(Locale.getDefault())]
            } else {
                plugin.price = App.getAppComponent().context().getString(R.string.free)
            }
        }

        // The currency comes from the first plugin's currency_id, or 1 when the list is empty. For
        // example, a first plugin with currency_id 3 selects the currency whose id is 3.
        val currencyId = plugins?.firstOrNull()?.currency_id ?: 1
        val currency = currenciesResponse?.currencies?.firstOrNull {
            it.id == currencyId
        }
        plugins?.forEach { plugin ->
            plugin.isEnabled =
                enabledPluginIds.contains(plugin.id)
        }
        getView().showPlugins(
            plugins ?: listOf(),
            currency?.symbol.toString(),
            selectedCar?.car?.name.orEmpty()
        )
    }

    /**
     * Each of the three registrations completes asynchronously. prices fills only when the SKU
     * query calls back.
     */
    fun subscribeBilling() {
        billingManager.queryInAppSkus {
            it?.forEach {
                prices[it.sku] = it.price
            }
        }

        billingManager.queryPurchasesInApp {
            purchases = it
        }

        // The purchase is consumed before the server activation, which sends its purchase token.
        billingManager.setPurchaseCallback {
            billingManager.consume(it)
            activatePlugin2(
                selectedPluginId,
                it.purchaseToken
            )
        }
    }

    fun loadCurrencies() {
        App.getAppComponent().api().getCurrencies().enqueue(object : Callback<CurrenciesResponse> {
            override fun onResponse(call: Call<CurrenciesResponse>, response: Response<CurrenciesResponse>) {
                currenciesResponse = response.body()

                bindPlugins()
            }

            override fun onFailure(call: Call<CurrenciesResponse>, t: Throwable) {
                // An empty response replaces a failed one so the plugins are still bound and
                // shown.
                currenciesResponse = CurrenciesResponse()
                bindPlugins()

            }
        })
    }

    /**
     * The loader is hidden in both callbacks, which can happen before currencies return and
     * bindPlugins runs.
     */
    fun loadPlugins() {
        getView().showLoading(true)
        App.getAppComponent().api()
            .getPlugins(App.getAppComponent().preferences().lang.code)
            .enqueueMvp(this,{
                plugins = it.body() ?: listOf()
                if (it.body() != null) {
                    // Currencies are fetched only for a non-null body; that fetch is what triggers
                    // the bind.
                    loadCurrencies()
                }
                getView().showLoading(false)
            }, {
                getView().showLoading(false)
            })
    }

    /**
     * Sends the purchase token (or null) to activate pluginId on the selected car. A non-null body
     * counts as success.
     */
    fun activatePlugin2(pluginId: Int, purchaseToken: String?) {
        val carId = selectedCar?.car?.id ?: return

        App.getAppComponent().api()
            .activatePlugin(carId, pluginId, purchaseToken)
            .enqueueMvp(this, {
                if (it.body() != null) {
                    //add car plugin to GarageRepository
                    GarageRepository.garageResponse?.carsList?.firstOrNull {
                        it.id == carId
                    }?.let { model ->
                        if (model.pluginsList == null) {
                            model.pluginsList = arrayListOf()
                        }
                        model.pluginsList?.add(it.body())
                    }
                    // Updates only the in-memory plugin; enabledPluginIds is left unchanged.
                    plugins?.firstOrNull { it.id == pluginId }?.isEnabled = true

                    getView().showPurchaseMessage(getPurchaseKey(pluginId))
                    getView().onPluginActivated(pluginId)
                }
                getView().showLoading(false)
            }, {
                getView().showLoading(false)
            })
    }


    /**
     * The result arrives through the callback registered in subscribeBilling, so that method must
     * have run first.
     */
    fun launchPurchase(activity: Activity, purchaseId: String) {
        billingManager.purchaseById(activity, purchaseId)
    }

    private fun getPurchaseKey(pluginId: Int): String{
        // Plugin ids 1 to 4 map to message keys; any other id yields an empty key.
        return when (pluginId) {
            1 -> "purchase_ext_pack_premium"
            2 -> "purchase_ext_pack_currency"
            3 -> "purchase_ext_pack_forecast"
            4 -> "purchase_ext_pack_export"
            else -> ""
        }
    }

}
