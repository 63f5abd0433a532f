package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference: the node at a path of the local JSON
 * document (see Query).
 */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null);
    }
}
