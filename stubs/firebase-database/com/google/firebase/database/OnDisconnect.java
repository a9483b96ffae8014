// Stand-in for Firebase Realtime Database's OnDisconnect (see FirebaseDatabase.java): writes kept
// until this client goes offline, then applied to the tree.
package com.google.firebase.database;

public class OnDisconnect {

    private final DatabaseReference ref;

    OnDisconnect(DatabaseReference ref) {
        this.ref = ref;
    }

    public void removeValue() {
        ref.db.onDisconnectRemovals.add(ref.path);
    }
}
