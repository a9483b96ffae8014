/*
 * Calls the plugins presenter makes: show the bound list, report an activation, show a purchase
 * message by key.
 */
package com.melvania.arba.new_pack.plugins

import com.melvania.arba.api.models.Plugin
import com.melvania.arba.new_pack.mvp.MvpView

interface PluginsView : MvpView {

    fun showPlugins(plugins: List<Plugin>, currencySymbol: String, carName: String)

    fun onPluginActivated(pluginId: Int)

    fun showPurchaseMessage(key : String)
}
