/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is
 * not served here): an in-memory database for this process, with only the calls the app makes.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final DatabaseReference root = new DatabaseReference(null, null);

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    // Nothing is written to disk, so there is nothing to persist.
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return root;
    }
}
