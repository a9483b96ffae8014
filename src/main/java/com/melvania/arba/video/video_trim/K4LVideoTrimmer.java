/*
 * Shows a video above a strip of its frames and two seek bars whose values are milliseconds into
 * the video. Once the player is prepared, both bars span the video's duration. Dragging either bar
 * keeps start at or before end and the span within the maximum, and seeks the player there.
 * startTrimming reads the bars and then either returns the source URI unchanged or runs trim on
 * the background queue named "trim", which copies compressed audio and video samples into a cache
 * MP4 and posts the outcome to the UI thread. The UI thread and the copy share cancelled and
 * currentOut, so a cancel or a newer call to startTrimming stops an older copy and deletes its
 * file.
 */
package com.melvania.arba.video.video_trim;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.melvania.arba.video.video_trim.listeners.K4LVideoListener;
import com.melvania.arba.video.video_trim.listeners.TrimVideoListener;
import com.melvania.arba.video.video_trim.utils.TaskExecutor;
import com.melvania.arba.video.video_trim.utils.UiHandler;
import com.melvania.arba.video.video_trim.view.TimeLineView;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Shows a video with a strip of its frames and two bars that pick the start and the end of the
 * part to keep, at most the maximum duration long. startTrimming writes that part to a new MP4 in
 * the cache and hands its URI to the TrimVideoListener.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;
    private final TimeLineView timeLineView;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private Uri videoUri;
    /**
     * Stays 0 until the player is prepared; if startTrimming runs before then, both bars are at 0,
     * so the whole-video branch hands back the source URI.
     */
    private int durationMs;
    /**
     * Integer.MAX_VALUE means no limit; the range checks then never pass, so progress +
     * maxDurationMs is never computed with it.
     */
    private int maxDurationMs = Integer.MAX_VALUE;
    private TrimVideoListener trimListener;
    private K4LVideoListener videoListener;
    /**
     * Volatile because the UI thread writes these and the copy loop in trim reads them on a
     * background thread.
     */
    private volatile boolean cancelled;
    private volatile File currentOut;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        timeLineView = new TimeLineView(context, null);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(timeLineView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(startBar);
        column.addView(endBar);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        SeekBar.OnSeekBarChangeListener keepInRange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The setProgress calls below arrive with fromUser false, so they don't run this
                // logic again.
                if (!fromUser) return;
                // The range stays ordered and no longer than the maximum: moving one end drags
                // the other along.
                if (bar == startBar) {
                    // Example with a 10000 ms maximum: moving start to 5000 while end is at 3000
                    // raises end to 5000, and with end at 20000 lowers it to 15000.
                    if (endBar.getProgress() < progress) endBar.setProgress(progress);
                    if (endBar.getProgress() - progress > maxDurationMs) endBar.setProgress(progress + maxDurationMs);
                } else {
                    if (startBar.getProgress() > progress) startBar.setProgress(progress);
                    if (progress - startBar.getProgress() > maxDurationMs) startBar.setProgress(progress - maxDurationMs);
                }
                // Previews whichever edge the user is dragging.
                videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        startBar.setOnSeekBarChangeListener(keepInRange);
        endBar.setOnSeekBarChangeListener(keepInRange);
        videoView.setOnPreparedListener(player -> {
            durationMs = player.getDuration();
            startBar.setMax(durationMs);
            endBar.setMax(durationMs);
            startBar.setProgress(0);
            // Example: a 60 s video with a 15 s maximum puts the end bar at 15000.
            endBar.setProgress(Math.min(durationMs, maxDurationMs));
            if (videoListener != null) videoListener.onVideoPrepared();
        });
    }

    /** In seconds. */
    public void setMaxDuration(int maxDuration) {
        // Seconds to milliseconds, in int arithmetic.
        maxDurationMs = maxDuration * 1000;
    }

    public void setOnTrimVideoListener(TrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(K4LVideoListener listener) {
        videoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
        timeLineView.setVideo(uri);
    }

    public void startTrimming() {
        cancelled = false;
        currentOut = null;
        // Progress is in milliseconds; multiplying by 1000L gives the long microseconds that
        // MediaExtractor uses.
        final long startUs = startBar.getProgress() * 1000L;
        final long endUs = endBar.getProgress() * 1000L;
        // For example, a 30000 ms video with the bars at 0 and 30000 counts as whole, so the
        // source URI is returned and no file is written.
        final boolean whole = startBar.getProgress() == 0 && endBar.getProgress() >= durationMs;
        // Fires before the whole-video branch as well, so every call gets onTrimStarted first.
        if (trimListener != null) trimListener.onTrimStarted();
        if (whole) {
            if (trimListener != null) trimListener.onTrimSuccess(videoUri, false);
            return;
        }
        final File out = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        // Replacing currentOut makes any older copy still running see out != currentOut, stop, and
        // have its file deleted.
        currentOut = out;
        // The serial name puts every trim on one thread, so copies run one after another.
        TaskExecutor.execute(new TaskExecutor.Task("trim", 0L, "trim") {
            @Override
            public void run() {
                try {
                    trim(startUs, endUs, out);
                    UiHandler.post("trim", () -> {
                        // A result that was cancelled or superseded while copying is dropped, and
                        // its file is deleted.
                        if (cancelled || out != currentOut) out.delete();
                        else if (trimListener != null) trimListener.onTrimSuccess(Uri.fromFile(out), true);
                    }, 0);
                } catch (Exception e) {
                    // Removes the partial file; the error reaches the listener only if this trim
                    // is still the current one.
                    out.delete();
                    UiHandler.post("trim", () -> {
                        if (!cancelled && out == currentOut && trimListener != null) trimListener.onTrimError(String.valueOf(e.getMessage()));
                    }, 0);
                }
            }
        });
    }

    /** Copies the samples between start and end (from the key frame before start) into out. */
    private void trim(long startUs, long endUs, File out) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            extractor.setDataSource(getContext(), videoUri, null);
            // Maps each extractor track index to its muxer track index, or to -1 for tracks that
            // are not audio or video.
            int[] tracks = new int[extractor.getTrackCount()];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE a kept track declares,
            // so readSampleData has room for any sample.
            int bufferSize = 1 << 20;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                tracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    // Every addTrack has to come before muxer.start.
                    tracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            muxer.start();
            // Starts at the key frame at or before startUs so the first video sample can be
            // decoded, which means the output may begin slightly before the chosen start.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            // The stop conditions are checked before each sample, so a cancel takes effect within
            // one sample.
            while (!cancelled && out == currentOut) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                // A negative size means the end of the stream; otherwise the copy stops at the
                // first sample past endUs.
                if (info.size < 0 || timeUs > endUs) break;
                if (firstUs < 0) firstUs = timeUs;
                // Shifts timestamps so the first written sample is at 0; for example, a key frame
                // at 4200000 µs becomes 0, and a later sample at 4300000 becomes 100000.
                info.presentationTimeUs = timeUs - firstUs;
                info.flags = extractor.getSampleFlags();
                int track = tracks[extractor.getSampleTrackIndex()];
                if (track >= 0) muxer.writeSampleData(track, buffer, info);
                extractor.advance();
            }
            // Finishes the MP4 even after a cancel; the UI-thread post then deletes it.
            muxer.stop();
        } finally {
            // Runs on success and on failure, so the muxer and the extractor are freed either way.
            muxer.release();
            extractor.release();
        }
    }

    /** Stops playback and any running trim, and tells the listener the user cancelled. */
    public void cancelTrimming() {
        onTrimCancelled();
        if (trimListener != null) trimListener.onTrimmingCancelled();
    }

    /** Stops playback and any running trim; its result is dropped. */
    public void onTrimCancelled() {
        // Makes the copy loop in trim exit and its result be deleted instead of delivered.
        cancelled = true;
        videoView.stopPlayback();
    }
}
