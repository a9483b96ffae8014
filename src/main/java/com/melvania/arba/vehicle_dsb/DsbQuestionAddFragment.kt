/*
 * A screen for creating or editing a question made of a caption and one image or video attachment.
 * initViews reads the ids from the arguments and, for an existing question, asks the presenter to
 * load it, which fills the form through showQuestion. Tapping the preview or the attach link
 * requests permissions, then opens the media picker; onMediaSelected sends images to cropping and
 * videos to handleVideoAdded. The shared fields videoUri and imagePath carry the attachment to
 * submitQuestion. An over-limit video goes through the compression dialog under request code 3,
 * and onActivityResult resumes submission from there.
 */
package com.melvania.arba.vehicle_dsb

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.DsbQuestion
import com.melvania.arba.main.MainActivity
import com.melvania.arba.player.ExoPlayerActivity
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.ImageLoader2
import com.melvania.arba.utils.ImageUtils
import com.melvania.arba.video.compress.CompressVideoDialog
import com.melvania.arba.vehicle_dsb.presenter.QuestionPresenter
import com.melvania.arba.vehicle_dsb.view.DsbQuestionView
import com.melvania.arba.widgets.media.MediaPickerDialog

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.concurrent.TimeUnit

class DsbQuestionAddFragment : BaseFragment<MainActivity, QuestionPresenter>(), DsbQuestionView,
        MediaPickerDialog.Event,
        BaseFragment.PermissionCallback {


    companion object {

        val TAG = DsbQuestionAddFragment::class.simpleName

        /**
         * Both ids go into the arguments under the keys that initViews reads back. Passing -1 as
         * questionId means a new question; any other value makes initViews load that question.
         */
        fun newInstance(questionId: Int, dsbId: Int): DsbQuestionAddFragment {
            val bundle = Bundle()

            bundle.putInt("question_id", questionId)
            bundle.putInt("dsb_id", dsbId)
            val fragment = DsbQuestionAddFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * -1 marks a new question and is passed to saveQuestion unchanged.
     */
    private var questionId: Int = -1
    /**
     * An empty string means no video is attached, and submitQuestion then skips the bitrate check.
     * Choosing an image resets it to empty.
     */
    private var videoUri: String = ""
    /**
     * Filled from the arguments in initViews; submitQuestion requires it to be non-null.
     */
    private var dsbId: Int? = null
    private var mediaPicker: MediaPickerDialog? = null
    /**
     * Caption watcher subscription, disposed before re-subscribing in onViewCreated and again in
     * onDestroyView.
     */
    private var captionDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_add
    }

    /**
     * Shows the preview with a play icon that opens the local file. It reads the duration in
     * milliseconds from the metadata (a missing value becomes 0) and draws the sync frame at or
     * before coverNs as the cover. onMediaSelected passes 0, so the first keyframe is used.
     */
    private fun handleVideoAdded(videoUri: String, coverNs: Long) {
        val uri = Uri.parse(videoUri)
        showImageView(true)
        requireView().findViewById<ImageView>(R.id.ivPlayIcon).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivPlayIcon).setOnClickListener { openVideo(uri) }
        var metaRetriever: MediaMetadataRetriever? = null

        var duration: Long = 0
        try {
            metaRetriever = MediaMetadataRetriever()
            metaRetriever.setDataSource(context, uri)
            val time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = time?.toInt()?.toLong() ?: 0
            val bitmap = metaRetriever.getFrameAtTime(coverNs, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
            AppUtils.loadBitmap(requireView().findViewById(R.id.iv_car), bitmap, true)
            // Posting defers the cover save until after this method returns, so imagePath is only
            // set once the queued task runs.
            Handler().post {
                val imageUri = ImageUtils.saveBitmapToUri(bitmap)
                if (imageUri == null) {
                    Log.d(TAG, "handleVideoAdded: saveImage uri is NULL");
                    return@post
                }

                // A copied file path is preferred; the raw URI path is the fallback when copying
                // returns null.
                imagePath = AppUtils.saveContentToFile(context, imageUri)
                        ?: imageUri.path

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Releasing in finally frees the retriever even when setDataSource or extraction
            // throws.
            metaRetriever?.release()
        }

        // Only show black cover and duration when video url exist
        val durationFormatted = AppUtils.formatDuration(duration)
        // If extraction failed, duration is still 0 here, so a formatted zero duration is shown.
        AppUtils.setVisibilityAll(true,
                requireView().findViewById<TextView>(R.id.tv_create_post_video_duration),
                requireView().findViewById<ImageView>(R.id.ivVideoCover))
        val duraitionView = requireView().findViewById<TextView>(R.id.tv_create_post_video_duration);
        duraitionView.text = durationFormatted
    }

    /**
     * The result comes back through onPermissionGranted, which only fires while this fragment is
     * the registered callback between onStart and onStop.
     */
    private fun requestMediaPermissions() {
        requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
    }

    // Videos with an unknown or too high bitrate go through compression first
    private fun validateVideoDuration(): Boolean {
        // Returns true only when the bitrate metadata is readable and at most 1638400. For
        // example, 1200000 passes; 2000000, or an unreadable value parsed as 0, opens compression
        // for the current videoUri and returns false.
        val uri = Uri.parse(videoUri)
        var metaRetriever: MediaMetadataRetriever? = null

        var bitrate: Long = 0
        try {
            metaRetriever = MediaMetadataRetriever()
            metaRetriever.setDataSource(context, uri)
            val value = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            bitrate = value?.toInt()?.toLong() ?: 0
            metaRetriever.release()

        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            metaRetriever?.release()
        }
        if (bitrate != 0L && 1638400 >= bitrate) {
            return true

        } else {
            openVideoCompress(videoUri)
            return false
        }
    }

    /**
     * A URI without a path shows an error toast and returns. Otherwise the file is shared through
     * the package's FileProvider authority, and if the context is gone nothing happens.
     */
    private fun openVideo(uri: Uri) {
        val videoIntent = Intent(Intent.ACTION_VIEW)
        val videoFile = File(uri.path ?: run {
            App.getComponent().toaster().show(R.string.all_some_error);
            return
        })
        videoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context?.let {
            val packageName = activity!!.applicationContext.packageName
            val fileUri = FileProvider.getUriForFile(it, "$packageName.fileprovider", videoFile)
            videoIntent.setDataAndType(fileUri, "video/*")

            val resInfoList = it.packageManager.queryIntentActivities(videoIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // A content URI is only readable by apps explicitly granted access, so each activity
            // that can handle the intent gets a grant.
            for (resolveInfo in resInfoList) {
                it.grantUriPermission(resolveInfo.activityInfo.packageName,
                        fileUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivity(videoIntent)
        }
    }

    private fun submitQuestion(checkVideo: Boolean = true) {
        // A video that fails the bitrate check opens the compression dialog and stops here.
        // Submission resumes from onActivityResult with request code 3, after a cancelled
        // compression without the check.
        if (checkVideo && videoUri.isNotEmpty() && !validateVideoDuration()) return

        // Both attachments are sent. For a video, imagePath holds the saved cover frame; for an
        // image, videoUri is empty.
        presenter.saveQuestion(questionId,
                dsbId!!,
                requireView().findViewById<EditText>(R.id.etQuestionAddCaption).text.toString(),
                imagePath, videoUri)

        // Hide keyboard
        hideKeyboard(view)
    }

    /**
     * Places the back arrow at the start side of the back label; tapping it dismisses the
     * fragment.
     */
    private fun setupToolbar() {
        requireView().findViewById<TextView>(R.id.tvToolbarTitle).setText(R.string._post_a_question)
        val backButton = requireView().findViewById<TextView>(R.id.tvToolbarBack)
        backButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow,
                0,
                0,
                0)
        backButton.setOnClickListener { dismiss() }
    }

    /**
     * Show or Hide ImageView. Only one ImageView (videoIcon + cover)
     */
    private fun showImageView(show: Boolean) {
        // The preview and the attach block are mutually exclusive: one is visible whenever the
        // other is gone.
        requireView().findViewById<ImageView>(R.id.iv_car).visibility = if (show) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.flQuestionAddAttachBlock).visibility = if (show) View.GONE else View.VISIBLE
    }


    /**
     * Allows a single selection with the camera enabled. The fragment registers itself as listener
     * so onMediaSelected gets the result, and it keeps mediaPicker so it can dismiss it there.
     */
    private fun showMediaPicker(selectionMode: MediaPickerDialog.MediaType) {

        val builder = MediaPickerDialog.MediaPickerBuilder()
        builder.setMultiSelect(false)
        builder.setCameraEnabled(true)

        builder.setMediaType(selectionMode)
        mediaPicker = builder.build()
        mediaPicker?.setEventListener(this)
        showDialogFragment(mediaPicker, MediaPickerDialog.TAG)
    }

    private fun openVideoCompress(uri: String) {
        val videoCompressDialog = CompressVideoDialog.factory.newInstance(uri)
        // Request code 3 routes the dialog's result into onActivityResult, which checks for that
        // same number.
        videoCompressDialog.setTargetFragment(this, 3)
        showDialogFragment(videoCompressDialog, CompressVideoDialog.factory.tag)
    }

    /**
     * Inherits from BaseFragment
     */
    override fun setCropInProgress(inProgress: Boolean) {
        // While cropping, the preview is shown and the video play icon, duration and cover are
        // hidden, since the result is an image.
        showImageView(inProgress)
        if (inProgress) {
            AppUtils.setVisibilityAll(false,
                    requireView().findViewById<ImageView>(R.id.ivPlayIcon),
                    requireView().findViewById<TextView>(R.id.tv_create_post_video_duration),
                    requireView().findViewById<ImageView>(R.id.ivVideoCover))
        }
    }

    override fun initViews(rootView: View?) {
        dsbId = arguments?.getInt("dsb_id")
        // A missing key defaults to -1, which keeps the form in create mode.
        questionId = arguments?.getInt("question_id", -1) ?: -1;
        if (questionId != -1) {
            // Fill form by question details
            presenter.loadQuestion(questionId)
        }
    }

    /**
     * Inherits from PermissionCallback
     */
    override fun onPermissionGranted() {
        showMediaPicker(MediaPickerDialog.MediaType.IMAGES_AND_VIDEOS)
    }

    /**
     * Inherits from DsbQuestionView
     */
    override fun showQuestion(question: DsbQuestion?) {
        // A null question leaves the form untouched.
        if (question == null) return
        imagePath = question.imageUrl

        requireView().findViewById<ImageView>(R.id.ivPlayIcon).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.etQuestionAddCaption).setText(question.caption)

        // Nothing is previewed without an image URL; video questions use imageUrl as their cover.
        // Only plain images are sized by their width and height ratio.
        if (question.imageUrl != null) {
            showImageView(true)
            val isVideo = question.videoUrl != null
            AppUtils.setVisibilityAll(isVideo,
                    requireView().findViewById<ImageView>(R.id.ivPlayIcon),
                    requireView().findViewById<ImageView>(R.id.ivVideoCover))
            if (isVideo) {
                requireView().findViewById<ImageView>(R.id.ivPlayIcon).setOnClickListener {
                    // A remote video plays in ExoPlayerActivity, while a locally picked file goes
                    // through openVideo instead.
                    hostActivity.startActivity(ExoPlayerActivity.createIntent(hostActivity, question.videoUrl))
                }
            } else {
                AppUtils.setImageSizeByRatio(requireView().findViewById(R.id.iv_car),
                        question.width,
                        question.height)
            }
            AppUtils.loadImageUrl(requireView().findViewById(R.id.iv_car), question.imageUrl, isVideo)
        } else {
            showImageView(false)
        }
    }

    override fun close() {
        dismiss()
    }

    override fun createPresenter(): QuestionPresenter {
        return QuestionPresenter(this)
    }

    /**
     * On success with code 3, the compressed file replaces videoUri and submission runs again with
     * the bitrate check, so a result still over the limit reopens the dialog. A missing URI is
     * only logged. Other request codes are ignored.
     */
    public override fun onActivityResult(requestCode: Int,
                                         resultCode: Int,
                                         data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                val resultUri = data?.getStringExtra("extra_result_uri")
                if (resultUri != null) {
                    videoUri = resultUri
                    submitQuestion()
                } else
                    Log.d(TAG, "cannot retrieve Video compress result URI")
            }
        } else {
            // Compression cancelled: submit the video with the original file.
            if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED) {
                submitQuestion(checkVideo = false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The permission callback is registered only while the fragment is started, so permission
        // results after onStop are not delivered here.
        setCallback(this)
    }

    override fun onStop() {
        setCallback(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()

        requireView().findViewById<ImageView>(R.id.iv_car).setOnClickListener { requestMediaPermissions() }
        requireView().findViewById<TextView>(R.id.tvQuestionAddAttach).setOnClickListener { requestMediaPermissions() }


        if (captionDisposable != null) {
            captionDisposable!!.dispose()
        } else {
            captionDisposable?.dispose()
        }
        // Caption edits are debounced by 200 ms and handled on the main thread. Post is enabled
        // only above 12 characters: 12 leaves it disabled, 13 enables it.
        captionDisposable = RxTextView.textChanges(requireView().findViewById<EditText>(R.id.etQuestionAddCaption))
                .map { it.toString() }
                .debounce(200L,
                        TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String> {
                    override fun accept(s: String) {
                        val button = requireView().findViewById<AppCompatButton>(R.id.btnQuestionAddPost)
                        button.isEnabled = requireView().findViewById<EditText>(R.id.etQuestionAddCaption).text.length > 12
                    }
                })

        requireView().findViewById<AppCompatButton>(R.id.btnQuestionAddPost).setOnClickListener { submitQuestion() }
    }

    /**
     * Only the first URI is used. An unknown MIME type shows an error toast, and a type that is
     * neither image nor video only dismisses the picker and sets the crop target.
     */
    override fun onMediaSelected(uri: List<Uri>?) {
        mediaPicker?.dismiss()

        if (uri != null && !uri.isEmpty()) {
            val url = uri[0]
            val mimeType: String = AppUtils.getMimeType(context, url) ?: run {
                App.getComponent().toaster().show(R.string.all_some_error)
                return
            }
            imageView = requireView().findViewById(R.id.iv_car);
            circleCropMode = false


            when {
                // An image clears any video and goes to a free-style, non-circular crop on iv_car.
                mimeType.contains("image") -> {
                    videoUri = ""
                    imagePath = url.path
                    freeStyleCropMode = true
                    startCrop(url)
                }
                mimeType.contains("video") -> {
                    // A video clears imagePath, which handleVideoAdded later fills with the saved
                    // cover frame.
                    imagePath = ""
                    context?.run {
                        videoUri = AppUtils.saveContentToFile(this, url) ?: url.path.toString()
                        handleVideoAdded(videoUri, 0)
                    }

                }
            }
        }
    }

    override fun loadImage(imageView: ImageView?, uri: Uri?) {
        // The image view must be non-null; an animated placeholder shows while the URI loads.
        ImageLoader2.loadUri(uri, imageView!!, R.drawable.anim_square_loading_1)
    }

    override fun onDestroyView() {
        // Disposing before super stops the watcher from reaching into the view after it is
        // destroyed.
        captionDisposable?.dispose()
        captionDisposable = null
        super.onDestroyView()
    }
}
