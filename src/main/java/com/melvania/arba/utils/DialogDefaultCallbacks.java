/*
 * Both methods do nothing; ConfirmListener's default onNegative and onCancel call them.
 */
package com.melvania.arba.utils;

public final class DialogDefaultCallbacks {
    public static void onCancelDefault(DialogUtils.ConfirmListener callback) {
    }

    public static void onConfirmDefault(DialogUtils.ConfirmListener callback) {
    }
}
