/*
 * Downloads one file URL at a time with OkHttp through a shared singleton and reports byte
 * progress to a ProgressListener. setInitialData stores the URL and listener, clears the cancel
 * flag and cancels calls on the previous client. run then builds a new client whose interceptor
 * wraps the response body in ProgressResponseBody, and enqueues the request. On success the
 * listener gets the body source, otherwise onError or onCanceled. As the body is read, the wrapper
 * reports running totals and calls onReceiveData with true at end of stream or after
 * requestCancel, reading the flag through get().
 */
package com.melvania.arba.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class ProgressRequest {

    private ProgressListener progressListener;
    /**
     * Volatile because requestCancel writes it while whichever thread consumes the body reads it.
     */
    private volatile boolean cancelRequested;
    private String fileUrl;
    private OkHttpClient client;
    private Call call;

    /**
     * Volatile so the double-checked locking in get() never publishes a half-built instance.
     */
    private static volatile ProgressRequest instance;

    private ProgressRequest() { }

    private static class ProgressResponseBody extends ResponseBody {

        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;
        private final ResponseBody responseBody;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public BufferedSource source() {
            // Created once and reused, so every reader shares one buffer; this same object is
            // passed to onReceiveData.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0;

                // Reports progress and hands the source over once reading ends or a cancel was requested
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A value of -1 marks end of stream and adds nothing. Example: reads of 8192,
                    // 4000, then -1 give totals 8192, 12192, 12192.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength is -1 when the length is unknown, and the listener receives it
                    // as is.
                    progressListener.update(totalBytesRead, responseBody.contentLength());
                    // Reads the singleton's flag, so only cancels made through
                    // ProgressRequest.get() are seen here.
                    if (ProgressRequest.get().cancelRequested || bytesRead == -1) {
                        progressListener.onReceiveData(bufferedSource, true);
                    }
                    return bytesRead;
                }
            };
        }
    }

    /**
     * Passes the request through unchanged and swaps in the progress-reporting body, using the
     * listener set at interception time.
     */
    private Response proceedWithProgress(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Response originalResponse = chain.proceed(original);

        Response.Builder responseBuilder = originalResponse.newBuilder();
        ResponseBody responseBody = originalResponse.body();
        ProgressResponseBody bodyWithProgress = new ProgressResponseBody(responseBody, progressListener);
        responseBuilder.body(bodyWithProgress);

        return responseBuilder.build();
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * stops two threads from each creating one.
     */
    public static ProgressRequest get() {
        if (instance == null) {
            synchronized (ProgressRequest.class) {
                if (instance == null) {
                    instance = new ProgressRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels queued and running calls on the current client and evicts idle pooled connections;
     * it does not set cancelRequested, and it does nothing before the first run.
     */
    public void cancelAll() {
        Log.d("ProgressRequest", "requestCancel() true");
        if (client != null) {
            Log.d("ProgressRequest", "cancelAll()");
            client.dispatcher().cancelAll();
            try {
                client.connectionPool().evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCancelRequested() {
        Log.d("ProgressRequest", "cancelRequested()" + cancelRequested);
        return cancelRequested;
    }

    public void requestCancel() {
        cancelRequested = true;
    }

    /**
     * Needs setInitialData first: a null or malformed fileUrl makes Request.Builder throw. Each
     * run builds a new client, which then becomes the one cancelAll targets.
     */
    public void run() {
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(this::proceedWithProgress);
        client = httpClient.build();

        call = client.newCall(request);

        Log.d("ProgressRequest", "call enqueue");

        // Captured so the callback reports to the listener current at enqueue time, even if
        // setInitialData replaces it later.
        final ProgressListener listener = progressListener;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports cancellations as failures, so isCanceled separates them from
                // network errors.
                if (call.isCanceled()) {
                    listener.onCanceled();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d("ProgressRequest", "onResponse() (wo callback)");
                if (call.isCanceled()) {
                    // Closing the unused body releases its connection.
                    if (response.body() != null) {
                        response.close();
                    }
                    listener.onCanceled();
                } else if (!response.isSuccessful()) {
                    if (response.body() != null) {
                        response.close();
                    }
                    listener.onError();
                } else {
                    if (response.body() != null) {
                        // The body stays open here; the listener now owns the source and must read
                        // or close it.
                        listener.onReceiveData(response.body().source(), false);
                    } else {
                        listener.onError();
                    }
                }
            }
        });
    }

    /**
     * The cancel flag is reset before leftover calls are cancelled, so the next download starts
     * uncancelled.
     */
    public void setInitialData(String url, ProgressListener progressListener){
        this.progressListener = progressListener;
        this.fileUrl = url;
        cancelRequested = false;
        cancelAll();
    }

    public interface ProgressListener {
        void update(long totalBytes, long contentLength);
        void onReceiveData(BufferedSource source, boolean isCanceled);
        void onError();
        void onCanceled();
    }
}
