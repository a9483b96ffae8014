// Stand-in for Firebase Storage's StorageTask (see FirebaseStorage.java). Uploads here finish at
// once, so a listener added afterwards hears the outcome straight away on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class StorageTask<ResultT> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private ResultT result;
    private Exception error;

    void succeed(ResultT result) {
        this.result = result;
    }

    void fail(Exception error) {
        this.error = error;
    }

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (error == null) main.post(() -> listener.onSuccess(result));
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (error != null) main.post(() -> listener.onFailure(error));
        return this;
    }

    /** The whole file is written at once, so one progress report comes with the finished snapshot. */
    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        if (error == null) main.post(() -> listener.onProgress(result));
        return this;
    }
}
