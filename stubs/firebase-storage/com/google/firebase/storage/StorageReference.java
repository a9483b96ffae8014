// Stand-in for Firebase Storage's StorageReference (see FirebaseStorage.java): a path in the store.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public StorageReference child(String pathString) {
        String c = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? c : path + "/" + c);
    }

    File file() {
        return new File(storage.root, path);
    }

    /** Copies the bytes behind the URI into the store; the task fails when they can't be read. */
    public UploadTask putFile(Uri uri) {
        // The bytes are copied before the task is returned, so it has already finished, while
        // Firebase uploads in the background.
        UploadTask task = new UploadTask();
        File target = file();
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            task.succeed(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            task.fail(e);
        }
        return task;
    }

    public String getPath() {
        return "/" + path;
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.exists()) return Tasks.forException(new FileNotFoundException(path));
        // This URL has no token query parameter, which the download URLs Firebase hands out carry.
        return Tasks.forResult(Uri.parse(FirebaseStorage.DOWNLOAD_BASE + Uri.encode(path) + "?alt=media"));
    }

    /** The stored bytes; the task fails when there are none or more than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File f = file();
        if (!f.exists()) return Tasks.forException(new FileNotFoundException(path));
        if (f.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded."));
        }
        try {
            return Tasks.forResult(java.nio.file.Files.readAllBytes(f.toPath()));
        } catch (java.io.IOException e) {
            return Tasks.forException(e);
        }
    }
}
