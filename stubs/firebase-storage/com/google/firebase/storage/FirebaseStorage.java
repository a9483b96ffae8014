// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry here
// serves: uploaded bytes are kept in files under the app's files dir, and a download URL is the
// file's own URI, which image loaders open.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {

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

    /** Takes a download URL handed out earlier (or a path) back to its reference. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? url : uri.getPath();
        String base = root.getAbsolutePath();
        if (path.startsWith(base)) path = path.substring(base.length());
        return getReference().child(path);
    }
}
