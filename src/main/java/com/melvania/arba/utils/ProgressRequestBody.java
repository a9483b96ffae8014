/*
 * An OkHttp request body that streams a file in 2048-byte chunks and reports upload progress to an
 * optional callback. writeTo runs on the sending thread and posts each percentage update, then
 * onError or onFinish, to the main looper, so every callback runs on the UI thread. contentLength
 * and writeTo both read the file's current length.
 */
package com.melvania.arba.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private String contentType;

    private File file;
    private UploadProgressCallback progressCallback;

    public ProgressRequestBody(final File file, String contentType,
                               UploadProgressCallback progressCallback) {
        this.file = file;
        this.progressCallback = progressCallback;
        this.contentType = contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;
        Handler handler = new Handler(Looper.getMainLooper());

        try {

            int read;

            while ((read = in.read(buffer)) != -1) {

                // Posted after the chunk is counted, so the last update reports 100%.
                uploaded += read;
                handler.post(new ProgressUpdater(uploaded, fileLength));
                sink.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // onError is posted and the exception is rethrown, so onFinish is not posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressCallback != null)
                        progressCallback.onError();
                }
            });
            throw e;
        } finally {
            // Closes the stream on success and on failure, before onFinish is posted.
            in.close();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null)
                    progressCallback.onFinish();
            }
        });

    }

    private class ProgressUpdater implements Runnable {
        private long uploadedBytes;
        private long totalBytes;

        public ProgressUpdater(long uploaded, long total) {
            this.uploadedBytes = uploaded;
            this.totalBytes = total;
        }

        @Override
        public void run() {
            if (progressCallback != null)
                progressCallback.onProgress((int) (100 * uploadedBytes / totalBytes));
        }
    }

    public interface UploadProgressCallback {
        void onProgress(int percentage);

        void onError();

        void onFinish();
    }

}
