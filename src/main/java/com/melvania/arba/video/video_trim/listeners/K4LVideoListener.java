package com.melvania.arba.video.video_trim.listeners;

/** Hears when the trimmer's video is ready to play and to trim. */
public interface K4LVideoListener {

    void onVideoPrepared();
}
