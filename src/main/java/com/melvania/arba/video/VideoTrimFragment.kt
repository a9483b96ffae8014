/*
 * Wraps a K4LVideoTrimmer view for the one video URI stored in its arguments, and sends trim
 * results to the hosting VideoEditActivity. initViews inflates the trimmer into its container, and
 * initTrimmer configures it and registers this fragment as its listener. The activity calls
 * startTrim and cancelTrim, and the trimmer reports back through the listener callbacks. Those
 * callbacks show and dismiss a progress dialog that the user cannot cancel.
 */
package com.melvania.arba.video

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.mvp.MainPresenter
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.mvp2.BaseView
import com.melvania.arba.video.video_trim.K4LVideoTrimmer
import com.melvania.arba.video.video_trim.listeners.K4LVideoListener
import com.melvania.arba.video.video_trim.listeners.TrimVideoListener

class VideoTrimFragment : BaseFragment<VideoEditActivity, MainPresenter>(), TrimVideoListener,
    K4LVideoListener, BaseView {

    companion object {
        private val TAG = VideoTrimFragment::class.java.simpleName

        fun newInstance(videoUri: Uri): VideoTrimFragment {
            val args = Bundle()
            // Fragment arguments survive recreation, and initTrimmer reads the URI back under the
            // same key.
            args.putParcelable("EXTRA_URI", videoUri)
            val fragment = VideoTrimFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var videoTrimmer: K4LVideoTrimmer
    private var secondaryTrimmer: K4LVideoTrimmer? = null
    private lateinit var videoUri: Uri
    private var progressDialog: ProgressDialog? = null

    private fun initTrimmer(view: View) {
        videoTrimmer = view.findViewById<View>(R.id.videoTrimmer) as K4LVideoTrimmer
        videoTrimmer.setMaxDuration(150)
        videoTrimmer.setOnTrimVideoListener(this)
        videoTrimmer.setOnK4LVideoListener(this)
        // Throws if the fragment was created without this argument, so newInstance must be used.
        videoUri = arguments?.getParcelable<Uri>("EXTRA_URI") as Uri
        videoTrimmer.setVideoURI(videoUri)
        progressDialog = ProgressDialog(context)
        // The dialog cannot be dismissed by the user, so it closes only through the success, error
        // or cancel callbacks.
        progressDialog?.setCancelable(false)
        progressDialog?.setMessage(getString(R.string.trimming_progress))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTrimError(message: String) {
        progressDialog?.cancel()
        // The snackbar is posted on the UI thread and anchored to the activity's content view.
        hostActivity.runOnUiThread {
            App.getAppComponent().provideRepositoryHelper().showSnackbar(hostActivity.findViewById(android.R.id.content), message)
        }
    }

    override fun onTrimmingCancelled() {
        progressDialog?.cancel()
        secondaryTrimmer?.onTrimCancelled()
    }

    override fun getLayoutId() = R.layout.fragment_video_trim

    override fun initViews(rootView: View?) {
        val container = rootView?.findViewById<ViewGroup>(R.id.flTrimmerContainer)
        // With a non-null container, inflate attaches the trimmer view and returns the container,
        // so initTrimmer finds R.id.videoTrimmer inside it.
        val view = layoutInflater.inflate(R.layout.view_video_trimmer, container)
        initTrimmer(view)
    }

    override fun onVideoPrepared() {
        Log.d(TAG, "onVideoPrepared")
    }

    fun cancelTrim() {
        // Requires initViews to have run first, because videoTrimmer is lateinit.
        videoTrimmer.cancelTrimming()
    }

    fun startTrim() {
        videoTrimmer.startTrimming()
    }

    override fun onTrimStarted() {
        progressDialog?.show()
    }

    override fun onTrimSuccess(uri: Uri, trimmed: Boolean) {
        progressDialog?.cancel()
        val videoPath = if (uri.scheme != null && !"file".equals(uri.scheme, ignoreCase = true)) {
            "file://${uri.path!!}"
        } else {
            uri.path
        }
        // The trimmed flag becomes been_cut, which decides whether the activity reloads the pager
        // after a cover-tab trim.
        hostActivity?.onVideoTrimmed(videoPath, trimmed)
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

}
