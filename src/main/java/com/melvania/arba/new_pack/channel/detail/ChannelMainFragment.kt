package com.melvania.arba.new_pack.channel.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.channels.adapter.ChannelFragmentPagerAdapter
import com.melvania.arba.channels.screens.AdminsFragment
import com.melvania.arba.channels.screens.ChannelAboutFragment
import com.melvania.arba.channels.screens.ChannelEventsFragment
import com.melvania.arba.channels.screens.CreateChannelFragment
import com.melvania.arba.channels.screens.MembersFragment
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.addFragmentNoAnimation
import com.melvania.arba.new_pack.badges.dismissFragmentOrHost
import com.melvania.arba.new_pack.channel.action.NewsfeedFragment
import com.melvania.arba.new_pack.partners.PartnersFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.IntentUtils
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ext.setVisibleOrGone
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import net.cachapa.expandablelayout.ExpandableLayout

class ChannelMainFragment : moxy.MvpAppCompatFragment(), ChannelDetailView {

    lateinit var presenter: ChannelDetailPresenter

    var channelObserver: Observer<ChannelModel>? = null
        private set


    fun getChannelsLive(): LiveData<List<ChannelModel>> = presenter.subChannelsLive

    fun getChannelLive(): LiveData<ChannelModel> = presenter.channelLive

    val channelLiveData: LiveData<ChannelModel> get() = presenter.channelLive

    private fun openMainDrawer() {
        (activity as MainActivity).requestPermissionThenAddVehicle()
    }

    /**
     * Returns null both when there is no garage and when it has no cars. Callers treat both as "no
     * vehicle".
     */
    private fun getGarageCars(): List<CarModel>? {
        return App.getAppComponent().db().garageDao.getGarage()?.let {
            App.getAppComponent().db().garageDao.getGarage().carsList?.takeIf { it.isNotEmpty() }
        }
    }

    private fun setupFullTabs(channel: ChannelModel) {
        // One empty list is shared by the events and archive tabs.
        val subChannels = arrayListOf<ChannelModel>()
        val pagerAdapter =
            ChannelFragmentPagerAdapter(childFragmentManager).also { adapter ->
                adapter.addFragment(
                    NewsfeedFragment.newInstance(channel),
                    getString(R.string.text_tab_newsfeed)
                )
                adapter.addFragment(
                    MembersFragment.newInstanceWithRoles(
                        channel.id,
                        channel.title,
                        MembersFragment.RequestType.CHANNEL_MEMBERS,
                        channel.isAdmin,
                        true
                    ),
                    LocaleFormatter.capitalize(getString(R.string.all_members_label))
                )
                adapter.addFragment(
                    ChannelEventsFragment.newInstanceWithButton(
                        subChannels,
                        false,
                        channel.id, channel.isAdmin || channel.isFollowing == "follow" && !channel.userCanReadOnly
                    ),
                    getString(R.string.channels_events_toolbar_title)
                )
                adapter.addFragment(
                    ChannelEventsFragment.newInstance(subChannels, true),
                    getString(R.string.channels_archive_toolbar_title)
                )
                // For non-admins the roles tab is not added up front. It depends on a later
                // channel emission, so the tab count can change after the pager is shown.
                if (!channel.isAdmin) {
                    try {
                        // Adds the roles tab once the channel reports the user as admin, then stops observing
                        channelObserver = Observer<ChannelModel> {
                            if (it.isAdmin) {
                                // Index 4 puts the roles tab right after Newsfeed, Members, Events
                                // and Archive (0 to 3). That is the same slot the admin branch
                                // gives it, ahead of Partners and About.
                                adapter.addFragmentAt(
                                    AdminsFragment.newInstance(channel.id),
                                    getString(R.string.roles), 4
                                )
                                adapter.notifyDataSetChanged()
                            }
                            // The observer removes itself after the first emitted channel, whether
                            // or not that channel reports admin. So the roles tab is added at most
                            // once, and only if the first emission says admin.
                            if (channelObserver != null) {
                                presenter.channelLive.removeObserver(channelObserver!!)
                            }

                        }
                        channelObserver?.let {
                            presenter.channelLive.observe(this, it)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    adapter.addFragment(
                        AdminsFragment.newInstance(channel.id),
                        getString(R.string.roles)
                    )
                }
                adapter.addFragment(
                    PartnersFragment.newInstance(channel.id, channel.isAdmin),
                    getString(R.string.partners)
                )

                adapter.addFragment(
                    ChannelAboutFragment.newInstance(channel),
                    getString(R.string.channel_about_label)
                )
            }
        val viewPager = view?.findViewById<ViewPager>(R.id.viewPager)
        viewPager?.adapter = pagerAdapter
        view?.findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(view?.findViewById(R.id.viewPager))
        // Posted so the tab is selected after the adapter and tab layout have been attached in
        // this pass.
        viewPager?.post {
            // Only "partners" maps to a non-first tab. Without the argument the pager keeps its
            // default item.
            arguments?.getString("channel_tab")?.let {
                val tabIndex = when (it) {
                    "partners" -> {
                        var partnersTabIndex =
                            pagerAdapter.fragments
                                .indexOfFirst { item -> item is PartnersFragment }
                        // indexOfFirst gives -1 when no PartnersFragment is in the adapter, so
                        // fall back to the first tab.
                        if (partnersTabIndex == -1) partnersTabIndex = 0
                        partnersTabIndex
                    }
                    else -> 0
                }
                view?.findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(tabIndex, false)
            }
        }
    }

    private fun setupBasicTabs(channel: ChannelModel) {
        val pagerAdapter =
            ChannelFragmentPagerAdapter(childFragmentManager).also { adapter ->
                adapter.addFragment(
                    NewsfeedFragment.newInstance(channel),
                    getString(R.string.text_tab_newsfeed)
                )
                adapter.addFragment(
                    MembersFragment.newInstanceWithRoles(
                        channel.id,
                        channel.title,
                        MembersFragment.RequestType.CHANNEL_MEMBERS,
                        channel.isAdmin,
                        false
                    ),
                    LocaleFormatter.capitalize(getString(R.string.all_members_label))
                )
                adapter.addFragment(
                    ChannelAboutFragment.newInstance(channel),
                    getString(R.string.channel_about_label)
                )
            }
        // The basic set has only Newsfeed, Members and About, and no deep-link tab selection.
        view?.findViewById<ViewPager>(R.id.viewPager)?.adapter = pagerAdapter
        view?.findViewById<TabLayout>(R.id.tabLayout)
            ?.setupWithViewPager(view?.findViewById<ViewPager>(R.id.viewPager))
    }

    private fun toggleShareLink() {
        if (view?.findViewById<ExpandableLayout>(R.id.share_link_container)?.isExpanded == true) {
            view?.findViewById<ExpandableLayout>(R.id.share_link_container)?.collapse()
        } else {
            view?.findViewById<ExpandableLayout>(R.id.share_link_container)?.expand()
        }
    }

    fun openCreatePost() {
        val cars = getGarageCars()
        // With no cars, the user is sent to add a vehicle instead of creating a post.
        if (cars == null) {
            openMainDrawer()
        } else {
            val channel = presenter.currentChannel ?: return
            val vehicleId: Int =
                if (presenter.currentChannel?.parentId == null) channel.vehicleId else channel.parentVehicleId
            // Only the first car whose id matches opens the post screen. If no car matches,
            // nothing happens.
            cars.forEach { car ->
                if (vehicleId == car.id) {
                    addFragmentNoAnimation(
                        this,
                        R.id.container_main,
                        CreatePostFragment.newChannelInstance(channel, 4, car.name, car.imageUrl),
                        CreatePostFragment.TAG
                    )
                    return

                }
            }
        }
    }

    override fun showChannelUpdate(channelModel: ChannelModel) {
        view?.findViewById<TextView>(R.id.tv_toolbar_prev)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
            setOnClickListener { dismissFragmentOrHost(this@ChannelMainFragment) }
        }
        view?.findViewById<TextView>(R.id.tv_toolbar_title)?.apply {
            setOnClickListener { this@ChannelMainFragment.toggleShareLink() }
            text = channelModel.title
        }
        view?.findViewById<TextView>(R.id.tv_share_link)?.apply {
            text = AppUtils.underlineText(AppUtils.buildPostUrl(channelModel.channelName))
        }
        view?.findViewById<ImageView>(R.id.but_more)?.apply {
            visibility = View.VISIBLE
        }
        if (channelModel.isAdmin) {
            view?.findViewById<TextView>(R.id.tv_toolbar_next)?.apply {
                visibility = View.VISIBLE
            }
            view?.findViewById<TextView>(R.id.tv_toolbar_next)?.apply {
                text = getString(R.string.garage_toolbar_prev)
                setOnClickListener {
                    CreateChannelFragment.newInstance(channelModel).apply {
                        // Request code 790 ties the edit screen's result back to this fragment.
                        setTargetFragment(
                            this@ChannelMainFragment,
                            790
                        )
                    }.also {
                        addFragmentNoAnimation(
                            this@ChannelMainFragment,
                            R.id.container_main, it, CreateChannelFragment.TAG
                        )
                    }

                }
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_toolbar_next)?.apply {
                visibility = View.GONE
            }
        }
        view?.findViewById<ImageView>(R.id.but_more)?.apply {
            setOnClickListener { this@ChannelMainFragment.toggleShareLink() }
        }
        view?.findViewById<TextView>(R.id.tv_share_link)?.apply {
            setOnClickListener {
                IntentUtils.shareText(
                    activity,
                    channelModel.channelName
                )
            }
        }
        view?.findViewById<ImageView>(R.id.iv_copy_link)?.apply {
            setOnClickListener {
                AppUtils.copyToClipboard(
                    activity,
                    AppUtils.buildPostUrl(channelModel.channelName)
                )
                Toast.makeText(activity, R.string.all_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showChannel(channelModel: ChannelModel) {
        // Super channels get the full tab set. Children of a super channel and top-level channels
        // get the basic set. A child of any other channel type matches no branch, and the screen
        // is left as it was.
        when {
            channelModel.channelType != null && channelModel.channelType == "superChannel" -> {
                showChannelUpdate(channelModel)
                setupFullTabs(channelModel)
            }
            channelModel.parentId != null && channelModel.parentChannelType == "superChannel" -> {
                showChannelUpdate(channelModel)
                setupBasicTabs(channelModel)
            }
            channelModel.parentId == null -> {
                showChannelUpdate(channelModel)
                setupBasicTabs(channelModel)
            }
        }
    }

    override fun showChannelNotFound(name: String) {
        // activity!! throws if the fragment is already detached when this is called.
        App.getAppComponent().messageHelper().showMessage(
            activity!!.findViewById(android.R.id.content),
            String.format(
                Locale.getDefault(),
                getString(R.string.sorry_is_not_found),
                name
            )
        )
        // Closes this screen right after the not-found message is shown.
        dismissFragmentOrHost(this)
    }

    override fun showLoading(show: Boolean) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.apply {
            setVisibleOrGone(show)
        }
    }

    /**
     * getInt yields 0 for a missing key, so 0 is treated as "no channel id".
     */
    fun createPresenter(): ChannelDetailPresenter = ChannelDetailPresenter(
        initialChannel = arguments?.getParcelable("channel"),
        channelName = arguments?.getString("channel_name"),
        arguments?.getInt("channel_id")?.takeIf { it != 0 })


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_channel_main, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar starts hidden until the presenter asks to show it.
        showLoading(false)
        // The refresh flag is consumed once. The id is taken from the current channel, then the
        // initial one, then the explicit id, with 0 when none is known.
        if (presenter.prefs.isRefreshEvents()) {
            val channelId = presenter.currentChannel?.id ?: presenter.initialChannel?.id
            ?: presenter.channelId
            presenter.fetchChannel(id = channelId ?: 0, showDetail = false)
            presenter.prefs.setRefreshEvents(false)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
