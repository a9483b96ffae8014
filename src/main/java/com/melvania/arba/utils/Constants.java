/*
 * App-wide values: URL formats, request codes, and counters, a sync time and a user token. Only
 * the three final fields are fixed; the rest are public static fields that any code can overwrite.
 */
package com.melvania.arba.utils;

public class Constants {

    public static final Character MENTION_CHAR = '@';
    /**
     * Format with String.format, filling the single %s with one video id.
     */
    public static String YOUTUBE_THUMBNAIL_URL = "https://img.youtube.com/vi/%s/0.jpg";
    public static String YOUTUBE_BASE_URL = "https://www.youtube.com/";
    public static String CHANNEL_PATH = "channel/";
    public static String USER_PATH = "user/";
    public static String EMPTY_TEXT = "";

    public static int pendingCount = 0;

    public static int loadedCount = 0;

    public static long lastSyncTime = 0L;

    public static long SYNC_INTERVAL_MS = 150000L;
    public static int LIMIT = 79 ;

    public static int OFFSET = 82;

    public static final int REQUEST_PICK_IMAGE = 7001;
    public static final int REQUEST_CAPTURE_IMAGE = 7002;
    /** The signed-in chat user's id; empty until the chat screens sign in. */
    public static String currentUserToken = "";

}
