package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for Firebase Realtime Database's Query, with no server: the database is the JSON
 * document in the file named by the system property "firebase.database.file". A listener gets the
 * node's snapshot once, on the main looper, its children ordered by the value of the orderByChild
 * key; when the file is missing or unreadable it gets onCancelled instead.
 */
public class Query {

    private static final String FILE_PROPERTY = "firebase.database.file";

    private final String path;
    private final String orderKey;

    Query(String path, String orderKey) {
        this.path = path;
        this.orderKey = orderKey;
    }

    public Query orderByChild(String key) {
        return new Query(path, key);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot node;
            try {
                String file = System.getProperty(FILE_PROPERTY);
                node = new DataSnapshot(null, new JSONObject(new String(
                        Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)), null);
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError());
                return;
            }
            for (String name : path.split("/")) {
                if (!name.isEmpty()) {
                    node = node.child(name);
                }
            }
            listener.onDataChange(new DataSnapshot(node.key, node.value, orderKey));
        });
        return listener;
    }
}
