/*
 * Drives the location-sharing screen for a single channel: it works out the channel and its
 * country name, shows them as the title, and reflects and changes whether location is being
 * shared. The channel comes either from the arguments bundle or, if no name was passed, from the
 * country-channel API call. After that it goes through setLocationName and checkSharingPrompt.
 * channelId, locationName and onlineCount are shared between the API callbacks, the EventBus
 * handler and updateTitle, so the title always combines the latest name with the latest count.
 * init() registers with EventBus, and unsubscribeEvents must be called later to undo it.
 */
package com.melvania.arba.locationshare

import android.os.Bundle
import android.os.Handler
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.ArbaCallback
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.models.CountryModel
import com.melvania.arba.api.responses.BaseResponse
import com.melvania.arba.api.responses.ChannelResponse
import com.melvania.arba.data.LocationSharingEvent
import com.melvania.arba.data.SharingChannelEvent
import com.melvania.arba.data.ValueHolder
import com.melvania.arba.location.LocationService
import com.melvania.arba.mvp2.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response
import java.util.Calendar

class LocationSharePresenter(view: LocationShareView) : BasePresenter<LocationShareView>(view) {

    private var locationName: String = ""
    private var onlineCount: Int = 0
    private val onlineLabel: String
    private var channelId: Int = 0
    /**
     * Set from the arguments or from the channel's flag as 1 or 0, and passed on unchanged to
     * view.setSharingState.
     */
    private var previouslyRequested: Int = 1
    override fun init() {
        EventBus.getDefault().register(this)
    }

    fun unsubscribeEvents() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs only when channels are stored and sharing is on. Each stored channel with requestCode 0
     * is deleted locally and announced as stopped, stamped with the current time in seconds.
     */
    private fun sendSharingChannelEvents() {
        val channels = App.getAppComponent().db()
            .sharingChannelDao.getAll()

        if (channels == null || channels.isEmpty()) return

        val prefs = App.getAppComponent().preferences()
        val isSharingEnabled = prefs.isSharing

        if(!isSharingEnabled) return

        val cal: Calendar = Calendar.getInstance()
        val currentUTC = cal.timeInMillis / 1000;

        for (channel in channels) {
            if (channel.requestCode == 0) {
                App.getAppComponent().db()
                    .sharingChannelDao.deleteByChannelId(channel.channelId)
                EventBus.getDefault().post(
                    SharingChannelEvent(channel.channelId, currentUTC, false, channel.requestCode)
                )
            }
        }
    }

    @Subscribe
    fun onEvent(holder: ValueHolder) {
        onlineCount = holder.value
        updateTitle(holder.value)
    }

    fun onLocationSharingToggled(isLocationSharingActive: Boolean) {
        if (isLocationSharingActive) {
            view.showTab(1)
        } else {
            stopLocationSharing()
        }
    }

    /**
     * Throws on null, so callers pass only a name they have already checked.
     */
    private fun setLocationName(locationName: String?) {
        this.locationName = locationName!!
        updateTitle(onlineCount)
        view.setSharingState(channelId, previouslyRequested)
    }

    /**
     * A bundle holding "arg_loc_name" is enough to skip the network. Otherwise the channel is
     * fetched, and onlineCount stays at the passed value, or 0 when null.
     */
    fun loadArguments(args: Bundle?, onlineShareCount: Int?) {
        this.onlineCount = onlineShareCount?:0
        if (args != null) {
            val locationName = args.getString("arg_loc_name")
            if (locationName != null) {
                this.previouslyRequested = args.getInt("arg_prev_requested")
                this.channelId = args.getInt("arg_object_id")
                setLocationName(locationName)
                checkSharingPrompt()
                return
            }
        }
        fetchCountryChannel(false)
    }

    /**
     * If the current channel is stored as actively sharing, the view's toggle is switched on after
     * 1500 ms rather than straight away. This happens only while the sharing preference is set.
     */
    private fun checkSharingPrompt() {
        val prefs = App.getAppComponent().preferences()
        if (prefs.isSharing) {
            val channels = App.getAppComponent().db()
                .sharingChannelDao.getAll()
            if (channels != null) for (channel in channels) {
                if (channel.channelId == channelId && channel.sharing) {
                    Handler().postDelayed(
                        { view.setSharingEnabled(true) },
                        1500
                    )
                    break
                }
            }
        }
    }

    fun setHomeCountry(countryId: Int) {
        view.showError()
        val garage = App.getAppComponent().db().garageDao.garage
        val username = garage?.username
        App.getAppComponent().api().updateHomeCountry(username, countryId)
            .enqueue(object : ArbaCallback<BaseResponse>(view) {
                // Only on success does it clear the request-code-0 channels, turn the toggle off
                // and reload the channel for the new country.
                override fun onResponse(response: Response<BaseResponse>) {
                    if (response.isSuccessful) {
                        sendSharingChannelEvents()
                        view.setSharingEnabled(false)
                        fetchCountryChannel(true)
                    }
                }
            })
    }

    private fun fetchCountryChannel(overwritePrefsLocation: Boolean) {
        view.showError()
        App.getAppComponent().api()
            .countryChannelForUser
            .enqueue(object : ArbaCallback<ChannelResponse>(view) {
                // A missing response, body or channel aborts quietly. channelId and showChannel
                // are updated before the country checks, so a channel with no country or name
                // still changes the id but leaves the title and sharing state untouched.
                override fun onResponse(response: Response<ChannelResponse>?) {
                    if (response == null || response.body() == null || response.body()!!.channel == null) {
                        return
                    }
                    val channel: ChannelModel = response.body()!!.channel!!
                    channelId = channel.id
                    view.showChannel(channelId)
                    val c: CountryModel? = channel.country
                    if (c == null) return
                    val locationName: String? = c.countryName
                    if (locationName == null) return
                    previouslyRequested = if (channel.isPreviouslyRequested) 1 else 0

                    setLocationName(locationName)
                    checkSharingPrompt()
                }
            })
    }

    private fun updateTitle(onlineCount: Int) {
        // For example, with locationName "Kenya" and a count of 3, the title is "Kenya (3 " +
        // onlineLabel + ")". A count of 0 or less shows just "Kenya".
        if (onlineCount > 0) {
            view.setTitle("$locationName ($onlineCount $onlineLabel)")
        } else {
            view.setTitle(locationName)
        }
    }

    /**
     * Sharing is stopped on the service at once. The server call then reports the current time in
     * seconds with false and 0.
     */
    fun stopLocationSharing() {
        view.showError()
        LocationService.setSharingEnabled(false)
        val sharingRepo = App.getAppComponent().api()
        sharingRepo.setSharingLocation(
            App.getAppComponent().preferences().getUserId(),
            channelId,
            Calendar.getInstance().time.time / 1000,
            false,
            0
        )
            .enqueue(object : ArbaCallback<BaseResponse>(view) {
                // Runs without checking isSuccessful, so the local row is removed and the stop
                // event is posted for any response this callback receives.
                override fun onResponse(response: Response<BaseResponse>) {
                    App.getAppComponent().db()
                        .sharingChannelDao.deleteByChannelId(channelId)
                    EventBus.getDefault().post(LocationSharingEvent(false))
                }
            })
    }

    init {
        // Resolved once at construction, and used only as the suffix of the title.
        onlineLabel = App.getAppComponent().context().getString(R.string.online)
    }
}
