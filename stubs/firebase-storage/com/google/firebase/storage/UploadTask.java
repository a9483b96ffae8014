// Stand-in for Firebase Storage's UploadTask (see FirebaseStorage.java).
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
    }
}
