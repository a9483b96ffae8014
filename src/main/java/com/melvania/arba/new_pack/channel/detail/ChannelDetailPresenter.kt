/*
 * Loads one channel for a detail screen from a given model, a name or an id, and pushes it to the
 * view, to channelLive and to the shared channel selection store. Lookups that display a channel
 * store it in currentChannel, which setSubChannels reads to decide whether sub-channels are
 * published. onFirstViewAttach starts the first load. Later attaches re-select the current channel
 * and refetch it when the isRefreshChannel preference is set. A missing channel by id closes the
 * screen, while a missing name shows a not-found state.
 */
package com.melvania.arba.new_pack.channel.detail

import androidx.lifecycle.MutableLiveData
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.responses.ChannelsResponse
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import moxy.MvpPresenter
import retrofit2.Response

class ChannelDetailPresenter(
    val initialChannel: ChannelModel?,
    private val channelName: String?,
    val channelId: Int?
) :
    MvpPresenter<ChannelDetailView>() {
    val prefs = App.getAppComponent().preferences()

    /**
     * Null until a lookup reply stores a channel.
     */
    var currentChannel: ChannelModel? = null

    /**
     * LiveData.setValue must run on the main thread.
     */
    val subChannelsLive = MutableLiveData<List<ChannelModel>>()
    val channelLive = MutableLiveData<ChannelModel>()

    // Sub-channels are only published for super channels.
    fun setSubChannels(subChannels: List<ChannelModel>) {
        // Example: a currentChannel of type "superChannel" publishes the list. Any other type, or
        // a null currentChannel, publishes an empty list, so currentChannel must be set before
        // this call.
        if (currentChannel?.channelType == "superChannel") {
            subChannelsLive.setValue(subChannels)
        } else {
            subChannelsLive.setValue(ArrayList())
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Both flags are cleared before the first load, so a leftover refresh request does not
        // start a second fetch when attachView runs.
        prefs.isRefreshEvents = false
        prefs.isRefreshChannel = false
        loadChannel()
        // With an initial channel, loadChannel has already called showLoading(false)
        // synchronously, so this turns loading back on until publishChannel clears it when the
        // fetch replies.
        viewState.showLoading(true)
    }

    override fun attachView(view: ChannelDetailView) {
        super.attachView(view)
        // The store is re-pointed at this channel on every attach.
        currentChannel?.let {
            App.getAppComponent().channelSelectionStore().setSelectedChannel(it)
        }

        if (prefs.isRefreshChannel) {
            // The id falls back in order: the current or initial channel's id, then channelId,
            // then 0. If currentChannel is set but has a null id, initialChannel is skipped and
            // channelId is used.
            fetchChannel(
                (currentChannel ?: initialChannel)?.id ?: channelId ?: 0,
                showUpdate = false,
                showDetail = true,
            )

            prefs.isRefreshChannel = false
        }
    }

    private fun loadChannel() {
        // With no initial channel, both lookups run when both a name and an id are given, and
        // whichever replies last sets currentChannel.
        if (initialChannel == null) {
            channelName?.let { loadChannelByName(it) }
            channelId?.let { loadChannelById(it) }
        } else {
            viewState.showLoading(false)
            viewState.showChannel(initialChannel)
            // Throws if the initial channel has a null id.
            fetchChannel(initialChannel.id!!)
        }
    }

    fun fetchChannel(
        id: Int,
        showUpdate: Boolean = true,
        showDetail: Boolean = false,
    ) {
        App.getAppComponent().repository().getChannelWithEvents(id).enqueue(object : ArbaCallback<ChannelsResponse>(null, viewState) {
            override fun onResponse(response: Response<ChannelsResponse>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val body = it.body()
                        if (body != null && body.channel != null) {
                            // With both flags true, the view gets showChannelUpdate and
                            // showChannel, and publishChannel runs twice.
                            if (showUpdate) {
                                currentChannel = body.channel
                                currentChannel?.let { channel ->
                                    viewState.showChannelUpdate(channel)
                                }
                                publishChannel(currentChannel)
                            }

                            if (showDetail) {
                                currentChannel = body.channel
                                currentChannel?.let { channel ->
                                    viewState.showChannel(channel)
                                }
                                publishChannel(currentChannel)
                            }

                            // Sub-channels come from the channel object. If neither flag is set,
                            // currentChannel keeps its earlier value for the type check.
                            setSubChannels(
                                body.channel?.subChannels ?: ArrayList()
                            )

                        } else {
                            App.getAppComponent().messages().show(R.string.text_no_such_channel)
                            dismissFragmentOrHost(viewState)
                        }
                    }
                }
            }

        })
    }

    private fun loadChannelById(id: Int) {
        App.getAppComponent().repository().getChannelWithEvents(id).enqueue(object : ArbaCallback<ChannelsResponse>(null, viewState) {
            override fun onResponse(response: Response<ChannelsResponse>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val body = it.body()
                        if (body != null && body.channel != null) {
                            currentChannel = body.channel

                            // Here sub-channels come from the top level of the response, not from
                            // the channel object.
                            setSubChannels(
                                body.subChannels ?: ArrayList()
                            )

                            currentChannel?.let { channel ->
                                viewState.showChannel(channel)
                            }

                            publishChannel(currentChannel)
                        } else {
                            App.getAppComponent().messages().show(R.string.text_no_such_channel)
                            dismissFragmentOrHost(viewState)
                        }
                    }
                }
            }

        })
    }

    private fun loadChannelByName(name: String) {
        App.getAppComponent().repository().getChannelByNameWithEvents(name).enqueue(object :
            ArbaCallback<ChannelsResponse>(null, viewState) {
            override fun onResponse(response: Response<ChannelsResponse>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val body = it.body()
                        // This reduces to channels being non-null and non-empty. For example,
                        // channels = [] leads to showChannelNotFound(name).
                        if (body != null && body.channels != null && (body.channels == null || body.channels!!.size != 0)) {
                            val channel = body.channels?.get(0)
                            val subChannels = channel?.subChannels ?: ArrayList()
                            currentChannel = channel
                            // currentChannel is set first, so setSubChannels sees the new
                            // channel's type.
                            publishChannel(currentChannel)
                            setSubChannels(
                                subChannels = subChannels,
                            )

                            channel?.let {
                                viewState.showChannel(channel)
                            }
                        } else {
                            viewState.showChannelNotFound(name)
                        }
                    }
                }
            }

        })
    }

    /**
     * Clears loading, then updates the store and the LiveData. A null channel is passed on to both
     * as is.
     */
    fun publishChannel(channel: ChannelModel?) {
        viewState.showLoading(false)
        App.getAppComponent().channelSelectionStore().setSelectedChannel(channel)
        channelLive.setValue(channel)
    }



    /** Closes the screen through the view state: each attached fragment view is dismissed. */
    private fun dismissFragmentOrHost(view: ChannelDetailView) {
        (view as? moxy.viewstate.MvpViewState<*>)?.views?.toList()?.forEach {
            // The fully qualified name reaches the imported top-level function, since an
            // unqualified call here would resolve to this private member.
            if (it is androidx.fragment.app.Fragment) com.melvania.arba.new_pack.badges.dismissFragmentOrHost(it)
        }
    }
}
