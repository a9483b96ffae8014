package com.melvania.arba.video.video_trim.listeners;

import android.net.Uri;

/** Hears how a trim started by K4LVideoTrimmer.startTrimming ends. */
public interface TrimVideoListener {

    void onTrimStarted();

    /** trimmed is false when the chosen range was the whole video, which is then handed back as is. */
    void onTrimSuccess(Uri uri, boolean trimmed);

    void onTrimError(String message);

    void onTrimmingCancelled();
}
