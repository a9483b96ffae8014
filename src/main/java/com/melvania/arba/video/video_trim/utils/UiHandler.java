package com.melvania.arba.video.video_trim.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the UI thread after the given delay; the id names the work for the log only. */
public final class UiHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiHandler() {
    }

    public static void post(String id, Runnable task, long delay) {
        HANDLER.postDelayed(task, delay);
    }
}
