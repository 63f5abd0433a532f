package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseError: what a listener gets when the local
 * database file is missing or unreadable (see Query).
 */
public class DatabaseError {

    DatabaseError() {
    }
}
