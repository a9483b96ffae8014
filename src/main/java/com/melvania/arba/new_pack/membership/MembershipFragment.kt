/*
 * Shows a vehicle's channels in one list. The presenter fetches the vehicle's own and recommended
 * channels, and the view callbacks hand each list to MembershipAdapter, which rebuilds its rows
 * with a header for each non-empty section. Tapping a channel opens its screen, and tapping a
 * header button opens the communities screen; both are added into R.id.container_main. The adapter
 * lives as long as the fragment, while the RecyclerView is recreated with each view.
 */
package com.melvania.arba.new_pack.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvania.arba.R
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.channels.screens.ChannelFragments
import com.melvania.arba.channels.screens.CommunitiesFragment
import com.melvania.arba.new_pack.badges.addFragment
import com.melvania.arba.new_pack.badges.addFragmentNoAnimation
import com.melvania.arba.new_pack.mvp.MvpFragment
import com.melvania.arba.new_pack.membership.adapter.MembershipAdapter
import com.melvania.arba.new_pack.membership.adapter.Title
import kotlinx.android.synthetic.main.fragment_vehicle_membership.*

class MembershipFragment : MvpFragment<MembershipView, MembershipPresenter>(), MembershipView {
    companion object {
        private const val ARG_VEH_ID = "arg_veh_id"

        /**
         * The vehicle id is kept in the arguments bundle so that it survives the fragment being
         * recreated.
         */
        fun newInstance(vehicleId: Int): MembershipFragment {
            return MembershipFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_VEH_ID, vehicleId)
                }
            }
        }
    }

    lateinit var presenter: MembershipPresenter

    fun createPresenter(): MembershipPresenter {
        // This throws only when no arguments are set at all; a bundle without the key yields 0
        // from getInt.
        val vehicleId = arguments?.getInt(ARG_VEH_ID) ?: throw IllegalArgumentException("No Vehicle Id")
        return MembershipPresenter(vehicleId)
    }

    private val adapter = MembershipAdapter(::onChannelClick, ::onSeeAllClick)

    private fun onSeeAllClick(model: Title, pos: Int) {
        // A header without a button resource does nothing, and pos == 0 is true only for whichever
        // header rebuildItems placed first.
        model.buttonTextResId?.let {
            val fragment = CommunitiesFragment.newInstance(pos == 0)
            addFragment(this, R.id.container_main, fragment, CommunitiesFragment.TAG)
        }
    }

    private fun onChannelClick(model: ChannelModel, pos: Int) {
        val fragment = ChannelFragments.newChannelFragmentFromModel(model)
        addFragmentNoAnimation(this, R.id.container_main, fragment, ChannelFragments.TAG)
    }

    override fun showRecommendedChannels(channels: List<ChannelModel>) {
        // Each call stores its list and then rebuilds both sections, so the two responses may
        // arrive in either order.
        adapter.setRecommendedChannels(channels)
        adapter.rebuildItems()
    }

    override fun showMyChannels(channels: List<ChannelModel>) {
        adapter.setMyChannels(channels)
        adapter.rebuildItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vehicle_membership, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        membershipRV.layoutManager = LinearLayoutManager(context)
        membershipRV.adapter = adapter
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it here lets the old RecyclerView be
        // released.
        membershipRV.adapter = null
        super.onDestroyView()
    }
}
