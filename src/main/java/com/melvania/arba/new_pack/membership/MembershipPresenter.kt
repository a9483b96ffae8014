/*
 * Loads both channel lists for one vehicle when its view attaches, sending no requests while
 * offline, and pushes each result to the view state.
 */
package com.melvania.arba.new_pack.membership

import com.melvania.arba.App
import com.melvania.arba.new_pack.badges.enqueueMvp
import com.melvania.arba.new_pack.mvp.MvpPresenter

class MembershipPresenter(private val vehicleId: Int) : MvpPresenter<MembershipView>() {
    override fun attachView(view: MembershipView) {
        super.attachView(view)

        if (App.isNetworkConnected()) {
            loadChannels()
        }
    }

    private fun loadChannels() {
        val lang = App.getAppComponent().preferences().langCode
        App.getAppComponent().api().getMyChannelsForVehicle(vehicleId, true, lang).enqueueMvp(this, {
            // Only the first category's channels are shown; a missing body or an empty category
            // list gives an empty list.
            viewState.showMyChannels(it.body()?.categories?.getOrNull(0)?.channels ?: emptyList())
        })

        App.getAppComponent().api().getChannelsRecommendedForVehicle(vehicleId, lang).enqueueMvp(this, {
            viewState.showRecommendedChannels(it.body() ?: emptyList())
        })
    }
}
