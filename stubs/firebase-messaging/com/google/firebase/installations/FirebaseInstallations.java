// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), served but unable
// to start under Robolectric (no initialised FirebaseApp). Deleting the installation drops the
// messaging token made on this device, as the real one invalidates the tokens tied to it.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstallations {

    private static final FirebaseInstallations instance = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<Void> delete() {
        return FirebaseMessaging.getInstance().deleteToken();
    }
}
