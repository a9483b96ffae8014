/*
 * Shows a channel's newsfeed as a paged list of posts and acts on what the user taps in it. Taps
 * flow from ChannelPostsAdapter into this fragment through the adapter's callback interfaces; the
 * fragment then either asks ChannelActionPresenter to act or pushes another fragment into
 * R.id.container_main. The presenter reports results back through the show… methods, which update
 * the adapter. While resumed, the fragment listens in Firebase to the channel's newest chat
 * message and turns the chat button green when that message is newer than the locally stored date.
 * onResume loads those dates before subscribing, and onPause removes the listener. Several actions
 * send guest users to a guest dialog instead.
 */
package com.melvania.arba.new_pack.channel.action

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.ChannelModel
import com.melvania.arba.api.models.PostModel
import com.melvania.arba.api.responses.CreateChannelCheckResponse
import com.melvania.arba.channels.adapter.ChannelPostsAdapter
import com.melvania.arba.channels.presenters.ToggleListener
import com.melvania.arba.channels.screens.CarOrCompanySelectionBottomSheet
import com.melvania.arba.channels.screens.ChannelEventsContainerFragment
import com.melvania.arba.channels.screens.ChannelFragments
import com.melvania.arba.channels.screens.MembersFragment
import com.melvania.arba.chat.screens.ChatFragment
import com.melvania.arba.garage.screens.GarageFragment
import com.melvania.arba.location.LocationMapFragment
import com.melvania.arba.location.LocationService
import com.melvania.arba.main.MainActivity
import com.melvania.arba.new_pack.badges.addFragmentNoAnimation
import com.melvania.arba.new_pack.channel.detail.ChannelMainFragment
import com.melvania.arba.new_pack.post_edit.PostDialogs
import com.melvania.arba.new_pack.recycler.prefetch.HolderPrefetcher
import com.melvania.arba.new_pack.recycler.prefetch.RecyclerPrefetchPool
import com.melvania.arba.services.fragments.ServiceItemFragment
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.DialogUtils
import com.melvania.arba.utils.IntentUtils
import com.melvania.arba.utils.LocaleFormatter
import com.melvania.arba.utils.ModerationUtils
import com.melvania.arba.utils.YoutubeUrls
import com.melvania.arba.utils.ext.setVisibleOrInvisible
import com.melvania.arba.utils.paging.OnLoadMoreListener
import com.melvania.arba.vehicle_dsb.VehiclePageFragment
import com.melvania.arba.vehicle_dsb.fragments.ArticlePostFragment
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import kotlinx.android.synthetic.main.fragment_channel_newsfeed.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import kotlin.coroutines.CoroutineContext

class NewsfeedFragment : moxy.MvpAppCompatFragment(), ChannelActionView,
    ChannelPostsAdapter.ChannelActions, ChannelPostsAdapter.PostActions,
    ChannelPostsAdapter.ChannelCallbacks {

    companion object Factory {
        /**
         * Builds the fragment with the channel stored under the "channel" key, which is the key
         * createPresenter reads back.
         */
        fun newInstance(channel: ChannelModel): NewsfeedFragment {
            val arg = Bundle()
            arg.putParcelable("channel", channel)
            return NewsfeedFragment().apply { arguments = arg }
        }
    }


    /**
     * Must be assigned before the view is created, because setupRecyclerView, onViewCreated,
     * onResume and onPause all read presenter.channelModel.
     */
    lateinit var presenter: ChannelActionPresenter
    private var adapter: ChannelPostsAdapter? = null
    /**
     * Passed to RecyclerPrefetchPool, which builds view holders ahead of time on the main
     * dispatcher.
     */
    private val scope = MainDispatcherScope()
    private lateinit var prefetchRecyclerViewPool: RecyclerPrefetchPool
    /**
     * Filled from preferences in each onResume and keyed by channel id; isNewerMessage compares
     * incoming values against it.
     */
    private var lastMessageDates: Map<Int, String>? = null
    /**
     * Kept so that onPause can detach the same listener object that subscribeToMessages attached.
     */
    private var messagesListener: ChildEventListener? = null

    /**
     * Reads the channel stored by newInstance. The `!!` throws if the fragment was created without
     * that argument.
     */
    fun createPresenter(): ChannelActionPresenter {
        val channel = arguments?.getParcelable("channel") as ChannelModel?
        return ChannelActionPresenter(channel!!)

    }

    /**
     * Returns the garage's car list only when it exists and has at least one car, so callers test
     * a single null to mean "no cars". For example, a garage with an empty list gives null, just
     * like a missing garage.
     */
    private fun getGarageCars(): List<CarModel>? {

        var cars: List<CarModel>? =
            if (App.getAppComponent().db().garageDao.getGarage() != null) {
                App.getAppComponent().db().garageDao.getGarage().carsList
            } else
                null
        if (cars != null && cars.isNotEmpty())
            return cars
        else
            return null
    }

    /**
     * Creates a listener that reacts only to added children and attaches it to the channel's
     * messages node.
     */
    private fun subscribeToMessages() {
        messagesListener = object : ChildEventListener {
            override fun onCancelled(databaseError: DatabaseError) {}

            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
                // Each message is read as a map, and its "sender" entry is the value handed to
                // isNewerMessage for the date comparison.
                dataSnapshot.getValue()?.let {
                    val data = it as HashMap<Any, Any>
                    data["sender"]?.let { senderId ->
                        if (isNewerMessage(presenter.channelModel.id, senderId as String))
                            // Only ever turns the indicator on; onResume is the place that resets
                            // it to off before re-subscribing.
                            setGreenIndicator(true)
                    }
                }
            }

            override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {}

            override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {}

            override fun onChildRemoved(dataSnapshot: DataSnapshot) {}

        }

        // Only the latest message of the channel is observed
        FirebaseDatabase
            .getInstance()
            .getReference()
            .child("channels/${presenter.channelModel.id}/messages/")
            .limitToLast(1)
            .addChildEventListener(messagesListener!!)
    }

    /**
     * Starts anonymous sign-in only when there is no Firebase user yet. The listener is tied to
     * the activity, so the callback is dropped if the activity stops first.
     */
    private fun signInAnonymously() {
        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser == null) {
            auth.signInAnonymously().addOnCompleteListener(
                requireActivity(),
                AnonymousSignInListener(auth)
            )
        }
    }

    /**
     * Sets up the list in a fixed order: the adapter is built first, then the prefetch pool, whose
     * factories call the adapter. The pool is installed before the adapter is attached and set on
     * the RecyclerView.
     */
    private fun setupRecyclerView() {
        newsFeedRV.setHasFixedSize(true)
        newsFeedRV.layoutManager = LinearLayoutManager(context)
        // Turns off item animations, so adapter updates such as updatePost and notifyItemChanged
        // redraw rows without animating them.
        newsFeedRV.itemAnimator = null

        val present = (activity as MainActivity).presenter

        val item = object : OnLoadMoreListener {
            // The offset sent to the presenter is the page value minus the number of posts the
            // presenter already holds, with a fixed page size of 10. For example, page 20 with 10
            // held posts requests offset 10.
            override fun onLoadMore(page: Int) {
                val pageSize = 10
                presenter.loadPosts(
                    presenter.channelModel.id,
                    page - presenter.posts.size,
                    pageSize
                )
            }

        }
        // The first flag is the inverse of isAdmin, so admins get false. The fragment fills four
        // of the callback slots itself.
        adapter = ChannelPostsAdapter(
            activity,
            present,
            !presenter.channelModel.isAdmin,
            this,
            this,
            this,
            item,
            this
        )

        prefetchRecyclerViewPool = RecyclerPrefetchPool(
            requireActivity(),
            scope
        ).apply {
            start()
        }
        registerPrefetchers(prefetchRecyclerViewPool)

        newsFeedRV.setRecycledViewPool(prefetchRecyclerViewPool)
        adapter?.attachRecyclerView(newsFeedRV, null)

        // Fills the adapter from the presenter's cached posts only when the adapter list is empty.
        // This covers a recreated view, where the presenter still has posts but the new adapter
        // has none.
        if (adapter?.getPosts() != null && adapter?.getPosts()?.isEmpty() == true)
            adapter?.addPosts(presenter.posts)

        adapter?.setChannel(presenter.channelModel)

        // Goes through presenter.loadAbout, so the channel details are refreshed each time the
        // view is set up.
        loadChannel(presenter.channelModel.id)
        newsFeedRV.adapter = adapter
        // Both LiveData sources come from the parent fragment. If the parent is not a
        // ChannelMainFragment, the cast throws and the exception is only printed, leaving the
        // events and live channel unobserved.
        try {
            ((parentFragment as ChannelMainFragment).getChannelsLive()).observe(
                viewLifecycleOwner,
                Observer {
                    adapter?.setEvents(it)
                })
            ((parentFragment as ChannelMainFragment).getChannelLive()).observe(
                viewLifecycleOwner,
                Observer {

                    // Keeps the presenter's channel in step with the parent's live channel before
                    // the adapter redraws the header.
                    presenter.channel = it
                    adapter?.setChannel(it)
                })
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun setGreenIndicator(setGreen: Boolean) {
        adapter?.setChatButtonEnabled(setGreen)
    }

    // Newer than the last stored date of the channel; channels without a stored date count as not newer
    fun isNewerMessage(channelId: Int, currMsgDate: String): Boolean {
        if (lastMessageDates != null && !lastMessageDates!!.containsKey(channelId))
            return false
        return DateTimeUtils.isAfterDate(currMsgDate, lastMessageDates!![channelId], null)
    }

    fun loadChannel(channelId: Int) {
        presenter.loadAbout(channelId)
    }

    /**
     * Called after the adapter has been assigned in setupRecyclerView, so the `!!` in each factory
     * finds an adapter when the pool later runs them. Each registration pairs a number with a
     * factory that builds one kind of holder.
     */
    private fun registerPrefetchers(holderPrefetcher: HolderPrefetcher) {
        holderPrefetcher.prefetch(2, 10) {parent, type ->
            adapter!!.createChannelPostViewHolder(parent)
        }
        holderPrefetcher.prefetch(3, 10) { parent, _ ->
            adapter!!.createArticleViewHolder(parent)
        }

        // Init prefetched items on startup
        holderPrefetcher.prefetch(1, 10) { parent, _ ->
            adapter!!.createChannelEventsViewHolder(parent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_newsfeed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        // The refresh flag causes one more loadAbout call on top of the one in setupRecyclerView.
        // Clearing the flag right after makes later view creations skip it until something sets it
        // again.
        if (presenter.prefs.isChannelRefreshNeeded()) {
            presenter.loadAbout(presenter.channelModel.id)
            presenter.prefs.setChannelRefreshNeeded(false)
        }
    }

    override fun showLocationAlert(active: Boolean) {
        adapter?.setMapButtonAnimated(active)
    }

    override fun openMembers(channelId: Int) {
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            MembersFragment.newInstance(
                channelId,
                presenter.channelModel.title,
                MembersFragment.RequestType.CHANNEL_MEMBERS
            ),
            MembersFragment.TAG
        )
    }

    override fun openRequests(channelId: Int) {
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            MembersFragment.newInstance(
                channelId,
                null,
                MembersFragment.RequestType.CHANNEL_REQUEST
            ),
            MembersFragment.TAG
        )
    }

    /**
     * Dispatches on the follow state string. "unfollow" leads to joining, "confirmation" leads to
     * leaving, and "follow" or any admin opens post creation. Guests never get past the first
     * check, so the later guest checks below do not change the outcome.
     */
    override fun toggleFollow(
        header: ChannelModel,
        channelId: Int,
        isAdmin: Boolean,
        isFollowing: String?
    ) {
        if (App.getAppComponent().preferences().isGuest) {
            (activity as MainActivity).presenter.showGuestDialog()
            return
        }
        if (isFollowing == "unfollow") {
            if (App.getAppComponent().preferences().isGuest && header.isPrivate) {
                (activity as MainActivity).presenter.showGuestDialog()
                return
            }
            // Joining needs a car. With no cars, the activity is asked to request permissions and
            // add a vehicle instead.
            if (getGarageCars() == null) {
                openCreateVehicle()
            } else {
                // A sub-channel is joined directly with its parent's vehicle. A top-level channel
                // goes through presenter.askToJoinChannel instead.
                if (header.parentId != null) {
                    presenter.joinChannel(
                        header,
                        header.parentVehicleId
                    )
                } else {
                    presenter.askToJoinChannel(channelId)
                }
            }
        } else if (isFollowing == "confirmation") {
            presenter.unfollowChannel(header)
        } else if (isAdmin || isFollowing == "follow") {
            if (App.getAppComponent().preferences().isGuest) {
                (activity as MainActivity).presenter.showGuestDialog()
                return
            }
            // Picks the vehicle to match against: vehicleId for a top-level channel,
            // parentVehicleId for a sub-channel. Post creation opens only when a garage car has
            // that id. For example, with parentId null, vehicleId 5 and cars [3, 5], it opens with
            // car 5's name and image. With no match, or no cars, nothing happens.
            val cars: List<CarModel>? = getGarageCars() ?: ArrayList()
            val vId = if (header.parentId == null)
                header.vehicleId else header.parentVehicleId
            for (car in cars!!) {
                if (vId == car.id) {
                    addFragmentNoAnimation(
                        this,
                        R.id.container_main,
                        CreatePostFragment.newChannelInstance(
                            header,
                            1,
                            car.name,
                            car.imageUrl
                        ),
                        CreatePostFragment.TAG
                    )
                    break
                }
            }
        }

    }

    private fun openCreateVehicle() {
        val act = activity as MainActivity
        act.requestPermissionThenAddVehicle()
    }

    override fun showChannelUpdated(updatedChannel: ChannelModel) {
        adapter?.setChannel(updatedChannel)
    }

    override fun openChat(channelId: Int, channelName: String?) {
        if (App.getAppComponent().preferences().isGuest) {
            (activity as MainActivity).presenter.showGuestDialog()
            return
        }

        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment = ChatFragment.newInstance(channelId, channelName, presenter.channelModel.id),
            tag = ChatFragment.TAG
        )
    }

    override fun onItemShared(workshopLinkName: String?) {
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment = ServiceItemFragment.newInstanceByName(workshopLinkName),
            tag = ServiceItemFragment.TAG
        )
    }

    override fun onItemDeleted(username: String?) {
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment = GarageFragment.newInstanceForUsername(username),
            tag = GarageFragment.TAG
        )
    }

    override fun onItemReported(vehicleLinkName: String?) {
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment = VehiclePageFragment.specsByName(vehicleLinkName),
            tag = VehiclePageFragment.TAG
        )
    }

    override fun openChannel(channelModel: ChannelModel) {
        val fragment = ChannelFragments.newChannelFragmentFromModel(channelModel)
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment,
            ChannelFragments.TAG
        )
    }

    /**
     * Empty on purpose of the interface; opening the about section does nothing from this screen.
     */
    override fun openAbout(channelModel: ChannelModel?) {

    }

    override fun showPosts(posts: List<PostModel>) {
        // Load-more stays on only while the server returns full pages of 10 or more. For example,
        // a batch of 7 posts turns it off, because a short page is taken as the last one.
        if (posts.isNotEmpty() && posts.size >= 10) {
            adapter?.enableLoadMore()
        } else {
            adapter?.disableLoadMore()
        }
        adapter?.addPosts(posts)

    }

    /**
     * Writes the new count to three places: the app-wide current channel (if one is set), the
     * presenter's model, and the adapter header. All three then show the same number.
     */
    override fun showMembersCount(participantsCount: Int) {
        val c = App.getAppComponent().provideChannels().getCurrentChannel()
        c?.membersCount = participantsCount

        presenter.channelModel.membersCount = participantsCount

        adapter?.setMembersCount(participantsCount)
    }

    override fun showSharingDialog() {
        adapter?.requestLocation()
    }

    override fun openSubChannel(channelId: Int) {
        val fragment = ChannelFragments.newChannelFragment(channelId)
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment,
            ChannelFragments.TAG
        )
    }

    override fun showChannelEvents(subChannels: List<ChannelModel>?, hasMembers: Boolean) {
        val fragment = ChannelEventsContainerFragment.newInstance(
            presenter.channelModel.id, subChannels, hasMembers
        )
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment,
            ChannelEventsContainerFragment::class.java.simpleName
        )
    }

    /**
     * Despite its name, this sends a "POST" report for the given id through the app utilities.
     */
    override fun openPostById(postId: Int) {
        App.getAppComponent().provideUtils()
            .report(activity as MainActivity, postId, "POST")
    }

    /**
     * Searches linearly for the first shown post with the same id and replaces it in place. If no
     * post has that id, the list is left unchanged.
     */
    override fun showPostUpdated(post: PostModel) {
        adapter?.getPosts()?.let {
            val id = post.id
            for (i in it.indices) {
                if (id == it[i].id) {
                    adapter?.updatePost(i, post)
                    break
                }
            }
        }
    }

    override fun openProfile(userId: Int) {
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment = GarageFragment.newInstance(userId),
            tag = GarageFragment.TAG
        )
    }

    /**
     * Shows the moderation options for the post. The removal callback uses the position the
     * callback receives, which hides this method's own position parameter.
     */
    override fun openPostWithLocation(post: PostModel, position: Int) {
        App.getAppComponent().provideUtils()
            .showPostOptions(
                activity as MainActivity,
                post.userId,
                post.id,
                object : ModerationUtils.ModerationCallback {
                    override fun onPostRemoved(position: Int) {
                        adapter?.removePost(position)
                    }
                    override fun onMessage(message: String?) {}
                })
    }

    override fun dislikePost(position: Int, post: PostModel) {
        if (App.getAppComponent().preferences().isGuest) {
            (activity as MainActivity).presenter.showGuestDialog()
            return
        }
        presenter.dislikePost(post)

    }

    override fun likePost(position: Int, post: PostModel) {
        if (App.getAppComponent().preferences().isGuest) {
            (activity as MainActivity).presenter.showGuestDialog()
            return
        }

        presenter.likePost(post)
    }

    override fun showLoading(show: Boolean) {
        progressBar.setVisibleOrInvisible(show)
    }

    override fun setLocationSharing(channelId: Int, locationActive: Boolean) {
        if (App.getAppComponent().preferences().isGuest) {
            (activity as MainActivity).presenter.showGuestDialog()
            return
        }

        presenter.toggleSharing(channelId, locationActive)
        // The presenter is told about the toggle in every case. The local location service call is
        // made only when sharing is being turned on and LocationService.isRunning() already
        // reports true.
        if (locationActive && LocationService.isRunning()) {
            callLocationService()
        }
    }

    override fun openSubscriptions(channelId: Int, titleName: String?) {
        if (App.getAppComponent().preferences().isGuest) {
            (activity as MainActivity).presenter.showGuestDialog()
            return
        }
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment = LocationMapFragment.newInstance(channelId, titleName),
            tag = LocationMapFragment.TAG
        )
    }

    override fun showJoinCheck(response: CreateChannelCheckResponse) {
        // The info dialog appears only when both lists are present and empty. If either list is
        // null, the bottom sheet opens instead; for example, null cars with empty companies still
        // shows the selection sheet.
        if (response.cars?.isEmpty() == true && response.companies?.isEmpty() == true) {
            val dialog =
                AlertDialog.Builder(requireActivity())
                    .setTitle(requireActivity().getString(R.string.dialog_title_info))
                    .setMessage(requireActivity().getString(R.string.dialog_no_cars_available_for_join))
                    .setPositiveButton(android.R.string.ok, DismissDialogListener)
            dialog.create().show()
        } else {
            val dialog = CarOrCompanySelectionBottomSheet.newInstance(response)
            dialog.setListener(object : ToggleListener {
                // The chosen id joins either as a car (joinChannel) or as a company
                // (joinAsCompany), and the sheet closes in both cases.
                override fun onToggled(id: Int, isBusiness: Boolean) {
                    if (!isBusiness) {
                        presenter.joinChannel(presenter.channelModel, id)
                        dialog.dismiss()
                    } else {
                        presenter.joinAsCompany(presenter.channelModel, id)
                        dialog.dismiss()
                    }
                }
            })
            dialog.show(childFragmentManager, "CarSelection")
        }
    }

    override fun onPostUpdated(post: PostModel, readOnly: Boolean) {
        // Picks a handler by content type. Types not listed here, and a null type, do nothing.
        if (post.contentType != null) {
            when (post.contentType) {
                "geo" -> IntentUtils.openGoogleMaps(context, post.lat, post.lng)


                "text_only" -> {
                    val fragment =
                        FullPostFragment.newInstance(post, true)
                    addFragmentNoAnimation(
                        this,
                        R.id.container_main,
                        fragment = fragment,
                        tag = FullPostFragment.TAG
                    )
                }
                "video" -> IntentUtils.openYoutubeLink(activity, post.urlVideo)
                "default" -> {
                    // Posts made of blocks open in the article view; other default posts open in
                    // the plain full-post view. Both keep the caller's readOnly flag.
                    if (post.hasBlocks) {
                        val fragment =
                            ArticlePostFragment.newInstance(post, readOnly)
                        addFragmentNoAnimation(
                            this,
                            R.id.container_main,
                            fragment = fragment,
                            tag = ArticlePostFragment.TAG
                        )
                    } else {
                        val fragment =
                            FullPostFragment.newInstance(post, readOnly)
                        addFragmentNoAnimation(
                            this,
                            R.id.container_main,
                            fragment = fragment,
                            tag = FullPostFragment.TAG
                        )
                    }
                }
            }
        }
    }

    override fun onItemSelected(channelName: String?) {
        val fragment = ChannelFragments.newChannelFragmentByName(channelName)
        addFragmentNoAnimation(
            this,
            R.id.container_main,
            fragment,
            ChannelFragments.TAG
        )
    }

    /**
     * A single shared listener that only closes the dialog it is attached to.
     */
    object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }


    /**
     * The getter builds a fresh context with Dispatchers.Main and a new SupervisorJob on every
     * read.
     */
    class MainDispatcherScope : CoroutineScope {

        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + SupervisorJob()

    }

    /**
     * EasyPermissions calls this method again once request code 100 is fully granted, so the start
     * path runs after the grant. The check and the request both use coarse and fine location only
     * (asked together with background location, Android 11+ ignores the request).
     */
    @AfterPermissionGranted(100)
    private fun callLocationService() {
        val perms = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // With both location permissions granted, the service is started only when it is not
        // already running.
        if (EasyPermissions.hasPermissions(
                requireActivity(),
                *perms
            )
        ) {
            if (!LocationService.isRunning()) {
                requireActivity().startService(Intent(activity, LocationService::class.java))
            }
        } else {
            // Without the permissions, the request is shown only after the user confirms this
            // explanatory dialog; the negative button only runs the default behaviour.
            DialogUtils.showOneButtonDialog(
                activity, object : DialogUtils.ConfirmListener {
                    override fun onPositive() {
                        EasyPermissions.requestPermissions(
                            this@NewsfeedFragment,
                            LocaleFormatter.helper.capitalize(getString(R.string.this_app_needs_to_use_location)),
                            100,
                            *perms
                        )
                    }

                    override fun onNegative() {
                        super.onNegative()
                    }
                },
                getString(R.string.alert_location_permission),
                getString(R.string.text_ok)
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and each request code expects its own extra holding
        // a channel.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 789) {
                if (data != null) {
                    var channel = data.getParcelableExtra<ChannelModel>("channel_model")
                    channel?.let {
                        it.requestsCount = it.requestsCount
                        // Adds the number of accepted members to the returned channel's count; if
                        // the extra is missing, 0 is added. The adapter header is then redrawn
                        // with that channel.
                        it.membersCount += data.getIntExtra("accepted_members", 0)
                        adapter?.setChannel(it)
                    }
                }
            } else if (requestCode == 790) {
                if (data != null) {
                    var channel = data.getParcelableExtra<ChannelModel>("updated_channel")
                    channel?.let {
                        adapter?.setChannel(it)
                    }
                }
            }
        }

    }

    override fun openCarPost(post: PostModel?, position: Int) {
        // The `!!` throws if the adapter passed a null post. Removal and editing both act on the
        // list through the adapter.
        PostDialogs.showPostEditDialog(requireContext(), layoutInflater, this, post!!, object : ModerationUtils.ModerationCallback {
            override fun onPostRemoved(position: Int) {
                adapter?.removePost(position)
            }
            override fun onMessage(message: String?) {}
        }, object : PostDialogs.PostEditListener {
            override fun onPostEdited(editedPost: PostModel) {
                // Copy every field of the edited post into the shown one
                try {
                    // Copies each declared field of the edited post into the shown post object
                    // using reflection. An exception stops the copy partway without any report,
                    // and the row is redrawn in either case.
                    val declaredFields = editedPost.javaClass.declaredFields
                    for (i in declaredFields) {
                        i.isAccessible = true
                        i.set(post, i[editedPost])
                    }
                } catch (e: Exception) {

                }
                adapter?.notifyItemChanged(position)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reconnects the Firebase database for this screen. onDestroy takes it offline again,
        // which affects every Firebase database user in the app.
        val firebaseDatabase = FirebaseDatabase.getInstance()
        firebaseDatabase.goOnline()
        signInAnonymously()
    }

    override fun onDestroy() {
        super.onDestroy()
        val firebaseDatabase = FirebaseDatabase.getInstance()
        firebaseDatabase.goOffline()
    }

    class AnonymousSignInListener(private val auth: FirebaseAuth) : OnCompleteListener<AuthResult> {
        override fun onComplete(task: Task<AuthResult>) {
            if (task.isSuccessful) {
                Log.d(ChannelFragments.TAG, "signInAnonymously:success")

                // On success, the signed-in user's uid is stored in that static field for other
                // code to read.
                YoutubeUrls.EMPTY_TEXT = auth.currentUser!!.uid

            } else {
                Log.d(ChannelFragments.TAG, "signInAnonymously:failure", task.exception)
            }
        }

    }

    override fun onPause() {
        // Rebuilds a query with the same path and limit as the subscription. Firebase matches
        // listeners by query, so this detaches the listener even though it uses a different Query
        // object.
        if (messagesListener != null)
            FirebaseDatabase.getInstance().getReference()
                .child("channels/${presenter.channelModel.id}/messages/").limitToLast(1)
                .removeEventListener(messagesListener!!)

        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, which is what reruns the annotated
        // callLocationService after a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        val cache = App.getAppComponent().preferences()
        // Loads the stored dates before subscribing, so that the first message delivered on attach
        // is compared against current values.
        lastMessageDates = cache.getLastMessageDates()

        // Clears the indicator before subscribing again; only a newer message can turn it back on.
        setGreenIndicator(false)
        subscribeToMessages()
    }
}
