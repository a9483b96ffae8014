/*
 * Shows a screen for choosing where a post draft goes, among blogs and communities, and publishing
 * it. The fragment reads a PostDraft from its arguments and seeds a ChannelPostPresenter with it.
 * It then acts as the DsbListView the presenter drives: list data goes into a lazily built
 * SelectPostDestinationAdapter, whose search and selection callbacks route back to the presenter.
 * Progress calls go to a nested ProgressHolder that switches between a determinate and an
 * indeterminate bar. The adapter and the holder both call requireView, so they must first be
 * touched after the view exists.
 */
package com.melvania.arba.vehicle_dsb

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.publish_post.PublishPostActivity
import com.melvania.arba.ui.base.BaseFragment2
import com.melvania.arba.utils.ext.disable
import com.melvania.arba.utils.ext.enable
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisibleOrGone
import com.melvania.arba.vehicle_dsb.adapter.select_post_destination.SelectPostDestinationAdapter
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem
import com.melvania.arba.vehicle_dsb.post.PostDraft
import com.melvania.arba.vehicle_dsb.presenter.ChannelPostPresenter
import com.melvania.arba.vehicle_dsb.view.DsbListView
import com.daasuu.ahp.AnimateHorizontalProgressBar

class SelectPostDestinationFragment : BaseFragment2<PublishPostActivity, ChannelPostPresenter>(),
    DsbListView {

    override fun getLayoutId() = R.layout.fragment_select_post_destination

    lateinit var presenter: ChannelPostPresenter

    /**
     * Both the bundle and the parcelable are force-unwrapped, so a fragment not built through
     * newInstance throws here.
     */
    private fun readArgs() = arguments!!.getParcelable<PostDraft>(ARGS_KEY)!!

    private fun setupRecyclerView() {
        // setup recycler view
        requireView().findViewById<RecyclerView>(ViewIds.rv_destinations)
            .apply {
                adapter = destinationAdapter
                // With no item animator, adapter updates redraw items without change animations.
                itemAnimator = null
            }
    }

    private fun setupToolbar() {
        // The prev and next toolbar labels are hidden, leaving only the title.
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_prev).setGone()
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_title).text = getString(R.string.post_destination_title)
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_next).setGone()
    }

    private fun setupPublishButton() {
        requireView().findViewById<Button>(ViewIds.publishButton).setOnClickHandler {
            // The button is disabled before submitting, and it stays disabled until
            // setRefreshing(true) is called.
            setRefreshing(false)
            presenter.submit()
        }
    }

    // presenter

    fun createPresenter(): ChannelPostPresenter {
        // The draft is read from the arguments at this point, so a missing argument throws during
        // presenter creation.
        return ChannelPostPresenter().apply {
            this.setArgs(readArgs())
        }
    }

    override fun showCategories(blogsList: List<CommunityItem>) {
        destinationAdapter.setCommunities(blogsList)
    }

    override fun hideLoading() {
        // This view reacts to hideLoading by finishing the host activity with an OK result.
        requireBaseActivity().finishWithOk()
    }

    /**
     * Here the flag controls only the publish button: true enables it and false disables it.
     */
    override fun setRefreshing(enabled: Boolean) {
        if (enabled) {
            requireView().findViewById<Button>(ViewIds.publishButton).enable()
        } else {
            requireView().findViewById<Button>(ViewIds.publishButton).disable()
        }
    }

    override fun showEmpty() {
        // An empty result is handled only by calling refresh on the adapter.
        destinationAdapter.refresh()
    }

    override fun showItems(blogsList: List<BlogItem>) {
        destinationAdapter.setBlogs(blogsList)
    }

    override fun setVisible(show: Boolean) {
        progressHolder.setVisible(show)
    }

    override fun setEnabled(enabled: Boolean) {
        // The flag picks the active bar: true shows the indeterminate bar, and false shows the
        // determinate one.
        progressHolder.setIndeterminate(enabled)
    }

    override fun setProgress(progress: Float) {
        progressHolder.setProgress(progress)
    }

    /**
     * Lazily wraps the progress_bar container. First access needs the view to exist, because it
     * calls requireView.
     */
    private val progressHolder by lazy {
        ProgressHolder(requireView().findViewById<View>(ViewIds.progress_bar))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        setupPublishButton()
    }


    /**
     * Built on first use. Each callback forwards the search text or the selected item to the
     * lateinit presenter, which must already be set when a callback fires.
     */
    private val destinationAdapter by lazy {
        SelectPostDestinationAdapter(requireContext()).apply {
            onSearchChanged = {
                presenter.search(it)
            }
            onBlogSelected = {
                presenter.selectBlog(it)
            }
            onCommunitySelected = {
                presenter.selectChannel(it)
            }
        }
    }

    companion object Factory {
        val TAG = SelectPostDestinationFragment::class.java.simpleName
        /**
         * argsTag returns this same key, so newInstance and readArgs write and read one bundle
         * entry.
         */
        private val ARGS_KEY = "ARGS_TAG"
        fun newInstance(args: PostDraft) = SelectPostDestinationFragment().apply {
            arguments = Bundle().apply { putParcelable(argsTag, args) }
        }

        val argsTag: String
            get() = ARGS_KEY
    }

    /**
     * Holds two bars inside one root and keeps exactly one of them visible at a time, while the
     * root itself can be hidden separately.
     */
    class ProgressHolder(private val rootView: View) {

        private var indeterminate = false

        private val determinateBar =
            rootView.findViewById<AnimateHorizontalProgressBar>(ViewIds.determinateProgressBar)

        private val indeterminateBar = rootView.findViewById<ProgressBar>(ViewIds.indeterminateProgressBar)

        init {
            // Starts in determinate mode, because indeterminate is initially false.
            updateBarVisibility(indeterminate)
        }

        private fun updateBarVisibility(indeterminate: Boolean) {
            indeterminateBar.setVisibleOrGone(indeterminate)
            determinateBar.setVisibleOrGone(!indeterminate)
        }

        fun setIndeterminate(indeterminate: Boolean) {
            this.indeterminate = indeterminate
            updateBarVisibility(indeterminate)
        }

        fun setProgress(progress: Float) {
            (progress * 100f).toInt().let {
                // The animated two-argument setProgress is used from API 24 on. Older versions set
                // the value directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    determinateBar.setProgress(it, true)
                }
                else {
                    determinateBar.progress = it
                }
            }
        }

        /**
         * Shows or hides the whole root, whichever bar is active.
         */
        fun setVisible(visible: Boolean) = rootView.setVisibleOrGone(visible)
    }
}
