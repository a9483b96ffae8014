/*
 * Builds a modal paywall for one plugin on one car, taking both the plugin catalog and the car
 * list from GarageRepository. hasMatchingPlugin checks whether the car's plugin list already holds
 * the plugin, and showPaywall inflates the layout, fills it from the catalog entry and car name,
 * then shows it. Its button dismisses the dialog and posts a PluginInfo event on the default
 * EventBus for any subscriber.
 */
package com.melvania.arba.new_pack.currency.input

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.new_pack.garage.detail.PluginInfo
import com.melvania.arba.new_pack.dialog.DialogWindows
import com.melvania.arba.utils.ext.loadImage
import com.melvania.arba.utils.ext.setOnClickHandler

class PaywallDialog(
    context: Context,
    private val carId: Int,
    private val pluginName: String,
    private val pluginId: Int? = null,
    private val isPromo: Boolean = false,
    private val isDiscount: Boolean = false,
    private val isTrial: Boolean = false,
    private val isAnnual: Boolean = false,
    private val cancelable: Boolean = true,
) : Dialog(context) {

    // The receipt editor's names; this dialog has no feature list to hide.
    constructor(context: Context, vehicleId: Int, pluginSystemName: String, hideFeatures: Boolean) : this(context, vehicleId, pluginSystemName)

    /** Returns true if the car's plugin list contains the plugin, matched by product id or plugin id. */
    fun hasMatchingPlugin(): Boolean {
        // The null check on plugin_id stops a null pluginId from matching entries that have no id;
        // a missing car or plugin list yields false.
        return GarageRepository.garageResponse?.carsList
            ?.firstOrNull { it.id == carId }
            ?.pluginsList
            ?.any {
                (it?.plugin?.apple_product_id == pluginName) ||
                        (it.plugin_id != null && it.plugin_id == pluginId)
            } ?: false
    }

    /** Shows the paywall dialog if a plugin model with the given product id exists. */
    fun showPaywall() {
        val plugin = GarageRepository.getPluginModels()
            .firstOrNull { it.apple_product_id == pluginName } ?: return

        // The name is null when the car is absent from garageResponse, and the vehicle-name view
        // then shows nothing.
        val carName = GarageRepository.garageResponse?.carsList
            ?.firstOrNull { it.id == carId }?.name

        // Built once from the constructor flags, so the posted event carries those flags
        // regardless of later state.
        val pluginInfo = PluginInfo(pluginName, isPromo, isDiscount, isTrial, isAnnual)

        // Set before the content so back presses and outside touches follow the constructor flag.
        setCancelable(cancelable)
        setContentView(layoutInflater.inflate(R.layout.dialog_paywall, null).apply {
            findViewById<ImageView>(ViewIds.dpImage).loadImage(plugin.image_link)
            findViewById<TextView>(ViewIds.tv_description).text =
                this@PaywallDialog.context.getString(R.string.paywall_text, plugin.name)
            findViewById<TextView>(ViewIds.tv_vehicle_name).text = carName
            findViewById<TextView>(ViewIds.tv_name).text = plugin.name
            findViewById<Button>(ViewIds.btn_show).setOnClickHandler {
                // Dismissal comes first so the dialog is already closing when subscribers handle
                // the event.
                dismiss()
                org.greenrobot.eventbus.EventBus.getDefault().post(pluginInfo)
            }
        })
        DialogWindows.applyDialogLayout(this, false)
        show()
    }
}
