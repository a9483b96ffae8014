// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which is served but
// cannot start under Robolectric (no initialised FirebaseApp, missing firebase-sessions classes).
// Nothing is sent anywhere: while collection is enabled, logs and exceptions go to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        if (collectionEnabled) Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.w(TAG, "Non-fatal exception", throwable);
    }
}
