// Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase.java): a path
// in the in-memory tree with its writes.
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, 0);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.join(path, pathString));
    }

    /**
     * These ids differ in form from Firebase's 20-character push ids.
     */
    public DatabaseReference push() {
        return child(db.nextPushId());
    }

    public String getKey() {
        String[] segments = FirebaseDatabase.segments(path);
        return segments.length == 0 ? null : segments[segments.length - 1];
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    /**
     * The listener runs at once on the calling thread, not later on the main thread as in
     * Firebase.
     */
    public void setValue(Object value, CompletionListener listener) {
        db.write(path, FirebaseDatabase.toPlain(value));
        done(listener);
    }

    public void removeValue() {
        removeValue(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    /** Every path in the map is written at once, relative to this reference; a null value removes. */
    public void updateChildren(Map<String, Object> update) {
        updateChildren(update, null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        synchronized (db) {
            for (Map.Entry<String, Object> e : update.entrySet()) {
                db.write(FirebaseDatabase.join(path, e.getKey()), FirebaseDatabase.toPlain(e.getValue()));
            }
        }
        done(listener);
    }

    private void done(CompletionListener listener) {
        db.dispatch();
        if (listener != null) listener.onComplete(null, this);
    }
}
