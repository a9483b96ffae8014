/*
 * Shows a channel's partner companies in a list and lets admins add or delete them. On view
 * creation it asks the presenter to load partners. The presenter calls back showPartners, which
 * waits for one location fix before giving the adapter the location and the items. Deletes go
 * through the presenter, whose success callback removes the row through removePartner. The admin
 * flag starts from the arguments and is then refreshed from the parent channel's live data, which
 * toggles the add and delete buttons.
 */
package com.melvania.arba.new_pack.partners

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.main.MainActivity
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment
import com.melvania.arba.new_pack.company.list.CompanyAdapter as PartnersAdapter
import com.melvania.arba.services.fragments.ServiceItemFragment
import com.melvania.arba.services.fragments.ServicesCardsFragment
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.visibleOrGone
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.android.synthetic.main.fragment_partners.*

class PartnersFragment : BaseFragment<MainActivity, PartnersPresenter>(), PartnersView{

    // Missing arguments fall back to channel id -1 and non-admin, so a fragment not built by
    // newInstance loads channel -1.
    override fun createPresenter() = PartnersPresenter(this,
            arguments?.getInt(CHANNEL_ID_KEY) ?: -1,
            arguments?.getBoolean(IS_ADMIN_KEY) ?: false)
    override fun getLayoutId() = R.layout.fragment_partners
    override fun initViews(rootView: View?) {}

    // The list is filled after one location update, so distances can be shown.
    override fun showPartners(partners: ArrayList<CompanyModel>) {
        App.getAppComponent().provideStore().requestLocationUpdates(activity, object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Updates are removed on the first result, so only a single fix feeds the list.
                App.getAppComponent().provideStore().removeLocationUpdates()
                // The view can be destroyed before the fix arrives, so the list is filled only
                // while partnersRV still exists.
                if (partnersRV != null) {
                    (partnersRV.adapter as PartnersAdapter).setLocation(locationResult.lastLocation!!)
                    (partnersRV.adapter as PartnersAdapter).items = partners
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before the adapter is assigned below; showPartners reaches the adapter
        // only later, from asynchronous callbacks.
        presenter.loadPartners()

        addPartnersButton.visibleOrGone(presenter.admin)
        addPartnersButton.setOnClickHandler {
            // Passes the adapter's current items, so the cards screen receives the partners
            // already in the list, along with the channel id.
            replaceFragmentAnimated(R.id.container_main, ServicesCardsFragment.newInstanceForPartners((partnersRV.adapter as PartnersAdapter).items, true, presenter.channelId),
                    ServicesCardsFragment::class.java.simpleName)
        }

        partnersRV.layoutManager = LinearLayoutManager(context)
        partnersRV.adapter = PartnersAdapter(requireContext(),
                presenter.admin,
                ::onClickPartner,
                ::deletePartner)

        // The cast throws when the parent is not a ChannelMainFragment; the exception is printed,
        // and admin keeps the value from the arguments.
        try {
            (parentFragment as ChannelMainFragment).channelLiveData.observe(viewLifecycleOwner, Observer {
                presenter.admin = it.isAdmin
                updateAddButton()
            })
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun onClickPartner(companyModel: CompanyModel, position: Int) {
        // The distance the adapter calculated from the location fix is passed along, so the detail
        // screen can show it.
        addFragmentIfAttached(R.id.container_main, ServiceItemFragment.newInstance(companyModel.id, companyModel.calculatedDistance), ServiceItemFragment.TAG)
    }

    private fun deletePartner(companyModel: CompanyModel, position: Int) {
        presenter.deletePartner(companyModel, position)
    }

    private fun updateAddButton() {
        addPartnersButton.visibleOrGone(presenter.admin)
        // The safe cast yields null when the view or adapter is absent, and the delete-button
        // update is then skipped.
        val adapter = (partnersRV?.adapter as? PartnersAdapter?)
        adapter?.setShowDeleteButton(presenter.admin)
    }

    override fun removePartner(companyModel: CompanyModel, position: Int) {
        (partnersRV.adapter as PartnersAdapter).removeItem(companyModel, position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val CHANNEL_ID_KEY = "channel_id"
        private const val IS_ADMIN_KEY = "is_admin"

        /**
         * The keys written here are read back in createPresenter.
         */
        fun newInstance(channelId: Int, isAdmin: Boolean): PartnersFragment {
            val bundle = Bundle()
            bundle.putInt(CHANNEL_ID_KEY, channelId)
            bundle.putBoolean(IS_ADMIN_KEY, isAdmin)
            return PartnersFragment().apply { arguments = bundle }
        }
    }
}
