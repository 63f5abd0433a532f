package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's FirebaseDatabase, with no server: the database is the
 * local JSON document in the file named by the system property "firebase.database.file" (see
 * Query).
 */
public class FirebaseDatabase {

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
