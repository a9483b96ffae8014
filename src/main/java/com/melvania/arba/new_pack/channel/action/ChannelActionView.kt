/*
 * Moxy view contract for the channel action presenter: loading state, the location alert, post
 * lists and single post updates, channel updates, join-check results, the sharing dialog and the
 * members count.
 */
package com.melvania.arba.new_pack.channel.action

import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.models.PostModel
import com.melvania.arba.api.responses.CreateChannelCheckResponse
import moxy.MvpView

interface ChannelActionView : MvpView {
    fun showLoading(show: Boolean)
    fun showLocationAlert(show: Boolean)
    fun showPosts(posts: List<PostModel>)
    fun showPostUpdated(post: PostModel)
    fun showChannelUpdated(channel: ChannelModel)
    fun showJoinCheck(response: CreateChannelCheckResponse)
    fun showSharingDialog()
    fun showMembersCount(membersCount: Int)
}
