/*
 * Fills its width with square video thumbnails. A width change starts extractFrames on
 * TaskExecutor, which decodes evenly spaced frames from videoUri and hands the finished set
 * through UiHandler.post to setFrames; setFrames stores it and invalidates, so onDraw paints the
 * frames left to right. setVideo must be called before the view is first sized, because the task
 * reads videoUri when it runs. The height comes from the frames_video_height dimension, read once
 * in the constructor.
 */
package com.melvania.arba.video.video_trim.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.melvania.arba.R;
import com.melvania.arba.video.video_trim.utils.TaskExecutor;
import com.melvania.arba.video.video_trim.utils.UiHandler;

/**
 *
 * A view that displays several frames at even intervals of the source video
 */
public class TimeLineView extends View {

    /**
     * Thumbnails keyed by index 0..n-1; null until the first extraction finishes, then replaced
     * whole by each later one.
     */
    private LongSparseArray<Bitmap> frames = null;

    private Uri videoUri;

    /**
     * Pixel height of the strip, also used as the width of each thumbnail.
     */
    private int frameHeight;

    public TimeLineView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        loadFrameHeight();
    }

    /**
     * Extract the frames of the source video
     *
     * @param width requested total width for all the frames
     */
    private void extractFrames(final int width) {
        TaskExecutor.execute(new TaskExecutor.Task("", 0L, "") {
            @Override public void run() {
                try {
                    final LongSparseArray<Bitmap> frames = new LongSparseArray<>();
                    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                    retriever.setDataSource(getContext(), videoUri);
                    // The duration metadata is in milliseconds; multiplying by 1000 gives
                    // microseconds, the unit getFrameAtTime takes.
                    final long duration = Integer.parseInt(retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;

                    final int frameWidth = TimeLineView.this.frameHeight;
                    final int frameHeight = TimeLineView.this.frameHeight;
                    // Enough square thumbnails to cover the width, rounding up: a width of 1000
                    // with frameHeight 120 gives ceil(8.33) = 9.
                    final int numThumbs = (int) Math.ceil(((float) width) / frameWidth);

                    // Even spacing across the clip: a 9000 ms clip is 9,000,000 µs, so 9
                    // thumbnails fall at 0, 1 s, and so on up to 8 s.
                    final long interval = duration / numThumbs;
                    for (int i = 0; i < numThumbs; ++i) {
                        Bitmap bitmap = retriever.getFrameAtTime(i * interval,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                        // If scaling throws, the unscaled frame is stored instead.
                        try {
                            bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight,
                                    false);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }

                        frames.put(i, bitmap);
                    }

                    } finally {
                        // Released even when decoding throws, before the frames are posted.
                        retriever.release();
                    }
                    postFrames(frames);
                } catch (final Throwable e) {
                    // Any error from the task is passed to the default uncaught exception handler,
                    // and no frames are posted.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void loadFrameHeight() {
        frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
    }

    private void setFrames(final LongSparseArray<Bitmap> frames) {
        this.frames = frames;
        invalidate();
    }

    private void postFrames(final LongSparseArray<Bitmap> frames) {
        UiHandler.post("", () -> setFrames(frames), 0);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (frames != null) {
            canvas.save();
            int x = 0;
            // Each frame is drawn at the running x; a missing frame is skipped without leaving a
            // gap.
            for (int i = 0; i < frames.size(); ++i) {
                final Bitmap bitmap = frames.get(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x, 0, null);
                    x += bitmap.getWidth();
                }
            }
        }
    }

    @Override
    protected void onMeasure(final  int widthMeasureSpec, final int heightMeasureSpec) {
        // The width asks only for padding plus the suggested minimum, the height asks for padding
        // plus one frame height, and both are resolved against the parent's specs.
        setMeasuredDimension(
                resolveSizeAndState(getPaddingLeft() +  getPaddingRight() + getSuggestedMinimumWidth(),
                        widthMeasureSpec, 1),
                resolveSizeAndState(getPaddingBottom() + getPaddingTop() + frameHeight,
                        heightMeasureSpec, 1));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Only width changes start a new extraction; the first layout counts too, since oldW is 0
        // then.
        if (w != oldW) {
            // Assume the height didn't change.
            extractFrames(w);
        }
    }

    public void setVideo(final Uri video) {
        videoUri = video;
    }
}
