// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry here
// serves: uploaded bytes are kept in files under the app's files dir. A download URL has the form
// of Firebase's own (https://<host>/v0/b/<bucket>/o/<encoded path>?alt=media) on a host under the
// reserved .example domain, which no network serves: getReferenceFromUrl takes it back to the
// stored file, which is read through the StorageReference (getBytes).
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {

    static final String DOWNLOAD_BASE = "https://firebasestorage.example/v0/b/arba/o/";

    private static FirebaseStorage instance;

    final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            Application app = ActivityThread.currentApplication();
            instance = new FirebaseStorage(new File(app.getFilesDir(), "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Takes a download URL handed out earlier (or a gs://bucket/path URL) back to its reference. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("gs".equals(uri.getScheme()) && uri.getPath() != null) return getReference().child(uri.getPath());
        if (!url.startsWith(DOWNLOAD_BASE) || uri.getLastPathSegment() == null) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return getReference().child(uri.getLastPathSegment());
    }
}
