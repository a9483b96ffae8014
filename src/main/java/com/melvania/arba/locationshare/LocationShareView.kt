/*
 * Screen operations the location-sharing presenter calls: tab switching, channel display, title
 * and sharing-toggle state.
 */
package com.melvania.arba.locationshare

import com.melvania.arba.mvp2.BaseView

interface LocationShareView : BaseView {
    fun showTab(pos: Int)

    fun showChannel(channelId: Int)

    fun setTitle(title: String?)

    fun setSharingEnabled(enabled: Boolean)

    fun setSharingState(channelId: Int, previouslyRequested: Int)
}
