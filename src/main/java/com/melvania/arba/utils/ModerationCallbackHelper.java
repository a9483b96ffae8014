package com.melvania.arba.utils;

/**
 * Static helpers that take a ModerationCallback; neither method touches the callback or its
 * arguments.
 */
public final class ModerationCallbackHelper {

    public static void notifyPostRemoved(ModerationUtils.ModerationCallback callback, int postId) {
    }

    public static void notifyMessage(ModerationUtils.ModerationCallback callback, String message) {
    }

}
