/*
 * Shares media from a presenter. A still image is saved from its bitmap and handed to the share
 * intent at once. A video is first downloaded into the app cache directory and shared only once
 * the file is on disk. The download goes through the ProgressRequest singleton, whose listener
 * reports percent progress to the view, writes the stream to a cache file named after the URL's
 * last path segment, and on the final forced call either hands the file on or, if a cancel was
 * requested, deletes it. onPause requests that cancel, so leaving the screen stops the download
 * without an error message.
 */
package com.melvania.arba.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.api.ProgressRequest;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.IntentUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public abstract class FileLoadPresenter<T extends BaseView> extends BasePresenter {

    /**
     * The view given to the constructor, kept as T; the download listener calls its hideProgress
     * and setProgress.
     */
    protected T presenter;

    public FileLoadPresenter(BaseView view) {
        super(view);
        this.presenter = (T) view;
    }

    /**
     * The result comes only through the callback, never as a return value. The file name is the
     * text after the last slash of the URL path, so a path of /media/clip.mp4 becomes clip.mp4 in
     * the cache directory, and a file already there is reused without downloading.
     */
    private void loadFile(final String url, final IntentUtils.FileCallback callback) {
        URL fileUrl = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // A malformed URL leaves fileUrl null; the user sees a message and the callback never
        // runs.
        if(fileUrl == null) {
            App.getComponent().provideRepositoryHelper().showMessage("Error: wrong url");
            return;
        }

        final String fileName = fileUrl.getPath().substring(fileUrl.getPath().lastIndexOf("/") +1);

        Log.d("ProgressRequest", "url: " + fileUrl.getPath());
        Log.d("ProgressRequest", "filename: " + fileName);
        final File file = new File(App.getComponent().provideContext().getCacheDir(), fileName);
        if(file.exists()) {
            callback.accept(file);
            return;
        }

        // The listener must be set before run() starts the request, since every download event is
        // delivered to it.
        ProgressRequest.get().setInitialData(url, new ProgressRequest.ProgressListener() {
            @Override
            public void onCanceled() {
                Log.d("ProgressRequest", "onCanceled()");
                presenter.hideProgress();
            }

            @Override
            public void onError() {
                Log.d("ProgressRequest", "onError()");
                presenter.hideProgress();
                App.getComponent().provideRepositoryHelper().showMessage("Error loading a file");
            }

            @Override
            public void onReceiveData(BufferedSource body, boolean forced) {
                Log.d("ProgressRequest", "onReceiveData 0");
                // Resolves to the same cache path as the file checked above, so a finished
                // download is found as a cache hit next time.
                File recorder = new File(App.getComponent().provideContext().getCacheDir().getAbsoluteFile(), fileName);

                // a call with forced == true marks the end of the download
                if(!forced) {
                    try {
                        Log.d("ProgressRequest", "onReceiveData start");
                        // writeAll drains the whole body into the file, replacing any earlier
                        // contents.
                        BufferedSink reader = Okio.buffer(Okio.sink(recorder));
                        try {
                            reader.writeAll(body);
                            reader.flush();
                        } finally {
                            reader.close();
                        }
                        // The file is only marked for removal when the VM exits, so it stays
                        // usable for the callback and as a cached copy.
                        recorder.deleteOnExit();
                        Log.d("ProgressRequest", "onReceiveData finishing");
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial file must not be served from the cache later. A cancelled
                        // download (the screen paused) also ends here and is no error.
                        recorder.delete();
                        if (!ProgressRequest.get().isCancelRequested())
                            onError();
                    }
                } else {
                    presenter.hideProgress();
                    Log.d("ProgressRequest", "COMPLETED");
                    // On a requested cancel the file may be partial, so the request set is
                    // cancelled and the file removed instead of shared.
                    if(ProgressRequest.get().isCancelRequested()) {
                        ProgressRequest.get().cancelAll();
                        boolean isDeleted = recorder.delete();
                        if(isDeleted)
                            Log.d("ProgressRequest", "file deleted");
                        else
                            Log.d("ProgressRequest", "file was NOT deleted");
                    } else if(recorder.exists())
                        callback.accept(recorder);
                }
            }

            @Override
            public void update(long bytesRead, long contentLength) {
                // A length of -1 means the size is unknown, so no percent is shown. Otherwise the
                // product is formed in long before dividing, so 2,500 of 10,000 bytes gives
                // 250,000 / 10,000 = 25.
                if(contentLength != -1L) {
                    presenter.setProgress((int) (100 * bytesRead / contentLength));
                    Log.d("ProgressRequest", String.format("update() %d%% done", 100 * bytesRead / contentLength));
                }
            }
        });
        Log.d("ProgressRequest", "request.run()");
        ProgressRequest.get().run();
    }

    @Override
    public void onPause() {
        Log.d("ProgressRequest", "onLoadingCancel()");
        // Sets the flag the download listener checks both in the write error path and on the final
        // forced call.
        ProgressRequest.get().requestCancel();
    }

    /**
     * Only the video branch uses path, as the download URL; the image branch uses only the bitmap.
     */
    public void shareImage(Activity activity, Bitmap bitmap, String subject, String path, String caption, boolean isVideo) {
        if(!isVideo) {
            if(bitmap == null) {
                App.getComponent().provideRepositoryHelper().showMessage("Error: the image is not ready");
                return;
            }
            // Encodes the bitmap at quality 90; a null file means saving failed.
            final File file = ImageUtils.saveBitmapToFile(bitmap, 90);
            if(file == null) {
                App.getComponent().provideRepositoryHelper().showMessage("Error preparing the image");
                return;
            }
            IntentUtils.shareMediaToApps(activity, AppUtils.getFileUri(file), subject, caption, false);
        } else {
            // Runs at once with the cached file or later with the downloaded one, on whatever
            // thread the listener calls it.
            loadFile(path, (file -> {
                Log.d("ProgressRequest", "on File Ready");
                IntentUtils.shareMediaToApps(activity, AppUtils.getFileUri(file), path, caption, true);
            }));
        }
    }
}
