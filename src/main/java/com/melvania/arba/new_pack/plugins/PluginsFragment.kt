/*
 * Shows the plugin list for one vehicle and turns taps on it into presenter calls, using a
 * presenter built from the vehicle id in the fragment arguments. After the view is created, a live
 * car model for that id fills the presenter's enabled plugin ids and selected car, then triggers
 * loadPlugins, whose result returns through showPlugins into the adapter. Tab events from EventBus
 * expand the matching plugin and redraw the list. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.melvania.arba.new_pack.plugins

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.melvania.arba.R
import com.melvania.arba.api.models.Plugin
import com.melvania.arba.binding.ExtensionsDescriptionBinding
import com.melvania.arba.new_pack.currency.input.GarageRepository
import com.melvania.arba.new_pack.garage.detail.PluginInfo
import com.melvania.arba.new_pack.plugins.adapter.PluginsAdapter
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.utils.IntentUtils
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PluginsFragment : MvpFragment<PluginsView, PluginsPresenter>(), PluginsView, PluginsAdapter.ActionListener {

    companion object {
        /**
         * Stores the id as an Int under the key that newPresenter and onViewCreated read back.
         */
        fun newInstance(vehicleId: Int) = PluginsFragment().apply { arguments = Bundle().apply { putInt(ARG_LONG_VEH_ID, vehicleId) } }

        private const val ARG_LONG_VEH_ID = "arg_veh_id"
    }

    private var _binding: ExtensionsDescriptionBinding? = null
    /**
     * Throws if used before `onCreateView` or after `onDestroyView` clears `_binding`.
     */
    private val binding: ExtensionsDescriptionBinding get() = _binding!!

    private lateinit var adapter: PluginsAdapter

    lateinit var presenter: PluginsPresenter

    /**
     * Fails with "No Vehicle Id" when the fragment has no arguments; if the arguments lack the
     * key, getInt yields 0.
     */
    fun newPresenter() =
            PluginsPresenter(vehicleId = requireNotNull(arguments) { "No Vehicle Id" }.getInt(ARG_LONG_VEH_ID))

    override fun showPlugins(list: List<Plugin>, symbol: String, carName: String) {
        adapter.setItems(list, carName, symbol)
    }

    override fun onBuyClick(item: Plugin) {
        // Checks run in order: a null id only shows an error toast, the "Export_Pack" product is
        // activated directly with no purchase flow, and any other plugin starts a billing
        // purchase.
        when {
            item.id == null -> Toast.makeText(context, getString(R.string.all_some_error), Toast.LENGTH_LONG).show()
            item.apple_product_id == "Export_Pack" -> presenter.activatePlugin2(item.id, null)
            else -> {
                presenter.selectedPluginId = item.id
                presenter.launchPurchase(activity as Activity, item.google_product_id.toString())
            }
        }
    }

    /**
     * A null car name becomes an empty string through `orEmpty()`.
     */
    override fun onPluginActivated(pluginId: Int) = adapter.setItems(presenter.plugins.orEmpty(), presenter.selectedCar?.car?.name.orEmpty())

    override fun showPurchaseMessage(eventName: String) {
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(eventName, Bundle())
    }

    override fun onTermsClick() {
        IntentUtils.openInChrome(getString(R.string.subscription_https_terms, getString(R.string.login_guest_language).toLowerCase()), context)
    }

    override fun onPolicyClick() {
        IntentUtils.openInChrome(getString(R.string.subscription_https_privacy, getString(R.string.login_guest_language).toLowerCase()), context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ExtensionsDescriptionBinding.inflate(layoutInflater)
        // Runs on every view creation, so billing is subscribed again each time the view is
        // rebuilt.
        presenter.subscribeBilling()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTabEvent(event: PluginInfo) {
        // Every plugin's flag is reassigned, so only plugins whose name equals event.pluginName
        // stay expanded; a null list skips this and the adapter receives an empty list.
        presenter.plugins?.forEach { it.isExpand = event.pluginName == it.name }
        adapter.setItems(presenter.plugins.orEmpty(), presenter.selectedCar?.car?.name.orEmpty())
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so onChangeTabEvent runs only while the fragment
        // is started.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = PluginsAdapter(requireContext(), this)
        binding.extensionRecycler.adapter = adapter
        // The observer follows the view lifecycle; if the repository returns null, nothing is
        // observed and loadPlugins is never called from here.
        GarageRepository.getCarModelLive(arguments?.getInt(ARG_LONG_VEH_ID))?.observe(viewLifecycleOwner) { carModel ->
            if (carModel != null) {
                // Plugins with a null plugin_id are skipped; every other id is converted with
                // toInt() and added to enabledPluginIds.
                carModel.car?.pluginsList?.forEach { item ->
                    item.plugin_id?.toInt()?.let { presenter.enabledPluginIds.add(it) }
                }
                presenter.selectedCar = carModel
            }
            // Called even for a null car model, so plugins still load with no selected car.
            presenter.loadPlugins()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
