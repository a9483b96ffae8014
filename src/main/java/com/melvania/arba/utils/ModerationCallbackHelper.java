/*
 * Static pass-throughs that take a ModerationCallback. The three message methods hand their text
 * to notifyMessage, and onPostResult hands its post id to notifyPostRemoved.
 */
package com.melvania.arba.utils;

public final class ModerationCallbackHelper {

    public static void notifyPostRemoved(ModerationUtils.ModerationCallback callback, int postId) {
    }

    public static void notifyMessage(ModerationUtils.ModerationCallback callback, String message) {
    }

    /**
     * showMessage, handleMessage and handleError differ only in name, and each passes the message
     * unchanged to notifyMessage.
     */
    public static void showMessage(ModerationUtils.ModerationCallback callback, String message) { notifyMessage(callback, message); }
    public static void handleMessage(ModerationUtils.ModerationCallback callback, String message) { notifyMessage(callback, message); }
    public static void handleError(ModerationUtils.ModerationCallback callback, String message) { notifyMessage(callback, message); }
    public static void onPostResult(ModerationUtils.ModerationCallback callback, int postId) { notifyPostRemoved(callback, postId); }

}
