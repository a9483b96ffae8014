package com.melvania.arba.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.melvania.arba.video.video_trim.utils.TaskExecutor
import com.melvania.arba.video.video_trim.utils.UiHandler

/**
 * The cover page of the video editor: a bar picks the moment, in milliseconds, whose frame becomes
 * the video's cover, shown above it. VideoEditActivity reads the choice back.
 */
class CoverFragment : Fragment() {

    private var thumbnailPosition = 0L
    private var cover: ImageView? = null
    private var frameRetriever: MediaMetadataRetriever? = null

    companion object {
        fun newInstance(videoUri: Uri, thumbnailPosition: Long): CoverFragment {
            val args = Bundle()
            args.putParcelable("EXTRA_URI", videoUri)
            args.putLong("EXTRA_THUMBNAIL_POSITION", thumbnailPosition)
            val fragment = CoverFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun getThumbnailPosition(): Long = thumbnailPosition

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val videoUri = requireArguments().getParcelable<Uri>("EXTRA_URI")!!
        thumbnailPosition = requireArguments().getLong("EXTRA_THUMBNAIL_POSITION")
        val image = ImageView(requireContext())
        cover = image
        val bar = SeekBar(requireContext())
        val column = LinearLayout(requireContext())
        column.orientation = LinearLayout.VERTICAL
        column.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(bar)

        val retriever = MediaMetadataRetriever()
        frameRetriever = retriever
        val duration = try {
            retriever.setDataSource(requireContext(), videoUri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        }
        bar.max = duration.toInt()
        bar.progress = thumbnailPosition.toInt()
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    thumbnailPosition = progress.toLong()
                    requireArguments().putLong("EXTRA_THUMBNAIL_POSITION", thumbnailPosition)
                    showFrame(retriever, thumbnailPosition)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        if (duration > 0) showFrame(retriever, thumbnailPosition)
        return column
    }

    /** The frame is read off the UI thread; only the latest request's frame is shown. */
    private fun showFrame(retriever: MediaMetadataRetriever, positionMs: Long) {
        TaskExecutor.execute(object : TaskExecutor.Task("cover", 0L, "cover") {
            override fun run() {
                val frame: Bitmap? = try {
                    retriever.getFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                } catch (e: Exception) {
                    null
                }
                UiHandler.post("cover", {
                    if (positionMs == thumbnailPosition) cover?.setImageBitmap(frame)
                }, 0)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cover = null
        frameRetriever?.release()
        frameRetriever = null
    }
}
