/*
 * Runs a channel screen's actions through a Moxy presenter. Each public method sends a repository
 * request and handles the reply in an ArbaCallback. Like, dislike, follow and join replies change
 * the given PostModel or ChannelModel in place, then pass it to the view through viewState. Join
 * and unfollow also adjust the compared channel's members count in the shared channel selection
 * store and mark it confirmed. Location sharing pairs a server request with preference, database
 * and EventBus updates, and the isRefreshPosts preference links attachView to the sharing dialog.
 */
package com.melvania.arba.new_pack.channel.action

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.ChannelAboutResponseNew
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.models.LocatinsModel
import com.melvania.arba.api.models.PostModel
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.CreateChannelCheckResponse
import com.melvania.arba.api.responses.FollowResponse
import com.melvania.arba.api.responses.HeatUpResponse
import com.melvania.arba.data.LocationSharingEvent
import moxy.MvpPresenter
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class ChannelActionPresenter(var channel: ChannelModel) :
    MvpPresenter<ChannelActionView>() {
    /**
     * A getter, so each read returns the current value of the mutable channel property, including
     * after it is reassigned.
     */
    val channelModel get() = channel
    val prefs = App.getAppComponent().preferences()
    val channelStore = App.getAppComponent().channelSelectionStore()

    val posts = ArrayList<PostModel>()

    /**
     * Adds two default-constructed PostModel entries, so posts has size 2 before any method runs.
     */
    init {
        posts.add(PostModel())
        posts.add(PostModel())
    }

    fun checkMembersLocation(channelId: Int) {
        App.getAppComponent().repository().getChannelLocation(channelId).enqueue(object : ArbaCallback<LocatinsModel>(null, viewState) {
            override fun onResponse(response: Response<LocatinsModel>) {
                // A null body ends the callback here, so the non-null assertion below holds.
                response.body() ?: return

                val body = response.body()!!
                val list = body.locationUserModels

                var showAlert = false

                // No alert when the only member sharing a location is the current user.
                if (list?.isNotEmpty() == true) {
                    // Example: a single entry whose userId equals the stored userId gives no
                    // alert. Two entries give an alert even if one of them is the current user.
                    showAlert = if (list.count() == 1) {
                        val driverId = list.get(0).userId
                        val userId = App.getAppComponent().preferences().userId

                        driverId != userId
                    } else {
                        true
                    }
                }

                if (showAlert) {
                    viewState.showLocationAlert(true)
                }
            }
        })
    }

    fun shareLocation(vehicleId: Int?, isShare: Boolean) {
        val userId = App.getAppComponent().preferences().userId
        // Epoch milliseconds are divided by 1000 with integer division, so 5_999 ms becomes 5
        // seconds.
        var ts = Calendar.getInstance().time.time
        ts /= 1000
        App.getAppComponent().repository().setSharingLocation(userId, vehicleId, ts, isShare, 1).enqueue(object :
            ArbaCallback<BaseResponse>(null, viewState) {
            override fun onResponse(response: Response<BaseResponse>) {
                // Only starting to share posts the event here, and only once a reply arrives.
                // Stopping posts its event at once in toggleSharing.
                if (isShare) {
                    EventBus.getDefault().post(LocationSharingEvent(true))
                }
            }
        })
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Cleared before first use, so an earlier request does not open the sharing dialog when
        // attachView runs.
        prefs.isRefreshPosts = false
        prefs.isRefreshMembersCount = false
    }

    override fun attachView(view: ChannelActionView) {
        super.attachView(view)
        // The flag is reset after the dialog is shown, so a later attach does not show it again
        // until the flag is set anew.
        if (prefs.isRefreshPosts) {
            viewState.showSharingDialog()
            prefs.isRefreshPosts = false
        }
    }

    fun loadAbout(channelId: Int) {
        App.getAppComponent().repository().getChannelAboutNew(channelId, App.getAppComponent().preferences().langCode)
            .enqueue(object : ArbaCallback<ChannelAboutResponseNew>(null, viewState) {
                override fun onResponse(response: Response<ChannelAboutResponseNew>) {
                    response.body()?.let {
                        val about = it
                        // If any step of the chain is null, the view update is skipped.
                        about.data?.countMembers?.toInt()?.let {
                            viewState.showMembersCount(it)
                        }
                    }
                }
            })
    }

    fun loadPosts(channelId: Int, page: Int, limit: Int) {
        viewState.showLoading(false)
        App.getAppComponent().repository().getChannelPosts(channelId, page, limit, App.getAppComponent().preferences().langCode)
            .enqueue(object : ArbaCallback<List<PostModel>>(null, viewState) {
                override fun onResponse(response: Response<List<PostModel>>?) {
                    val posts = response?.body()
                    // A null or empty page leaves the view as it is.
                    if (posts != null && posts.isNotEmpty()) {
                        viewState.showPosts(posts)
                    }
                }
            })
    }


    fun dislikePost(post: PostModel) {
        App.getAppComponent().repository().dislikePost(post.id).enqueue(object : ArbaCallback<HeatUpResponse>(null, viewState) {
            override fun onResponse(response: Response<HeatUpResponse>) {
                response.body()?.let {
                    // Both own counters are cleared first, so at most one can be 1: currentValue
                    // true gives dislikesCountMy 1 and likesCountMy 0, and false leaves both at 0.
                    post.likesCountMy = 0
                    post.dislikesCountMy = 0

                    if (it.currentValue) {
                        post.dislikesCountMy = 1
                    }

                    // The global count comes from the server reply, not from a local increment.
                    post.globalLikesCount = it.globalLikesCount
                    viewState.showPostUpdated(post)
                }
            }

        })
    }

    fun likePost(post: PostModel) {
        App.getAppComponent().repository().likePost(post.id).enqueue(object : ArbaCallback<HeatUpResponse>(null, viewState) {
            override fun onResponse(response: Response<HeatUpResponse>) {
                response.body()?.let {
                    // Same reset as in dislikePost: currentValue true gives likesCountMy 1, and
                    // false leaves both counters at 0.
                    post.likesCountMy = 0
                    post.dislikesCountMy = 0

                    if (it.currentValue) {
                        post.likesCountMy = 1
                    }

                    post.globalLikesCount = it.globalLikesCount
                    viewState.showPostUpdated(post)
                }
            }
        })
    }

    fun unfollowChannel(channel: ChannelModel) {
        App.getAppComponent().repository().unfollowChannel(channel.id)
            .enqueue(object : ArbaCallback<FollowResponse>(null, viewState) {
                override fun onResponse(response: Response<FollowResponse>) {
                    response.body()?.let {
                        // isFollowing takes the reply's message string.
                        channel.isFollowing = it.message
                        viewState.showChannelUpdated(channel)
                    }

                    // This step and setConfirmed run even when the reply body is null.
                    channelStore.getComparedChannel()?.let {
                        it.membersCount--
                    }
                    channelStore.setConfirmed(true)
                }

            })
    }

    fun toggleSharing(vehicleId: Int, share: Boolean) {
        // The request is only sent here; the local state below changes at once, without waiting
        // for the reply.
        shareLocation(vehicleId, share)

        if (share) {
            App.getAppComponent().preferences().isSharing = true
        } else {
            // Stopping removes the stored sharing entries for the id passed in and notifies
            // subscribers at once.
            App.getAppComponent().db().getSharingChannelDao().deleteByChannelId(vehicleId)
            EventBus.getDefault().post(LocationSharingEvent(false))
        }
    }

    fun joinChannel(channel: ChannelModel, vehicleId: Int) {
        App.getAppComponent().repository().joinToChannel(channel.id, vehicleId).enqueue(object : ArbaCallback<FollowResponse>(null, viewState) {
            override fun onResponse(response: Response<FollowResponse>) {
                val body = response.body()
                // Both the body and isFollowing must be non-null. Otherwise an error message is
                // shown and the return skips the members count change.
                if (body != null && body.isFollowing != null) {
                    channel.isFollowing = body.message
                    // vehicleId is stored on the channel only when the message is exactly
                    // "follow".
                    if ("follow" == channel.isFollowing) {
                        channel.vehicleId = vehicleId
                    }

                    viewState.showChannelUpdated(channel)
                } else {
                    App.getAppComponent().messages().show(R.string.all_some_error)
                    return
                }


                // Runs only after a valid reply, so a failed join leaves the count unchanged.
                channelStore.getComparedChannel()?.let {
                    it.membersCount++
                }
                channelStore.setConfirmed(true)
            }

        })
    }

    fun askToJoinChannel(channelId: Int) {
        App.getAppComponent().repository().askJoinToChannel(channelId, 0).enqueue(object :
            ArbaCallback<CreateChannelCheckResponse>(null, viewState) {
            override fun onResponse(response: Response<CreateChannelCheckResponse>) {
                response.body()?.let {
                    viewState.showJoinCheck(it)
                }

            }
        })
    }

    /**
     * Unlike joinChannel, this leaves the store's members count and confirmation untouched.
     */
    fun joinAsCompany(channel: ChannelModel, vehicleId: Int) {
        App.getAppComponent().repository().joinToChannelAsCompany(channel.id, vehicleId).enqueue(object :
            ArbaCallback<FollowResponse>(null, viewState) {
            override fun onResponse(response: Response<FollowResponse>) {
                response.body()?.let {
                    channel.isFollowing = it.message

                    viewState.showChannelUpdated(channel)
                }
            }

        })
    }
}
