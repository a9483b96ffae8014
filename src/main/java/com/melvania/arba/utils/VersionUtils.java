/*
 * True only on API level 30 (Android 11) exactly, not on later levels.
 */
package com.melvania.arba.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R;
    }
}
