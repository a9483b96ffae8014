// Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase.java). The
// in-memory tree never fails, so none is made here; listeners only name the type.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
